// Stand-in for the payload encoding inside the app's native library libappJni.so (outside code, not in the repo).
// com.common.UserAppEnv.jniCall("3", text) returns encode(text): the C stand-in in stubs/native/appjni.c calls this
// class, so the app and the game's server stand-in (stubs/gameserver), which calls decode, share one encoding.
// Form: AES/CBC/PKCS5Padding through Base64Util with IV "0000000000000000", written as URL-safe Base64 without
// '=' padding (NetClient.getEcode puts it into a URL unescaped). The real library keeps its key inside the .so,
// which is not here; the stand-in uses the empty key (Base64Util pads it to 16 zero bytes).
package appjni;

import com.common.common.utils.Base64Util;
import com.common.common.utils.CryptoUtils2;

public final class AppJniCodec {

    private static final String KEY = "";

    private static final String IV = "0000000000000000";

    private AppJniCodec() {
    }

    /** jniCall("3", data) */
    public static String encode(String data) {
        return CryptoUtils2.toUrlSafe(Base64Util.encrypt(data, KEY));
    }

    /** 服务端：还原 encode 的结果；解不出时返回 null */
    public static String decode(String data) {
        return Base64Util.decrypt(data, KEY, IV);
    }
}
