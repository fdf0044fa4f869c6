/*
 * Listeners are added and removed through onlineconfig.OnlineConfig; the callback carries no
 * arguments.
 */
package listeners;

// 在线参数获取成功的通知。
public interface ConfigSuccessListener {

    void onConfigSuccess();
}
