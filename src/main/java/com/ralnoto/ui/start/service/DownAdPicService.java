/*
 * Background service that, on every start command, logs the start id and hands the start-picture
 * download to StartPicSaveUtils; binding is not supported.
 */
package com.ralnoto.ui.start.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.util.image.StartPicSaveUtils;

public class DownAdPicService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.verbose("SaveImageUtils", " onStartCommand() " + startId);
		StartPicSaveUtils.downStartPic(this);
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

	}
}
