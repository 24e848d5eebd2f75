/*
 * Launch screen built on ABLEStartActivityV3. Its ad-image callback builds the intent for
 * HomeActivity, adding only the extras that apply.
 */
package com.ralnoto.line.ui.start;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.ui.start.ABLEStartActivityV3;

/**
 * The launcher: splash screen that always continues to HomeActivity, forwarding any reboot flag and ad
 * target.
 */
public class StartActivity extends ABLEStartActivityV3 {

	/**
	 * Overridden with an empty body, so no extra configuration runs at this point.
	 */
	@Override
	public void initConfig() {
	}

	@Override
	protected void onAdImageOpen(LogoBeanV5.AdImage adimage) {
		String rebootApp = getIntent().getStringExtra("reboot_app");
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		// A missing or empty reboot_app value is not forwarded.
		if(!TextUtils.isEmpty(rebootApp)){
			intent.putExtra("reboot_app", rebootApp);
			LogUtils.verbose("rebootApp", "StartActivity ;  reboot_app = " + rebootApp);
		}
		// With no ad, HomeActivity still starts and carries only the reboot flag, if one is
		// present.
		if(adimage != null) {
			intent.putExtra("action", adimage.action);
			intent.putExtra("url", adimage.url);
			intent.putExtra("eshopProductId", adimage.eshopProductId);
			intent.putExtra("classId", adimage.classId);
		}
		startActivity(intent);
	}
}
