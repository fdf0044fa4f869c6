/*
 * Immutable pair of a minimum time threshold and the level it maps to, as listed in LevelConfig.
 */
package app.feature.helpers;

public class TimeLevel {
    private final int minTime;
    private final int level;
    public TimeLevel(int min , int level)
    {
        minTime = min;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public int getMinTime() {
        return minTime;
    }
}
