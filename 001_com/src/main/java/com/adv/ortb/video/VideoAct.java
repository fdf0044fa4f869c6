/*
 * Plays a downloaded video ad full screen in an activity whose views are built in code. It reads
 * the file path, click target, duration and tracking URL lists from the Intent extras, starts
 * playback once the VideoView is prepared, and polls the position every 250 ms to fire the
 * quartile trackers. On completion it fires any quartiles still pending, then the complete
 * trackers, posts COMPLETE and REWARD, swaps the countdown for a close button and may show an end
 * image. The started, completed and finishedPosted flags keep the start, quartile, completion and
 * terminal events to one firing each. Network work runs on one shared background thread, and UI
 * updates return through the main-thread handler.
 */
package com.adv.ortb.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.common.common.UserApp;

import events.EventDispatcher;
import events.VideoShowEvent;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Full-screen player of an ORTB/VAST video downloaded by ad.video.VideoAdLoader. Reads the extras
 * VideoAdLoader puts in the Intent, plays videoPath, fires the tracking URLs at start, quartiles,
 * completion and click, shows the end image after completion, and posts VideoShowEvents
 * (display, click, complete, reward, close, show error) to EventDispatcher.
 * Reward is posted only when the video played to its end.
 */
public class VideoAct extends Activity {
    private static final String TAG = "COM-VideoAct";
    /**
     * Polling period, so a quartile tracker can fire up to 250 ms after its point is passed.
     */
    private static final long PROGRESS_INTERVAL_MS = 250;
    /** VAST error code 405: problem displaying the media file. */
    private static final String ERROR_CODE_MEDIA = "405";

    /**
     * Static, so every instance shares this one thread for tracking pings and end-image downloads;
     * tasks run in the order submitted, so start pings go out before quartile pings.
     */
    private static final ExecutorService pingExecutor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so progressTask and the end-image view updates run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private VideoView videoView;
    private ImageView endImageView;
    private TextView countdownView;
    private TextView closeView;

    private String videoPath;
    private String clickPath;
    /**
     * In seconds, read with a default of 0. It is the fallback when the VideoView reports no
     * duration and the countdown value shown before playback starts.
     */
    private int videoDuration;
    private String endImageUrl;
    private String errorUrl;
    private ArrayList<String> clickTrackingUrls;
    private ArrayList<String> startTrackingUrls;
    private ArrayList<String> firstQTrackingUrls;
    private ArrayList<String> midTrackingUrls;
    private ArrayList<String> thirdQTrackingUrls;
    private ArrayList<String> completeTrackingUrls;

    /**
     * Set on the first prepare. It keeps the start trackers and DISPLAY to one firing, and until
     * it is set onResume does not start the player.
     */
    private boolean started;
    private boolean firstQFired;
    private boolean midFired;
    private boolean thirdQFired;
    /**
     * Once true, polling stops, a later prepare does nothing, and the back key and close button
     * can finish the activity.
     */
    private boolean completed;
    /**
     * Makes exactly one of SHOW_ERROR or CLOSE reach the dispatcher, whichever of showError,
     * closeAd or onDestroy runs first.
     */
    private boolean finishedPosted;
    /**
     * Playback position in milliseconds saved by onPause, then sought to by onResume and by a
     * later prepare.
     */
    private int resumePosition;

