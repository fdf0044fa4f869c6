/*
 * Listener told of a state push and of content view setting, by View or by layout id.
 */
package app.activity;

import android.view.View;

public interface ViewStateListener {
    void onStatePush();
    void onContentViewSet(View view);

    void onContentViewSet(int layoutResID);
}
