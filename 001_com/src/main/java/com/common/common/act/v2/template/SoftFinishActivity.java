/*
 * Adds a soft-finish mode: once enableSoftFinish is called, finish and finishAct no longer close
 * the host activity.
 */
package com.common.common.act.v2.template;

import app.activity.ActivityHost;

public abstract class SoftFinishActivity extends ProxyActivity implements ActivityHost {

    private boolean softFinishAct = false;

    public void enableSoftFinish() {
        softFinishAct = true;
    }

    @Override
    public void finish() {
        if (!softFinishAct) {
            super.finish();
        }
    }

}
