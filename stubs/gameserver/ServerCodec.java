// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the server's side of the
// payload encodings, through the app's own classes (Base64Util, CryptoUtils2, the libappJni stand-in's codec).
// The keys are hidden strings in the app (StringDecryptor decodes nothing and gives ""); the server takes them the
// same way, so both sides always hold the same key.
package gameserver;

import appjni.AppJniCodec;

import com.common.common.utils.Base64Util;
import com.common.common.utils.CryptoUtils;
import com.common.common.utils.CryptoUtils2;

public final class ServerCodec {

    public static final String IV = "0000000000000000";

    /** CryptoUtils2's keys (EasyEncrypt, DynamicEncrypt) */
    static final String EASY_KEY = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});
    static final String DYNAMIC_KEY = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});

    /** The key the app decrypts replies with: Base64Util.decrypt(reply, key, "0000000000000000") */
    static final String REPLY_KEY = crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private ServerCodec() {
    }

    /** Inverse of CryptoUtils2.EasyEncrypt; null when it does not decrypt */
    public static String easyDecrypt(String data) {
        return data == null ? null : Base64Util.decrypt(data, EASY_KEY, IV);
    }

    /** Inverse of CryptoUtils2.DynamicEncrypt (16-character IV, then the cipher text) */
    public static String dynamicDecrypt(String data) {
        if (data == null || data.length() < 16) {
            return null;
        }
        return Base64Util.decrypt(data.substring(16), DYNAMIC_KEY, data.substring(0, 16));
    }

    /** Inverse of UserAppEnv.jniCall("3", text) */
    public static String jniDecode(String data) {
        return data == null ? null : AppJniCodec.decode(data);
    }

    /** The sign the app sends next to ENCODE_DATA (CryptoUtils2.getMD5String of the plain text) */
    public static String sign(String plain) {
        return CryptoUtils2.getMD5String(plain);
    }

    /** A reply body the app reads with Base64Util.decrypt(body, hidden key, "0000000000000000") */
    public static String encryptReply(String json) {
        return Base64Util.encrypt(json, REPLY_KEY);
    }

    /** A file the app reads with Base64Util.decrypt(body, key, "0000000000000000") */
    public static String encrypt(String text, String key) {
        return Base64Util.encrypt(text, key);
    }
}
