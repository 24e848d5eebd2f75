/*
 * Runs a sticky background service that watches for iBeacons listed in the local database. Once
 * AltBeacon connects, the service monitors one region per stored UUID; entering a region starts
 * ranging, and each ranged beacon is matched to a stored record by UUID, major and minor. A match
 * within the record's accuracy distance, and different from the last beacon handled, is marked
 * detected, saved and reported to the server. It is then shown as an in-app dialog when the app is
 * in the foreground, or as a status-bar notification otherwise. The static lastBeaconKey is the
 * only state carried between ranging callbacks.
 */
package com.ralnoto.line.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.member.MemberInfoBeanV6;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.base.util.dialog.AlertDialogUtils;
import com.ralnoto.base.util.green_dao.BeaconDataDaoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.greendao.entity.BeaconData;
import com.ralnoto.line.R;
import com.ralnoto.line.ui.main.HomeActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.product.ProductListActivity;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Calls must happen in this order: onStartCommand binds, onBeaconServiceConnect sets up
 * monitoring, region entry starts ranging, and a qualifying ranged beacon reaches onBeaconFound.
 */
public class BeaconDetectService extends Service implements BeaconConsumer {

  private static final String TAG = BeaconDetectService.class.getSimpleName();


  private BeaconManager beaconManager;

  /**
   * Concatenation of the UUID, major and minor of the last beacon handled, e.g. "…uuid…" + "10" +
   * "3". Being static, it lives with the class rather than with one service instance.
   */
  public static String lastBeaconKey;

  @Override
  public void onCreate() {
    super.onCreate();
    Log.i(TAG, "super.onCreate();");
    // Cleared on each creation, so the first qualifying beacon after a restart is always handled
    // even if it was the last one before.
    lastBeaconKey = "";
    setupBeaconManager();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.i(TAG, "onStartCommand();");
    bindBeaconManager();
    // START_STICKY asks the system to recreate the service after it is killed; the intent passed
    // back may then be null, which is harmless because it is not read.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // The service is meant to be started, not bound; a bind request gets this exception.
    throw new UnsupportedOperationException("Not yet implemented");
  }

