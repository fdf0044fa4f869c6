/*
 * Lets an activity pick one image from the system photo picker, or take one with the camera, and
 * reports its file path to a PhotoPickCallBack. registerPickLauncher must run first: it registers
 * one photo-picker launcher and one camera launcher per AppCompatActivity and stores each in a
 * PickState keyed by the activity's hash code. A pick call saves the compress flag and callback in
 * that state and launches. The result handler looks the state up again, resolves a file path,
 * optionally compresses it through ThreadPoolManager, and calls back. An empty path means no image
 * was obtained.
 */
package app.provider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.common.common.BaseActHelper;
import com.common.common.UserApp;
import com.common.common.utils.FileProviderHelper;
import com.common.common.utils.Logger4;
import com.common.common.utils.ToastUtils;
import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;
import com.common.pay.R;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.photopick.PhotoPickProvider;

import java.io.File;
import java.util.List;

public class PhotoPickProviderImpl implements PhotoPickProvider
{
    /**
     * Keyed by Activity.hashCode(); an entry exists only between registerPickLauncher and
     * unregisterPickLauncher for that activity.
     */
    private final SparseArray<PickState> pickerStates = new SparseArray<>(2); //pick
    /**
     * Same keying as pickerStates but holds the camera launcher; the two maps are filled and
     * emptied together.
     */
    private final SparseArray<PickState> cameraStates   = new SparseArray<>(2); // camera

    /**
     * Pairs a launcher registered once with the request data of the latest launch; the result
     * lambda reads that data back because it has no other way to reach the caller's flag or
     * callback.
     */
    private static class PickState
    {
        private boolean needCompress;
        private PhotoPickCallBack pickBack;
        private ActivityResultLauncher launcher;

        public PickState(ActivityResultLauncher launcher)
        {
            this.launcher = launcher;
        }

        public ActivityResultLauncher getLauncher()
        {
            return launcher;
        }

        public PhotoPickCallBack getPickBack()
        {
            return pickBack;
        }

        public boolean isNeedCompress()
        {
            return needCompress;
        }

        /**
         * Overwrites any earlier request, so if a second pick starts before the first result
         * arrives, that result goes to the newer callback.
         */
        public void setData(boolean needCompress, PhotoPickCallBack pickBack)
        {
            this.needCompress = needCompress;
            this.pickBack = pickBack;
        }
    }

    @Override
    public void pickPicFromAlbum(Activity context, boolean needCompress, PhotoPickCallBack back)
    {
        Logger4.LogD("COM-PhotoProvider", "pickPicFromAlbum needCompress:" + needCompress);
        pickFromAlbum(context, needCompress, back);
    }

