/*
 * Converts VAST time strings to milliseconds using plain string splitting and Long parsing.
 */
package timeutil;

import android.text.TextUtils;

/**
 * Parses VAST time values.
 */
public class TimeParser {
    /**
     * "HH:MM:SS" or "HH:MM:SS.mmm" to milliseconds, e.g. "00:00:30.500" gives 30500.
     * Returns -1 for an empty or malformed value.
     */
    public static long getMsFrom(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        // Values such as "30", "00:30" or "10%" have fewer than three parts and give -1.
        if (parts.length != 3) {
            return -1;
        }
        try {
            long hours = Long.parseLong(parts[0]);
            long minutes = Long.parseLong(parts[1]);
            String secPart = parts[2];
            long millis = 0;
            int dot = secPart.indexOf('.');
            if (dot >= 0) {
                String frac = secPart.substring(dot + 1);
                secPart = secPart.substring(0, dot);
                // ".5" is 500 ms, ".05" is 50 ms; digits after the third are dropped
                frac = (frac + "000").substring(0, 3);
                millis = Long.parseLong(frac);
            }
            long seconds = Long.parseLong(secPart);
            // For "01:02:03.4", the fraction "4" becomes "400"; (1*60+2)*60+3 = 3723 s, which
            // gives 3723400 ms.
            return ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
