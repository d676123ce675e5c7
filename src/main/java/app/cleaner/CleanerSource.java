/*
 * Loads clean items using a Context, then hands them out through getItems.
 */
package app.cleaner;

import android.content.Context;

import java.util.List;

public interface CleanerSource {
    void       load    ( Context context );
    List< ? extends CleanItem >
               getItems();
}