    /**
     * A null callback ends the call silently. Every other failure before launch reports an empty
     * path.
     */
    private void pickFromAlbum(Activity context, boolean needCompress, PhotoPickCallBack back)
    {
        if (null == back) return;
        if (!FileProviderHelper.isAvailable())
        {
            ToastUtils.getInstances().showToast(context, UserApp.curApp().getString(R.string.SD_not_exist));
            back.onImagePickSuccess("");
            return;
        }

        // No state means registerPickLauncher was not called for this activity or it is not an
        // AppCompatActivity, so the pick fails at once with "".
        PickState pickState = getState(pickerStates, context);
        if (pickState != null)
        {
            Logger4.LogD("COM-PhotoProvider", "pickPicFromAlbum request launcher ");
            // Switched off just before the external picker opens.
            UserApp.setAllowShowInter(false);

            // Must be stored before launch, because onPhotoPicked reads it from the state when the
            // result arrives.
            pickState.setData(needCompress, back);
            try
            {
                pickState.getLauncher().launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
            catch (Exception e)
            {
                // A launch that throws reports an empty path, so the caller is not left waiting.
                Logger4.LogD("COM-PhotoProvider", "PickVisualMedia launch exception:" + e.getMessage());
                back.onImagePickSuccess("");
            }
        }
        else
        {
            back.onImagePickSuccess("");
        }
    }

    /**
     * The picker returns a null Uri when the user backs out, which is reported as "". If the state
     * is missing or the activity is finishing, no callback is made at all.
     */
    private void onPhotoPicked(Activity context, Uri uri)
    {
        PickState pickState = getState(pickerStates, context);
        if (pickState != null && pickState.getPickBack() != null && !context.isFinishing())
        {
            if (uri != null) handlePickedUri(context, uri, pickState.isNeedCompress(), pickState.getPickBack());
            else
            {
                Logger4.LogD("COM-PhotoProvider", "pickPicFromPhotoPicker: failed, url is null");
                pickState.getPickBack().onImagePickSuccess("");
            }
        }
    }

    /**
     * Lookups use the same hashCode key as registration, so they must be made with the same
     * Activity instance.
     */
    private PickState getState(SparseArray<PickState> pickStates, Activity context)
    {
        return pickStates.get(context.hashCode());
    }

    private boolean hasState(SparseArray<PickState> pickStates, Activity context)
    {
        return pickStates.indexOfKey(context.hashCode()) >= 0;
    }

    /**
     * AndroidX only allows registerForActivityResult before the activity reaches STARTED, so this
     * must be reached early in the activity's lifecycle; the hasState check keeps a repeat call
     * from registering a second launcher.
     */
    private void registerPhotoPickerLauncher(Activity context)
    {
        Logger4.LogD("COM-PhotoProvider", "registerPicFromPhotoPicker ");
        if (context instanceof AppCompatActivity && !hasState(pickerStates, context))
        {
            ActivityResultLauncher launcher = ((AppCompatActivity) context).registerForActivityResult(
                    new ActivityResultContracts.PickVisualMedia(),
                    uri -> onPhotoPicked(context, uri)
            );

            pickerStates.put(context.hashCode(), new PickState(launcher));
        }
    }

    @Override
    public void pickPicFromCamera(Activity context, boolean needCompress, PhotoPickCallBack back)
    {
        Logger4.LogD("COM-PhotoProvider", "pickPicFromCamera needCompress:" + needCompress);
        pickFromCamera(context, needCompress, back);
    }

    /**
     * Follows the same flow as pickFromAlbum, but launches a camera Intent through a
     * StartActivityForResult launcher.
     */
    private void pickFromCamera(Activity context, boolean needCompress, PhotoPickCallBack back)
    {
        if (null == back) return;
        if (!FileProviderHelper.isAvailable())
        {
            ToastUtils.getInstances().showToast(context, UserApp.curApp().getString(R.string.SD_not_exist));
            back.onImagePickSuccess("");
            return;
        }

        PickState pickState = getState(cameraStates, context);
        if (pickState != null)
        {
            Logger4.LogD("COM-PhotoProvider", "pickPicFromAlbum request launcher ");
            UserApp.setAllowShowInter(false);

            // Saved before the Intent is built so that a failing launch still leaves consistent
            // state for onCameraResult.
            pickState.setData(needCompress, back);
            Intent intent   = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes into this temp file; handleCameraResult checks a file of the same
            // name in FileProviderHelper.getExternalCacheDir afterwards.
            File   tempFile = FileProviderHelper.getTempFile(context, "temp_img.jpg");
            attachCameraOutput(context, tempFile, intent);
            // The image is read back from the output file, not from the result Intent.
            intent.putExtra("return-data", false);
            try
            {
                pickState.getLauncher().launch(intent);
            }
            catch (Exception e)
            {
                Logger4.LogD("COM-PhotoProvider", "PickPicFromCamera launch exception:" + e.getMessage());
                back.onImagePickSuccess("");
            }
        }
        else
        {
            back.onImagePickSuccess("");
        }
    }

    /**
     * Queries for camera apps before EXTRA_OUTPUT is added, so the query is made with the bare
     * ACTION_IMAGE_CAPTURE intent.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private void attachCameraOutput(Activity activity, File file, Intent intent)
    {
        Uri imgUri = BaseActHelper.getFileUri(activity, file);
        // From Android N the output location is a content Uri, so each camera app that can handle
        // the intent is granted read and write access to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // With no camera app a toast is shown, but the output is still set and pickFromCamera
            // still launches; its catch then reports an empty path if the launch throws.
            if (resInfoList.isEmpty())
            {
                ToastUtils.getInstances().showToast(activity, UserApp.curApp().getString(R.string.no_camera_exist));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                return;
            }
            for (ResolveInfo resolveInfo : resInfoList)
            {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, imgUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.grantUriPermission(packageName, imgUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The grant flags also travel on the intent itself, covering whichever app finally
            // handles it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
    }

    /**
     * Like onPhotoPicked, this makes no callback when the state is missing or the activity is
     * finishing.
     */
    private void onCameraResult(Activity context, ActivityResult result)
    {
        PickState pickState = getState(cameraStates, context);
        if (pickState != null && pickState.getPickBack() != null && !context.isFinishing())
        {
            handleCameraResult(context, pickState.isNeedCompress(), result, pickState.getPickBack());
        }
    }

    /**
     * Same registration rule as registerPhotoPickerLauncher, using StartActivityForResult because
     * the camera Intent is built by hand.
     */
    private void registerCameraLauncher(Activity context)
    {
        Logger4.LogD("COM-PhotoProvider", "registerPicFromCamera ");
        if (context instanceof AppCompatActivity && !hasState(cameraStates, context))
        {
            ActivityResultLauncher launcher = ((AppCompatActivity) context).registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    res -> onCameraResult(context, res)
            );

            cameraStates.put(context.hashCode(), new PickState(launcher));
        }
    }