  private void setupBeaconManager() {
    // One BeaconManager is shared by the whole application; the parser added below applies to that
    // shared instance.
    beaconManager = BeaconManager.getInstanceForApplication(this);
    // iBeacon advertisement layout
    beaconManager.getBeaconParsers().add(new BeaconParser()
        .setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));


  }


  /**
   * Rebuilds the manager if it is missing, so binding always has a manager to work with.
   */
  private void bindBeaconManager() {
    if (beaconManager != null) {
      beaconManager.bind(this);
    } else {
      setupBeaconManager();
      beaconManager.bind(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (beaconManager != null) {
      // Unbinding on destroy stops this consumer's monitoring and ranging callbacks.
      beaconManager.unbind(this);
    }
  }

  @Override
  public void onBeaconServiceConnect() {
    // The monitor notifier must be registered before monitoring starts, or early region entries
    // would have no listener.
    beaconManager.setMonitorNotifier(new MonitorNotifier() {
      @Override
      public void didEnterRegion(Region region) {
        Log.e("beacon detected", region.getUniqueId());

        // Ranging starts only from a region entry; exits are only logged.
        rangeRegion(region);
      }

      @Override
      public void didExitRegion(Region region) {
        Log.e("beacon lost", region.getUniqueId());
      }

      @Override
      public void didDetermineStateForRegion(int i, Region region) {
        Log.i(TAG, "I have just switched from seeing/not seeing beacons: " + i);
      }
    });


    try {
      // An exception while querying or parsing any stored UUID ends the loop; regions started
      // before that record stay monitored.
      List<BeaconData> datas = BeaconDataDaoUtils.querySqlAll(getBaseContext());
      for (int i = 0; i < datas.size(); i++) {
        Log.e(TAG, i + ": " + datas.get(i).getUuid());
        // Major and minor are null, so each region matches every beacon with that UUID. The unique
        // id is a fixed prefix plus the record index.
        beaconManager.startMonitoringBeaconsInRegion(new Region("beacon.demo.com.beacondemo" + i, Identifier.parse(datas.get(i).getUuid()), null, null));
      }
    } catch (Exception e) {
      Log.e("error", e.toString());
    }
  }


  /**
   * Each region entry replaces the range notifier with a new one, then starts ranging that region.
   */
  private void rangeRegion(Region region) {
    // Each region entry sets the range notifier again; it handles every beacon of each ranging
    // result.
    beaconManager.setRangeNotifier(new RangeNotifier() {
      @Override
      public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        if (beacons.size() > 0) {

          for (Beacon mbeacon : beacons) {
            System.out.println("Major: " + mbeacon.getId2().toString());
            // Distance is the library's estimate in meters, compared against the record's accuracy
            // below.
            Double distance = mbeacon.getDistance();
            String uuid = mbeacon.getId1().toString();
            String major = mbeacon.getId2().toString();
            String minor = mbeacon.getId3().toString();
            Log.e(TAG, "Beacon id1: " + uuid + " id2: " + major + " id3: " + minor + "  is about " + distance + " meters away.");

            // Only the first stored record for this UUID/major/minor triple is used; unknown
            // beacons are only logged.
            List<BeaconData> datas = BeaconDataDaoUtils.querySqlByKeyword(getBaseContext(), uuid, major, minor);
            if (datas.size() > 0) {
              Log.d(TAG, "datas.size() > 0");
              BeaconData beaconData = datas.get(0);
              // Example: accuracy 2.0 and distance 1.4 go on; distance 3.1 is skipped this round
              // but may pass on a later ranging cycle.
              if (distance <= beaconData.getAccuracy()) {
                // Skip the beacon that was handled last time
                if (!TextUtils.equals(lastBeaconKey, uuid + major + minor)) {
                  Log.d(TAG, "distance <= beaconData.getAccuracy():" + lastBeaconKey);
                  // URL beacons already detected are skipped, and in that case the last-beacon
                  // key is not updated either.
                  if (!TextUtils.equals("URL", beaconData.getType()) || !beaconData.isDetected()) {
                    // Set before the upload and display, so later ranging cycles ignore this
                    // beacon while it stays nearby.
                    lastBeaconKey = uuid + major + minor;

                    Log.d(TAG, "} else { id1 + id2 + id3" + lastBeaconKey);
                    // Saving detected=true is what makes the URL check above skip this beacon on
                    // later cycles.
                    beaconData.setDetected(true);
                    beaconData.setDetectedDate(new Date());
                    BeaconDataDaoUtils.updateBeaconData(getBaseContext(), beaconData);
                    // Always called with false from ranging, which matters only for the
                    // notification path.
                    onBeaconFound(beaconData, false);
                  }
                }
              }
            } else {
              Log.d(TAG, "datas.size() <= 0");
            }
          }
        }
      }
    });

    try {
      // If ranging cannot start, the exception is swallowed and no range callbacks arrive for this
      // region.
      beaconManager.startRangingBeaconsInRegion(region);
    } catch (Exception e) {
    }
  }


  /**
   * Uploads the detection, then shows the beacon's content. The foreground check picks between an
   * in-app dialog and a status-bar notification.
   */
  private void onBeaconFound(final BeaconData beaconData, boolean isOpenByUser) {
    //上傳beacon資訊到server
    Map<String, String> paramMap = CommonParams.getDeviceParams(this);
    paramMap.put("beaconUUID", "" + beaconData.getUuid());
    MemberInfoBeanV6 memberInfoBean = MemberInfoUtilsV5.getMemberInfo(this);
    if (memberInfoBean != null && memberInfoBean.data != null) {
      paramMap.put("memberName", "" + memberInfoBean.data.memberName);
    } else {
      paramMap.put("memberName", "");
    }


    // The request's result is only logged, and the dialog or notification below is shown without
    // waiting for it.
    RequestManager.getInstance(this).postRequest("https://api.shop.example/shop/api/Beacon/AddIBeaconV5", paramMap, new RequestManager.JsonCallback() {
      @Override
      public void onResponse(String response) {
        LogUtils.verbose("URL_Beacon_AddIBeaconV5", "response: " + response);
      }
    }, new RequestManager.UrlFailureCallback() {
      @Override
      public void failUrl(String url) {
        LogUtils.verbose("URL_Beacon_AddIBeaconV5", "failUrl :  url = " + url);
      }
    });


    if (isAppInForeground(getBaseContext())) {
      Activity activity = null;
      // Prefers the activity the application reports as current, and falls back to the
      // HomeActivity instance.
      if (ABLEBaseApplication.getCurrentActivity() != null) {
        activity = ABLEBaseApplication.getCurrentActivity();

      } else if (HomeActivity.getInstance() != null) {
        activity = HomeActivity.getInstance();
      }
      if (activity != null && !activity.isFinishing()) {
        Log.v(TAG, "進來了，Type =" + beaconData.getType() + " ;  Notification =" + beaconData.getNotification());
        // Types other than URL, PDETAIL and PLIST show nothing in the foreground, although the
        // upload above has already been sent.
        switch (beaconData.getType()) {
          case "URL":
            Log.v(TAG, "進來了，Type =00000000000000000000000000000000");
            final Activity finalActivity = activity;
            // The dialog is posted to the activity's UI thread, as dialogs must be shown there.
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                AlertDialogUtils.showBeaconDialog(finalActivity, beaconData, new AlertDialogUtils.ConfirmDialogListener() {
                  @Override
                  public void onClickButton(boolean cancel, boolean isPositiveButton) {
                    if (isPositiveButton) {
                      Intent intent = new Intent(Intent.ACTION_VIEW);
                      // The positive button hands the beacon's URL to whatever app handles
                      // ACTION_VIEW for it.
                      intent.setData(Uri.parse(beaconData.getUrl()));
                      finalActivity.startActivity(intent);
                    }
                  }
                });
              }
            });

            break;
          case "PDETAIL":
            final Activity finalActivity2 = activity;
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                AlertDialogUtils.showBeaconDialog(finalActivity2, beaconData, new AlertDialogUtils.ConfirmDialogListener() {
                  @Override
                  public void onClickButton(boolean cancel, boolean isPositiveButton) {
                    if (isPositiveButton) {
                      Intent intent = new Intent(finalActivity2, ProductDetailActivity.class);
                      intent.putExtra("ProductId", beaconData.getProductId());
                      finalActivity2.startActivity(intent);
                    }

                  }
                });
              }
            });
            break;
          case "PLIST":
            final Activity finalActivity3 = activity;
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                AlertDialogUtils.showBeaconDialog(finalActivity3, beaconData, new AlertDialogUtils.ConfirmDialogListener() {
                  @Override
                  public void onClickButton(boolean cancel, boolean isPositiveButton) {
                    if (isPositiveButton) {
                      Intent intent = new Intent(finalActivity3, ProductListActivity.class);
                      // The product list is opened for the beacon's class id, with an empty type
                      // name.
                      intent.putExtra("isProductListUI", true);
                      intent.putExtra("classId", beaconData.getClassId());
                      intent.putExtra("typeName", "");
                      finalActivity3.startActivity(intent);
                    }
                  }
                });
              }
            });
            break;
        }
      }
    } else {
      showBeaconNotification(beaconData, isOpenByUser);
    }
  }


  /**
   * beacon 顯示在狀態欄的消息通知
   */
  private void showBeaconNotification(BeaconData beaconData, boolean isOpenNotification) {
    // The notification text is the beacon's notification field, shown expanded through
    // BigTextStyle.
    Log.v(TAG, "notifyBeacon(),進來了，Type =" + beaconData.getType() + " ;  Notification =" + beaconData.getNotification());

    NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this);
    builder.setContentTitle(getString(R.string.property_name)).setContentText(beaconData.getNotification());

    // Creates a bigTextStyle
    android.support.v4.app.NotificationCompat.BigTextStyle bigTextStyle = new android.support.v4.app.NotificationCompat.BigTextStyle();
    // Moves the expanded layout object into the notification object.
    builder.setStyle(bigTextStyle.bigText(beaconData.getNotification()));


    // The small icon comes from a different package's resource class.
    builder.setSmallIcon(com.ralnoto.property.R.drawable.large_icon);

    Intent detailIntent = null;

    switch (beaconData.getType()) {
      case "URL":
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(beaconData.getUrl()));
        // NEW_TASK is needed because a notification starts the activity from outside any task;
        // CLEAR_TASK replaces that task's existing activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means each URL notification reuses the same
        // PendingIntent and overwrites its data with the newest URL.
        PendingIntent piUrl = PendingIntent.getActivity(this, 0,
            Intent.createChooser(intent, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose")), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(piUrl);
        break;
      case "PDETAIL":
        // When an activity is current, the intent is built from it and gets no task flags.
        if (ABLEBaseApplication.getCurrentActivity() != null) {
          detailIntent = new Intent(ABLEBaseApplication.getCurrentActivity(), ProductDetailActivity.class);
        } else {
          detailIntent = new Intent(this, ProductDetailActivity.class);
          detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        detailIntent.putExtra("ProductId", beaconData.getProductId());
        // The current time, cut to an int, serves as the request code, so each PDETAIL or PLIST
        // notification gets its own PendingIntent and keeps its own extras.
        PendingIntent piPDETAIL = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(piPDETAIL);
        break;
      case "PLIST":
        if (ABLEBaseApplication.getCurrentActivity() != null) {
          detailIntent = new Intent(ABLEBaseApplication.getCurrentActivity(), ProductListActivity.class);
        } else {
          detailIntent = new Intent(this, ProductListActivity.class);
          detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        detailIntent.putExtra("isProductListUI", true);
        detailIntent.putExtra("classId", beaconData.getClassId());
        detailIntent.putExtra("typeName", "");
        PendingIntent piPLIST = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(piPLIST);
        break;
    }


    builder.setPriority(android.support.v4.app.NotificationCompat.PRIORITY_MAX);


    Notification notification = builder.build();
    // Assigning flags replaces any that build() set, leaving only auto-cancel, so tapping
    // dismisses the notification.
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    // Sound | Vibrate | Lights
    notification.defaults = Notification.DEFAULT_ALL;


    // Each type uses a fixed id, so a newer notification of the same type replaces the older one;
    // unknown types are built but never posted.
    switch (beaconData.getType()) {
      case "URL":
        mNotificationManager.notify(292, notification);
        break;
      case "PLIST":
        mNotificationManager.notify(293, notification);

        break;
      case "PDETAIL":
        mNotificationManager.notify(291, notification);
        break;
    }

    // Called after posting, for every type, including types that posted nothing.
    ABLEStaticUtils.wakeAndUnlock(true, this);


  }


  /**
   * Reports whether this app's main process currently has foreground importance.
   */
  public boolean isAppInForeground(Context context) {

    boolean result;
    String currentPackageName;

    if (context != null) {
      ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
      // Foreground means this package's process is running with foreground importance.
      List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
      // No process list counts as not in the foreground.
      if (runningProcesses == null || runningProcesses.isEmpty()) {
        return false;
      }
      result = false;
      for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
        currentPackageName = processInfo.processName;
        // The process name must equal the package name exactly, so a secondary process such as
        // package + ":remote" never counts.
        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            && !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(VersionUtil.getPackageName(getBaseContext()))) {
          Log.v(TAG, "currentPackageName:" + currentPackageName);
          result = true;
        }
      }
    } else {
      // A null context is treated as background.
      result = false;
    }

    return result;
  }


}
