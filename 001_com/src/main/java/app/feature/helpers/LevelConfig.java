/*
 * Holds the table that maps online-time thresholds to levels 1 through 30, shared through one
 * eagerly created instance. The list is built on the first getLevelCfg call. Every later call
 * returns that same mutable ArrayList, so all callers share one table.
 */
package app.feature.helpers;

import java.util.ArrayList;

public class LevelConfig {
    private static final LevelConfig INSTANCE = new LevelConfig();
    /**
     * Null until the first getLevelCfg call; after that it holds 30 entries in ascending
     * minimum-time order.
     */
    private ArrayList<TimeLevel> levelCfg;
    public static LevelConfig getInstance() {
        return INSTANCE;
    }

    public ArrayList<TimeLevel> getLevelCfg() {
        if(levelCfg != null)
            return levelCfg;

        // The capacity of 30 matches the number of entries added below, so filling the list needs
        // no resize.
        levelCfg = new ArrayList<>(30);
        // Thresholds rise strictly with the level: minimum 60 maps to level 8 and 300 to level 10,
        // so a larger minimum always means a higher level.
        levelCfg.add(new TimeLevel(1 , 1));
        levelCfg.add(new TimeLevel(5 , 2));
        levelCfg.add(new TimeLevel(10 , 3));
        levelCfg.add(new TimeLevel(15 , 4));
        levelCfg.add(new TimeLevel(20 , 5));
        levelCfg.add(new TimeLevel(30 , 6));
        levelCfg.add(new TimeLevel(40 , 7));
        levelCfg.add(new TimeLevel(60 , 8));
        levelCfg.add(new TimeLevel(120 , 9));
        levelCfg.add(new TimeLevel(300 , 10));

        levelCfg.add(new TimeLevel(600 , 11));
        levelCfg.add(new TimeLevel(900 , 12));
        levelCfg.add(new TimeLevel(1200 , 13));
        levelCfg.add(new TimeLevel(1500 , 14));
        levelCfg.add(new TimeLevel(1800 , 15));
        levelCfg.add(new TimeLevel(2400 , 16));
        levelCfg.add(new TimeLevel(3000 , 17));
        levelCfg.add(new TimeLevel(3600 , 18));
        levelCfg.add(new TimeLevel(4200 , 19));
        levelCfg.add(new TimeLevel(5400 , 20));

        levelCfg.add(new TimeLevel(6600 , 21));
        levelCfg.add(new TimeLevel(7800 , 22));
        levelCfg.add(new TimeLevel(9000 , 23));
        levelCfg.add(new TimeLevel(12000 , 24));
        levelCfg.add(new TimeLevel(15000 , 25));
        levelCfg.add(new TimeLevel(18000 , 26));
        levelCfg.add(new TimeLevel(21000 , 27));
        levelCfg.add(new TimeLevel(24000 , 28));
        levelCfg.add(new TimeLevel(27000 , 29));
        levelCfg.add(new TimeLevel(30000 , 30));

        return levelCfg;
    }
}
