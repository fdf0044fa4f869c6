/*
 * Encrypts and decrypts UTF-8 strings with AES-GCM, using one key kept inside the Android keystore
 * under a fixed alias. Both directions call getOrCreateKey, so the first call of either creates
 * the key and later calls reuse it. The key material stays inside the keystore. encrypt returns
 * the IV the cipher chose and the ciphertext, both as Base64. decrypt takes that ciphertext
 * together with the IV as raw bytes.
 */
package cipher;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Pair;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES/GCM 加解密，密钥保存在 AndroidKeyStore（首次使用时生成）。
 * encrypt 返回 (IV 的 Base64, 密文的 Base64)。
 */
public class CryptoHelper {

    private static final String KEY_STORE = "AndroidKeyStore";

    private static final String KEY_ALIAS = "odt_storage_key";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int TAG_LENGTH_BITS = 128;

    public Pair<String, String> encrypt(String data) throws IOException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // No IV is supplied, so the cipher picks a fresh one, which must be read back with getIV
        // after doFinal.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return new Pair<>(Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP),
                Base64.encodeToString(encrypted, Base64.NO_WRAP));
    }

    /**
     * encryptionIv is raw bytes, so the first element returned by encrypt must be Base64-decoded
     * before it is passed here. A wrong IV or altered ciphertext makes doFinal throw when the
     * 128-bit tag check fails.
     */
    public String decrypt(String encryptedData, byte[] encryptionIv) throws IOException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(TAG_LENGTH_BITS, encryptionIv));
        byte[] decrypted = cipher.doFinal(Base64.decode(encryptedData, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private SecretKey getOrCreateKey() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The keystore must be loaded before any lookup, and AndroidKeyStore is loaded with no
        // stream.
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry(KEY_ALIAS, null);
        if (entry instanceof KeyStore.SecretKeyEntry) {
            return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return keyGenerator.generateKey();
    }
}
