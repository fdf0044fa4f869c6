/*
 * Checks that Robolectric builds the Application named in the manifest, and that starting it
 * registers that same instance with both UserAppHelper.curApp and UserAppEnv.getAppMain.
 */
package com.common.common;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import happy.pixel.coloring.art.color.games.GameApp;

/** The Application that the manifest names starts the core. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationStartsCore() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApp);
        assertSame(app, UserAppHelper.curApp());
        assertSame(app, com.common.UserAppEnv.getAppMain());
    }
}
