/*
 * Keeps the user's search keywords in the greenDAO SearchHistory table, one row per keyword with
 * the time it was last searched. addSearchHistoryKeyword uses querySqlByKeyword to decide between
 * refreshing an existing row and inserting a new one. querySqlAll lists the keywords with the most
 * recent first.
 */
package com.ralnoto.base.util.green_dao;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.greendao.SearchHistoryDao;
import com.ralnoto.greendao.entity.SearchHistory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHistoryDaoUtils {
    private static SearchHistoryDao getSearchHistoryDao (Context context) {
        return ((ABLEBaseApplication) context.getApplicationContext()).getDaoSession().getSearchHistoryDao();
    }

    private static SQLiteDatabase getDb (Context context) {
        return ((ABLEBaseApplication) context.getApplicationContext()).getDatabase();
    }

    //添加数据
    public static void  addSearchHistoryKeyword(Activity activity, String keyword){
        // Null or empty keywords are ignored.
        if(!TextUtils.isEmpty(keyword)){
            List<SearchHistory> list = querySqlByKeyword(activity,keyword);
            // A repeated keyword only gets its date refreshed, so it moves to the top of
            // querySqlAll instead of appearing twice; if several rows match, only the first is
            // updated.
            if (list.size()>0){
                SearchHistory searchHistory = list.get(0);
                searchHistory.setDate(new Date());
                getSearchHistoryDao(activity).update(searchHistory);
            }else {
                // A null id lets the database assign the key.
                SearchHistory searchHistory = new SearchHistory(null, keyword,new Date());
                getSearchHistoryDao(activity).insert(searchHistory);
            }
        }
    }

    //删除数据
    public static void  delectSearchHistoryKeyword(Activity activity, SearchHistory searchHistory){
        getSearchHistoryDao(activity).delete(searchHistory);
    }

    //删除所有数据
    public static void  delectAll(Activity activity){
        getSearchHistoryDao(activity).deleteAll();
    }

    //更新数据
    public static void  updateSearchHistoryKeyword(Activity activity, SearchHistory searchHistory){
        getSearchHistoryDao(activity).update(searchHistory);
    }


    //按关键字查询
    public static List<SearchHistory> querySqlByKeyword(Activity activity, String keyword){
        // Exact match on the whole keyword.
        List<SearchHistory> list = getSearchHistoryDao(activity).queryBuilder().where(
                SearchHistoryDao.Properties.Keyword.eq(keyword)
        ).build().list();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }


    public static List<SearchHistory> querySqlAll(Activity activity){
        // Newest Date first.
        List<SearchHistory> list = getSearchHistoryDao(activity).queryBuilder()
                .orderDesc(SearchHistoryDao.Properties.Date).build().list();
        if (list.size()>0){
            return list;
        }
        return new ArrayList<>();
    }
}
