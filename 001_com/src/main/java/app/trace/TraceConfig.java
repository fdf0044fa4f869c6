/*
 * Gates event timing on an online switch: startTrace and stopTrace pass the key to EventTimer only
 * when the flag is on. Every string here is produced by StringDecryptor when the class loads, and
 * the flag is read once at that time.
 */
package app.trace;

import com.common.common.BaseActHelper;
import com.common.common.utils.ValueUtils;
import com.common.common.utils.EventTimer;

import app.crypto.StringDecryptor;

public class TraceConfig {
    public static String firstTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String secondTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String thirdTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String fourthTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String fifthTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String sixthTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String seventhTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String eighthTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String ninthTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static String tenthTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static String onlineConfigKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Static initializers run in textual order, so onlineConfigKey is set before this line uses
     * it. Any nonzero int enables tracing, and the value is never re-read.
     */
    private static boolean traceEnabled = ValueUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams(onlineConfigKey), 0) != 0;

    public static void startTrace(String key) {
        if (traceEnabled) EventTimer.getInstance().startTrackTime(key);
    }

    public static void stopTrace(String key) {
        if (traceEnabled) EventTimer.getInstance().stopTrackTime(key);
    }
}
