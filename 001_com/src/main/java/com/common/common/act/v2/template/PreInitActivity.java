/*
 * Adds empty pre-creation hooks to ProxyActivity, so subclasses override only the
 * PreLifecycleCallbacks steps they need.
 */
package com.common.common.act.v2.template;

import android.os.Bundle;

import app.activity.ActivityAccess;
import app.activity.PreLifecycleCallbacks;

public abstract class PreInitActivity extends ProxyActivity implements PreLifecycleCallbacks, ActivityAccess {

	@Override
	public void preInit() {
	}

	@Override
	public void preOnCreateBeforeSuper(Bundle savedInstanceState) {
	}

	@Override
	public void preOnCreate(Bundle savedInstanceState) {
	}

}
