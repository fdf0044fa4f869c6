// Stand-in for com.appsflyer.AFLogger (AppsFlyer SDK, outside code, not served): only the log level enum.
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE
    }
}
