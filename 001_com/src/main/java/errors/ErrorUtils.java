/*
 * Formats the code, the exception class and the message, e.g. "FAILED_STORE_ENCRYPTED_DATA:
 * IOException: null" for an IOException without a message.
 */
package errors;

import com.welsavel.ignite.authenticator.events.c_2;

/**
 * 把异常与错误码拼成事件里的错误文本。
 */
public class ErrorUtils {

    public static String createError(Exception e, c_2 code) {
        return code.name() + ": " + e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
