/*
 * Hosts the Cocos2d-x game screen, which StartAct opens once its welcome flow ends.
 */
package happy.pixel.coloring.art.color.games;

import android.os.Bundle;

import com.common.common.UserApp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAct extends Cocos2dxActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserApp.curApp().isRestored();
    }
}
