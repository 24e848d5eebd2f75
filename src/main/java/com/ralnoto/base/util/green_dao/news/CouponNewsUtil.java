/*
 * Stores coupon messages in a greenDAO table and exposes them as a raw SQLite cursor. The DAO
 * supplies the table name and columns, while the query itself runs on the application's
 * SQLiteDatabase. Each insert is followed by a requery, so a cursor held by the caller shows the
 * new row.
 */
package com.ralnoto.base.util.green_dao.news;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.model.setting.CouponNewsBean;
import com.ralnoto.greendao.CouponNewsDao;
import com.ralnoto.greendao.entity.CouponNews;

import java.util.Date;

public class CouponNewsUtil {

	private static CouponNewsDao getCouponNewsDao(Context context) {
		ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
		return application.getDaoSession().getCouponNewsDao();
	}

	private static SQLiteDatabase getDb(Context context) {
		ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
		return application.getDatabase();
	}

	/**
	 * 查询数据库
	 */
	public static Cursor getDaoCursor(Context context) {
		// COLLATE LOCALIZED is Android's locale-aware SQLite collation, so member ids sort in the
		// device language's order.
		String orderBy = CouponNewsDao.Properties.MemberId.columnName + " COLLATE LOCALIZED ASC";
		// The query has no selection or grouping, so it returns every row and every column.
		return CouponNewsUtil.getDb(context).query(CouponNewsUtil.getCouponNewsDao(context).getTablename(), getCouponNewsDao(context).getAllColumns(), null, null, null, null, orderBy);
	}

	public static void addCouponNewsBean(Context context, Cursor cursor, CouponNewsBean.CouponNewsMessages couponNewsMessages) {
		// A null id lets greenDAO assign the key; the last field is stamped with the current time
		// when the row is stored.
		CouponNews News = new CouponNews(null, couponNewsMessages.SiteId, couponNewsMessages.MemberId,
				couponNewsMessages.IsAll, couponNewsMessages.Type, couponNewsMessages.PreferentialNo, couponNewsMessages.Message,
				couponNewsMessages.CreateDate, new Date());
		CouponNewsUtil.getCouponNewsDao(context).insert(News);
		// Requery re-runs the cursor's query; with no cursor passed in, a fresh one from
		// getDaoCursor is opened and requeried.
		if (cursor == null) {
			getDaoCursor(context).requery();
		} else {
			cursor.requery();
		}
	}
}
