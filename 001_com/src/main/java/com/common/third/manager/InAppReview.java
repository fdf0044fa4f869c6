/*
 * Opens Google Play's in-app review flow on the main activity. First it asks a ReviewManager for a
 * ReviewInfo, then it passes that ReviewInfo to launchReviewFlow on the same activity. Both steps
 * are asynchronous Play Core tasks, and their results are only logged.
 */
package com.common.third.manager;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

@Keep
public class InAppReview {
    /**
     * 功能：谷歌应用内评价
     */

    public static  void reviewToGooglePlay(){
        Activity activity=(Activity) UserAppHelper.getInstance().getMainAct();
        // With a null or finishing activity the method returns before any review request is made.
        if (activity==null||activity.isFinishing()){
            return;
        }
        final ReviewManager manager= ReviewManagerFactory.create(activity);
        final Task<ReviewInfo> request=manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()){
                    ReviewInfo reviewInfo=task.getResult();
                    // The same activity that made the request is used to launch the flow, and the
                    // ReviewInfo from the successful request is passed straight in.
                    Task<Void> launchFlow=manager.launchReviewFlow(activity,reviewInfo);
                    launchFlow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            LogUtils.LogD("Review","谷歌应用内评价完成onComplete,如果你么有看到评价说明已调起过了评价或者不是正式版本");
                        }
                    });
                }else {
                    // A failed request is logged with its exception, and nothing is retried.
                    LogUtils.LogD("Review","谷歌应用内评价请求失败:"+task.getException());
                }
            }

        });
    }
}
