/*
 * Stores localized UI strings in a greenDAO table keyed by a flag name and reads them back. Every
 * method reaches the table through the application's DaoSession. addOrUpdateLanguage runs the same
 * flag query used for lookups to decide between an update and an insert. getStrByFlag and
 * hasLanguage read the content back and turn a missing row or empty content into "".
 */
package com.ralnoto.base.util.green_dao.language;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.model.setting.LanguageBean;
import com.ralnoto.greendao.LanguageTabDao;
import com.ralnoto.greendao.entity.LanguageTab;

import java.util.Date;
import java.util.List;

public class LanguageDaoUtils {



	/**
	 * The cast requires the application object to be an ABLEBaseApplication; any other Application
	 * class makes this throw ClassCastException.
	 */
	private static LanguageTabDao getLanguageTabDao(Context context) {
		ABLEBaseApplication application = (ABLEBaseApplication) context.getApplicationContext();
		return application.getDaoSession().getLanguageTabDao();
	}


	public static void addLanguage(Activity context, String flag, String content, Date date) {
		// A null id lets greenDAO assign the key on insert; the flag is not checked first, so
		// repeating a flag adds another row.
		LanguageTab note = new LanguageTab(null, flag, content, date);
		LanguageDaoUtils.getLanguageTabDao(context).insert(note);
	}

	/**
	 * 增加或更新数据
	 */
	public static void addOrUpdateLanguage(Context context, LanguageBean.LangList langList) {
		List<LanguageTab> languageTabs = queryStrByFlag(context, langList.Flag);
		// Only the first row with this flag is changed, and its date is reset to now along with
		// the new content.
		if (languageTabs != null && languageTabs.size() > 0) {
			//更新
			LanguageTab languageTab = languageTabs.get(0);
			languageTab.setDate(new Date());
			languageTab.setContent(langList.Content);
			LanguageDaoUtils.getLanguageTabDao(context).update(languageTab);
		} else {
			//增加
			LanguageTab note = new LanguageTab(null, langList.Flag, langList.Content, new Date());
			LanguageDaoUtils.getLanguageTabDao(context).insert(note);
		}
	}

	/**
	 * 根据标志位得到对应语言集合
	 */
	private static List<LanguageTab> queryStrByFlag(Context context, String flag) {
		return LanguageDaoUtils.getLanguageTabDao(context).queryBuilder().where(LanguageTabDao.Properties.flag.eq(flag)).build().list();
	}

	/**
	 * 根据标志位得到对应当语言string
	 */
	public static String getStrByFlag(Context context, String flag) {
		String text = "";
		List<LanguageTab> note = LanguageDaoUtils.getLanguageTabDao(context).queryBuilder().where(LanguageTabDao.Properties.flag.eq(flag)).build().list();
		// When no row has the flag, the method returns the initial "", so callers never get null.
		if (note.size() > 0) {
			try {
				LanguageTab languageTab = note.get(0);
				if (TextUtils.isEmpty(languageTab.getContent())) {
					text = "";
				} else {
					text = languageTab.getContent();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	public static boolean hasLanguage(Context context) {
		String home = getStrByFlag(context, "home");
		// True only when both the "home" and "PleaseEnterKeyWords" entries have non-empty text.
		return !TextUtils.isEmpty(home) && !TextUtils.isEmpty(getStrByFlag(context, "PleaseEnterKeyWords"));
	}
}
