// Stand-in for com.android.volley.toolbox.ImageRequest of the app's in-house Volley fork (outside code, not
// served): GETs an image and decodes it to a Bitmap no larger than maxWidth x maxHeight (FIT_XY: exactly that size).
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView.ScaleType;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

public class ImageRequest extends Request<Bitmap> {
    private Response.Listener<Bitmap> mListener;
    private final int mMaxWidth;
    private final int mMaxHeight;
    private final ScaleType mScaleType;
    private final Bitmap.Config mDecodeConfig;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(1000, 2, 2f));
        mListener = listener;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mScaleType = scaleType;
        mDecodeConfig = decodeConfig;
    }

    @Override
    public void cancel() {
        super.cancel();
        mListener = null;
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        Response.Listener<Bitmap> listener = mListener;
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Volley decodes under a shared lock and turns an OutOfMemoryError into a ParseError, but this
     * stub does neither, so that error escapes this method.
     */
    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = mDecodeConfig;
        Bitmap bitmap;
        if (mMaxWidth == 0 && mMaxHeight == 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } else {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int actualWidth = options.outWidth;
            int actualHeight = options.outHeight;
            int desiredWidth = resized(mMaxWidth, mMaxHeight, actualWidth, actualHeight);
            int desiredHeight = resized(mMaxHeight, mMaxWidth, actualHeight, actualWidth);

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // FIT_XY forces a rescale here even when the decoded bitmap is smaller than the
            // target, which stretches it up; Volley's ImageRequest rescales only a bitmap larger
            // than the desired size.
            if (decoded != null && (decoded.getWidth() > desiredWidth || decoded.getHeight() > desiredHeight
                    || mScaleType == ScaleType.FIT_XY)) {
                bitmap = Bitmap.createScaledBitmap(decoded, desiredWidth, desiredHeight, true);
                if (bitmap != decoded) {
                    decoded.recycle();
                }
            } else {
                bitmap = decoded;
            }
        }
        if (bitmap == null) {
            return Response.error(new ParseError(new IllegalArgumentException("image decode failed")));
        }
        return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
    }

    /** 按比例求一边的目标尺寸；FIT_XY 直接取上限 */
    private int resized(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        if (mScaleType == ScaleType.FIT_XY) {
            return maxPrimary == 0 ? actualPrimary : maxPrimary;
        }
        if (maxPrimary == 0) {
            return (int) (actualPrimary * ((double) maxSecondary / actualSecondary));
        }
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        double ratio = (double) actualSecondary / actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    private static int sampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double ratio = Math.min((double) actualWidth / desiredWidth, (double) actualHeight / desiredHeight);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }
}
