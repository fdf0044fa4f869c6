/*
 * Lets the game pick a file through the system picker and get back the path of a local copy.
 * fileSelector turns the requested type into a MIME type and attaches a headless ResultFragment to
 * the main activity once. It then starts the chooser from that fragment, so the result comes back
 * to the fragment. ResultFragment copies the chosen content into the cache and calls the game
 * callback once for each matching result, passing "" on cancel or error.
 */
package fileselector;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.game.GameCallbackBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件选择：打开系统文件选择器，把选中的文件复制到缓存目录 fileselector/ 下，
 * 路径通过 GameCallbackBridge.serverFileSelectorCallBack 返回（取消或失败时返回 ""）。
 */
public class FileSelectorHelper {
    private static final String TAG = "FileSelectorHelper";
    private static final String FRAGMENT_TAG = "FileSelectorHelper";
    /**
     * ResultFragment uses this code to recognise the result of this picker.
     */
    private static final int REQUEST_CODE = 9921;

    /**
     * @param fileType MIME 类型（如 "image/*"）或扩展名（如 "zip"、".json"）；空表示任意文件
     */
    public static void fileSelector(String fileType) {
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // Without a main activity, no picker opens and no callback is ever made.
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypeOf(fileType));
        FragmentManager fm = activity.getFragmentManager();
        // Reusing the fragment found by its tag keeps calls from stacking a new one each time.
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the pending add at once, so the new fragment is attached before it starts the
            // chooser.
            fm.executePendingTransactions();
        }
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
    }

    private static String mimeTypeOf(String fileType) {
        if (fileType == null || fileType.trim().isEmpty()) return "*/*";
        if (fileType.contains("/")) return fileType;
        String ext = fileType.startsWith(".") ? fileType.substring(1) : fileType;
        String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return mime == null ? "*/*" : mime;
    }

    static String copyToCache(Activity activity, Uri uri) {
        // Used when the provider reports no display name or the query fails.
        String name = "selected_file";
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) name = cursor.getString(index);
            }
        } catch (Exception e) {
            LogUtils.LogE(TAG, "query name error: " + e.getMessage());
        }
        File dir = new File(activity.getCacheDir(), "fileselector");
        dir.mkdirs();
        // getName keeps only the last path segment, so the copy always lands directly inside
        // fileselector/.
        File target = new File(dir, new File(name).getName());
        try (InputStream is = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.LogE(TAG, "copy selected file error: " + e.getMessage());
            return "";
        }
    }

    /**
     * 无界面 Fragment，接收文件选择器的返回结果。
     */
    public static class ResultFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results with other request codes, such as those started elsewhere through this
            // fragment, are ignored.
            if (requestCode != REQUEST_CODE) return;
            String path = "";
            // A cancel, or a result without a Uri, leaves the path as "", and the game is still
            // called back.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                path = copyToCache(getActivity(), data.getData());
            }
            LogUtils.LogD(TAG, "fileSelector result: " + path);
            GameCallbackBridge.serverFileSelectorCallBack(path);
        }
    }
}
