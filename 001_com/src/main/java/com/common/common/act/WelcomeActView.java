/*
 * Callbacks through which a welcome helper reads and sets the activity's init state, starts its
 * init task and gets a Context.
 */
package com.common.common.act;

import android.content.Context;

/**
 * WelcomeAct关联的View
 */
public interface WelcomeActView {

    void updateInitReadyState(int state);

    void notifyInitTask();

    int getWelcomeActInitReadyState();

    Context getContext();
}
