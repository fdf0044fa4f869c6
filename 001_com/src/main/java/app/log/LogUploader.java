/*
 * Sink for log output: uploads a key-value log map and prints tagged lines.
 */
package app.log;

import java.util.HashMap;

public interface LogUploader {
    void upload(HashMap<String, Object> logData);

    void printLog(String TAG,String ls);
}
