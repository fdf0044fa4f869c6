/*
 * Receives one request's outcome: either the parsed result, or a code with a message.
 */
package net.ellazo;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onFailed(String code, String msg);
}
