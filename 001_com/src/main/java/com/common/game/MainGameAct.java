/*
 * Runs the game screen as an Android activity and passes its lifecycle, key, touch, permission and
 * activity-result callbacks on to the ads manager, the payment manager and several platform
 * bridges. onCreate restores saved app info when a state bundle is present, then runs tracking,
 * intent and Firebase handling, and initFeature, in that order. initFeature registers this
 * activity, sets window flags and starts the keyboard, Google game and foreground/background
 * listeners. A full-screen welcome image is laid over the content and later faded out and removed
 * once app loading is complete. Back-key handling depends on the static isGameManageBackKey flag
 * and the per-instance forbiddenBackPress flag.
 */
package com.common.game;

import app.feature.helpers.StatisticHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import app.activity.ActivityAccess;
import app.feature.helpers.BuglyReporter;
import app.feature.helpers.FirebaseHelper;
import app.feature.helpers.PhotoPickHelper;
import bridge.AppEventHelper;
import app.platform.bridge.CertificationFacade;
import app.platform.bridge.DeviceLinkBridge;
import app.platform.bridge.ExternalWidgetBridge;
import app.platform.bridge.GoogleGameFacade;
import app.platform.bridge.LoginService;
import app.platform.bridge.ShareHelper;
import callback.PermissionResultCallback;
import crypto.StringDecryptor;
import app.trace.TraceConfig;
import app.ui.dialog.ExitDialog;
import app.ui.dialog.LifecycleListener;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppLifecycleListener;
import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.GameActManager;
import com.common.common.act.v2.template.PreInitActivity;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.permission.PermissionChecker;
import com.common.common.permission.PermissionRequestCallback;
import com.common.common.permission.PermissionRequestHelper;
import com.common.common.permission.PlatformUtils;
import com.common.common.utils.ActivityLifecycleUtils;
import com.common.common.utils.AmazonVideoManager;
import com.common.common.utils.AppUtils;
import com.common.common.utils.CompleteCallback;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.EventTimer;
import com.common.common.utils.GlobalParams;
import com.common.common.utils.LaunchTimeUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.MessageDialogs;
import com.common.common.utils.OpenSourceParser;
import com.common.common.utils.RuntimePermissionHelper;
import com.common.common.utils.TestDeviceReporter;
import com.common.game.callback.GameCallbackInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainGameAct extends PreInitActivity implements ActivityAccess {

	private static final String TAG = "COM-MainGameAct";
	/**
	 * Stays null until checkCameraAlbumPermission has to ask for permission; it is kept so
	 * onRequestPermissionsResult can forward the result to it.
	 */
	private PermissionRequestHelper albumPermissionHelper;
	/**
	 * Read once in initFeature; it decides whether DeviceLinkBridge is initialised, receives
	 * activity results and is disconnected in onDestroy.
	 */
	private boolean isBluetoothGames = false;
	/**
	 * Static, so every instance shares whichever interface was set last through
	 * setCallbackInterface.
	 */
	protected static GameCallbackInterface callbackInterface;
    /**
     * When true, onKeyDown consumes every key other than volume up and down, not only back, so
     * none of them reach the superclass.
     */
    public static boolean isGameManageBackKey = true; //是否设置返回按键事件托管给游戏

	/**
	 * Set when the welcome image is added; removeWeclomeBg subtracts it, e.g. added at 1000 ms and
	 * removed at 3500 ms gives 2500.
	 */
	private long u3dStartDur;
	/**
	 * Created in initFeature; onDestroy null-checks it.
	 */
	private KeyboardHelper mKeyboardHelper;
	@Override
	public void preOnCreate(Bundle savedInstanceState) {
		// Runs before onCreate; the pick launcher registered here is unregistered in onDestroy.
		super.preOnCreate(savedInstanceState);
		//初始化谷歌相册选择器
		PhotoPickHelper.registerPickLauncher(getAct());
	}

	/**
	 * 接入Firebase 初始化获取 一些数据
	 */
	private void getFirebaseData() {
		// Stores the launch intent globally; onNewIntent replaces it, so the holder always has the
		// latest intent.
		GlobalParams.getInstance().setGlobeIntent(getIntent());
		Bundle bundle = getIntent().getExtras();
		// The extras may be null when the activity starts without any; they are passed on
		// unchanged.
		FirebaseHelper.receiveMessageFromBundle(bundle);
	}

	/**
	 * Called once from onCreate, after initTracker and getFirebaseData.
	 */
	private void initFeature() {
		GameActManager.getInstance().registerGameAct(this);
		UserApp.curApp().onAppStart();
		UserAppHelper.getInstance().setMainAct(getAct());

		// The extra game initialisation runs only for U3D apps.
		if(AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
			GameActHelper.initGame(getAct());
		}

		GameActHelper.checkAndSaveFirstInstallVersion(getAct());
		//设置刘海屏
		BaseActHelper.setDisplayCutoutMode(getAct(),1);
		// Captured before the asynchronous notch query so the callback can test orientation; it
		// comes from the overridden getResources below.
		Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
		//获取刘海屏距离顶部的高度
		AmazonVideoManager.getInstance(UserApp.curApp()).getNotchInfo(getAct(), new CompleteCallback() {
			@Override
			public void onComplete(int notchHeight) {
				UserApp.LogD(TAG,"GameAct获取刘海屏高度："+notchHeight);
				//横竖屏切换可能被刘海屏影响重新进行全面屏设置
				if(AmazonVideoManager.getInstance(getAct()).hasNotch &&
						mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT){
					BaseActHelper.quitFullScreen(getAct());
				}
			}
		});

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ShareHelper.init();

		BaseActHelper.hideVirtualNavigation(getAct());
		// Defaults to false when the constant is absent.
		isBluetoothGames = ConstantReflector.getAdsContantValueBool("isBluetoothGames", false);
		if(isBluetoothGames) {
			DeviceLinkBridge.init(getAct());
		}
		// Added after hideVirtualNavigation, so the navigation bar is both hidden and translucent.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		mKeyboardHelper = new KeyboardHelper(getAct());
		// The helper's onCreate runs before the listener is attached; keyboard height changes then
		// reach onKeyBoardStatusChangeListener.
		mKeyboardHelper.onCreate();
		mKeyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);
		GoogleGameFacade.init(getAct());
		// Registered on the application context and undone in onDetachedFromActivity.
		ActivityLifecycleUtils.getInstance(getAct().getApplicationContext()).registerAppForeBackground(foreBackgroundCallback);
		GameActHelper.getPreviousVersion();
		TestDeviceReporter.uploadDevice();
		ExternalWidgetBridge.notifyWidget(getAct());
	}

	/**
	 * Initial access of app.
	 */
	public static void initGame() {
		UserApp.LogD("init Game");
	}

	/**
	 * init Tracker record trace of app implemented.
	 */
	private void initTracker() {
		LogUtils.LogD("MainGameAct", "DesignResolutionInfo:{package=" + UserAppHelper.curApp().getPackageName() + ",appType=" + UserAppHelper.getAppType() + "}");
		TraceConfig.startTrace(TraceConfig.ninthTag);
		EventTimer.getInstance().setTrackTime("game_act", System.currentTimeMillis());
	}

	/**
	 * Ads are initialised here only when app info was restored; ad requests and payment init run
	 * every time.
	 */
	protected void initCommonView()
	{
		if(UserAppHelper.getInstance().isRestored()) {
			AdsManagerHelper.getInstance().initAds(getAct());
		}
		AdsManagerHelper.getInstance().startRquestAds(getAct());
		PayManagerTemplate.getInstance().init(getAct());
	}
	
	/*
	 * 退出游戏默认行为，重写执行退出游戏操作
	 * */
	public void onExitGame(){
	}

	/**
	 * Reports an exit_dialog event of type "common" with the given result, e.g. "exit_dialog_show"
	 * or "click_exit".
	 */
	private void onExitNewEvent(String result){
		HashMap<String, Object> params = new HashMap<>();
		//选择的类型
		params.put("type", "common");
		//选择的结果
		params.put("result", result);
		StatisticHelper.onNewEvent("exit_dialog", params, new int[]{1});
	}

	/**
	 * 处理在游戏内主动出发打开应用侧评论弹框回调
	 * */
	public static void showCommentForResult(Activity activity){
		//处理应用侧评论 0代表 走游戏逻辑 1 代表走应用逻辑
		int commentType = ConstantReflector.getAdsContantValueInt("CommentType", 0);
		// Example: constant 1 and no online value gives 1 and 1, so in-app review runs and
		// afterComment always follows. Constant 0 falls to BaseActHelper.showComment, and
		// afterComment runs only if that returns true.
		int commentTypeOnline =  ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("CommentType"), 1);
		UserApp.LogD(TAG, "commentType:" + commentType +",commentTypeOnline:" + commentTypeOnline);
		if(commentType == 1 && commentTypeOnline == 1){
			GameActHelper.inAppReviewStatic();
			GameCallbackBridge.afterComment();
		}else{
			if(BaseActHelper.showComment(activity)){
				GameCallbackBridge.afterComment();
			}
		}
	}

	/*
	 * <p> 跳转到反馈. </p>
	 *
	 * */
	public static void showFeedback(Context context){
		BaseActHelper.showFeedback(context);
	}
	
	/*
	 * <p> delay Initialize thirdty sdk.</p>
	 *
	 * */
	public void delayInitThirtySDK(){
		
	}

	/*
	 * <p> 动画加载时图片效果.</p>
	 *
	 * */
	private ImageView welcomeBgView;
	public void setWelcomeImageViewVisibility(int visibility){
		// Visibility changes only when delayed interstitial play is on and a welcome view exists.
		if(GameActHelper.delayPlayInterstital()){
			if (welcomeBgView != null)
			{
				welcomeBgView.setVisibility(visibility);
			}
		}
	}

	/*
	 * <p> dispatchTouchEvent.</p>
	 *
	 * */
	@Override
	public boolean  dispatchTouchEvent(MotionEvent ev){
		// Every touch goes to the payment manager first; the return value is that of normal
		// dispatch.
		PayManagerTemplate.getInstance().dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	/*
	 * <p> multiple touch Enabled</p>
	 *
	 * */
	public void setMultipleTouchEnabled(boolean enabled){
	}
	
	
	/*
	 * <p> gameGLSurfaceView</p>
	 *
	 * */
	public GLSurfaceView getGameGLSurfaceView(){
		// Each call builds a new view that is not attached to anything.
		return new GLSurfaceView(getAct());
	}
	
	/*
	 * <p> jsSurfaceView</p>
	 * @ return SurfaceView 
	 * */
	public SurfaceView getJSSurfaceView(){
		return new SurfaceView(getAct());
	}
	
	public FrameLayout getU3dFrameLayout(){
		return new FrameLayout(getAct());
	}

	/*
	 * common callback message method by Map
	 * @message
	 * @data
	 * */
	public String commonCallbackByMap(String message, HashMap<String, Object> data){
		// Returns an empty string for any message.
		return "";
	}

	/**
	 * 添加启动页.
	 * */
	public void addWelcomeImageView(){
		// Any earlier welcome view is removed first, and only if loading is already complete (see
		// removeWeclomeBg).
		if(welcomeBgView != null){
			removeWeclomeBg();
		}

		// Start mark for the startup duration reported on removal.
		u3dStartDur = System.currentTimeMillis();

		UserApp.LogD(TAG, "addWeclomeBg");

		boolean isPortrait = BaseActHelper.isPortrait(getAct());
		//增加一堵墙
		welcomeBgView = new ImageView(getAct());
		// Consumes every touch so nothing reaches the views underneath while the image is shown.
		welcomeBgView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;//处理掉事件不让穿透底下处理
			}
		});
		//自己应用的欢迎页
		if (UserApp.curApp().getAppChannel().contains("google") || UserApp.curApp().getAppChannel().contains("foreign")) {
			welcomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome_center : R.drawable.drawable_welcome_center2);
		}else{
			welcomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome : R.drawable.drawable_welcome2);
		}
		// addContentView layers the image over the existing content at full width and height.
		addContentView(welcomeBgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * <p> 移出启动页 .</p>
	 *
	 * */
	public void removeWeclomeBg(){
		UserApp.LogD(TAG, "removeWeclomeBg");
		// Does nothing until app loading is complete, so callers must call again later to get the
		// image removed.
		boolean loadingComplete = BaseActHelper.getAppLoadingComplate();
		if (!loadingComplete) {
			return;
		}

		// Acts only when the view is attached to a ViewGroup parent.
		if(welcomeBgView != null && welcomeBgView.getParent() != null && welcomeBgView.getParent() instanceof ViewGroup){

			if(AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
				long u3dEndtime = System.currentTimeMillis();
				// Reports the milliseconds since addWelcomeImageView, cast to int, for U3D apps
				// only.
				GameActHelper.onEventDuration(StringDecryptor.decrypt(new byte[]{-10, -16, -26, -30, -41, -64, -44, -35, -64, -33, -45, -36, -47, -41}, new byte[]{-78}), "qidongtime", (int) (u3dEndtime - u3dStartDur));
			}

			Context context = UserAppHelper.getInstance().getMainAct();
			if (context instanceof Activity) {
				Activity activity = (Activity)context;
				// The main activity's window background is cleared in the same step as the image
				// removal.
				activity.getWindow().setBackgroundDrawable(null);
			}

			// 100 ms fade from opaque to transparent; fill-after keeps the view invisible until it
			// is taken out.
			Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setDuration(100);//设置动画持续时间
			alphaAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
			welcomeBgView.startAnimation(alphaAnimation);

			// The no-argument Handler posts to the calling thread's looper, so this must run on a
			// looper thread. Removal comes 150 ms later, after the fade ends, and the checks are
			// repeated because the view may have been removed or replaced in the meantime.
			new Handler().postDelayed(() -> {
                if (welcomeBgView != null && welcomeBgView.getParent() != null && welcomeBgView.getParent() instanceof ViewGroup) {
                    welcomeBgView.clearAnimation();
                    ((ViewGroup)welcomeBgView.getParent()).removeView(welcomeBgView);
                    welcomeBgView.setBackground(null);
                    // Cleared so a later addWelcomeImageView does not try to remove it again.
                    welcomeBgView = null;
                    UserApp.LogD(TAG, "removeWeclomeBg2");
                }
            }, 150);
		}
	}
	
	/*
	 * common callback method by list message.
	 * 
	 * */
	public String commonCallbackByList(String message, List<Map<String, String>> data){
		return "";
	}
	/*
	 * finish all information of app .
	 * 
	 * */
	@Override
	public void finishAct() {
		// Only the ads and payment managers are torn down here; the activity itself is not
		// finished.
		AdsManagerHelper.getInstance().onDestory();
		PayManagerTemplate.getInstance().onDestroy();
	}
	
	/*
	 * <p> setCallbackInterface to do what you need.</p>
	 *
	 * */
	public void setCallbackInterface(GameCallbackInterface callbackinterface)
	{
		// Writes the static field, so the value is shared across instances.
		this.callbackInterface = callbackinterface;
	}
	
	/**
	 * create new resources for activity.
	 * */
	@Override
	public Resources getResources() {
		// Pins fontScale to 1 so the system font size does not scale text. Example: at fontScale
		// 1.3 the configuration is set to 1, resources are rebuilt from a configuration context,
		// and scaledDensity becomes density × 1. At 1 the original resources are returned.
		Resources resources = super.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		if (configuration.fontScale != 1) {//非默认值
			configuration.fontScale = 1;
			resources = getAct().createConfigurationContext(configuration).getResources();
			displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
		}
		return resources;
	}

    /**
     * 开始游戏
     */
    public void startGame() {

    }

    /**
     * 暂停游戏
     */
    public void stopGame() {

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys change the music stream and show the system volume UI. If that throws, the
		// error is reported and the key goes to the superclass.
		LogUtils.LogD("onKeyDown:" + event.getRepeatCount());
		try
		{
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
			{
				android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.ADJUST_RAISE, android.media.AudioManager.FLAG_SHOW_UI);
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			{
				android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.ADJUST_LOWER, android.media.AudioManager.FLAG_SHOW_UI);
				return true;
			}
		} catch (Exception e)
		{
			BuglyReporter.postCatchedException(e);
			return super.onKeyDown(keyCode, event);
		}
        // Reached for every non-volume key, so with the flag set those keys are all consumed here.
        if (isGameManageBackKey) {//重写此事件过程
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	/*
	 * <p> showExitGame.</p>
	 *
	 * */
	public void showExitGame(){
		// Exit path in priority order: the payment manager's own exit if it supports one,
		// otherwise the exit interstitial when configured, otherwise this class's dialog.
		if (isFinishing()) {
			return;
		}
		if(PayManagerTemplate.getInstance().supportExit()){
			PayManagerTemplate.getInstance().exit(getAct());
		}else{

			//是否直接请求退出插屏广告
			if(ConstantReflector.getAdsContantValueBool("ShowExitInterstitialAd", false) ){
				AdsManagerHelper.getInstance().exitInterstitial();
			}else{

				onExitNewEvent("exit_dialog_show");
				// Confirming calls the onExitGame hook, logs click_exit, tears down ads and
				// payment, then dismisses the dialog.
				final ExitDialog dialog = new ExitDialog(getAct(), R.style.policy_dialog_style);
				dialog.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onExitGame();
						onExitNewEvent("click_exit");
						finishAct();
						if(dialog != null)
						{
							dialog.dismiss();
						}
					}
				});
				// The game is stopped while the dialog is shown and started again when it closes.
				dialog.setDialogListener(new LifecycleListener() {
					@Override
					public void onStart() {
						MainGameAct.this.stopGame();
					}

					@Override
					public void onStop() {
						MainGameAct.this.startGame();
					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * When true, dispatchKeyEvent swallows back-key events before they reach onKeyDown.
	 */
	private boolean forbiddenBackPress;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both down and up back events are consumed, regardless of isGameManageBackKey.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && forbiddenBackPress) {
			LogUtils.LogD(TAG, "游戏禁用返回按键");
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Also runs in onCreate when a state bundle exists, so on restore the app info is restored
		// in both places.
		UserAppHelper.getInstance().restoreAppInfo();
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restored before super.onCreate runs.
		if(savedInstanceState != null)UserAppHelper.getInstance().restoreAppInfo();
		super.onCreate(savedInstanceState);

		initTracker();
		getFirebaseData();
		initFeature();
		
		// Reads opening user info from the launch intent after all feature setup.
		OpenSourceParser.parseOpenAppUserInfo(getIntent());
	}

	@Override
	public void onDetachedFromActivity() {
		// Removes the listener registered in initFeature.
		ActivityLifecycleUtils.getInstance(getAct().getApplicationContext()).unRegisterAppForeBackground(foreBackgroundCallback);
	}

	@Override
	public void onDestroy() {
		// Teardown order: device link and photo picker, then super, then keyboard and ads. App
		// exit handling runs last.
		if (isBluetoothGames)
		{
			DeviceLinkBridge.disconnect();
		}
		PhotoPickHelper.unregisterPickLauncher(getAct());
		super.onDestroy();
		if (mKeyboardHelper!=null){
			mKeyboardHelper.onDestroy();
		}
		AdsManagerHelper.getInstance().onGameActDestroy();
		//自留-保存数据和清除数据
		LogUtils.LogD("退出App前保存数据和清除数据");
		UserApp.curApp().doAppExit();
	}
	
	@Override
	public void onPause() {
		// The active flag is cleared before ads and payment are paused.
		UserAppHelper.getInstance().setGameActivityActive(false);

		AdsManagerHelper.getInstance().onPause();

		PayManagerTemplate.getInstance().onPause();
		super.onPause();
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResult);
		// The album helper gets the result only if it was created. The payment manager, runtime
		// helper and checker always get it.
		if(albumPermissionHelper != null) albumPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResult);
		PayManagerTemplate.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResult);
		RuntimePermissionHelper.getInstance().requestPermissionsResult(requestCode, permissions, grantResult);
		PermissionChecker.onRequestPermissionsResult(requestCode,permissions,grantResult);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marked active again before ads and payment resume.
		UserAppHelper.getInstance().setGameActivityActive(true);

		AdsManagerHelper.getInstance().onResume();
		PayManagerTemplate.getInstance().onResume();
		BaseActHelper.hideVirtualNavigation(getAct());
		BaseActHelper.onEventNextDayStart(getAct());
		GoogleGameFacade.onResume();
	}
	
	/**
	 * handle result from activity which has finished.
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ads, payment and device link get the result before super; Google game and login get it
		// after.
		LogUtils.LogD(TAG, "onActivityResult---requestCode:"+requestCode+",resultCode:"+resultCode+",data:"+data);
		AdsManagerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		PayManagerTemplate.getInstance().onActivityResult(requestCode, resultCode, data);
		if (isBluetoothGames){
			DeviceLinkBridge.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
		GoogleGameFacade.onActivityResult(requestCode, resultCode, data);
		LoginService.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AdsManagerHelper.getInstance().onConfigurationChanged(getAct(), newConfig);
		CertificationFacade.onConfigurationChanged(getAct(), newConfig);
		AppEventHelper.onConfigChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
		//自留-APP推到后台，保存
		UserAppHelper.getInstance().saveAppInfo();

		PayManagerTemplate.getInstance().onStop();

		// A home-key interstitial is attempted only when the whole app is in the background and
		// showing one is allowed. onStart resets that permission each time.
		if (ActivityLifecycleUtils.getInstance(UserApp.curApp()).isBackground()) {
			UserApp.LogD("HomeKey", "应用切入后台");
			if (!UserApp.isAllowShowInter()) {
				UserApp.LogD("HomeKey", "切入后台原因来自应用自身，不显示插屏广告");
			} else {
				UserApp.LogD("HomeKey", "即将显示插屏广告");
				onHomeKeyEvent();
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Re-enables the interstitial on each start, so anything that disables it lasts only until
		// the next start.
		UserApp.setAllowShowInter(true);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the global intent current for launches delivered to the existing activity.
		GlobalParams.getInstance().setGlobeIntent(intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On each focus gain: upload launch time, hide navigation again and notify the app of
		// resume.
		if (hasFocus) {
			LaunchTimeUtils.uploadLaunchCastTime();
			BaseActHelper.hideVirtualNavigation(getAct());
			UserApp.curApp().onAppResume();
		}
	}
	
	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		AdsManagerHelper.getInstance().onTrimMemory(level);
	}

	/** 接口回调，打开应用文件夹选择.
	 * */
	public void checkCameraAlbumPermission(final PermissionResultCallback callback) {
		// A null callback returns without any check or request.
		if (callback == null) return;
		if (!PlatformUtils.checkAlbumPermission(getAct())) {
			// Asks for WRITE_EXTERNAL_STORAGE with request code 9911; the answer returns through
			// onRequestPermissionsResult to this helper.
			albumPermissionHelper = new PermissionRequestHelper(getAct(), new PermissionRequestCallback() {

				@Override
				public void requestPermissionsSuccess() {
					callback.onPermissionResult(true);
				}

				@Override
				public int getPermissionsRequestCode() {
					return 9911;
				}

				@Override
				public String[] getPermissions() {
					return new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
				}

				private void openAppSettings(DialogInterface dialogInterface, int which) {
					AppUtils.jumpToAppSetting();
				}

				private void dismissDialog(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
				@Override
				public void requestPermissionsFail() {

					LogUtils.LogD(TAG, "requestPermissionsFail");
					callback.onPermissionResult(false);
					// The caller gets false first. When the system will not show a rationale, a
					// dialog offers a jump to the app settings.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(getAct(), getPermissions()[0])) {
						MessageDialogs.getInstance().showMessageUiThread(
								getAct(),
								UserApp.curApp().getString(com.common.common.interior.R.string.apply_permission),
								UserApp.curApp().getString(com.common.common.interior.R.string.setting_camera_permission),
								UserApp.curApp().getString(com.common.common.interior.R.string.to_setting),
								(dialogInterface, which) -> openAppSettings(dialogInterface, which),
								(dialogInterface, which) -> dismissDialog(dialogInterface, which));
					}
				}
			});
			albumPermissionHelper.requestPermissions();
		} else {
			callback.onPermissionResult(true);
		}
	}
	/**
	 * AppLifecycle call back.
	 */
	private AppLifecycleListener foreBackgroundCallback = new AppLifecycleListener() {
        @Override
        public void onAppEnterBackground() {
            GameCallbackBridge.onAppEnterBackground();
        }

        @Override
        public void onAppEnterForeground() {
            GameCallbackBridge.onAppEnterForeground();
        }
    };

	/**
	 * Reacts to ACTION_CLOSE_SYSTEM_DIALOGS by its reason extra, compared ignoring case: "homekey"
	 * calls onHomeKeyEvent, "assist" calls onLongHomeKeyEvent, and "recentapps" matches but does
	 * nothing. An empty or missing reason is ignored.
	 */
	private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String reasonKey = "reason";
        String homeKey = "homekey";
        String assistKey = "assist";
        String recentAppsKey = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                String reason = intent.getStringExtra(reasonKey);
                if (!TextUtils.isEmpty(reason)) {
                    UserApp.LogD(TAG, String.format("广播, action:%s, reason:%s", action, reason));
                    if (reason.compareToIgnoreCase(homeKey) == 0) {
                        onHomeKeyEvent();
                    }else if (reason.compareToIgnoreCase(assistKey) == 0) {
						onLongHomeKeyEvent();
					}else if (reason.compareToIgnoreCase(recentAppsKey) == 0) {
					}
                }
            }
        }
    };

	public void onHomeKeyEvent()
	{
        // The three key events share this rule: an interstitial is requested unless the ads
        // manager says not to play one.
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial())
        {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
	}

	public void onLongHomeKeyEvent()
	{
		if (!AdsManagerHelper.getInstance().isNoPlayInterstitial())
        {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
	}

	public void onRecentAppsKeyEvent()
	{
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial())
        {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
	}



	/**
	 * A keyboard pop stores its height in GameActHelper; a close only logs.
	 */
	private KeyboardHelper.KeyboardStatusListener onKeyBoardStatusChangeListener = new KeyboardHelper.KeyboardStatusListener() {

		@Override
		public void onKeyboardPop(int keyboardHeight) {
			UserApp.LogD("COM-KeyboardHelper","虚拟按键显示了:"+keyboardHeight);
			GameActHelper.setKeyBoardHeight(keyboardHeight);

		}

		@Override
		public void onKeyboardClose(int keyboardHeight) {
			UserApp.LogD("COM-KeyboardHelper","虚拟按键隐藏了:"+keyboardHeight);
		}
	};

	/**
	 * 设置是否可以返回.
	 */
    public void setForbiddenBackPress(boolean forbiddenBackPress) {
		// Read by dispatchKeyEvent to block the back key.
		this.forbiddenBackPress = forbiddenBackPress;
    }
}
