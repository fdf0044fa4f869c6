/*
 * Receives either an HttpClient.Response or an error, given as a message or an exception, each
 * with a long status code.
 */
package app.callback;

import app.network.HttpClient;

public interface ResponseCallback extends BaseCallback {
    void onResponse(HttpClient.Response response);

    void onError(String error, long statusCode);

    void onErrorWithException(Exception exception, long statusCode);
}