    /**
     * Reschedules itself until completion; every caller removes it before posting, so only one
     * polling chain runs.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            checkProgress();
            if (!completed) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A missing bundle becomes an empty one, so every getter returns null or 0 and the missing
        // videoPath leads to showError below.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        videoPath = extras.getString("videoPath");
        clickPath = extras.getString("clickPath");
        videoDuration = extras.getInt("videoDuration", 0);
        endImageUrl = extras.getString("endImageUrl");
        errorUrl = extras.getString("errorUrl");
        clickTrackingUrls = extras.getStringArrayList("clickTrackingUrls");
        startTrackingUrls = extras.getStringArrayList("startTrackingUrls");
        firstQTrackingUrls = extras.getStringArrayList("firstQTrackingUrls");
        midTrackingUrls = extras.getStringArrayList("midTrackingUrls");
        thirdQTrackingUrls = extras.getStringArrayList("thirdQTrackingUrls");
        completeTrackingUrls = extras.getStringArrayList("completeTrackingUrls");

        // Views are built before the file check, so countdownView and closeView exist for every
        // later call even when the activity finishes at once.
        buildViews();

        // With no file, the listeners are never attached: the error tracker fires, SHOW_ERROR is
        // posted and the activity finishes inside onCreate.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            UserApp.LogD(TAG, "video file missing: " + videoPath);
            showError();
            return;
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoComplete();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                UserApp.LogD(TAG, "play error " + what + "/" + extra);
                showError();
                // Returning true marks the error as handled, so the VideoView does not go on to
                // call the completion listener and no reward is posted.
                return true;
            }
        });
        // Preparation is asynchronous; playback begins only when onPrepared calls onVideoPrepared.
        videoView.setVideoPath(videoPath);
    }

    private void buildViews() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Consumes every touch and treats each ACTION_UP as a click, so each tap fires the click
        // trackers and posts CLICK again.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onAdClick();
                }
                return true;
            }
        });

        endImageView = new ImageView(this);
        endImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        endImageView.setBackgroundColor(Color.BLACK);
        endImageView.setVisibility(View.GONE);
        endImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        });
        root.addView(endImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // For example, at density 2.0 a 12 dp margin is 24 px.
        int margin = dp(12);
        countdownView = new TextView(this);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(16);
        FrameLayout.LayoutParams countdownLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        countdownLp.setMargins(margin, margin, margin, margin);
        root.addView(countdownView, countdownLp);
        // Called before playback with 0, so the countdown first shows videoDuration in seconds.
        updateCountdown(0);

        // Occupies the same top-end corner as the countdown; it stays hidden until completion,
        // when the countdown is hidden.
        closeView = new TextView(this);
        closeView.setText("\u2715");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(22);
        closeView.setPadding(margin, margin / 2, margin, margin / 2);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeLp.setMargins(margin, margin, margin, margin);
        root.addView(closeView, closeLp);

        setContentView(root);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 gives 31.5 + 0.5, which truncates to
        // 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Can run more than once, so it seeks back to the saved position and fires the start trackers
     * and DISPLAY only on the first call.
     */
    private void onVideoPrepared() {
        if (completed) {
            return;
        }
        if (resumePosition > 0) {
            videoView.seekTo(resumePosition);
        }
        videoView.start();
        if (!started) {
            started = true;
            fireUrls(startTrackingUrls);
            post(VideoShowEvent.DISPLAY);
        }
        // Removing before posting stops a second prepare from starting a parallel polling chain.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void checkProgress() {
        if (videoView == null || completed) {
            return;
        }
        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        // Fallback from the extra: a videoDuration of 30 becomes 30000 ms; with neither value
        // there are no quartiles and no countdown update.
        if (duration <= 0 && videoDuration > 0) {
            duration = videoDuration * 1000;
        }
        if (duration <= 0) {
            return;
        }
        // With 30000 ms the thresholds are 7500, 15000 and 22500; a tick at 16000 fires the first
        // two in the same call, in order.
        if (!firstQFired && position >= duration / 4) {
            firstQFired = true;
            fireUrls(firstQTrackingUrls);
        }
        if (!midFired && position >= duration / 2) {
            midFired = true;
            fireUrls(midTrackingUrls);
        }
        if (!thirdQFired && position >= duration * 3 / 4) {
            thirdQFired = true;
            fireUrls(thirdQTrackingUrls);
        }
        // Whole seconds left, truncated: (30000 - 16000) / 1000 = 14.
        updateCountdown((duration - position) / 1000);
    }

    private void updateCountdown(int remainingSeconds) {
        // Before start, 0 shows the configured duration. After start, 0 or less shows an empty
        // string, so the last 999 ms display nothing.
        if (remainingSeconds <= 0 && !started) {
            remainingSeconds = videoDuration;
        }
        countdownView.setText(remainingSeconds > 0 ? String.valueOf(remainingSeconds) : "");
    }

