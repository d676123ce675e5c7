/*
 * Extends GuaCard with a list of idiom words and a claim token. It converts to and from JSON using
 * a new Gson instance on each call.
 */
package com.pribeno.network.data.guagua;

import com.google.gson.Gson;

import java.util.List;

public class GuaInfo extends GuaCard {
    public List<IdiomPair> idiomlist;
    public String claim_token;

    public String getGameWord(){
        if (idiomlist != null && idiomlist.size() > 0) {
            // Math.random()*10000 gives 0 to 9999, and the modulo keeps the index in range. For
            // example, 7321 % 4 = 1 with four idioms.
            int randIdx = (int) (Math.random() * 10000) % idiomlist.size();
            return idiomlist.get(randIdx).word;
        }
        // Used when the idiom list is null or empty.
        return "恭喜发财";
    }

    public static GuaInfo newGuaInfo(String jsonStr) {
        return new Gson().fromJson(jsonStr, GuaInfo.class);
    }

    public String toGsonString() {
        return new Gson().toJson(this);
    }
}
