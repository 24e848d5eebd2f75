/*
 * Application subclass that, when the process starts, stores itself and its process name in static
 * fields, initialises push, opens the writable SQLite database "note" through greenDAO with one
 * session over it, and registers lifecycle callbacks that remember the latest started or resumed
 * activity. Other code reaches all of this through the static instance, the getters and
 * getCurrentActivity, and each returns null until onCreate has run.
 */
package com.ralnoto.base.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ralnoto.greendao.DaoMaster;
import com.ralnoto.greendao.DaoSession;

public class ABLEBaseApplication extends MultiDexApplication {

    public static ABLEBaseApplication instance;
    /**
     * Stays null if no running process entry has this process's pid.
     */
    public static String processName;

    public DaoSession daoSession;
    public SQLiteDatabase database; //存储数据库，操作数据库都需要的
    public DaoMaster.DevOpenHelper dbHelper;
    public DaoMaster daoMaster;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // An app with several processes runs this once in each, so each records its own name.
        for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (process.pid == android.os.Process.myPid()) {
                processName = process.processName;
            }
        }
        if (TextUtils.equals("534", "630") ||
                TextUtils.equals("571", "630") ||
                TextUtils.equals("580", "630") ||
                TextUtils.equals("630", "630") ||
                TextUtils.equals("30", "630")) {
            JPushInterface.init(this);//初始化极光推送
        }

        // Both run inside onCreate, before any activity is created, so the session exists when the
        // first screen opens.
        initDatabase();
        initActivityCallbacks();
    }

    /**
     * 初始化数据库
     */
    private void initDatabase(){

        // greenDAO's DevOpenHelper drops and recreates every table when the schema version rises,
        // so stored rows are lost on upgrade.
        dbHelper = new DaoMaster.DevOpenHelper(this,"note",null); //第三个参数CursorFactory指定在执行查询时获得一个游标实例的工厂类,设置为null代表使用系统默认的工厂类
        // Opened on the main thread during startup, so an open failure throws out of onCreate.
        database = dbHelper.getWritableDatabase();//获取读取和写入权限
        daoMaster = new DaoMaster(database);//获取mDaoMaster对象
        daoSession = daoMaster.newSession();//获取mDaoSession对象

    }

    /**
     * 获取DaoSession
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
    /**
     * 获取SQLiteDatabase
     */
    public SQLiteDatabase getDatabase(){
        return database;
    }


    private static ABLEBaseApplication lifecycleApp;
    /**
     * A stopped but unfinished activity is still returned, since no callback clears the field,
     * while a finishing one gives null.
     */
    public static Activity getCurrentActivity() {
        if (currentActivity != null && !currentActivity.isFinishing()) {//如果不为空并且没有结束则返回
            return currentActivity;
        }
        return null;
    }
    private static Activity currentActivity;
    private void initActivityCallbacks() {
        super.onCreate();
        lifecycleApp = this;
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("YWK", activity+"onActivityCreated"+"11111");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 这个地方就是获取初始化的activity，这时候直接赋值就好
                Log.d("YWK", activity+"onActivityStarted"+"222222");
                // Set on start as well as resume, so the field already points at the new activity
                // before it reaches the foreground.
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("YWK", activity+"onActivityResumed"+"333333");
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("YWK", activity+"onActivityPaused"+"444444");

            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d("YWK", activity+"onActivityStopped"+"5555555");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
                Log.d("YWK", activity+"onActivitySaveInstanceState"+"6666666");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("YWK", activity+"onActivityDestroyed"+"7777777");
            }
        });
    }
}