    /**
     * Catches up any quartile that polling missed, for example in a clip shorter than the poll
     * interval, so every quartile fires before complete.
     */
    private void onVideoComplete() {
        if (completed) {
            return;
        }
        completed = true;
        handler.removeCallbacks(progressTask);
        if (!firstQFired) {
            firstQFired = true;
            fireUrls(firstQTrackingUrls);
        }
        if (!midFired) {
            midFired = true;
            fireUrls(midTrackingUrls);
        }
        if (!thirdQFired) {
            thirdQFired = true;
            fireUrls(thirdQTrackingUrls);
        }
        fireUrls(completeTrackingUrls);
        post(VideoShowEvent.COMPLETE);
        // REWARD is posted only here, so a video closed early or one that fails gives none.
        post(VideoShowEvent.REWARD);
        countdownView.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(endImageUrl)) {
            loadEndImage(endImageUrl);
        }
    }

    /**
     * The download waits behind any pending tracking pings. The image replaces the video only if
     * the bitmap decoded and the activity is not finishing; otherwise the close button stays over
     * the video view.
     */
    private void loadEndImage(final String url) {
        pingExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = downloadBitmap(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && !isFinishing()) {
                            endImageView.setImageBitmap(bitmap);
                            endImageView.setVisibility(View.VISIBLE);
                            videoView.setVisibility(View.GONE);
                            // Keeps the close button above the end image after the visibility
                            // swap.
                            closeView.bringToFront();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null on any exception, and also when BitmapFactory cannot decode the stream; the
     * connection is disconnected in every case.
     */
    private static Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            UserApp.LogD(TAG, "end image failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void onAdClick() {
        // Without a click target, a tap does nothing: no click trackers and no CLICK event.
        if (TextUtils.isEmpty(clickPath)) {
            return;
        }
        // Trackers and CLICK go out before the browser is launched, so a failure to open the link
        // is only logged and does not undo them.
        fireUrls(clickTrackingUrls);
        post(VideoShowEvent.CLICK);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickPath));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            UserApp.LogD(TAG, "open click url failed: " + e.getMessage());
        }
    }

    private void showError() {
        if (!TextUtils.isEmpty(errorUrl)) {
            List<String> urls = new ArrayList<>();
            // Fires a single URL with the macro replaced by 405; an errorUrl without the macro is
            // sent unchanged.
            urls.add(errorUrl.replace("[ERRORCODE]", ERROR_CODE_MEDIA));
            fireUrls(urls);
        }
        if (!finishedPosted) {
            finishedPosted = true;
            post(VideoShowEvent.SHOW_ERROR);
        }
        // Finishes even when a terminal event was already posted, so a player error after close
        // still ends the activity.
        finish();
    }

    /**
     * Reachable only once the close button shows or back is pressed, both of which need
     * completion.
     */
    private void closeAd() {
        if (!finishedPosted) {
            finishedPosted = true;
            post(VideoShowEvent.CLOSE);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The video cannot be skipped: back closes only after completion.
        if (completed) {
            closeAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After completion nothing is saved or paused, so the close button and end image stay as
        // they are.
        if (videoView != null && !completed) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
            handler.removeCallbacks(progressTask);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing before the first prepare, because the prepared listener starts playback
        // then. Later resumes seek to the saved position and restart polling.
        if (videoView != null && started && !completed) {
            if (resumePosition > 0) {
                videoView.seekTo(resumePosition);
            }
            videoView.start();
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending polls and any queued end-image update, so neither runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Finished another way (e.g. by the system): the loader still hears the close.
        if (!finishedPosted) {
            finishedPosted = true;
            post(VideoShowEvent.CLOSE);
        }
        super.onDestroy();
    }

    private static void post(int type) {
        // Events carry only their type; listeners on EventDispatcher cannot tell which ad instance
        // sent them.
        EventDispatcher.getDefault().post(new VideoShowEvent(type));
    }

    /**
     * Fires tracking URLs with a GET each, off the main thread; the responses are ignored.
     */
    private static void fireUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // The copy is taken on the calling thread, so later changes to the caller's list cannot
        // affect the loop on the executor.
        final List<String> copy = new ArrayList<>(urls);
        pingExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : copy) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        // Reading the response code is what sends the GET; the body is never read,
                        // and each URL fails on its own without stopping the rest.
                        conn.getResponseCode();
                    } catch (Exception e) {
                        UserApp.LogD(TAG, "tracking failed: " + url);
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }
        });
    }
}
