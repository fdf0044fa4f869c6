/*
 * Subscribes to an EventDispatcher and turns each VideoShowEvent type into the matching
 * VideoShowListener method, making one call per event.
 */
package subscriber;

import ad.video.VideoShowListener;

import events.EventDispatcher;
import events.VideoShowEvent;

/**
 * Turns the VideoShowEvents of the video activity into VideoShowListener calls.
 */
public class VideoShowSubscriber implements EventDispatcher.Subscriber {
    private final VideoShowListener listener;

    public VideoShowSubscriber(VideoShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(Object event) {
        // A null listener or any event of another class is ignored, so this subscriber can share a
        // dispatcher with other event types.
        if (listener == null || !(event instanceof VideoShowEvent)) {
            return;
        }
        switch (((VideoShowEvent) event).getType()) {
            case VideoShowEvent.DISPLAY:
                listener.onDisplay();
                break;
            case VideoShowEvent.CLICK:
                listener.onClick();
                break;
            case VideoShowEvent.COMPLETE:
                listener.onComplete();
                break;
            case VideoShowEvent.REWARD:
                listener.onReward();
                break;
            case VideoShowEvent.CLOSE:
                listener.onClose();
                break;
            case VideoShowEvent.SHOW_ERROR:
                listener.onShowError();
                break;
            // Event types not listed here are dropped without any listener call.
            default:
                break;
        }
    }
}
