// Stand-in for Google Play Games services (outside SDK, not served): sign-in answers at once with a fixed player
// (or fails when a test sets failNext), achievements and leaderboard scores are kept, and the achievement /
// leaderboard screens are only recorded (shown()). Each call prints one line ([PlayGamesService] …) so a run shows it.
package playgames;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayGamesService {

    public static final class Player {
        public final String playerId;
        public final String displayName;

        Player(String playerId, String displayName) {
            this.playerId = playerId;
            this.displayName = displayName;
        }
    }

    public interface SignInCallback {
        void onResult(Player player, String error);
    }

    /** Error of the next sign-in, for tests; null means succeed. */
    public static volatile String failNext;

    private static Player player;
    private static final Map<String, Integer> achievements = new LinkedHashMap<>();
    private static final Map<String, Integer> scores = new LinkedHashMap<>();
    private static final List<String> shown = new ArrayList<>();

    private PlayGamesService() {
    }

    public static synchronized void signIn(Activity activity, SignInCallback callback) {
        String fail = failNext;
        if (fail != null) {
            failNext = null;
            print("signIn failed: " + fail);
            callback.onResult(null, fail);
            return;
        }
        player = new Player("g_player_1", "Player One");
        print("signIn " + player.playerId + " (" + player.displayName + ")");
        callback.onResult(player, null);
    }

    public static synchronized void signOut() {
        print("signOut " + (player == null ? "(no player)" : player.playerId));
        player = null;
    }

    public static synchronized Player currentPlayer() {
        return player;
    }

    /** steps 0 unlocks at once; otherwise adds steps */
    public static synchronized void unlockAchievement(String id, int steps) {
        Integer old = achievements.get(id);
        // -1 marks unlocked, and later steps count again from 0 (e.g. -1, then +3, stores 3); Play
        // Games unlocks an incremental achievement when its steps reach the total.
        achievements.put(id, steps <= 0 ? -1 : (old == null || old < 0 ? 0 : old) + steps);
        print("unlockAchievement " + id + (steps <= 0 ? " unlocked" : " +" + steps + " steps, now " + achievements.get(id)));
    }

    public static synchronized void submitScore(String leaderboardId, int score) {
        Integer old = scores.get(leaderboardId);
        // A higher score always wins here; Play Games leaderboards can be set so a lower score is
        // better.
        boolean best = old == null || score > old;
        if (best) {
            scores.put(leaderboardId, score);
        }
        print("submitScore " + leaderboardId + " " + score + (best ? " kept as the best" : " not kept, best " + old));
    }

    public static synchronized void show(String screen) {
        shown.add(screen);
        print("show " + screen);
    }

    private static void print(String line) {
        System.out.println("[PlayGamesService] " + line);
    }

    public static synchronized Map<String, Integer> achievements() {
        return new LinkedHashMap<>(achievements);
    }

    public static synchronized Map<String, Integer> scores() {
        return new LinkedHashMap<>(scores);
    }

    public static synchronized List<String> shown() {
        return new ArrayList<>(shown);
    }
}
