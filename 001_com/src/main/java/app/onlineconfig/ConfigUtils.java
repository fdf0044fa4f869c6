/*
 * Helpers for the online-config package: reading and writing text files in the app's private files
 * directory, encrypting and decrypting config payloads with one shared key, and debug logging
 * under two tags. encodeData and decodeData form a pair. The encoded form starts with the app key,
 * and decodeData decrypts only strings carrying that prefix.
 */
package app.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.Base64Util;
import com.common.common.utils.LogUtils;
import crypto.StringDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class ConfigUtils {
    /**
     * Decrypted once at class load and shared by decodeData, decrypt and encodeData.
     */
    private static final String cryptoKey=StringDecryptor.decrypt(new byte[]{},new byte[]{});
    public static boolean isFileExisted(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        return file.exists();
    }

    public static boolean deleteFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    /**
     * Lines are joined without separators, so newlines in the file are lost. A missing file or a
     * read error is only printed, and whatever was read so far is returned, possibly an empty
     * string.
     */
    public static String readFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(fileName);
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(reader);

            String nextLine;
            while ((nextLine = bufferedReader.readLine()) != null) {
                sb.append(nextLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * MODE_PRIVATE replaces any earlier content. On any failure the file is deleted, so no partly
     * written file is left behind. Text is encoded with the platform default charset.
     */
    public static void writeContentToFile(Context context, String fileName, String contant) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(contant.getBytes());
        } catch (Exception e) {
            deleteFile(context, fileName);
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only input that starts with the app key is decrypted, after the prefix is cut off. For
     * example, with key "K1" the input "K1abc" decrypts "abc". Null, empty or unprefixed input is
     * returned unchanged.
     */
    public static String decodeData(String encodedData) {
        String umengAppKey = UserAppHelper.getUmengAppKey();

        if (!TextUtils.isEmpty(encodedData) && encodedData.startsWith(umengAppKey)) {
            String str = encodedData.substring(umengAppKey.length());
            return Base64Util.decrypt(str, cryptoKey, "0000000000000000");
        } else {
            return encodedData;
        }
    }

    /**
     * Unlike decodeData, this does no prefix check. The requester uses it on raw server responses.
     */
    public static String decrypt(String encodedData) {
        return Base64Util.decrypt(encodedData, cryptoKey, "0000000000000000");
    }

    /**
     * Produces the app key followed by the encrypted text, which is exactly the form decodeData
     * recognises and reverses.
     */
    public static String encodeData(String data) {
        String umengAppKey = UserAppHelper.getUmengAppKey();
        String prefixStr = "";
        data = Base64Util.encrypt(data, cryptoKey);
        return umengAppKey + prefixStr + data;
    }

    public static void print(String tip) {
        LogUtils.LogD("COM-" + "NewOnlineParams", tip);
    }

    public static void printGame(String msg) {
        LogUtils.LogD("COM-" + "NewOnlineParams_gameCallback", msg);
    }
}
