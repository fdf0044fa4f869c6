/*
 * Both pick calls take an Activity, a compress flag and the callback. registerPickLauncher and
 * unregisterPickLauncher are declared alongside them to set up and tear down the launcher for that
 * Activity.
 */
package com.common.route.photopick;

import android.app.Activity;

// 相册/相机取图的路由接口（实现：app.provider.PhotoPickProviderImpl）。
public interface PhotoPickProvider {

    void pickPicFromAlbum(Activity context, boolean needCompress, PhotoPickCallBack back);

    void pickPicFromCamera(Activity context, boolean needCompress, PhotoPickCallBack back);

    void registerPickLauncher(Activity context);

    void unregisterPickLauncher(Activity context);
}
