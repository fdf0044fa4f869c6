package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.common.utils.Base64Util;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.GlobalParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the core's callers rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void appTypeMatchesTheNameThatUserAppHelperReturns() {
        assertTrue(AppType.U3D_GAME_APP.equals("U3D_GAME_APP"));
        assertFalse(AppType.SDK.equals("U3D_GAME_APP"));
    }

    @Test
    public void aesPayloadRoundTripsWithTheHiddenEmptyKeyAndFailsWithAnother() {
        String json = "{\"code\":\"0000\",\"msg\":\"中文\"}";
        String sealed = Base64Util.encrypt(json, "");
        assertNotEquals(json, sealed);
        assertEquals(json, Base64Util.decrypt(sealed, "", "0000000000000000"));
        assertEquals(json, Base64Util.decrypt(sealed, "", null));
        assertNull(Base64Util.decrypt(sealed, "another key", "0000000000000000"));
    }

    @Test
    public void clearedGlobalParamsDoNotComeBackOnRestore() {
        GlobalParams.getInstance().setGParamValue("level", "7");
        UserAppHelper.getInstance().saveGParamMap();
        UserAppHelper.getInstance().clearSaveGParamMap();
        GlobalParams.getInstance().initGlobalParams();
        UserAppHelper.getInstance().restoreGParamMap();
        assertNull(GlobalParams.getInstance().getGParamObject("level"));
    }

    @Test
    public void onlineValuesConvertWithTheirDefaults() {
        assertEquals(12, ConvertUtils.ObjectToIntDef("12", 7));
        assertEquals(1, ConvertUtils.ObjectToIntDef("1.0", 7));
        assertEquals(7, ConvertUtils.ObjectToIntDef("abc", 7));
        assertEquals(7, ConvertUtils.ObjectToIntDef(null, 7));
    }
}
