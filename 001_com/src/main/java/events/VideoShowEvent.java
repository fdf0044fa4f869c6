/*
 * An immutable event that carries one type code. The constants 1 to 6 name the stages, but the
 * constructor accepts any int without checking it.
 */
package events;

/**
 * What com.adv.ortb.video.VideoAct posts to {@link EventDispatcher} while it shows a video.
 */
public class VideoShowEvent {
    public static final int DISPLAY = 1;
    public static final int CLICK = 2;
    public static final int COMPLETE = 3;
    public static final int REWARD = 4;
    public static final int CLOSE = 5;
    public static final int SHOW_ERROR = 6;

    private final int type;

    public VideoShowEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
