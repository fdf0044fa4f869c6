/*
 * Static gateway to Google game services (sign-in, achievements, leaderboards, scores and account
 * info) that looks up GoogleGameServiceProvider in ProviderRegistry on every call and forwards to
 * it. Nothing is cached, so a provider registered after startup is used by the next call. Without
 * a provider, actions and lifecycle hooks do nothing, and the queries return 0, false or an empty
 * string.
 */
package app.platform.bridge;

import android.app.Activity;
import android.content.Intent;

import com.common.route.other.GoogleGameServiceProvider;

import d4.ProviderRegistry;

public class GoogleGameFacade {

    public static int getAccountStatus() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            return provider.getAccountStatus();
        }
        // Returns 0 when no provider is registered, so callers cannot tell that case apart from a
        // provider that itself reports 0.
        return 0;
    }

    public static boolean getShowAchievementsEntrance() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        // The provider is called only when it exists, so a missing provider reads as hiding the
        // achievements entrance.
        return provider != null && provider.getShowAchievementsEntrance();
    }

    public static String getUserInfo() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            return provider.getUserInfo();
        }
        // Returns an empty string rather than null, so callers can use the result without a null
        // check.
        return "";
    }

    public static void init(Activity activity) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.init(activity);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            // All three arguments go through unchanged. No request code is filtered here, so the
            // provider decides which results it handles.
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onResume() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.onResume();
        }
    }

    public static void showAchievements() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.showAchievements();
        }
    }

    public static void showLeaderboards(String leaderboardId, int leaderboardType) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.showLeaderboards(leaderboardId, leaderboardType);
        }
    }

    public static void signIn() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.signIn();
        }
    }

    public static void signOut() {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.signOut();
        }
    }

    public static void unlockAchievements(int achievementType, String achievementId, int increment) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            // The achievement type, id and increment are forwarded as given; this class does not
            // check the increment for zero or negative values.
            provider.unlockAchievements(achievementType, achievementId, increment);
        }
    }

    public static void updateScore(String leaderboardId, int score) {
        GoogleGameServiceProvider provider = ProviderRegistry.getInstance().getSingleProvider(GoogleGameServiceProvider.class);
        if (provider != null) {
            provider.updateScore(leaderboardId, score);
        }
    }
}
