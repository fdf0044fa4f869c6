/*
 * Decodes an image Uri twice: first bounds only, to learn its size, then with a power-of-two
 * sample size chosen so the longer side is at most MAX_SIDE. It writes the result as JPEG to a
 * temp file and returns that file's path. Both passes open a fresh stream through decode(), which
 * always closes it.
 */
package image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.common.common.utils.FileProviderHelper;
import com.common.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选图后的压缩：按长边不超过 MAX_SIDE 的 2 的幂次采样解码，再以 JPEG 存到外部缓存目录，返回新文件路径。
 */
public class ImageScaler {

    private static final String TAG = "COM-ImageScaler";

    private static final int MAX_SIDE = 1280;

    private static final int JPEG_QUALITY = 80;

    private static final String SCALED_FILE_NAME = "scale_img.jpg";

    public static String getFilePathAfterScale(Uri uri, Activity context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, context, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }
        int sampleSize = 1;
        // Example: for a 4000x3000 image, 4000 > 1280 and 2000 > 1280 but 1000 <= 1280, so
        // sampleSize becomes 4 and about 1000x750 pixels are decoded.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // A fresh Options object clears inJustDecodeBounds, so the second pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(uri, context, options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + uri);
        }
        // The file name is fixed, so each call overwrites the previous result.
        File outFile = FileProviderHelper.getTempFile(context, SCALED_FILE_NAME);
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            // The stream is closed and the bitmap recycled even if compress throws.
            out.close();
            bitmap.recycle();
        }
        LogUtils.LogD(TAG, "scaled with sample size " + sampleSize + " to " + outFile.getPath());
        return outFile.getPath();
    }

    private static Bitmap decode(Uri uri, Activity context, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
