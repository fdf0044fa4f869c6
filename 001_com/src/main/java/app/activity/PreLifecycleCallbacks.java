/*
 * Hooks around Activity creation; both onCreate variants receive the saved-state Bundle.
 */
package app.activity;

import android.os.Bundle;

public interface PreLifecycleCallbacks {
    void preInit();

    void preOnCreateBeforeSuper(Bundle savedInstanceState);

    void preOnCreate(Bundle savedInstanceState);
}
