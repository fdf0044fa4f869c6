/*
 * Exercises small libraries one at a time: store links with their channel and no-store cases,
 * language choice, the ProcessView ring, ManagerClient's lookup with its fallback class,
 * EncryptedStorage with no key store, and version parsing. The tests share only the Application;
 * tearDown turns log output off because one test turns it on. Only the store test starts the app
 * through AppRunner; the others build the object under test directly.
 */
package libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.common.common.UserAppHelper;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.LogUtils;
import com.common.game.GameActHelper;
import com.onesignal.l_2;
import com.view.ProcessView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import app.language.LanguageManager;
import app.language.SharedPrefsLanguageStrategy;
import ignite.IgniteVersionParser;
import launch.AppRunner;
import model.IgniteVersion;
import secure.EncryptedStorage;

/** The small libraries, through their caller where the first commit has one, else directly. */
@RunWith(RobolectricTestRunner.class)
public class SmallLibrariesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LogUtils.setShowLog(false);
    }

    /** The game's gotoAppStore: the Play Store page; none on a chuanyin channel; no store → a message. */
    @Test
    public void gotoAppStoreOpensPlayStoreBlockedOnChuanyinAndTellsWhenNoStore() {
        AppRunner.start();
        // Drains the activities the start launched, so the next one read is the store intent.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // Returns true once the store page is started; the intent targets the Play Store package
        // by name.
        assertTrue(GameActHelper.gotoAppStore("com.example.other", "Other"));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.other", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        assertFalse(UserAppHelper.isAllowShowInter());

        String channel = ChannelUtil.instance().getAppChannel();
        // The private channel field is set by name and restored in finally, since ChannelUtil is a
        // singleton that later tests read.
        ReflectionHelpers.setField(ChannelUtil.instance(), "appChannel", "tr_chuanyin");
        try {
            // On this channel the call returns false and starts nothing.
            assertFalse(GameActHelper.gotoAppStore("com.example.other", "Other"));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setField(ChannelUtil.instance(), "appChannel", channel);
        }

        // With activity checking on, an intent that no installed activity handles can't be
        // started, so the store link fails and the call returns false without throwing.
        shadowOf(app).checkActivities(true); // a device without the Play Store
        try {
            assertFalse(GameActHelper.gotoAppStore("com.example.other", "Other"));
        } finally {
            shadowOf(app).checkActivities(false);
        }
        // The no-store message is a dialog posted to the main thread; idling shows it, and its
        // positive button dismisses it.
        AppRunner.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
        assertFalse(dialog.isShowing());
    }

    /** No caller: a language stored in OneSignal's prefs wins; else the system language (zh with its region). */
    @Test
    public void languageComesFromOneSignalPrefsElseTheSystem() {
        // Cleared first so a language saved by an earlier run can't win over the system locale.
        app.getSharedPreferences("OneSignal", 0).edit().clear().commit();
        l_2 prefs = new l_2(app);
        Locale saved = Locale.getDefault();
        // The default locale is process-wide, so it is restored in finally.
        try {
            // The Taiwan locale gives language and region joined by a hyphen.
            Locale.setDefault(Locale.TAIWAN);
            assertEquals("zh-TW", new LanguageManager(prefs).getLanguage());
            Locale.setDefault(new Locale("iw"));
            assertEquals("he", new LanguageManager(prefs).getLanguage());
        } finally {
            Locale.setDefault(saved);
        }
        // A language stored through the strategy wins over the system locale for the next manager.
        new SharedPrefsLanguageStrategy(prefs).setLanguage("fr");
        LanguageManager manager = new LanguageManager(prefs);
        // The newest manager built becomes the one getInstance returns.
        assertSame(manager, LanguageManager.getInstance());
        assertEquals("fr", manager.getLanguage());
    }

    /** No caller: a fixed 48dp square; the ring starts at 9 o'clock, 3.6 degrees a percent, green or the set red. */
    @Test
    public void processViewDrawsRingFromNineOClockAndLabel() {
        ProcessView view = new ProcessView(app);
        // An exact 500 pixel spec is ignored; the view keeps its own fixed size.
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        assertEquals(48, view.getMeasuredWidth()); // mdpi: 40dp + 8dp, whatever the spec
        view.layout(0, 0, 48, 48);

        // 25 percent at 3.6 degrees each gives a 90 degree sweep.
        view.setProgress(25, false);
        // A new canvas for each draw, so getDrawnArc(0) reads this draw's arc and not the earlier
        // one.
        Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas.ArcPaintHistoryEvent arc = shadowOf(canvas).getDrawnArc(0);
        assertEquals(-180f, arc.startAngle, 0f);
        assertEquals(90f, arc.sweepAngle, 0.001f);
        // With false as the second argument, the arc is drawn green.
        assertEquals(Color.GREEN, arc.paint.getColor());
        assertEquals("25%", shadowOf(canvas).getDrawnTextEvent(0).text);

        // setColorRed sets the colour used when the second argument is true; blue makes that
        // colour easy to tell from the default.
        view.setColorRed(Color.BLUE);
        view.setProgress(100, true);
        canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // 100 percent gives a full 360 degree ring.
        assertEquals(360f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0.001f);
        assertEquals(Color.BLUE, shadowOf(canvas).getDrawnArc(0).paint.getColor());
        assertEquals("100%", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    /**
     * Drives ManagerClient's lookup: it has a GreeterTest fallback and a registered LoudGreeter.
     */
    public interface Greeter {
        String greet(String name);
    }

    /**
     * Has no matching Test class, so the lookup can only fail for it.
     */
    public interface Unimplemented {
    }

    /** The fallback ManagerClient uses for Greeter when nothing is registered. */
    public static class GreeterTest implements Greeter {
        public String greet(String name) {
            return "test " + name;
        }
    }

    /**
     * The registered implementation; throwing on an empty name lets the test see that its
     * exceptions pass through the proxy unwrapped.
     */
    public static class LoudGreeter implements Greeter {
        public String greet(String name) {
            if (name.isEmpty()) {
                throw new IllegalStateException("no name");
            }
            return "HELLO " + name;
        }
    }

    /** No caller: registered implementation through a proxy; else the <Iface>Test class; else an error. */
    @Test
    public void managerClientRegistersProxiesAndFallsBackToTestClass() {
        // Registrations are static, so the slate is cleared first.
        ManagerClient.unregisterManager(Greeter.class);
        assertEquals("test a", ManagerClient.getManager(Greeter.class).greet("a"));

        // Registered by class name, which ManagerClient loads itself.
        ManagerClient.registerManager(Greeter.class, LoudGreeter.class.getName());
        Greeter greeter = ManagerClient.getManager(Greeter.class);
        // getManager hands back a proxy, not the LoudGreeter object itself.
        assertFalse(greeter instanceof LoudGreeter);
        assertEquals("HELLO a", greeter.greet("a"));
        try {
            greeter.greet("");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("no name", e.getMessage()); // the implementation's own exception
        }
        ManagerClient.registerManager(Greeter.class, "libs.NoSuchGreeter"); // fails: the registered one stays
        assertSame(greeter, ManagerClient.getManager(Greeter.class));

        ManagerClient.unregisterManager(Greeter.class);
        // After unregistering, the lookup falls back to GreeterTest again.
        assertEquals("test a", ManagerClient.getManager(Greeter.class).greet("a"));
        try {
            ManagerClient.getManager(Unimplemented.class);
            fail();
        } catch (IllegalArgumentException e) {
            // The error names the missing fallback class at the end of its message.
            assertTrue(e.getMessage().endsWith("miss Test class"));
        }
    }

    /**
     * No caller. CryptoHelper keeps its key in AndroidKeyStore, which the JVM does not have: the store fails
     * (reported as an ENCRYPTION_EXCEPTION event), nothing is written, and the load gives "".
     */
    @Test
    public void encryptedStorageWithoutAndroidKeyStoreReportsAndStoresNothing() {
        // Log output must be on for the encryption event to reach AppRunner.logged.
        LogUtils.setShowLog(true);
        EncryptedStorage storage = new EncryptedStorage(app);
        // The key store lookup throws on the JVM; the error is reported and swallowed, so the call
        // returns normally.
        storage.storeServiceToken("token-1");
        assertTrue(AppRunner.logged("ENCRYPTION_EXCEPTION FAILED_STORE_ENCRYPTED_DATA: KeyStoreException"));
        assertFalse(app.getSharedPreferences("odt_storage", 0).contains(""));
        assertEquals("", storage.loadServiceToken());
    }

    /** No caller: GET_PROPERTY support only from an object entry in data.features. */
    @Test
    public void igniteVersionParsing() throws Exception {
        IgniteVersion v = IgniteVersionParser.parseIgniteVersion(new JSONObject(
                "{\"data\":{\"igniteVersion\":\"2.1\",\"features\":[{\"type\":\"get_property\"},{\"type\":\"X\"}]}}"));
        // An object entry whose type is get_property sets the flag; the other entry changes
        // nothing.
        assertTrue(v.supportGetProperty);
        assertEquals("2.1", v.version);
        // With no features array the flag stays false.
        assertFalse(IgniteVersionParser.parseIgniteVersion(new JSONObject("{\"data\":{\"igniteVersion\":\"2.1\"}}")).supportGetProperty);
        // A bare string in features does not set the flag, even GET_PROPERTY; only object entries
        // with a type are read.
        v = IgniteVersionParser.parseIgniteVersion(new JSONObject("{\"data\":{\"igniteVersion\":\"3\",\"features\":[\"GET_PROPERTY\"]}}"));
        assertFalse(v.supportGetProperty);
        assertEquals("3", v.version);
        // With no data object the version is empty rather than null.
        assertEquals("", IgniteVersionParser.parseIgniteVersion(new JSONObject("{}")).version);
    }
}
