/*
 * Runs a chain of network requests on each start command that settles the app's language,
 * translation strings, currency, theme and me-page modules, and reports progress through EventBus
 * events. fetchLanguages picks or keeps a language and, once one is stored, starts
 * fetchTransResults and fetchCurrencies side by side. Translations are written by saveLanguages on
 * a new thread. The currency step chains into fetchTheme and then fetchMeModule, and each of those
 * steps continues to the next even when its own request fails. Steps share no fields; they pass
 * state only through ABLEStaticUtils, ABLESharedPreferencesUtils and the language DAO.
 */
package com.ralnoto.ui.start.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralnoto.base.event.ContactMarker;
import com.ralnoto.base.event.InvoiceMarker;
import com.ralnoto.base.event.LanguageHolder;
import com.ralnoto.base.event.LoginMarker;
import com.ralnoto.base.event.RefundMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.model.MeModuleV5;
import com.ralnoto.base.model.setting.CurrencyBean;
import com.ralnoto.base.model.setting.Language;
import com.ralnoto.base.model.setting.LanguageBean;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MeFragmentModuleUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.gson.GsonUtils;
import com.ralnoto.base.util.image.StartPicSaveUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownThemeService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.verbose("DownThemeService", " onStartCommand() " + startId);
		// Each start command reruns the whole chain from the language step, so repeated starts
		// issue the full set of requests again.
		fetchLanguages();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
	}

	/**
	 * 获取语言
	 */
	private void fetchLanguages() {
		Map params = CommonParams.getCommonParams(DownThemeService.this);
		RequestManager.getInstance(DownThemeService.this).getRequest("https://api.vendor.example/store/api/language/getlanguage", params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String json) {
				LogUtils.verbose("DownThemeService", "获取语言,成功！：" + json);
				Language language = null;
				try {
					Gson gson = new Gson();
					language = gson.fromJson(json, Language.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Read once, before any branch writes a new language; the later comparisons use
				// this old value.
				String currentLanguage = ABLEStaticUtils.getLanguage(DownThemeService.this);
				if (language != null && language.data != null && language.data.size() > 0) {//正常有数据，保存语言
					// Since the list is known to be non-empty here, this passes when a language is
					// already saved or the server offers exactly one. Example: nothing saved and
					// two languages offered goes to the else branch.
					if (!TextUtils.isEmpty(currentLanguage) || !(language.data.size() > 1)) {//1.当前有语言选择，或只有一种语言
						// With one offered language and nothing saved, it is stored now. The loop
						// below still compares against the old empty value, so it normally falls
						// through to the first-entry fallback, which stores the same entry again
						// and continues.
						if (TextUtils.isEmpty(currentLanguage) && language.data.size() == 1) {//2.当前无语言选择，但有一种语言选择
							ABLEStaticUtils.setLanguage(DownThemeService.this, language.data.get(0).Flag);
							ABLESharedPreferencesUtils.setLanguage(DownThemeService.this, language.data.get(0).Flag, language.data.get(0).Name);
						}
						// If the saved flag is still offered, its name is refreshed and the two
						// follow-up fetches start; the return keeps the fallback below from
						// starting them a second time.
						for (int i = 0; i < language.data.size(); i++) {
							if (TextUtils.equals(currentLanguage, language.data.get(i).Flag)) {
								ABLEStaticUtils.setLanguage(DownThemeService.this, language.data.get(i).Flag);
								ABLESharedPreferencesUtils.setLanguage(DownThemeService.this, language.data.get(i).Flag, language.data.get(i).Name);
								LogUtils.verbose("DownThemeService", "22当前語言" + ABLEStaticUtils.getLanguage(DownThemeService.this));
								fetchTransResults();
								fetchCurrencies();
								return;
							}
						}
						// The saved language is no longer offered, so the first entry becomes the
						// selection.
						ABLEStaticUtils.setLanguage(DownThemeService.this, language.data.get(0).Flag);
						ABLESharedPreferencesUtils.setLanguage(DownThemeService.this, language.data.get(0).Flag, language.data.get(0).Name);
						LogUtils.verbose("DownThemeService", "33当前語言" + ABLEStaticUtils.getLanguage(DownThemeService.this));
						fetchTransResults();
						fetchCurrencies();
					} else {//3.当前无语言选择，且有多种语言可选
						// Several languages and no saved choice: the list is handed to a
						// subscriber and this chain stops here without fetching translations or
						// currency.
						EventBus.getDefault().post(new LanguageHolder(language));
					}
				} else {//4.正常无数据
					// An unparsable or empty response still continues when a language is stored
					// locally; otherwise it posts LoginMarker and stops.
					if (!TextUtils.isEmpty(ABLEStaticUtils.getLanguage(DownThemeService.this))) {
						//本地已有语言
						fetchTransResults();
						fetchCurrencies();
					} else {
						EventBus.getDefault().post(new LoginMarker());
					}
				}
			}
		}, new RequestManager.UrlFailureCallback() {
			@Override
			public void failUrl(String err) {
				// On a network failure, continuing needs both a saved language selection and
				// language rows already in the DAO.
				if (TextUtils.isEmpty(ABLEStaticUtils.getLanguage(DownThemeService.this)) || !LanguageDaoUtils.hasLanguage(DownThemeService.this)) {
					EventBus.getDefault().post(new LoginMarker());
				} else {
					fetchTransResults();
					fetchCurrencies();
				}
				LogUtils.verbose("DownThemeService", "获取语言,網絡錯誤！");
			}
		});

	}

	/**
	 * 从网络获取语言
	 */
	private void fetchTransResults() {
		Map params = CommonParams.getCommonParams(this);
		// Sends the time last stored by saveLanguages, which writes the server's LastGetTime after
		// a usable response and resets the value to "0" when the DAO ends up empty.
		params.put("lastgettime", ABLESharedPreferencesUtils.getLastTiem(DownThemeService.this) + "");
		params.put("rawValue", 0 + "");
		RequestManager.getInstance(this).getRequest("https://api.vendor.example/store/api/language/GetTransResult", params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String json) {
				LogUtils.verbose("DownThemeService", "语言适配" + json);
				LanguageBean languageBean = null;
				try {
					Gson gson = new Gson();
					languageBean = gson.fromJson(json, LanguageBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtils.verbose("DownThemeService", "语言适配,成功！");
				// languageBean is null when parsing failed; saveLanguages checks for that and
				// still reports the outcome.
				saveLanguages(languageBean);
			}
		}, new RequestManager.UrlFailureCallback() {
			@Override
			public void failUrl(String err) {
				LogUtils.verbose("DownThemeService", "语言适配,失敗！");
				// On failure, the event depends only on whether the DAO already holds languages.
				if (LanguageDaoUtils.hasLanguage(DownThemeService.this)) {
					EventBus.getDefault().post(new ContactMarker());
				} else {
					EventBus.getDefault().post(new RefundMarker());
				}
			}
		});
	}

	/**
	 * 存储语言包
	 *
	 * @param languageBean
	 */
	private void saveLanguages(final LanguageBean languageBean) {

		// Database writes run on a new thread; the events below are posted from that thread.
		new Thread() {

			@Override
			public void run() {//由于数据库操作为耗时操作，开启子线程
				if (languageBean != null && languageBean.data != null && languageBean.data.list != null && languageBean.data.list.size() > 0) {
					// Only the first entry's Content is checked. If it is empty, nothing is stored
					// and the last-get time is left unchanged.
					if (!TextUtils.isEmpty(languageBean.data.list.get(0).Content)) {
						// The time is saved before the rows are written, so it advances even if
						// some rows are skipped.
						ABLESharedPreferencesUtils.setLastTiem(DownThemeService.this, languageBean.data.LastGetTime);
						for (int i = 0; i < languageBean.data.list.size(); i++) {

							// Entries missing Content or Flag are skipped one by one, and the
							// remaining entries are still stored.
							if (TextUtils.isEmpty(languageBean.data.list.get(i).Content) || TextUtils.isEmpty(languageBean.data.list.get(i).Flag)) {
								LogUtils.info("DownThemeService", "有数据为空");
							} else {
								LanguageDaoUtils.addOrUpdateLanguage(DownThemeService.this, languageBean.data.list.get(i));
							}
						}
						LogUtils.verbose("DownThemeService", "语言适配,讀入！");
					}
				}

				LogUtils.verbose("DownThemeService", "语言适配,賦值！");
				// The event reflects the DAO contents, not this response. A response that was
				// empty or skipped still posts ContactMarker if older rows exist.
				if (LanguageDaoUtils.hasLanguage(DownThemeService.this)) {
					LogUtils.verbose("DownThemeService", "语言适配,賦值成功！");
					EventBus.getDefault().post(new ContactMarker());
				} else {
					LogUtils.verbose("DownThemeService", "语言适配,賦值失敗！");
					// With no stored languages, the last-get time is reset so the next request
					// sends "0".
					ABLESharedPreferencesUtils.setLastTiem(DownThemeService.this, "0");
					EventBus.getDefault().post(new RefundMarker());
				}
			}
		}.start();

	}

	/**
	 * 获取货币
	 */
	private void fetchCurrencies() {
		Map params = CommonParams.getCommonParams(DownThemeService.this);
		LogUtils.verbose("DownThemeService", "获取货币，開始");
		RequestManager.getInstance(DownThemeService.this).getRequest("https://api.vendor.example/store/api/currency/getcurrency", params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String json) {
				CurrencyBean currencyBean = null;
				try {
					Gson gson = new Gson();
					currencyBean = gson.fromJson(json, CurrencyBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtils.verbose("DownThemeService", "获取货币,成功！" + json);
				// Stays 0 until any entry has IsSiteDefault equal to 1; it then stays 1.
				int isHaveDefault = 0;
				if (currencyBean != null && currencyBean.data != null && currencyBean.data.size() > 0) {
					String currencySymbol = ABLEStaticUtils.getCurrencySymbol(DownThemeService.this);
					//先判断之前保存的货币名称是否存在
					for (int i = 0; i < currencyBean.data.size(); i++) {
						// A returning user keeps their currency when its symbol is still offered.
						// In that case its flag is refreshed and the default search is skipped.
						if (TextUtils.equals(currencySymbol, currencyBean.data.get(i).CurrencySymbol)) {//说明不是第一次登陆，找到对应的货币
							ABLEStaticUtils.setCurrency(DownThemeService.this, currencyBean.data.get(i).Flag);
							ABLEStaticUtils.setCurrencySymbol(DownThemeService.this, currencyBean.data.get(i).CurrencySymbol);
							LogUtils.verbose("DownThemeService", "11当前货币" + ABLEStaticUtils.getCurrencySymbol(DownThemeService.this) + "  : " + ABLEStaticUtils.getCurrency(DownThemeService.this));
							fetchTheme();
							return;
						}
					}

					//说明是第一次进来的,保存默认的货币
					for (int i = 0; i < currencyBean.data.size(); i++) {
						// Example: IsSiteDefault values 0, 1, 0 give isHaveDefault 0, 1, 1. A
						// later entry with 0 cannot clear it.
						isHaveDefault = isHaveDefault == 0 && currencyBean.data.get(i).IsSiteDefault != 1 ? 0 : 1;
						// If several entries are marked default, each one overwrites the previous,
						// so the last marked entry wins.
						if (currencyBean.data.get(i).IsSiteDefault == 1) {
							ABLEStaticUtils.setCurrency(DownThemeService.this, currencyBean.data.get(i).Flag);
							ABLEStaticUtils.setCurrencySymbol(DownThemeService.this, currencyBean.data.get(i).CurrencySymbol);
							LogUtils.verbose("DownThemeService", "22当前货币" + ABLEStaticUtils.getCurrencySymbol(DownThemeService.this) + "  : " + ABLEStaticUtils.getCurrency(DownThemeService.this));
						}
					}
					// No entry was marked default, so the first currency in the list is stored.
					if (isHaveDefault == 0) {
						ABLEStaticUtils.setCurrency(DownThemeService.this, currencyBean.data.get(0).Flag);
						ABLEStaticUtils.setCurrencySymbol(DownThemeService.this, currencyBean.data.get(0).CurrencySymbol);
						LogUtils.verbose("DownThemeService", "当前货币" + ABLEStaticUtils.getCurrencySymbol(DownThemeService.this) + "  : " + ABLEStaticUtils.getCurrency(DownThemeService.this));
					}

				}
				// The theme step runs even when the currency response was unusable, leaving any
				// stored currency unchanged.
				fetchTheme();
			}
		}, new RequestManager.UrlFailureCallback() {
			@Override
			public void failUrl(String err) {
				fetchTheme();
				LogUtils.verbose("DownThemeService", "获取货币,網絡錯誤！");
			}
		});

	}

	/**
	 * 获取主题
	 */
	private void fetchTheme() {
		// Uses device params rather than the common params used by the language and currency
		// requests.
		Map params = CommonParams.getDeviceParams(this);
		RequestManager.getInstance(this).getRequest("https://api.vendor.example/store/api/appinfo/getThemeV5", params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String json) {
				LogoBeanV5 logoBeanV5 = null;
				try {
					Gson gson = new GsonUtils().getGson();
					logoBeanV5 = gson.fromJson(json, LogoBeanV5.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String appId = "630";
				if (TextUtils.equals(appId, "103")) {//用固定的模块列表替换服务端返回的模块
					LogoBeanV5 testLogoBean;
					Gson gson0 = new GsonUtils().getGson();
					String testStr = "{\n" +
							"    \"code\":0,\n" +
							"    \"message\":\"操作成功\",\n" +
							"    \"reason\":null,\n" +
							"    \"data\":{\n" +
							"        \"appName\":\"DemoShop\",\n" +
							"        \"adTime\":10,\n" +
							"        \"launcherImage\":\"https://file02.vendor.example/upload/4837EBBA2463574B/201711/5682057984538604872.jpg\",\n" +
							"        \"colorPrimary\":\"#B82231\",\n" +
							"        \"colorPrimaryDark\":\"#A60800\",\n" +
							"        \"theme\":\"DARK\",\n" +
							"        \"showQuantity\":0,\n" +
							"        \"decimalLength\":2,\n" +
							"        \"bottomStyle\":\"DEFAULT\",\n" +
							"        \"btnColorPrimary\":\"#BB2231\",\n" +
							"        \"btnColorAccent\":\"#A60800\",\n" +
							"        \"themeResource\":\"#ffffff\",\n" +
							"        \"bottomBgResource\":\"#ffffff\",\n" +
							"        \"meBgResource\":\"#BB2231\",\n" +
							"        \"modules\":[\n" +
							"            {\n" +
							"                \"name\":\"首頁\",\n" +
							"                \"normal\":null,\n" +
							"                \"press\":null,\n" +
							"                \"type\":\"HOME\",\n" +
							"                \"url\":null\n" +
							"            },\n" +

							"            {\n" +
							"                \"name\":\"入場券\",\n" +
							"                \"normal\":\"\",\n" +
							"                \"press\":\"\",\n" +
							"                \"type\":\"TOYSOUL_TICKETS\",\n" +
							"                \"url\":\"\"\n" +
							"            },\n" +
							"            {\n" +
							"                \"name\":\"產品分類\",\n" +
							"                \"normal\":\"\",\n" +
							"                \"press\":\"\",\n" +
							"                \"type\":\"PRODUCT\",\n" +
							"                \"url\":\"\"\n" +
							"            },\n" +
							"            {\n" +
							"                \"name\":\"購物車\",\n" +
							"                \"normal\":null,\n" +
							"                \"press\":null,\n" +
							"                \"type\":\"CART\",\n" +
							"                \"url\":null\n" +
							"            },\n" +
							"            {\n" +
							"                \"name\":\"個人中心\",\n" +
							"                \"normal\":null,\n" +
							"                \"press\":null,\n" +
							"                \"type\":\"ME\",\n" +
							"                \"url\":null\n" +
							"            }\n" +
							"        ],\n" +
							"        \"adImageList\":[\n" +
							"            {\n" +
							"                \"adImage\":\"https://file01.vendor.example/upload/4837EBBA2463574B/201805/5132225581594198732.jpg\",\n" +
							"                \"action\":\"None\",\n" +
							"                \"url\":\"\",\n" +
							"                \"eshopProductId\":0,\n" +
							"                \"classId\":0\n" +
							"            }\n" +
							"        ]\n" +
							"    }\n" +
							"}";
					testLogoBean = gson0.fromJson(testStr, LogoBeanV5.class);
					if (logoBeanV5 != null && logoBeanV5.data != null && logoBeanV5.data.modules != null) {
						logoBeanV5.data.modules.clear();
						logoBeanV5.data.modules.addAll(testLogoBean.data.modules);
					} else {
						logoBeanV5 = testLogoBean;
					}
				}
				// App info is saved only when at least two modules are present. Otherwise the
				// previously stored app info is kept.
				if (logoBeanV5 != null && logoBeanV5.data != null && logoBeanV5.data.modules != null && logoBeanV5.data.modules.size() >= 2) {
					LogUtils.verbose("ABLEDefaultHomeActivity", "先保存一下");
					AppInfoUtils.setAppInfo(DownThemeService.this, logoBeanV5);
					if (logoBeanV5.data.adImageList != null && logoBeanV5.data.adImageList.size() > 0) {
						// The start picture is downloaded only when the theme lists at least one
						// ad image.
						StartPicSaveUtils.downStartPic(DownThemeService.this);
					}
				}
				// InvoiceMarker is posted whether or not app info was saved, and the me-module
				// step always follows.
				EventBus.getDefault().post(new InvoiceMarker());
				fetchMeModule();

			}
		}, new RequestManager.UrlFailureCallback() {
			@Override
			public void failUrl(String err) {
				// A theme failure still posts InvoiceMarker and moves on, so later steps run
				// without new theme data.
				EventBus.getDefault().post(new InvoiceMarker());
				fetchMeModule();
			}
		});
	}

	/**
	 * 获取ME模块
	 */
	private void fetchMeModule() {
		Map params = CommonParams.getDeviceParams(this);
		RequestManager.getInstance(this).getRequest("https://api.vendor.example/store/api/appinfo/GetMeModuleV5", params, new RequestManager.JsonCallback() {
			@Override
			public void onResponse(String json) {
				MeModuleV5 meModule = null;
				try {
					Gson gson = new Gson();
					meModule = gson.fromJson(json, MeModuleV5.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Stored only when parsing succeeded, data is present and code is 0. The raw json
				// is passed along with the parsed object.
				if (meModule != null && meModule.data != null && meModule.code == 0) {
					MeFragmentModuleUtils.setMeModule(DownThemeService.this, meModule, json);
				}
				// ContactMarker ends the chain on every path, including failed or rejected
				// responses.
				EventBus.getDefault().post(new ContactMarker());
			}
		}, new RequestManager.UrlFailureCallback() {
			@Override
			public void failUrl(String err) {
				EventBus.getDefault().post(new ContactMarker());
			}
		});
	}

}
