/*
 * Runs the app once under Robolectric, then replays the calls given in the launch.args system
 * property. run sets the clock, creates the test-mode flag if asked, starts the app through
 * AppRunner and splits the property with parseCalls. It runs each call through invoke, waits the
 * optional stay time and prints the screen. invoke resolves a class across PACKAGES, picks a
 * public static method by name and argument count, converts the string arguments and runs the
 * method. It then lets the main looper run and reports any activities started. A failing call is
 * printed, not thrown, so later calls still run.
 */
package launch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.common.act.v2.BaseAgentAct;
import com.onesignal.OneSignal;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The start command (README): does the host's part under Robolectric. The manifest's Application is created by
 * Robolectric; this starts the manifest's launcher activity, runs the main looper until the start template has
 * handed over to the game template, then makes each call named in the system property launch.args the way the
 * engine does (a public static method found by name, string arguments converted to its parameter types), and
 * prints what each call returned and what reached the game. It refuses a call of a stand-in (a class of stubs/):
 * the engine calls only the app's classes. Among the calls it gives the host events HOME and PUSH &lt;json&gt;
 * (hostEvent). At the end it prints the screen and writes a PNG (the activity, and each shown dialog's window over it).
 * With launch.stay=N (./run with STAY=N) the app keeps running N seconds after the calls.
 * With launch.log=true (./run with LOG=true), before the process starts (lazy Application) it turns on the app's test
 * mode the way a tester does, with the flag
 * file APP_TOOLS/&lt;appKey&gt;_CommonTestModel on external storage, so the app's own log lines (task projects…) show.
 * Not a test: surefire runs it only when asked by name (-Dtest=StartRun), as the run script does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartRun {

    /** Where a simple class name in a call is looked up. */
    private static final String[] PACKAGES = {"com.common.game.", "app.platform.bridge.", "com.common.ad.",
            "com.common.common.", ""};

    /**
     * Set by run before any call; invoke, hostEvent, convert and printScreen all read it.
     */
    private ActivityController<BaseAgentAct> controller;

    @Test
    public void run() throws Exception {
        // Robolectric's clock starts in 1970: the app starts at the host's time, as on a device.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // Must come before getApplication below: with the lazy Application, the app is created on
        // that call, and the flag file has to exist by then.
        if (Boolean.getBoolean("launch.log")) {
            turnOnTestMode();
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        controller = AppRunner.start();
        System.out.println("[start] template " + AppRunner.templateName());
        for (List<String> call : parseCalls(System.getProperty("launch.args", ""))) {
            invoke(call);
        }
        // Long.getLong gives 0 when the property is unset, so runHostTime returns at once.
        AppRunner.runHostTime(Long.getLong("launch.stay", 0) * 1000);  // ./run with STAY=seconds
        printScreen();
    }

    /** The tester's switch read by LogUtils at process start: an empty file named after the manifest's APP_KEY meta-data. */
    private static void turnOnTestMode() throws Exception {
        File flag = appToolsFlag("CommonTestModel");
        // Prints Robolectric's captured log lines to standard output as they are written.
        ShadowLog.stream = System.out;
        System.out.println("[start] test mode on: " + flag);
    }

    /**
     * Creates a tester's flag file APP_TOOLS/&lt;appKey&gt;_&lt;suffix&gt; on external storage (CommonTestModel: the app's
     * log lines; RecodeLogFile: logcat recording), read from the merged manifest so it works before the lazy
     * Application exists.
     */
    public static File appToolsFlag(String suffix) throws Exception {
        Properties config = new Properties();
        try (InputStream in = StartRun.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(config.getProperty("android_merged_manifest"))).getDocumentElement();
        String appKey = "";
        // Only direct children of the first application element are scanned, and a later APP_KEY
        // entry overrides an earlier one.
        NodeList metas = ((Element) manifest.getElementsByTagName("application").item(0)).getChildNodes();
        for (int i = 0; i < metas.getLength(); i++) {
            // The prefixed attribute name is used literally because the builder is created without
            // namespace awareness.
            if (metas.item(i) instanceof Element && "APP_KEY".equals(((Element) metas.item(i)).getAttribute("android:name"))) {
                appKey = ((Element) metas.item(i)).getAttribute("android:value");
            }
        }
        File flag = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/" + appKey + "_" + suffix);
        flag.getParentFile().mkdirs();
        // createNewFile leaves an existing flag file as it is, so repeated runs reuse it.
        flag.createNewFile();
        return flag;
    }

    /**
     * Splits on the unit separator so arguments may hold spaces or JSON. A token opens a new call
     * when it is HOME, PUSH or looks like an optionally package-qualified Class.method. Any other
     * token is an argument of the previous call. Example: "Util.run", "7", "PUSH", "{}" gives
     * [[Util.run, 7], [PUSH, {}]]. The limit of -1 keeps empty trailing tokens as empty arguments.
     */
    static List<List<String>> parseCalls(String joined) {
        List<List<String>> calls = new ArrayList<>();
        if (joined.isEmpty()) {
            return calls;
        }
        for (String token : joined.split("\u001f", -1)) {
            // A first token that matches nothing still opens a call, so no argument is ever left
            // without a target.
            if (token.matches("([a-z][\\w]*\\.)*[A-Z]\\w*\\.\\w+|HOME|PUSH") || calls.isEmpty()) {
                calls.add(new ArrayList<>(Arrays.asList(token)));
            } else {
                calls.get(calls.size() - 1).add(token);
            }
        }
        return calls;
    }

    private void invoke(List<String> call) throws Exception {
        String target = call.get(0);
        List<String> args = call.subList(1, call.size());
        if (target.equals("HOME") || target.equals("PUSH")) {
            hostEvent(target, args);
            return;
        }
        int dot = target.lastIndexOf('.');
        String className = target.substring(0, dot);
        String methodName = target.substring(dot + 1);
        System.out.println("[call] " + target + args);
        try {
            Class<?> clazz = findClass(className);
            Method method = findMethod(clazz, methodName, args.size());
            // The declaring class is checked too, since getMethods also returns public static
            // methods inherited from a superclass.
            if (isStandIn(clazz) || isStandIn(method.getDeclaringClass())) {
                System.out.println("[refused] " + target + ": " + method.getDeclaringClass().getName()
                        + " is a stand-in (stubs/); the engine calls only the app's classes");
                return;
            }
            // findMethod matched the count, so args.get(i) is always in range.
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(args.get(i), types[i]);
            }
            // A null receiver works because findMethod returns only static methods.
            Object result = method.invoke(null, values);
            // Two seconds of app clock let posted work and background replies land before the
            // result is printed.
            AppRunner.idle(2000);
            System.out.println("[return] " + target + " -> " + (method.getReturnType() == void.class ? "(void)" : result));
            // Drains every intent started during the call, so each is printed once and not again
            // after a later call.
            for (Intent started; (started = Shadows.shadowOf(controller.get().getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("[started] " + started + (started.getData() != null ? " " + started.getData() : ""));
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            System.out.println("[throw] " + target + " -> " + e.getCause());
            e.getCause().printStackTrace(System.out);
        } catch (Exception e) {
            System.out.println("[error] " + target + " -> " + e);
        }
    }

    /**
     * A host event among the calls: HOME (the user presses Home and comes back after about a second) or PUSH &lt;json&gt;
     * (the push SDK delivers a tapped notification whose additional data is that JSON to the handler the app set).
     */
    private void hostEvent(String event, List<String> args) throws Exception {
        System.out.println("[host] " + event + args);
        if (event.equals("HOME")) {
            AppRunner.home(controller);
        } else {
            // With no argument an empty JSON object is delivered; malformed JSON throws out of
            // run.
            OneSignal.notificationOpened(new JSONObject(args.isEmpty() ? "{}" : args.get(0)));
            AppRunner.idle(2000);
        }
    }

    /**
     * Tries each prefix in order, the empty one last. Example: "Foo" resolves to
     * com.common.game.Foo if that exists, and a fully qualified name succeeds only at the empty
     * prefix.
     */
    private static Class<?> findClass(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException ignored) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** A class of stubs/ (compiled into the same output): its source file lies under stubs/ in the project. */
    static boolean isStandIn(Class<?> clazz) {
        // Nested names are cut at the first $, so Outer$Inner is checked against Outer's source.
        // The path is relative to basedir, or the working directory when basedir is unset.
        String path = "stubs/" + clazz.getName().replaceFirst("\\$.*", "").replace('.', '/');
        File base = new File(System.getProperty("basedir", "."));
        return new File(base, path + ".java").exists() || new File(base, path + ".kt").exists();
    }

    private static Method findMethod(Class<?> clazz, String name, int argCount) throws NoSuchMethodException {
        // The first method matching name, static modifier and argument count wins. Among overloads
        // with the same count, the pick follows getMethods order, which Java leaves unspecified.
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == argCount) {
                return m;
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name + " with " + argCount + " arguments");
    }

    /**
     * Numbers that fail to parse throw NumberFormatException, reported by invoke as [error].
     * parseBoolean gives true only for "true", ignoring case.
     */
    private Object convert(String value, Class<?> type) {
        if (type == String.class) {
            return value;
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(value);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type.isAssignableFrom(Activity.class) || type == Context.class) {
            return controller.get();
        }
        return null;
    }

    private void printScreen() throws Exception {
        Activity activity = controller.get();
        System.out.println("[screen] activity " + activity.getClass().getName() + ", template " + AppRunner.templateName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("[screen] dialog " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()));
            }
        }
        System.out.println("[screen] game received " + Cocos2dxActivity.RECEIVED.size() + " callbacks");
        View root = activity.getWindow().getDecorView();
        // Kept at least 1 because createBitmap rejects zero sizes, which a decor view without
        // layout would give.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // A dialog's window over the activity, where the window manager puts it (centred by default).
                View window = dialog.getWindow().getDecorView();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // Example: dimAmount 0.6 gives alpha 153, laid over the whole picture before
                    // the dialog is drawn.
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                canvas.save();
                // Example: a 400x300 window on a 1080x1920 activity is drawn at (340, 810).
                canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // Taken from launch.png, default target/screen.png relative to the working directory; an
        // existing file is replaced.
        File png = new File(System.getProperty("launch.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] png " + png.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    /**
     * Walks depth-first in child order, so texts come out in view-tree order; empty TextViews are
     * left out.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
