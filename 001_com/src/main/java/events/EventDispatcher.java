/*
 * Keeps one lazily created shared instance and a copy-on-write list of subscribers. Registration
 * accepts only Subscriber implementations and never adds one twice. post() walks a snapshot of the
 * list, so subscribers may register or unregister during delivery without changing the current
 * pass.
 */
package events;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus between the video activity and the loaders that show it. Subscribers
 * implement {@link Subscriber}; {@link #post(Object)} hands the event to every registered one on
 * the posting thread.
 */
public class EventDispatcher {
    /**
     * volatile makes the double-checked creation in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile EventDispatcher defaultInstance;

    private final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static EventDispatcher getDefault() {
        if (defaultInstance == null) {
            synchronized (EventDispatcher.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventDispatcher();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Registers a {@link Subscriber}; anything else, or one already registered, is ignored.
     */
    public void register(Object subscriber) {
        if (subscriber instanceof Subscriber) {
            subscribers.addIfAbsent((Subscriber) subscriber);
        }
    }

    public void unregister(Object subscriber) {
        // Removing an object that was never registered, or null, leaves the list unchanged.
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        // A null argument returns false without searching the list.
        return subscriber != null && subscribers.contains(subscriber);
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            // An exception thrown by one subscriber stops delivery to the rest and passes up to
            // the caller of post.
            subscriber.onEvent(event);
        }
    }

    public interface Subscriber {
        void onEvent(Object event);
    }
}