    /**
     * Registers both launchers for one activity; until this has run, pick calls on that activity
     * fail straight away with "".
     */
    @Override
    public void registerPickLauncher(Activity context)
    {
        Logger4.LogD("COM-PhotoProvider", "registerPickLauncher ");
        registerPhotoPickerLauncher(context);
        registerCameraLauncher(context);
    }

    /**
     * Drops both states so later results or picks for this activity find nothing; the launchers
     * themselves are not unregistered here.
     */
    @Override
    public void unregisterPickLauncher(Activity context)
    {
        Logger4.LogD("COM-PhotoProvider", "unregisterPickLauncher ");
        pickerStates.remove(context.hashCode());
        cameraStates.remove(context.hashCode());
    }

    /**
     * Scaling runs through ThreadPoolManager.runCache, so the callback is made from that runnable
     * rather than from the result handler.
     */
    private void compressImage(Activity context, Uri uri, PhotoPickCallBack back)
    {
        ThreadPoolManager.runCache(new NamedRunnable("uncategorized-scaleImgThread")
        {
            @Override
            protected void execute()
            {
                // Stays "" if scaling throws, so the callback still fires with an empty path.
                String filePath = "";
                try
                {
                    filePath = image.ImageScaler.getFilePathAfterScale(uri, context);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                back.onImagePickSuccess(filePath);
            }
        });
    }

    /**
     * Resolves the picker's content Uri to an absolute file path; if none can be resolved, the
     * result is "".
     */
    private void handlePickedUri(Activity context, Uri uri, boolean isNeedCompress, PhotoPickCallBack back)
    {
        Logger4.LogD("COM-PhotoProvider", "pickPicFromPhotoPicker success");
        String file = FileProviderHelper.getFileAbsolutePath(context, uri);
        if (!TextUtils.isEmpty(file))
        {
            if (isNeedCompress)
            {
                // The resolved path is wrapped again as a file Uri before being passed to the
                // scaler.
                compressImage(context, Uri.fromFile(new File(file)), back);
            }
            else
            {
                Logger4.LogD("COM-PhotoProvider", "PICK_PIC_FOR_PATH---path:" + file);
                back.onImagePickSuccess(file);
            }
        }
        else
        {
            Logger4.LogD("COM-PhotoProvider", "file is null");
            back.onImagePickSuccess("");
        }
    }

    /**
     * Repeats the finishing check because it can be reached while the activity is closing.
     */
    private void handleCameraResult(Activity context, boolean isNeedCompress, ActivityResult result, PhotoPickCallBack back)
    {
        if (context.isFinishing()) return;
        Logger4.LogD("COM-PhotoProvider", "handlePicFromCamera needCompress:" + isNeedCompress);
        // Looked up by name only, so the file must exist and the camera must return RESULT_OK for
        // the capture to count.
        File file = new File(FileProviderHelper.getExternalCacheDir(context), "temp_img.jpg");
        if (file.exists() && result.getResultCode() == Activity.RESULT_OK)
        {
            if (isNeedCompress)
            {
                Uri uri = Uri.fromFile(file);
                compressImage(context, uri, back);
            }
            else
            {
                // Without compression, the temp file's own path is returned.
                back.onImagePickSuccess(file.getPath());
            }
        }
        else
        {
            back.onImagePickSuccess("");
        }
    }
}
