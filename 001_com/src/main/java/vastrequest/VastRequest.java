/*
 * Runs one VAST load on a new background thread and posts the outcome to the main looper. load
 * walks the chain in a loop: it fetches a URL, parses it, and links the new document to the
 * previous one with setWrapped. It follows the first ad's wrapper URI until it reaches an ad
 * without a wrapper. Every failure becomes an AdException carried inside the result, never thrown
 * to the caller. The cancelled flag is the only state shared between threads.
 */
package vastrequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ad.vast.VastParseResult;

import com.adv.ortb.video.parser.exception.AdException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import vastmodel.Vast;
import vastmodel.WrapperAd;

/**
 * Fetches a VAST URL off the main thread, follows Wrapper ads through their VASTAdTagURI (at most
 * {@link #MAX_WRAPPER_DEPTH} levels) and hands the result to the callback on the main thread.
 * On success the result array has two slots: [0] the first document fetched (a wrapper, linked to
 * the documents it led to) and [1] the InLine document. For a VAST without wrapper both slots hold
 * the same document.
 */
public class VastRequest {
    /**
     * Counts fetched documents, not hops: a chain may hold four wrappers and one InLine, and a
     * fifth wrapper fails the load.
     */
    public static final int MAX_WRAPPER_DEPTH = 5;
    private static final int TIMEOUT_MS = 15000;

    private final VastRequestCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public VastRequest(VastRequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the request. The callback is not called once {@link #cancel()} ran.
     */
    public void extract(final String url) {
        // Reset at every start, so a cancel() made before this call does not affect the new
        // request.
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VastParseResult result = load(url);
                // Posting makes the callback always run on the main thread. The flag is checked
                // there as well, so a cancel() that lands after the load finished still suppresses
                // delivery.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }, "VastRequest").start();
    }

    public void cancel() {
        cancelled = true;
    }

    private VastParseResult load(String url) {
        try {
            parser.VastResponseParser first = null;
            parser.VastResponseParser last = null;
            String next = url;
            for (int depth = 0; ; depth++) {
                // Checked only between documents; a fetch already running is not interrupted and
                // ends by itself or by its timeout.
                if (cancelled) {
                    return new VastParseResult(new AdException(AdException.TYPE_NETWORK, "cancelled"));
                }
                Vast vast = VastResponseParser.parseVast(fetch(next));
                if (vast.getAds().isEmpty()) {
                    throw new AdException(AdException.TYPE_NO_AD, "no ad in " + next);
                }
                parser.VastResponseParser current = new parser.VastResponseParser(vast);
                if (first == null) {
                    first = current;
                } else {
                    last.setWrapped(current);
                }
                last = current;
                // Only ad 0 of a wrapper document is followed; further ads in it are never
                // fetched.
                WrapperAd wrapper = current.getWrapperAd(0);
                if (wrapper == null) {
                    break;
                }
                // Example: at depth 4 the fifth document is still a wrapper, 4 + 1 >= 5, so the
                // load fails with TYPE_WRAPPER; a null or empty URI fails the same way.
                if (depth + 1 >= MAX_WRAPPER_DEPTH || TextUtils.isEmpty(wrapper.getVastAdTagUri())) {
                    throw new AdException(AdException.TYPE_WRAPPER, "wrapper limit or no VASTAdTagURI");
                }
                next = wrapper.getVastAdTagUri();
            }
            // first and last are the same object when the first document needed no wrapper.
            return new VastParseResult(new parser.VastResponseParser[]{first, last});
        } catch (AdException e) {
            return new VastParseResult(e);
        }
    }

    private static String fetch(String url) throws AdException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new AdException(AdException.TYPE_NETWORK, "http " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (AdException e) {
            throw e;
        } catch (Exception e) {
            throw new AdException(AdException.TYPE_NETWORK, e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public interface VastRequestCallback {
        void onResult(VastParseResult result);
    }
}
