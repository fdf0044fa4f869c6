/*
 * A result callback that carries either one success value or a failure code with a message.
 */
package announcement;

/**
 * 公告请求结果
 */
public interface AnnouncementCallback<T> {

    void onSuccess(T data);

    void onFailed(String code, String message);
}
