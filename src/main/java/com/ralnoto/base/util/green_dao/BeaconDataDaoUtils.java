/*
 * Stores beacons received from the server in the greenDAO BeaconData table and reads them back.
 * Every method gets the DAO from the application's shared DaoSession, so the Context must belong
 * to an ABLEBaseApplication. The queries never return null: an empty result becomes a new empty
 * list.
 */
package com.ralnoto.base.util.green_dao;

import android.content.Context;
import android.text.TextUtils;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.model.BeaconBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.greendao.BeaconDataDao;
import com.ralnoto.greendao.entity.BeaconData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeaconDataDaoUtils {
    private static BeaconDataDao getBeaconDataDao (Context context) {
        return ((ABLEBaseApplication) context.getApplicationContext()).getDaoSession().getBeaconDataDao();
    }

    //添加数据
    public static void  addBeaconData(Context context,BeaconBean beaconBean){
        // Only the first beacon's udid is checked, so a later entry with an empty udid is still
        // stored; a non-success code, a missing data part or an empty list stores nothing.
        if (beaconBean==null||beaconBean.code!=ABLEStaticUtils.SUCCESS_CODE||beaconBean.data==null||beaconBean.data.beaconList==null||beaconBean.data.beaconList.size()<1||TextUtils.isEmpty(beaconBean.data.beaconList.get(0).udid)){
            return;
        }
        for (int i = 0; i < beaconBean.data.beaconList.size(); i++) {
            BeaconBean.Beacon beacon = beaconBean.data.beaconList.get(i);
            // The id is null so the database assigns one, and a fixed false flag and the current
            // date are filled in. Rows are not matched against existing ones, so adding the same
            // list twice stores every beacon twice.
            BeaconData beaconData1 = new BeaconData(
                    null,
                    beacon.udid,
                    beacon.major,
                    beacon.minor,
                    beacon.accuracy,
                    beacon.notification,
                    false,
                    beacon.type,
                    beacon.url,
                    beacon.classId,
                    beacon.eshopProductId,
                    beacon.imgPath,
                    new Date());
         getBeaconDataDao(context).insert(beaconData1);
        }
    }

    //删除所有数据
    public static void  delectAll(Context context){
        getBeaconDataDao(context).deleteAll();
    }

    //更新数据
    public static void  updateBeaconData(Context context,BeaconData beaconData){
        getBeaconDataDao(context).update(beaconData);
    }


    //按beacon的udid、major、minor查询
    public static List<BeaconData> querySqlByBeacon(Context context,BeaconBean.Beacon beacon){
        // All three of udid, major and minor must match.
        List<BeaconData> list = getBeaconDataDao(context).queryBuilder().where(
                BeaconDataDao.Properties.Udid.eq(beacon.udid),
                BeaconDataDao.Properties.Major.eq(beacon.major),
                BeaconDataDao.Properties.Minor.eq(beacon.minor)
        ).build().list();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }

    public static List<BeaconData> querySqlByKeyword(Context context,String udid,String major,String minor){
        // Same filter as querySqlByBeacon, but with the three values passed separately.
        List<BeaconData> list = getBeaconDataDao(context).queryBuilder().where(
                BeaconDataDao.Properties.Udid.eq(udid),
                BeaconDataDao.Properties.Major.eq(major),
                BeaconDataDao.Properties.Minor.eq(minor)
        ).build().list();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }

    //查询看过的beacon
    public static List<BeaconData> querySqlSee(Context context){
        // Only rows whose IsNotification is true, newest SeeDate first.
        List<BeaconData> list = getBeaconDataDao(context).queryBuilder().where(
                BeaconDataDao.Properties.IsNotification.eq(true)
        ).orderDesc(BeaconDataDao.Properties.SeeDate).build().list();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }

    //查询beacon
    public static List<BeaconData> querySqlAll(Context context){
        // Every row, newest SeeDate first.
        List<BeaconData> list = getBeaconDataDao(context).queryBuilder()
                .orderDesc(BeaconDataDao.Properties.SeeDate).build().list();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }
}
