/*
 * Handles JPush broadcasts by branching on the intent's action string. A registration broadcast
 * stores the new registration id and then registers the device. A custom-message broadcast becomes
 * a local notification, and the page that notification opens depends on the JSON carried in its
 * extra field. All other actions are only logged. Any exception in any branch ends in the single
 * catch, so a bad broadcast is logged and dropped rather than crashing the receiver.
 */
package com.ralnoto.line.jpush;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.base.jpush.JpushUtils;
import com.ralnoto.base.jpush.NotificationUtils;
import com.ralnoto.base.model.MesBean;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.message.MessageActivity;
import com.google.gson.Gson;

/**
 * Stateless receiver: each broadcast is handled on its own, and nothing is kept between calls.
 */
public class ReceiveNotificationReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // A new helper is built for each broadcast, but only the registration branch uses it.
    JpushUtils jpushUtils = new JpushUtils();
    try {
      // If the intent carries no extras, bundle is null and the first read from it throws; the
      // catch below logs this and the broadcast is dropped.
      Bundle bundle = intent.getExtras();
      if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        jpushUtils.saveJpushToken(registrationId);
        Log.d("JIGUANG", "[ReceiveNotificationReceiver] 接收Registration id : "
            + registrationId);

        jpushUtils.addDevice(context, null);
      } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        Log.d("JIGUANG", "[ReceiveNotificationReceiver] " + "接收到推送下来的自定义消息: "
            + bundle.getString("cn.jpush.android.MESSAGE"));
        // Only custom messages are turned into a local notification here; the
        // notification-received branch just logs the id JPush assigned.
        showPushNotification(context, bundle);
      } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
        Log.d("JIGUANG", "[ReceiveNotificationReceiver] 接收到推送下来的通知");
        int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        Log.d("JIGUANG", "[ReceiveNotificationReceiver] 接收到推送下来的通知的ID: "
            + notifactionId);

      } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
        Log.d("JIGUANG", "[ReceiveNotificationReceiver] 用户点击打开了通知");
      } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
        Log.d("JIGUANG", "[ReceiveNotificationReceiver] 用户收到到RICH PUSH CALLBACK: "
            + bundle.getString("cn.jpush.android.EXTRA"));
      } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
        // Defaults to false when the extra is absent, so a broadcast without it is logged as a
        // disconnect.
        boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        Log.w("JIGUANG", "[ReceiveNotificationReceiver]" + intent.getAction()
            + " connected state change to " + connected);
      } else {
        Log.d("JIGUANG", "[ReceiveNotificationReceiver] Unhandled intent - " + intent.getAction());
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("MainActivity", "[ReceiveNotificationReceiver] Exception   Exception   Exception");
    }
  }

  /**
   * Builds the tap target from the message's extra JSON and hands title, message and PendingIntent
   * to the notification helper. Title or message are null when the push omitted them.
   */
  private void showPushNotification(Context context, Bundle bundle) {
    String title = bundle.getString("cn.jpush.android.TITLE");
    String message = bundle.getString("cn.jpush.android.MESSAGE");
    String extraString = bundle.getString("cn.jpush.android.EXTRA");
    Log.d("MainActivity", "[ReceiveNotificationReceiver] 接收到推送下来的自定义消息 EXTRA_EXTRA: "
        + extraString);

    MesBean mesBean = null;
    try {
      Gson gson = new Gson();
      // A null extra string makes Gson return null, and malformed JSON throws and is caught below;
      // either way mesBean stays null and the Home page is used.
      mesBean = gson.fromJson(extraString, MesBean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }


    Intent actionIntent = null;
    // Example: extra {"typeEnum":"OrderMsg"} opens MessageActivity with ACTION_STR "OrderMsg";
    // typeEnum "Foo" still opens MessageActivity but with no extra; an absent or empty typeEnum
    // falls through to HomeActivity.
    if (mesBean != null && !TextUtils.isEmpty(mesBean.typeEnum)) {
      actionIntent = new Intent(context, MessageActivity.class);
      switch (mesBean.typeEnum) {
        case "NewsInfo":
        case "OrderMsg":
        case "Preferential":
          actionIntent.putExtra("ACTION_STR", mesBean.typeEnum);
          break;
        default:

          break;
      }
    }

    if (actionIntent == null) {
      actionIntent = new Intent(context, HomeActivity.class);
    }

    // If the target activity is already in the task, the activities above it are finished and it
    // is brought to the front instead of being stacked again.
    actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Request code 0 with FLAG_ONE_SHOT: the PendingIntent can fire once, and each message's
    // intent matches the same slot as the previous one; FLAG_UPDATE_CURRENT puts this message's
    // extras into it, so the notification shown opens this message's page.
    PendingIntent pi = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


    new NotificationUtils().pushNotification(context, title, message, pi);
  }

}
