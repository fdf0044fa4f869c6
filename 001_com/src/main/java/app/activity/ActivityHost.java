/*
 * Same two methods as ActivityAccess: exposes the Activity and finishes it.
 */
package app.activity;

import android.app.Activity;

public interface ActivityHost {
    Activity getAct();

    void finishAct();
}
