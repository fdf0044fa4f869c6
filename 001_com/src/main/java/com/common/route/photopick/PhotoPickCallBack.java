/*
 * Success and failure share this one method, so a receiver must check for the empty path.
 */
package com.common.route.photopick;

// 取图结果：图片文件路径，失败时为 ""。
public interface PhotoPickCallBack {

    void onImagePickSuccess(String path);
}
