/*
 * Renders text as a QR code with ZXing, paints the bit matrix into an ARGB bitmap and saves it as
 * a PNG in the cache. It returns the absolute path, or an empty string if anything throws.
 */
package bridge;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片生成：编码内容，写成 PNG 放到外部缓存目录，返回文件路径（失败返回 ""）。
 */
public class QrCodeHelper {
    private static final String TAG = "QrCodeHelper";

    /**
     * @param content 二维码内容
     * @param width   图片宽度
     * @param height  图片高度；0 或负数表示与宽度相同（正方形）
     */
    public static String getPathQRCode(String content, int width, int height) {
        // For example, getPathQRCode(text, 300, 0) produces a 300 by 300 image.
        if (height <= 0) {
            height = width;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The bitmap uses the matrix's own dimensions, not the requested ones.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row, so pixel (x, y) sits at y * w + x. Set modules
                    // are black and the rest are white.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            File dir = UserAppHelper.curApp().getExternalCacheDir();
            // The external cache can be unavailable, in which case the internal cache is used.
            if (dir == null) {
                dir = UserAppHelper.curApp().getCacheDir();
            }
            // The name is built from the content hash and the size, so the same text at the same
            // size overwrites one file.
            File file = new File(dir, "qrcode_" + Integer.toHexString(content.hashCode()) + "_" + w + "x" + h + ".png");
            try (FileOutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.LogE(TAG, "getPathQRCode error: " + e.getMessage());
            return "";
        }
    }
}
