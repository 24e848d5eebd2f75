/*
 * Saves transaction messages through a greenDAO DAO and exposes the table as a raw SQLite cursor
 * sorted by member id. After each insert, the caller's cursor is requeried so it shows the new
 * row.
 */
package com.ralnoto.base.util.green_dao.news;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.greendao.TransactionNewsDao;
import com.ralnoto.greendao.entity.TransactionNews;

import java.util.Date;

public class TransactionNewsDaoUtils {

	private static TransactionNewsDao getTransactionNewsDao(Context context) {
		ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
		return application.getDaoSession().getTransactionNewsDao();
	}

	private static SQLiteDatabase getDb(Context context) {
		ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
		return application.getDatabase();
	}

	/**
	 * 查询数据库
	 */
	public static Cursor getDaoCursor(Context context) {
		// LOCALIZED collation makes the member-id ordering follow the device locale's sort rules.
		String orderBy = TransactionNewsDao.Properties.MemberId.columnName + " COLLATE LOCALIZED ASC";
		return TransactionNewsDaoUtils.getDb(context).query(TransactionNewsDaoUtils.getTransactionNewsDao(context).getTablename(), getTransactionNewsDao(context).getAllColumns(), null, null, null, null, orderBy);
	}

	public static void addNewsBean(Context context, long lastGetTime, String memberId, String content, String createDate, Cursor cursor, Date date) {
		// The caller supplies both lastGetTime and the stored date; the null id lets greenDAO
		// assign the key.
		TransactionNews News = new TransactionNews(null, lastGetTime, memberId, content, createDate, date);
		TransactionNewsDaoUtils.getTransactionNewsDao(context).insert(News);
		// With no cursor passed in, a new one from getDaoCursor is opened and requeried.
		if (cursor == null) {
			getDaoCursor(context).requery();
		} else {
			cursor.requery();
		}
	}

}
