/*
 * A click listener that opens ScratchListActivity. It uses the context that
 * MainActivity.getContext returns for the activity both to build the intent and to start it.
 */
package app.process;

import android.content.Intent;
import android.view.View;

import com.pribeno.MainActivity;
import com.pribeno.scratch.ScratchListActivity;

public class ScratchListOpener implements View.OnClickListener {
    public final MainActivity activity;

    public ScratchListOpener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getContext(this.activity).startActivity(new Intent(MainActivity.getContext(this.activity), ScratchListActivity.class));
    }
}
