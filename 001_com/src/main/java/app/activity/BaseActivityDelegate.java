/*
 * Delegate contract mixing Activity-style lookups (application info, intent, views, strings,
 * content view setting) with hooks for finishing, helper setup, a start step and helper access.
 */
package app.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.common.common.BaseActHelper;

public interface BaseActivityDelegate {

    ApplicationInfo getApplicationInfo();

    Intent getIntent();

    View findViewById(int id);

    void setContentView();

    void setContentView(View view);

    void setContentView(int layoutResID);

    String getString(int resId);

    void finishAct();

    boolean isFinishing();

    void initBaseActivityHelper();

    void onStartRun();

    BaseActHelper getBaseHelper();

}
