/*
 * Static defaults: eventNames aliases the entries array of eight empty strings, and both int
 * settings copy defaultValue, which is 4.
 */
package app.adnetwork;

public class Defaults {
    public static String[] entries = new String[]{"", "", "", "", "", "", "", ""};
    public static int defaultValue = 4;
    public static String[] eventNames = entries;
    public static int showTimeoutType = defaultValue;
    public static int UPDATE_NEW_EVENT_SHOW_OUT_TIME_ACTION = defaultValue;
}
