/*
 * Runs the game bridge's static calls in GameActHelper against the app that AppRunner starts under
 * Robolectric, one area per test. Before each test, start() puts two params into the online config
 * of GameServer and only then starts the app, so the running app can fetch them; after each test,
 * resetServer() clears the server for the next start. Calls whose work is posted are followed by
 * AppRunner.idle, so queued tasks run before the asserts. Messages the bridge sends to the game
 * are checked through received(); started activities, dialogs, toasts, alarms and sound playback
 * are read back through Robolectric shadows.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;

import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;
import com.common.game.GameActHelper;
import com.common.game.MainGameAct;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.onlineconfig.OnlineConfig;
import app.platform.bridge.DeviceLinkBridge;
import gameserver.GameServer;
import launch.AppRunner;

/** The engine's bridge calls on the app started as the start command starts it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {

    private Application app;
    /**
     * The main activity as UserAppHelper reports it after this test's start; every bridge call
     * that needs an activity gets this one.
     */
    private Activity act;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // What the backend's online config holds for this build (privacy page, update dialog switch).
        GameServer.start().onlineConfig().putParam("PrivacyPolicyUrl", "https://example.com/privacy");
        GameServer.get().onlineConfig().putParam("ForceUpgrade", "1");
        // The start comes after both params are set and before getMainAct is read, so act belongs
        // to this start.
        AppRunner.start();
        act = (Activity) UserAppHelper.getInstance().getMainAct();
    }

    @After
    public void resetServer() {
        // Cleared after every test so params and state from one test don't reach the next start of
        // the app.
        GameServer.get().reset();
    }

    /** Asks for the online config now (the config singleton outlives earlier starts in this process) and waits for the value. */
    private static void awaitConfig(String key, String value) {
        // Forces a fetch now instead of waiting for the config's own schedule; without it a value
        // put on the server for this test may never be seen.
        OnlineConfig.instance().restartNewOnlineConfigImmediately();
        // Polls at most 50 rounds, each idling the app for 100 ms and sleeping 100 ms of real
        // time, so it gives up after about five seconds of sleep.
        for (int i = 0; i < 50 && !value.equals(BaseActHelper.getOnlineConfigParams(key)); i++) {
            AppRunner.idle(100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the loop still ends by its round
                // count.
                Thread.currentThread().interrupt();
            }
        }
        // Asserted after the loop, so a timeout fails showing the expected value next to the last
        // one seen.
        assertEquals(value, BaseActHelper.getOnlineConfigParams(key));
    }

    /**
     * True if any line the game side received contains text as a substring, so a check can match a
     * method name alone or a name with its arguments.
     */
    private static boolean received(String text) {
        // Holds the list's lock while iterating, since bridge calls from other threads may add
        // lines; iterating without it could throw ConcurrentModificationException.
        synchronized (Cocos2dxActivity.RECEIVED) {
            for (String line : Cocos2dxActivity.RECEIVED) {
                if (line.contains(text)) return true;
            }
        }
        return false;
    }

    /** An effect is loaded into the SoundPool and played once its load completes. */
    @Test
    public void soundEffectPlaysAfterLoad() throws Exception {
        // An empty file is enough: the shadow pool tracks paths and does not decode audio.
        File effect = new File(app.getCacheDir(), "click.ogg");
        new FileOutputStream(effect).close();
        // initGame creates the sound engine kept in sC2dSound; the reflective reads below fail if
        // it has not run.
        GameActHelper.initGame(act);
        // The engine and its SoundPool are reached by private field name, so renaming either field
        // breaks this test.
        Object engine = ReflectionHelpers.getStaticField(GameActHelper.class, "sC2dSound");
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(engine, "mSoundPool"));

        // playEffect returns a positive id while the load is still pending; the sound is queued,
        // not yet played.
        assertTrue(GameActHelper.playEffect(effect.getPath(), false) > 0);
        assertFalse(pool.wasPathPlayed(effect.getPath()));
        // Reports a successful load through the pool's load-complete listener, which is the moment
        // the engine plays the queued effect.
        pool.notifyPathLoaded(effect.getPath(), true);
        assertTrue(pool.wasPathPlayed(effect.getPath()));

        GameActHelper.setEffectsVolume(0.5f);
        assertEquals(0.5f, GameActHelper.getEffectsVolume(), 0.001f);
    }

    /** Orientation requests, the GL size sent to the game, keyboard height. */
    @Test
    public void screenOrientationSizeAndKeyboard() {
        GameActHelper.changeScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        // The no-argument form, called while landscape is requested, leaves portrait requested.
        GameActHelper.changeScreenOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        // An argument of 3 leaves the request at portrait.
        GameActHelper.changeScreenOrientation(3);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());

        // The size notice to the game is posted; the 200 ms idle lets it run before received is
        // checked.
        GameActHelper.updateGlViewSize(act);
        AppRunner.idle(200);
        assertTrue(received("notifyScreenSizeChanged"));
        assertTrue(GameActHelper.getScreenWidth() > 0);

        // The setter and getKeyboardHeightStatic share one static value, so 321 comes back as set.
        GameActHelper.setKeyBoardHeight(321);
        assertEquals(321, GameActHelper.getKeyboardHeightStatic());
    }

    /** Version, install version and device getters. */
    @Test
    public void deviceAndAppInfo() {
        // These come from the build's manifest and resources as Robolectric loads them; a version
        // or name change must update them.
        assertEquals("3.511", GameActHelper.getVersionName());
        assertEquals(3511, GameActHelper.getVersionCode());
        assertEquals("3.511", GameActHelper.getInstallVersion());
        assertTrue(GameActHelper.isInstallVersion());
        assertEquals("Pixel Coloring", GameActHelper.getAppNameStatic());
        assertEquals(GameActHelper.getUUID(), GameActHelper.getDeviceId());
        // Language and network state come from Robolectric's default environment, not from the
        // app.
        assertEquals("en", GameActHelper.getOsLanguage());
        assertEquals(1, GameActHelper.getNetworkingStateStatic());
    }

    /** User defaults, store JSON, the JS sqlite store, unzip and QR code. */
    @Test
    public void gameStorage() throws Exception {
        // The third argument of the getter is the default used when the key is absent.
        GameActHelper.setGameUserDefalutStringValue(act, "name", "bob");
        assertEquals("bob", GameActHelper.getGameUserDefalutStringValue(act, "name", ""));

        // apply updates memory at once, so the reads below see both values without waiting for the
        // disk write.
        SharedPreferences store = app.getSharedPreferences("GameStore", 0);
        store.edit().putString("a", "1").putInt("b", 2).apply();
        // Keys are passed as a JSON array and only listed keys come back, so b is left out and the
        // result holds a alone.
        assertEquals("{\"a\":\"1\"}", GameActHelper.getDataFromStore("GameStore", "[\"a\"]"));
        // The all-keys form returns b too, keeping its int type.
        assertEquals(2, new JSONObject(GameActHelper.getAllDataFromStore("GameStore")).getInt("b"));

        // Builds the JS store by hand with the file name and schema queryJSSqliteDataByKey reads:
        // table data with key and value columns.
        File dbFile = app.getDatabasePath("jsb.sqlite");
        dbFile.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS data(key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("INSERT OR REPLACE INTO data VALUES(?, ?)", new Object[]{"level", "9"});
        // Closed before the query so the helper opens the file by itself.
        db.close();
        assertEquals("9", GameActHelper.queryJSSqliteDataByKey("level"));
        // A missing key gives null rather than an empty string.
        assertNull(GameActHelper.queryJSSqliteDataByKey("none"));

        File zip = new File(app.getCacheDir(), "res.zip");
        // try-with-resources closes the stream, which writes the zip's central directory before
        // the helper reads the file.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("dir/a.txt"));
            out.write("hi".getBytes());
            out.closeEntry();
        }
        File outDir = new File(app.getCacheDir(), "unzipped");
        // The unzip completes only after idling; then both the nested file and the
        // unZipPathToPathCallback message to the game are checked.
        GameActHelper.unZipPathToPath(zip.getPath(), outDir.getPath());
        AppRunner.idle(1000);
        assertTrue(new File(outDir, "dir/a.txt").exists());
        assertTrue(received("unZipPathToPathCallback"));

        // The QR helper writes an image and returns its path; only a non-empty file is checked,
        // not what it encodes.
        assertTrue(new File(GameActHelper.createQRcodeSyncStatic("hello", 200, 10)).length() > 0);
    }

    /** Clipboard round trip, a local notification scheduled with AlarmManager, vibration. */
    @Test
    public void deviceFeatures() throws Exception {
        // The copy is posted, so the app is idled before the clipboard is read back.
        GameActHelper.copyMsgToClipboard("copied");
        AppRunner.idle(100);
        assertEquals("copied", GameActHelper.getClipboardMsg());

        shadowOf(app).grantPermissions(android.Manifest.permission.VIBRATE); // a normal permission: granted at install
        AlarmManager am = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // The JSON carries an id, title, content and delay; gameClearLocalNotify takes the same id
        // to cancel this alarm.
        GameActHelper.gameShowDelayNotify("{\"id\":\"n1\",\"title\":\"T\",\"content\":\"Come back\",\"delay\":60}");
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        GameActHelper.gameClearLocalNotify("n1");
        // No alarm remains after clearing by that id.
        assertNull(shadowOf(am).getNextScheduledAlarm());

        // isVibrating is read from the shadow of the system Vibrator service, so the call must use
        // that service.
        GameActHelper.vibrateStatic(100, 1);
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(android.content.Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** A link opened, a system share, the store page for a comment. */
    @Test
    public void shareLinksAndComment() {
        // openUrl starts a view intent through the application, so the app's shadow holds it.
        GameActHelper.openUrl("https://example.com/page");
        AppRunner.idle(100);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertNotNull(view);
        assertEquals("https://example.com/page", view.getDataString());

        GameActHelper.shareAppBySys(act, "T", "S", "https://u");
        AppRunner.idle(100);
        Intent share = shadowOf(act).getNextStartedActivity();
        // A share or store intent may be started from the activity or from the application, so
        // both shadows are tried.
        if (share == null) share = shadowOf(app).getNextStartedActivity();
        assertNotNull(share);

        MainGameAct.showCommentForResult(act);
        AppRunner.idle(100);
        Intent market = shadowOf(act).getNextStartedActivity();
        if (market == null) market = shadowOf(app).getNextStartedActivity();
        assertNotNull(market);
        // The store intent's data must name this package; the data string is the failure message.
        assertTrue(market.getDataString(), market.getDataString().contains(app.getPackageName()));
    }

    /** Privacy page opened, GDPR state, licence-number page. */
    @Test
    public void privacyAndLicencePages() {
        // The privacy call reads its URL from online config, so the test first waits until the
        // fetched value has arrived.
        awaitConfig("PrivacyPolicyUrl", "https://example.com/privacy");
        GameActHelper.gotoPrivacyPolicyStatic();
        AppRunner.idle(100);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals("https://example.com/privacy", page.getDataString());
        assertEquals(0, GameActHelper.getGDPRStateCodeStatic());

        // showGameBanHao shows a dialog; after idling, the latest dialog must be open.
        GameActHelper.showGameBanHao();
        AppRunner.idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Update dialog, feedback entry, toast. */
    @Test
    public void switchesAndDialogs() {
        // The update dialog depends on the ForceUpgrade param; waiting for it keeps the check from
        // racing the fetch.
        awaitConfig("ForceUpgrade", "1");
        GameActHelper.showUpdateDalogStatic();
        AppRunner.idle(100);
        // Checked by type, so another dialog shown after it would fail this assert.
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.ForceUpdateDialog);

        GameActHelper.showFeedback();
        AppRunner.idle(100);
        // Same as the share above: the feedback intent is taken from the activity's shadow first,
        // then the app's.
        Intent feedback = shadowOf(act).getNextStartedActivity();
        if (feedback == null) feedback = shadowOf(app).getNextStartedActivity();
        assertNotNull(feedback);

        GameActHelper.showToast("saved");
        AppRunner.idle(100);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    /** A Bluetooth scan reports the device found; the watch link answers the game. */
    @Test
    public void deviceLinks() {
        DeviceLinkBridge.init(act); // what MainGameAct does when the game's isBluetoothGames constant is set
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Scanning needs an enabled adapter; the shadow enables it.
        shadowOf(adapter).setEnabled(true);
        GameActHelper.scanDevicesStatic();
        assertTrue(adapter.isDiscovering());
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // Found devices reach the bridge as the ACTION_FOUND broadcast; idling delivers it to the
        // registered receiver.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        AppRunner.idle(100);
        // The returned string must contain the found device's address.
        assertTrue(GameActHelper.getConnectionDevicesStatic().contains("00:11:22:33:44:55"));

        // The watch link answers with a message to the game, checked after idling.
        GameActHelper.initWatchConnect();
        AppRunner.idle(200);
        assertTrue(received("initWatchConnect"));
    }

    /** The game's native library loads by its manifest name and the JNI env answers. */
    @Test
    public void nativeLibraryAndJniEnv() {
        // Loads the library named in the manifest; gameLoadLibrary must then accept appJni.
        GameActHelper.onLoadNativeLibraries(act);
        assertTrue(GameActHelper.gameLoadLibrary("appJni"));
        // The env's answer to this call must equal AppJniCodec's encoding of the same payload.
        Object encoded = com.common.UserAppEnv.getAppEnv().jniCall("3", "payload");
        assertEquals(appjni.AppJniCodec.encode("payload"), encoded);
    }

    /** An SDK callback from a background thread reaches the game's commonCallbackByMap on the game's thread. */
    @Test
    public void sdkCallbackReachesGameOnItsThread() throws Exception {
        // Runs the callback on a plain background thread, the way an SDK would call it.
        Thread sdk = new Thread(() -> com.common.game.GameCallbackBridge.afterShareApp(1));
        sdk.start();
        sdk.join();
        // Right after join nothing has reached the game: the callback is queued for the game's
        // thread, not run on the caller.
        assertFalse(received("afterShareApp {share=1}"));
        AppRunner.idle(100);
        // Idling runs the queued call; the game gets it through commonCallbackByMap with the share
        // value in a map.
        assertTrue(received("commonCallbackByMap afterShareApp {share=1}"));
    }

    /** A mini game launched from the box answers the game; the keyboard's height reaches setKeyBoardHeight. */
    @Test
    public void miniGameAndKeyboardWatch() {
        // Launching records the id in GameBoxManager.LAUNCHED and answers the game at once, with
        // no idle in between.
        GameActHelper.launcherMiniGame("42");
        assertTrue(com.common.third.manager.GameBoxManager.LAUNCHED.contains("42"));
        assertTrue(received("commonCallbackByMap 99 {msg=, code=0}"));

        android.graphics.Rect frame = new android.graphics.Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Sets the display height to half the visible frame's bottom; the watcher takes the
        // keyboard height as the difference.
        shadowOf(act.getWindowManager().getDefaultDisplay()).setHeight(frame.bottom / 2); // the keyboard takes half
        // A global layout dispatched on the content view runs the keyboard watcher, which reads
        // the frame and display again.
        act.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
        // Written as bottom minus half so odd sizes hold: for a bottom of 1001, half is 500 and
        // the expected height is 501.
        assertEquals(frame.bottom - frame.bottom / 2, GameActHelper.getKeyboardHeightStatic());
    }
}
