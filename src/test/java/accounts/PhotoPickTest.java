/*
 * Follows the game's album request end to end. requsetAlbumStatic starts an image picker for a
 * result. The test answers it through the Robolectric shadow with a content URI for a 1200×800 PNG
 * written to the external cache. The game must then receive an imagePickCallback whose path names
 * a decodable image file. Storage is marked mounted first, and the callback is polled for because
 * it arrives after the result has been handled.
 */
package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.common.common.BaseActHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.game.GameActHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import launch.AppRunner;

/** The game's album call → the picker (launcher registered at the host's creation) → the scaled image's path. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    @Test
    public void albumPickReturnsTheScaledImagePathToTheGame() throws Exception {
        AppRunner.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with storage
        Activity act = AgentActRouter.getInstance().getGameTemplate().getAct();
        // A 1200×800 ARGB bitmap saved as PNG at quality 100 gives the picker a real file to
        // return.
        File picture = new File(act.getExternalCacheDir(), "album_pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file goes through the app's own URI helper. The scheme check makes sure the picker
        // gets a content URI, not a file path.
        Uri content = BaseActHelper.getFileUri(act, picture);
        assertEquals("content", content.getScheme());
        // Callbacks before this index are ignored.
        int from = Cocos2dxActivity.RECEIVED.size();

        GameActHelper.requsetAlbumStatic();
        AppRunner.idle(200);

        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertNotNull("picker started", pick);
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Answers the pending request with RESULT_OK and the content URI, as a picker would.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(content));

        String line = null;
        // Polls for up to 5 s in 100 ms steps, taking the last matching line on each pass.
        for (int t = 0; t < 5000 && line == null; t += 100) {
            AppRunner.idle(100);
            synchronized (Cocos2dxActivity.RECEIVED) {
                for (String l : Cocos2dxActivity.RECEIVED.subList(from, Cocos2dxActivity.RECEIVED.size())) {
                    if (l.startsWith("commonCallbackByMap imagePickCallback ")) {
                        line = l;
                    }
                }
            }
        }
        assertNotNull(line);
        // Takes the text from just after "path=" up to, but not including, the last character,
        // which drops the map's closing brace. For example, "{path=/a/b.png}" gives "/a/b.png".
        String path = line.substring(line.indexOf("path=") + 5, line.length() - 1);
        assertTrue(line, new File(path).isFile());
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decodes only the bounds, so a width above 0 shows the file is an image without loading
        // its pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        assertTrue("an image after ImageScaler: " + line, o.outWidth > 0);
    }
}
