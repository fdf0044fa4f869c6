/*
 * Tracks whether the app is in the foreground by counting started activities inside one
 * ActivityLifecycleCallbacks object, which the framework calls only after getCallbacks() has been
 * registered with the Application. When the count goes from 0 to 1 the app is in the foreground,
 * and when it goes from 1 to 0 it is in the background; each switch notifies OnlineTimeAgent,
 * StatisticHelper and every registered AppLifecycleListener. Entering the background stamps the
 * elapsed-realtime clock, and the next foreground entry turns that stamp into
 * lastBackgroundDuration. A separate list holds created activities that are not yet destroyed,
 * newest first, for getTopAct.
 */
package com.common.common.utils;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.common.common.AppLifecycleListener;

import app.feature.helpers.StatisticHelper;
import app.live.OnlineTimeAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityLifecycleUtils {

	private static ActivityLifecycleUtils instance;

	/**
	 * Creates the single instance on first use; only the context passed on that first call is
	 * kept, and later arguments are ignored.
	 */
	public static ActivityLifecycleUtils getInstance(Context context) {
		LogUtils.LogD("COM-ActivityLifecycleCallbackUtils", "getInstance");
		if (instance == null) {
			instance = new ActivityLifecycleUtils(context);
		}
		return instance;
	}

	private Context context;
	private ActivityLifecycleCallbacks callbacks;
	private Set<AppLifecycleListener> appStateListeners = new HashSet<AppLifecycleListener>();
	private List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Starts true, so isBackground() reports background until the first activity start.
	 */
	private boolean background = true;
	/**
	 * Counts activities between onStart and onStop: A starts (0→1, foreground), B starts (1→2), A
	 * stops (2→1), B stops (1→0, background).
	 */
	private int startedActivityCount;

	/**
	 * Stays 0 until the first switch to background, which lets computeBackgroundDuration skip the
	 * first foreground switch at launch.
	 */
	private long backgroundStartTime = 0;
	private static int lastBackgroundDuration;

	private ActivityLifecycleUtils(Context context) {
		this.context = context;
		callbacks = new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {
				LogUtils.LogD("COM-ActivityLifecycleCallbackUtils",
						activity.getClass().getName() + ", onActivityStopped");
				// Decrementing before the test means only the last started activity stopping
				// brings the count to exactly 0, so the background switch fires once per period.
				startedActivityCount--;
				// 判断当前是前台还是后台
				if (startedActivityCount == 0) {

					LogUtils.LogD(
							"COM-ActivityLifecycleCallbackUtils",
							">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
					background = true;

					// Stamps the start so the next foreground switch can measure how long the app
					// stayed in the background.
					markBackgroundStart();

					OnlineTimeAgent.instance().inBackground();
					StatisticHelper.onAppEnterBackground(ActivityLifecycleUtils.this.context);

					if (appStateListeners != null && !appStateListeners.isEmpty()) {
						for (AppLifecycleListener l : appStateListeners) {
							if (l != null) {
								l.onAppEnterBackground();
							}
						}
					}
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// ----当前activity是可见状态
				LogUtils.LogD("COM-ActivityLifecycleCallbackUtils",
						activity.getClass().getName() + ", onActivityStarted");
				// Testing before the increment makes only a start from 0 count as a foreground
				// switch; the increment at the end still counts every start.
				if (startedActivityCount == 0) {

					LogUtils.LogD(
							"COM-ActivityLifecycleCallbackUtils",
							">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
					background = false;
					// Runs before the listeners, so an onAppEnterForeground listener that reads
					// getLastGoBackDu() already sees this period's value.
					computeBackgroundDuration();
					OnlineTimeAgent.instance().inReFront();
					
					StatisticHelper.onAppEnterForeground(ActivityLifecycleUtils.this.context);

					if (appStateListeners != null && !appStateListeners.isEmpty()) {
						for (AppLifecycleListener l : appStateListeners) {
							if (l != null) {
								l.onAppEnterForeground();
							}
						}
					}
				}
				startedActivityCount++;
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				LogUtils.LogD(
						"COM-ActivityLifecycleCallbackUtils",
						activity.getClass().getName()
								+ ", onActivitySaveInstanceState");
			}

			@Override
			public void onActivityResumed(Activity activity) {
				LogUtils.LogD(
						"COM-ActivityLifecycleCallbackUtils",
						activity.getClass().getName() + ", onActivityResumed");
				recordEvent(activity, "act_onResume");
			}

			@Override
			public void onActivityPaused(Activity activity) {
				LogUtils.LogD("COM-ActivityLifecycleCallbackUtils",
						activity.getClass().getName() + ", onActivityPaused");
				recordEvent(activity, "act_onPause");
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				LogUtils.LogD("COM-ActivityLifecycleCallbackUtils",
						activity.getClass().getName() + ", onActivityDestroyed");
				if (activities != null) {
					// Removes the destroyed activity so getTopAct no longer returns it.
					activities.remove(activity);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				LogUtils.LogD("COM-ActivityLifecycleCallbackUtils",
						activity.getClass().getName() + ", onActivityCreated");
				recordEvent(activity, "act_onCreate");
				if (activities != null) {
					// Inserting at index 0 keeps the newest created activity first; getTopAct
					// returns it even if a different activity is the one currently resumed.
					activities.add(0, activity);
				}
			}
		};
	}
	

	private void markBackgroundStart() {
		LogUtils.LogD(
				"开始后台时长累计计算");
		backgroundStartTime = SystemClock.elapsedRealtime();
	}

	private void computeBackgroundDuration() {

		// A value of 0 means the app has never gone to the background, so the stored duration
		// keeps its previous value, which is 0 at first launch.
		if (backgroundStartTime > 0) {
			long lastBackgroundTime = SystemClock.elapsedRealtime()
					- backgroundStartTime;
			LogUtils
					.LogD("结束后台时长累计计算"
							+ "后台时间："
							+ lastBackgroundTime);
			// A negative difference is clamped to 0. Example: stamped at 10,000 ms and back in the
			// foreground at 13,500 ms gives 3,500.
			if (lastBackgroundTime < 0) {
				lastBackgroundDuration = 0;
			} else {
				lastBackgroundDuration = (int) lastBackgroundTime;
			}
		}
	}
	

	private void recordEvent(Activity activity, String evtId) {
	}

	/**
	 * Returns the internal list itself, so any change a caller makes also changes what getTopAct
	 * reports.
	 */
	public List<Activity> getActivitiesList() {
		return activities;
	}

	public ActivityLifecycleCallbacks getCallbacks() {
		return callbacks;
	}

	// 返回上次后台时间长度
	public int getLastGoBackDu() {

		// Milliseconds of the most recent completed background period; 0 until the app has
		// returned from the background once.
		return lastBackgroundDuration;
	}

	public Activity getTopAct() {
		if (activities != null && !activities.isEmpty()) {
			return activities.get(0);
		} else {
			return null;
		}
	}

	public boolean isBackground() {
		return background;
	}

	/**
	 * The HashSet ignores a listener added twice, and the order of notifications is unspecified; a
	 * null entry is accepted but skipped when listeners are notified.
	 */
	public void registerAppForeBackground(AppLifecycleListener l) {
		if (appStateListeners == null) {
			appStateListeners = new HashSet<AppLifecycleListener>();
		}
		appStateListeners.add(l);
	}

	public void unRegisterAppForeBackground(AppLifecycleListener l) {
		if (appStateListeners != null && l != null) {
			appStateListeners.remove(l);
		}
	}
}
