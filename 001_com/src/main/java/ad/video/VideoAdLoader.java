/*
 * Loads one video ad and opens its player. load() has a VastParser resolve the VAST URL. On
 * success, the parser callback starts a background download into the app files directory, and when
 * that finishes it sets adReady and notifies the AdLoadListener. show() registers an event
 * subscriber built from the VideoShowListener and starts VideoAct with the file path, duration and
 * grouped tracking URLs. Each stage reports a state or error event, and destroy() deletes the
 * file, releases the parser and subscriber and cancels a running download.
 */
package ad.video;

import vastmodel.ClickTracking;
import vastmodel.Impression;
import vastmodel.Tracking;
import vast.VastParser;
import subscriber.VideoShowSubscriber;

import events.EventDispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.adv.ortb.video.VideoAct;
import com.common.common.UserApp;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class VideoAdLoader {
    /**
     * Must be an Activity by the time show() runs, since it is cast to one to start VideoAct.
     */
    private Context context;
    private VideoDownloadTask downloadTask;
    /**
     * Set only after a successful download, so destroy() deletes nothing before that.
     */
    private String videoPath;
    private String fileName;
    private String vastUrl;
    private int adType;
    private int slotId;
    private VastParser vastParser;
    private AdLoadListener adLoadListener;
    private VideoShowListener showListener;
    private VideoShowSubscriber eventSubscriber;
    /**
     * Written on the download thread and later put into the player Bundle.
     */
    private int videoDuration;
    private boolean destroyed;
    private boolean adReady;
    /**
     * Incremented by each load(); canRetry permits a second load only.
     */
    private int loadCount;

    public VideoAdLoader(Context context, String vastUrl, int adType,int slotId) {
        this.context = context;
        this.vastUrl = vastUrl;
        this.adType = adType;
        this.slotId = slotId;
    }

    /**
     * The listener is captured here, so this download reports to the listener of the load that
     * started it.
     */
    private void startDownload(String videoSrc) {
        fileName = buildFileName(videoSrc);
        //上报开始下载
        VideoEventReporter.videoStateOnNewEvent(adType, "VIDEO_DOWNLOAD");
        downloadTask = new VideoDownloadTask(adLoadListener, videoSrc);
        downloadTask.execute();
    }

    private String buildFileName(String videoSrc) {
        if (TextUtils.isEmpty(videoSrc)) {
            return "";
        }
        String ext = getExtensionFromUrl(videoSrc);
        if (ext.indexOf('/') >= 0 || ext.indexOf(File.separatorChar) >= 0) {
            ext = "mp4";
        }
        String prefix = adType == 4 ? "video" : "inter";
        return slotId + prefix + "." + ext;
    }

    private String getVideoFilePath() {
        String dstDir = UserApp.curApp().getFilesDir().getAbsolutePath();
        return dstDir + File.separator + fileName;
    }

    //读取视频持续时间
    private int readVideoDuration() {
        // Uses the parser's duration when it is positive; otherwise it probes the downloaded file
        // and divides its milliseconds down to whole seconds, so 15500 gives 15. This runs inside
        // doInBackground, so a missing or non-numeric value throws into its catch and the download
        // counts as failed.
        int videoDuration = vastParser.getVideoDuration();
        if (videoDuration <= 0) {
            //如果获取不到ortb的时长，则从文件读取持续时间
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(getVideoFilePath());
            videoDuration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoDuration = videoDuration / 1000;
        }
        return videoDuration;
    }

    /**
     * Sorts the parser's tracking data into per-stage URL lists and passes them, with path,
     * duration, click and end-image data, to VideoAct as Bundle extras.
     */
    private void openVideoActivity() {
        String endImgUrl = vastParser.getEndImageUrl();
        String endImgTracking = vastParser.getEndImageTrack();
        String clickPath = vastParser.getClickThroughUrl();
        ArrayList<ClickTracking> clickTrackings = vastParser.getClickTrackings();
        ArrayList<String> clickTrackingUrls = new ArrayList<>();
        for (ClickTracking clickTracking : clickTrackings) {
            clickTrackingUrls.add(clickTracking.getValue());
        }
        String errorUrl = vastParser.getErrorUrl();
        ArrayList<Impression> impressions = vastParser.getImpressions();
        ArrayList<Tracking> trackings = vastParser.getAllTrackings();
        //开始播放跟踪
        ArrayList<String> startTrackingUrls = new ArrayList<>();
        //播放25%跟踪
        ArrayList<String> firstQTrackingUrls = new ArrayList<>();
        //播放50%跟踪
        ArrayList<String> midTrackingUrls = new ArrayList<>();
        //播放75%跟踪
        ArrayList<String> thirdQTrackingUrls = new ArrayList<>();
        //播放完成跟踪
        ArrayList<String> completeTrackingUrls = new ArrayList<>();
        // End-image tracking, when present, heads the completion list; impression URLs join the
        // start list.
        if (!TextUtils.isEmpty(endImgTracking)) {
            //结束帧跟踪
            completeTrackingUrls.add(endImgTracking);
        }
        for (Impression impression : impressions) {
            startTrackingUrls.add(impression.getValue());
        }
        for (Tracking tracking : trackings) {
            switch (tracking.getEvent()) {
                case "start":
                    startTrackingUrls.add(tracking.getValue());
                    break;
                case "firstQuartile":
                    firstQTrackingUrls.add(tracking.getValue());
                    break;
                case "thirdQuartile":
                    thirdQTrackingUrls.add(tracking.getValue());
                    break;
                case "midpoint":
                    midTrackingUrls.add(tracking.getValue());
                    break;
                // Any event besides start, the quartiles and midpoint, such as complete, goes to
                // the completion list.
                default:
                    completeTrackingUrls.add(tracking.getValue());
                    break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putString("clickPath", clickPath);
        bundle.putInt("videoDuration", videoDuration);
        bundle.putString("endImageUrl", endImgUrl);
        bundle.putString("endImageTrack", endImgTracking);
        bundle.putStringArrayList("clickTrackingUrls", clickTrackingUrls);
        bundle.putStringArrayList("startTrackingUrls", startTrackingUrls);
        bundle.putStringArrayList("firstQTrackingUrls", firstQTrackingUrls);
        bundle.putStringArrayList("midTrackingUrls", midTrackingUrls);
        bundle.putStringArrayList("thirdQTrackingUrls", thirdQTrackingUrls);
        bundle.putStringArrayList("completeTrackingUrls", completeTrackingUrls);
        bundle.putInt("adType", adType);
        bundle.putString("errorUrl", errorUrl);

        Intent intent = new Intent(context, VideoAct.class);
        intent.putExtras(bundle);
        startActivity((Activity) context, intent);
    }

    public boolean adIsReady() {
        return adReady;
    }

    /**
     * 检查是否可以继续加载
     */
    public boolean canRetry() {
        // With one load started a retry is allowed; after two it is not.
        return !destroyed && loadCount < 2;
    }

    public void destroy() {
        destroyed = true;
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (vastParser != null) {
            vastParser.destroy();
        }
        if (EventDispatcher.getDefault().isRegistered(eventSubscriber)) {
            EventDispatcher.getDefault().unregister(eventSubscriber);
        }
        // A download still running is reported as a timeout and cancelled; a cancelled AsyncTask
        // skips onPostExecute, so the listener is not called.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            //上报下载超时错误
            VideoEventReporter.videoErrorOnNewEvent(adType, "VIDEO_DOWNLOAD_TIMEOUT");
            downloadTask.cancel(true);
        }
    }

    /**
     * Returns the text after the last dot, or mp4 if there is none; a dot found only in the host
     * returns host and path, which buildFileName rejects.
     */
    public String getExtensionFromUrl(String url) {
        int index = url.lastIndexOf(".");
        if (index < 0) {
            return "mp4";
        }
        return url.substring(index + 1);
    }

    /**
     * Each call makes a new parser and replaces the stored listener, so parser failures report to
     * the latest listener.
     */
    public void load(AdLoadListener adLoadListener) {
        loadCount++;
        this.adLoadListener = adLoadListener;
        vastParser = new VastParser(new VastParser.VastParserListener() {
            @Override
            public void onParserFail(String errorType, String errorTag) {
                //上报ortb数据异常
                VideoEventReporter.videoErrorOnNewEvent(adType, errorType);
                VideoAdLoader.this.adLoadListener.onAdFail();
            }

            @Override
            public void onParserSuccess(String videoSrc) {
                //如果广告已销毁，解析完成不再下载
                if (destroyed) {
                    return;
                }
                //解析完成开始下载
                startDownload(videoSrc);
            }
        });
        //上报开始解析ortb
        VideoEventReporter.videoStateOnNewEvent(adType, "VAST_PARSER");
        vastParser.parseVideoUrl(vastUrl);
    }

    public void setVideoShowListener(VideoShowListener l) {
        showListener = l;
    }

    /**
     * 开始显示视频
     */
    public void show() {
        //新建事件订阅者，该类根据事件反馈调用监听器
        eventSubscriber = new VideoShowSubscriber(showListener);
        // Call setVideoShowListener first, because the subscriber takes whatever listener is set
        // now. Call this only after a successful load, since the player bundle reads the parser
        // and videoPath.
        EventDispatcher.getDefault().register(eventSubscriber);
        openVideoActivity();
    }

    private class VideoDownloadTask extends AsyncTask {
        private AdLoadListener listener;
        private String url;

        public VideoDownloadTask(AdLoadListener listener, String url) {
            this.listener = listener;
            this.url = url;
        }

        /**
         * Any exception from file creation, network, writing or duration reading yields false and
         * removes the partial file.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            InputStream input = null;
            OutputStream output = null;
            String path = getVideoFilePath();
            File file = new File(path);
            try {
                // An earlier file for the same slot is removed so the download starts from an
                // empty file.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                URL video_url = new URL(url);
                input = video_url.openConnection().getInputStream();
                byte[] buffer = new byte[1024];
                int len;
                output = new FileOutputStream(file);
                // Copies at most 1024 bytes per read until read returns -1 at end of stream.
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                videoDuration = readVideoDuration();
                return true;
            } catch (Exception e) {
                if (file.exists()) {
                    file.delete();
                }
                return false;
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Runs on the main thread, setting videoPath and adReady before the listener hears of
         * success.
         */
        @Override
        protected void onPostExecute(Object o) {
            //如果下载成功，更新广告状态
            if ((Boolean) o) {
                videoPath = getVideoFilePath();
                adReady = true;
                listener.onAdLoad();
            } else {
                //上报下载失败
                VideoEventReporter.videoErrorOnNewEvent(adType, "VIDEO_DOWNLOAD_ERROR", url);
                listener.onAdFail();
            }
        }
    }

    /**
     * Logs a debug line, then starts the activity; a null intent returns without starting it.
     */
    public static void startActivity(Activity context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
