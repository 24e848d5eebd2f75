/*
 * Keeps news items in a greenDAO table. It inserts, deletes and finds items by news id, and
 * exposes all rows as a raw SQLite cursor sorted by title. The DAO comes from the application's
 * DaoSession and the cursor from its SQLiteDatabase. After an insert, the caller's cursor is
 * requeried so it shows the new row.
 */
package com.ralnoto.base.util.green_dao.news;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.model.setting.NewsBean;
import com.ralnoto.base.util.ABLEDateUtils;
import com.ralnoto.greendao.NewsDao;
import com.ralnoto.greendao.entity.News;

import java.util.ArrayList;
import java.util.List;

public class NewsListUtils {


	public static Cursor getDaoCursor(Context context) {
		// Titles are compared with Android's locale-aware LOCALIZED collation in ascending order.
		String orderBy = NewsDao.Properties.title.columnName + " COLLATE LOCALIZED ASC";
		return NewsListUtils.getDb(context).query(NewsListUtils.getNewsDao(context).getTablename(),
				getNewsDao(context).getAllColumns(), null, null, null, null, orderBy);
	}

	private static NewsDao getNewsDao(Context context) {
		ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
		return application.getDaoSession().getNewsDao();
	}

	private static SQLiteDatabase getDb(Context context) {
		ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
		return application.getDatabase();
	}

	public static void addNews(Context context, Cursor cursor, NewsBean.NewsItems newsBean) {
		// Createdate is kept twice: as the raw string and as a Date parsed by
		// ABLEDateUtils.strToDate; the id slot is null so greenDAO assigns it.
		News News = new News(null, newsBean.Id, newsBean.Imageurl, newsBean.Title, newsBean.Createdate, newsBean.contentUrl, ABLEDateUtils.strToDate(newsBean.Createdate));
		NewsListUtils.getNewsDao(context).insert(News);
		// Without a caller cursor, a fresh one from getDaoCursor is opened and requeried.
		if (cursor == null) {
			getDaoCursor(context).requery();
		} else {
			cursor.requery();
		}
	}

	public static void deleteNews(Context context, News ourNote) {
		NewsListUtils.getNewsDao(context).delete(ourNote);
	}

	public static List<News> querySqlByMsgId(Context context, long msgId) {
		List<News> News = NewsListUtils.getNewsDao(context).queryBuilder().where(NewsDao.Properties.newsId.eq(msgId)).build().list();
		// Returns the matches, or a new empty list when none exist, so the result is never null.
		if (News.size() > 0) {
			return News;
		} else {
			return new ArrayList<News>();
		}
	}
}
