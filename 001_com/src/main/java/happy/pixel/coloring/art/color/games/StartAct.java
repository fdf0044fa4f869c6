/*
 * Welcome screen that opens GameAct both when initialization succeeds and when it fails.
 */
package happy.pixel.coloring.art.color.games;

import com.common.common.UserApp;
import com.common.game.WelcomeGameActivity;

public class StartAct extends WelcomeGameActivity {
    @Override
    public void initSuccess() {
        UserApp.startActivity(this, GameAct.class, true, null);
    }

    @Override
    public void initFail() {
        // On failure nothing is opened if the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        UserApp.startActivity(this, GameAct.class, true, null);
    }
}
