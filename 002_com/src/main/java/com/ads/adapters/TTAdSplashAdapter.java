/*
 * Loads a PAG app-open ad for a splash screen and shows it as soon as it arrives. startRequestAd
 * checks the ids, the timeout flag and the Activity, then initialises the SDK on the UI thread;
 * only a successful init calls loadSplash with the request timeout. The load listener drops
 * results once isTimeOut is set or the Activity is finishing, and otherwise stores the ad,
 * attaches the interaction listener and shows it straight away.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.jh.utils.DebugLogUtil;

import r1.AdPlatStatusListener;
import r1.AdSlotConfig;

import s1.SplashAdConfig;

@Keep
public class TTAdSplashAdapter extends SplashAdapterBase {

	public static final int ADPLAT_ID = 635;
	private static String TAG = "------TTAd Splash ";
	private PAGAppOpenAd mPAGAppOpenAd;
	public TTAdSplashAdapter(ViewGroup container, Context ctx,
			AdPlatStatusListener listener, AdSlotConfig platConf,
			SplashAdConfig adsConf) {
		super(container, ctx, listener, platConf, adsConf);
	}

	private void log(String msg) {
		DebugLogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");
	}

	private void loadSplash(String pid) {
		log("loadSplash : ");
		PAGAppOpenRequest request = new PAGAppOpenRequest();
		log("reqOutTime: " + reqOutTime);
		request.setTimeout(reqOutTime);//设置超时时间
		PAGAppOpenAd.loadAd(pid, request, appOpenAdListener);
	}

	@Override
	public void requestTimeOut() {
		log("requestTimeOut");
		finish();
	}

	@Override
	public boolean startRequestAd() {
		log("广告开始");
		// adIdVals holds appId then placement id; fewer than two parts ends the request with
		// false.
		String[] nameStrs = adPlatConfig.adIdVals.split(",");
		if (nameStrs.length < 2) {
			return false;
		}
		// No request starts after the splash timeout has been flagged.
		if (isTimeOut) {
			return false;
		}

		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		String appId = nameStrs[0];
		String pid = nameStrs[1];
		log("appid : " + appId);
		log("pid : " + pid);
		if (TextUtils.isEmpty(appId)||TextUtils.isEmpty(pid)) {
			return false;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The load waits for the SDK init callback; an init failure takes no action, so no
				// load is attempted and no failure is reported from here.
				TTInitManager.getInstance().initSDK(ctx, appId, new SdkInitManager.InitListener() {
					@Override
					public void onInitSucceed(Object o) {
						loadSplash(pid);
					}

					@Override
					public void onInitFail(Object o) {
					}
				});
			}
		});
		return true;
	}

	PAGAppOpenAdLoadListener appOpenAdListener = new PAGAppOpenAdLoadListener() {
		@Override
		public void onError(int errCode, String errMsg) {
			// Results that come after the timeout or while the Activity is finishing are ignored,
			// so nothing is reported for them.
			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			log("onError errCode: " + errCode + " errMsg: " + errMsg);
			notifyRequestAdFail(errMsg);
		}

		@Override
		public void onAdLoaded(PAGAppOpenAd pagAppOpenAd) {
			if (isTimeOut) {
				return;
			}
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			log("onAdLoaded ");
			mPAGAppOpenAd = pagAppOpenAd;
			mPAGAppOpenAd.setAdInteractionListener(pagAppOpenAdInteractionListener);
			notifyRequestAdSuccess();
			// Splash ads show right after loading, with no separate show call from outside.
			startShowAd();
		}
	};
	PAGAppOpenAdInteractionListener pagAppOpenAdInteractionListener = new PAGAppOpenAdInteractionListener() {
		@Override
		public void onAdShowed() {
			// Show events after the timeout are dropped; click and dismiss events are forwarded
			// regardless.
			if (isTimeOut) {
				return;
			}
			log("onAdShow");
			notifyShowAd();
		}

		@Override
		public void onAdClicked() {
			log("onAdClicked");
			notifyClickAd();
		}

		@Override
		public void onAdDismissed() {
			log("onAdDismissed");
			notifyCloseAd();
		}
	};

	@Override
	public void startShowAd() {
		log("startShowAd ");
		// Requires a loaded ad and an Activity context, since show runs on the Activity's UI
		// thread.
		if (mPAGAppOpenAd != null && ctx != null) {
			((Activity) ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mPAGAppOpenAd.show((Activity) ctx);
				}
			});
		}
	}
}
