/*
 * Holds a status code and the reply text as an immutable pair. Neither field changes after
 * construction.
 */
package app.network;

/**
 * HTTP 客户端的应答类型（app.callback.ResponseCallback 用）：状态码与应答文本。
 */
public class HttpClient {

    public static class Response {
        public final int statusCode;
        public final String body;

        public Response(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }
}
