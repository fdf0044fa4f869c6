/*
 * Receives the onStart and onStop calls that ExitDialog forwards from its own lifecycle.
 */
package app.ui.dialog;

/**
 * dialog生命周期接口
 */
public interface LifecycleListener {
    public void onStart();

    public void onStop();
}
