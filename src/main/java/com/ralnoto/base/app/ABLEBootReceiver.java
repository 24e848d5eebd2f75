/*
 * Receiver that logs package installs and removals and, when the removed package is this app,
 * posts the device id to a delete-device endpoint, ignoring the reply and any failure.
 */
package com.ralnoto.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEDeviceIdUtil;
import com.ralnoto.base.util.VersionUtil;

import java.util.HashMap;
import java.util.Map;

public class ABLEBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			LogUtils.info("BootReceiver", "APP安装了:" + intent.getDataString() + "包名的程序");
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String pkg = intent.getDataString();
			LogUtils.info("BootReceiver", "卸载了:" + pkg + "包名的程序");
			// The data string reads package:<name>, so a substring test is used to match it.
			if (pkg.contains(VersionUtil.getPackageName(context))) {
				Map<String, String> map = new HashMap<>();
				// Appending an empty string turns the id into text, giving "null" when the id is
				// null.
				map.put("deviceStr", ABLEDeviceIdUtil.getDeviceId(context) + "");
				String postUrl = "https://api.shop-backend.example/shopapi/api/DeleteDevice";
				// Both callbacks are empty, so the outcome is neither checked nor retried.
				RequestManager.getInstance(context).postRequest(postUrl, map, new RequestManager.JsonCallback() {
					@Override
					public void onResponse(String result) {

					}
				}, new RequestManager.UrlFailureCallback() {
					@Override
					public void failUrl(String msg) {
					}
				});
			}
		}
	}
}
