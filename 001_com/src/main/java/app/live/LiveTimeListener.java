/*
 * Gets the saved running total and the seconds just added, each time online time is stored.
 */
package app.live;

public interface LiveTimeListener {
    void onLiveTimeSave(Long totalLiveTime, int liveTime);
}
