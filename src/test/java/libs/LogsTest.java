/*
 * Checks that flag files written before the process start turn on log output and logcat recording,
 * and that a recorded log can be shared. StartRun.appToolsFlag writes a flag, AppRunner.start runs
 * the start that reads the flags, and AppRunner.logged searches the log lines it produced.
 * LogcatFileHelper keeps a static instance that reads its flag once, so each test clears it and
 * the start builds a fresh one. tearDown turns log output off because the flag leaves it on for
 * later tests in the process.
 */
package libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.common.common.utils.LogUtils;
import com.common.route.logcat.LogcatProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import app.provider.ProviderRegistry;
import launch.AppRunner;
import launch.StartRun;
import logcat.LogcatFileHelper;

/**
 * The tester's flag files on external storage, read at process start (lazy Application, so they exist
 * before it), switch on the app's log lines and logcat recording; a recorded log is shared through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogsTest {

    /** Each test is a new process: the recorder reads its flag file once, when the start creates it. */
    @Before
    public void newProcess() {
        // Cleared by private field name; renaming instance in LogcatFileHelper breaks every test
        // here.
        ReflectionHelpers.setStaticField(LogcatFileHelper.class, "instance", null);
    }

    @After
    public void tearDown() {
        LogUtils.setShowLog(false);
    }

    /** Both flags: logs on, and the start begins recording (here it ends in an IOException: no logcat binary). */
    @Test
    public void recordFlagStartsLogcatRecordingAtStart() throws Exception {
        // Flags must exist before AppRunner.start, which reads them once.
        StartRun.appToolsFlag("CommonTestModel");
        StartRun.appToolsFlag("RecodeLogFile");
        AppRunner.start();
        assertTrue(LogUtils.isShowLog());
        assertTrue(AppRunner.logged("startRecord---logTag:"));
        // Recording fails with an IOException here; the start logs it rather than failing.
        assertTrue(AppRunner.logged("startRecord---exception:java.io.IOException"));
    }

    /** Logs on but no record flag: the start does not try to record. */
    @Test
    public void withoutRecordFlagNothingIsRecorded() throws Exception {
        StartRun.appToolsFlag("CommonTestModel");
        AppRunner.start();
        assertTrue(LogUtils.isShowLog());
        // No line with the startRecord prefix at all, neither an attempt nor its exception.
        assertFalse(AppRunner.logged("startRecord---"));
    }

    /** No caller in the first commit: shareLog opens a chooser over a send of the log file's content URI. */
    @Test
    public void shareLogSendsTheLogFileThroughTheFileProvider() throws Exception {
        StartRun.appToolsFlag("CommonTestModel");
        AppRunner.start();
        Application app = RuntimeEnvironment.getApplication();
        // Drains the activities the start launched, so the next one read is the share chooser.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        LogcatFileHelper.getInstance(app).shareLog();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI whose path ends in _log.txt, so the file is passed
        // through the FileProvider rather than as a file path.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.toString(), stream.getPath().endsWith("_log.txt"));

        // The log-view provider is registered at start; its calls only write a log line.
        LogcatProvider view = ProviderRegistry.getInstance().getSingleProvider(LogcatProvider.class);
        assertNotNull(view);
        view.showLogcatView();
        // The call leaves only a log line, checked here.
        assertTrue(AppRunner.logged("showLogcatView"));
    }
}
