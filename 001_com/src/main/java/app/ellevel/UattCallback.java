/*
 * Receives the fetched configuration as a JSON object string after a successful fetch.
 */
package app.ellevel;

public interface UattCallback {

    /**
     * Uatt的数据
     */
    void result(String data);
}
