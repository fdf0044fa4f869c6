/*
 * Base activity that forces a font scale of 1 on every Resources it returns and ties the activity
 * lifecycle to two helpers. App info is restored from UserAppHelper when the activity is recreated
 * and again on state restore, and it is saved in onStop. onCreate runs initAll, which calls the
 * beforeInitHelper hook first and then builds and inits the BaseActHelper. onResume passes the
 * activity to both helpers and calls onStartRun for as long as startRunDone stays false.
 */
package com.common.common.act;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;

public class BaseAct extends AppCompatActivity {
	protected BaseActHelper baseHelper = null;
	protected boolean startRunDone = false;

	protected void initAll () {
		beforeInitHelper();
		initBaseActivityHelper();
	}
	protected void beforeInitHelper(){
	}

	public void finishAct() {
		finish();
	}

	public Activity getAct() {
		return this;
	}
	public BaseActHelper getBaseHelper() {
		return baseHelper;
	}

	@Override
	public Resources getResources() {
		// If fontScale is not 1, it is set to 1 and resources from a new configuration context are
		// returned, so text ignores the system font size. For example, fontScale 1.3 gives
		// resources with scale 1 and scaledDensity equal to density.
		Resources res = super.getResources();
		Configuration config=res.getConfiguration();
		DisplayMetrics dm=res.getDisplayMetrics();
		if (config.fontScale!=1)//非默认值
		{
			config.fontScale=1;
			Context newContext = createConfigurationContext(config);
			res = newContext.getResources();
			dm.scaledDensity = dm.density * config.fontScale;
		}
		return res;
	}

	public void initBaseActivityHelper() {
		baseHelper = new BaseActHelper();
		baseHelper.init(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A non-null bundle means the activity is being recreated, so app info is restored before
		// super.onCreate and initAll run.
		if(savedInstanceState != null){
			//activity被杀，重新拉起app
			UserAppHelper.getInstance().restoreAppInfo();
		}
		super.onCreate(savedInstanceState);
		initAll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseActHelper.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		UserAppHelper.getInstance().restoreAppInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserAppHelper.getInstance().onResume(this);
		BaseActHelper.onResume(this);
		// The base onStartRun sets startRunDone, so it runs only on the first resume; an override
		// that skips super runs on every resume.
		if(!startRunDone){
			onStartRun();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onStartRun(){
		startRunDone = true;
	}

	@Override
	protected void onStop() {
		// Saving comes before super.onStop.
		UserAppHelper.getInstance().saveAppInfo();
		super.onStop();
	}

}
