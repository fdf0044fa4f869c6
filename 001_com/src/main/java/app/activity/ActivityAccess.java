/*
 * Contract for handing out the backing Activity and for finishing it.
 */
package app.activity;

import android.app.Activity;

public interface ActivityAccess {
    Activity getAct();

    void finishAct();
}
