/*
 * Keeps one service token, encrypted with CryptoHelper, in a private preferences file.
 * storeServiceToken saves the two values returned by encryption as a JSON array. loadServiceToken
 * reads that array back, decodes the first element from Base64 as the IV and decrypts the second.
 * Failures in either method are caught and reported through aa_2.a rather than passed to the
 * caller.
 */
package secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.welsavel.ignite.authenticator.events.aa_2;
import com.welsavel.ignite.authenticator.events.c_2;
import com.welsavel.ignite.authenticator.events.d_2;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import cipher.CryptoHelper;

import errors.ErrorUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 加密本地存储
 */
public final class EncryptedStorage {

    public final SharedPreferences preferences;
    public final CryptoHelper cryptoHelper;

    public EncryptedStorage(Context context) {
        // Both methods use the same key in this private file, so each store overwrites the
        // previous token.
        preferences = context.getSharedPreferences("odt_storage", Context.MODE_PRIVATE);
        cryptoHelper = new CryptoHelper();
    }

    /**
     * 加密后存储
     *
     * @param serviceToken 需要存储的数据
     */
    public final void storeServiceToken(String serviceToken) {
        try {
            // Element order matters: loadServiceToken reads index 0 as the Base64 IV and index 1
            // as the ciphertext.
            Pair encrypted = cryptoHelper.encrypt(serviceToken);
            JSONArray tokenArray = new JSONArray();
            tokenArray.put(encrypted.first).put(encrypted.second);
            // apply writes to disk asynchronously, but a load right after still sees the new value
            // in memory.
            preferences.edit().putString("", tokenArray.toString()).apply();

        } catch (IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException |
                 NoSuchPaddingException | InvalidKeyException e) {

            // On failure nothing is written, so any earlier stored token remains.
            aa_2.a(d_2.ENCRYPTION_EXCEPTION, ErrorUtils.createError(e, c_2.FAILED_STORE_ENCRYPTED_DATA));
        } catch (Exception e) {
            aa_2.a(d_2.ENCRYPTION_EXCEPTION, ErrorUtils.createError(e, c_2.FAILED_STORE_ENCRYPTED_DATA));
        }
    }

    /**
     * 取出并解密存储的数据
     *
     * @return 解密后的数据，失败时为空字符串
     */
    public final String loadServiceToken() {
        String jsonStringData = this.preferences.getString("", null);
        // A missing or empty value skips decryption and returns the empty string.
        if (!TextUtils.isEmpty(jsonStringData)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStringData);
                String encodedIv = jsonArray.getString(0);
                String token = jsonArray.getString(1);
                // The IV text is turned back into bytes with Base64.DEFAULT, while the ciphertext
                // is passed to decrypt as stored text.
                byte[] encryptionIv = Base64.decode(encodedIv, Base64.DEFAULT);
                return cryptoHelper.decrypt(token, encryptionIv);

            } catch (IOException | JSONException | InvalidAlgorithmParameterException |
                     NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {

                // Malformed JSON, an array with fewer than two elements or a failed decrypt is
                // reported here and falls through to the empty-string result.
                aa_2.a(d_2.ENCRYPTION_EXCEPTION, ErrorUtils.createError(e, c_2.FAILED_EXTRACT_ENCRYPTED_DATA));
            } catch (Exception e) {
                aa_2.a(d_2.ENCRYPTION_EXCEPTION, ErrorUtils.createError(e, c_2.FAILED_EXTRACT_ENCRYPTED_DATA));
            }
        }
        return "";
    }
}
