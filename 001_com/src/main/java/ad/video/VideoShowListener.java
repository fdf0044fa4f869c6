/*
 * Callbacks a video ad's display flow uses to report close, completion, reward, error, click and
 * display.
 */
package ad.video;

public interface VideoShowListener {
    /**
     * 视频关闭
     */
    void onClose();

    /**
     * 视频播放完成
     */
    void onComplete();

    /**
     * 触发奖励
     */
    void onReward();

    /**
     * 展示广告触发错误
     */
    void onShowError();

    /**
     * 点击广告
     */
    void onClick();

    /**
     * 广告展示成功
     */
    void onDisplay();
}
