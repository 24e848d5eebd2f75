/*
 * Registers the device for push through JpushUtils each time the service is started. On a missing
 * result or one with a non-zero ErrorCode it schedules another attempt on a ThreadRipper thread
 * after a one-minute sleep, repeating until a result with ErrorCode 0 arrives. The failure
 * callback schedules nothing.
 */
package com.ralnoto.base.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralnoto.base.jpush.JpushUtils;
import com.ralnoto.base.jpush.bean.AddDeviceResultBean;
import com.ralnoto.base.util.ThreadRipper;

public class AddDeviceService extends Service {
    public AddDeviceService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerDevice();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand and so registers again.
        return START_STICKY;
    }

    private JpushUtils jpushUtils;

    /**
     * Creates JpushUtils once and reuses it for every retry, since the retry task calls this same
     * method.
     */
    private void registerDevice(){
        if (jpushUtils == null) {
            jpushUtils = new JpushUtils();
        }
        jpushUtils.addDevice(this, new JpushUtils.CallBack2<AddDeviceResultBean>() {
            @Override
            public void onResponse(AddDeviceResultBean addDeviceResultBean) {
                handleResult(addDeviceResultBean);
            }

            @Override
            public void onFailure() {

            }

            public void handleResult(AddDeviceResultBean addDeviceResultBean){

                if(addDeviceResultBean != null && addDeviceResultBean.ErrorCode == 0){
                    return;
                }

                // Retry registration after a minute
                ThreadRipper.getInstances().execute(new ThreadRipper.NewThreadRunnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(60000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        registerDevice();
                    }
                });
            }
        });
    }
}
