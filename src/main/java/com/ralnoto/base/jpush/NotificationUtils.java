/*
 * Posts local notifications and uses a launch counter kept in SPUtils to show a welcome
 * notification once. saveInitTimes reads the counter and stores it plus one; only when the old
 * value was 0 does it build a title from a localized welcome string and the app name. That title
 * goes to pushNotification, which on Android 8 and later first registers a maximum-importance
 * channel. It then builds the notification against that channel and posts it under one fixed id.
 */
package com.ralnoto.base.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ralnoto.base.R;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.androidutils.SPUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class NotificationUtils {

    private String EASESHOP_INIT_TIMES = "easeshop_init_times";

    public void saveInitTimes(Context context){
        // A missing counter reads as 0 through the default. The first call sees 0, stores 1 and
        // shows the welcome; a second call sees 1, stores 2 and shows nothing.
        int times = getInitTimes();
        // The count is written before the notification is posted, so a failure while posting still
        // counts the launch and the welcome is not tried again.
        SPUtils.getInstance().put(EASESHOP_INIT_TIMES, times+1);
        if(times == 0){
            //首次安裝APP，創建一條通知給用戶
            pushFirstIntoNotification(context);
        }
    }
    private int getInitTimes(){
        return SPUtils.getInstance().getInt(EASESHOP_INIT_TIMES, 0);
    }

    private void pushFirstIntoNotification(Context context) {

        pushNotification(context,
                LanguageDaoUtils.getStrByFlag(context, "welcome")+AppInfoUtils.getAppInfo(context).data.appName, "", null);

    }

    public void pushNotification(Context context, String title, String content, PendingIntent pendingIntent){
        NotificationManager mManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering the same channel id again on every call is allowed; once the channel
            // exists, Android keeps its importance, so a change to this constant does not reach
            // installs that already created it.
            NotificationChannel mChannel = new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_MAX);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{0});
            mManager.createNotificationChannel(mChannel);
        }

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.able_icon);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default");


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(content))
                .setSmallIcon(R.mipmap.able_icon)
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setDefaults(Notification.DEFAULT_ALL)
        ;
        // A null intent, as for the welcome message, leaves no action on tap beyond auto-cancel.
        if(pendingIntent != null) {
            mBuilder.setContentIntent(pendingIntent);
        }
        Notification notification = mBuilder.build();

        // Every notification uses the same id, so each new one replaces the previous one instead
        // of stacking.
        mManager.notify(R.id.notification_id, notification);
    }



}
