package com.ralnoto.base.util.green_dao;

import android.content.Context;
import android.text.TextUtils;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.model.BeaconBean;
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
        if (beaconBean==null||beaconBean.code!=0||beaconBean.data==null||beaconBean.data.beaconList==null||beaconBean.data.beaconList.size()<1||TextUtils.isEmpty(beaconBean.data.beaconList.get(0).udid)){
            return;
        }
        for (int i = 0; i < beaconBean.data.beaconList.size(); i++) {
            BeaconBean.Beacon beacon = beaconBean.data.beaconList.get(i);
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
         getBeaconDataDao(context).b(beaconData1);
        }
    }

    //删除所有数据
    public static void  delectAll(Context context){
        getBeaconDataDao(context).d();
    }

    //更新数据
    public static void  updateBeaconData(Context context,BeaconData beaconData){
        getBeaconDataDao(context).e(beaconData);
    }


    //按beacon的udid、major、minor查询
    public static List<BeaconData> querySqlByBeacon(Context context,BeaconBean.Beacon beacon){
        List<BeaconData> list = getBeaconDataDao(context).e().a(
                BeaconDataDao.Properties.Udid.a(beacon.udid),
                BeaconDataDao.Properties.Major.a(beacon.major),
                BeaconDataDao.Properties.Minor.a(beacon.minor)
        ).a().b();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }

    public static List<BeaconData> querySqlByKeyword(Context context,String udid,String major,String minor){
        List<BeaconData> list = getBeaconDataDao(context).e().a(
                BeaconDataDao.Properties.Udid.a(udid),
                BeaconDataDao.Properties.Major.a(major),
                BeaconDataDao.Properties.Minor.a(minor)
        ).a().b();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }

    //查询看过的beacon
    public static List<BeaconData> querySqlSee(Context context){
        List<BeaconData> list = getBeaconDataDao(context).e().a(
                BeaconDataDao.Properties.See.a(true)
        ).b(BeaconDataDao.Properties.Date).a().b();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }

    //查询beacon
    public static List<BeaconData> querySqlAll(Context context){
        List<BeaconData> list = getBeaconDataDao(context).e()
                .b(BeaconDataDao.Properties.Date).a().b();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }
}
