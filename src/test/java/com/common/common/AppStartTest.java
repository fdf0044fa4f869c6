package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import happy.pixel.coloring.art.color.games.GameApp;

/** A1: the Application that the manifest names starts the core. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationStartsCoreAndKeepsPrefParams() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApp);
        assertSame(app, UserAppHelper.curApp());
        assertSame(app, com.common.UserAppEnv.getAppMain());

        UserAppHelper.setSharePrefParamValue("game_level", "12");
        UserAppHelper.setSharePrefParamIntValue("game_coins", 340);

        assertEquals("12", UserAppHelper.getSharePrefParamValue("game_level", ""));
        assertEquals(340, UserAppHelper.getSharePrefParamIntValue("game_coins", 0));
        // The context form and the context-less form read one store.
        assertEquals("12", SharedPreferencesUtil.getInstance().getString(app, "game_level", ""));
    }
}
