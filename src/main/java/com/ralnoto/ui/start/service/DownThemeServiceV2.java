/*
 * Runs the app's startup data loading as a started Android service. The service picks a region,
 * language and currency, stores translations, theme and profile-module settings, and reports
 * progress by posting EventBus marker events. The requests are chained: each one starts the next
 * from its success or failure callback, so the order holds without any locking. The class keeps no
 * fields. All shared state goes through ABLEStaticUtils, ABLESharedPreferencesUtils,
 * LanguageDaoUtils and the other util classes. On some paths the translation request and the theme
 * request run side by side, and each ends by posting its own events.
 */
package com.ralnoto.ui.start.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.event.LanguageHolder;
import com.ralnoto.base.event.RefundMarker;
import com.ralnoto.base.event.InvoiceMarker;
import com.ralnoto.base.event.ContactMarker;
import com.ralnoto.base.event.LoginMarker;
import com.ralnoto.base.event.LanguageCurrencyListHolder;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.model.MeModuleV5;
import com.ralnoto.base.model.setting.CurrencyBean;
import com.ralnoto.base.model.setting.Language;
import com.ralnoto.base.model.setting.LanguageBean;
import com.ralnoto.base.model.setting.LanguageCurrencyBean;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppAreaUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MeFragmentModuleUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.gson.GsonUtils;
import com.ralnoto.base.util.image.StartPicSaveUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：后台网络连接 ，语言适配和 货币
 */
public class DownThemeServiceV2 extends Service {

    /**
     * Returning null means clients cannot bind to this service. It can only be started, and all of
     * its work begins in onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    /**
     * Each start command launches a fresh request chain, so two starts give two chains and their
     * events are posted twice. START_STICKY asks the system to recreate the service after it is
     * killed, which calls this method again with a possibly null intent. The intent is never read
     * here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.verbose("DownThemeService", " onStartCommand() " + startId);
        fetchLanguageCurrency();
        return START_STICKY;
    }

    /**
     * First step of the chain. It loads the region list with language and currency, then decides
     * from the result and the saved area state whether to ask the user to choose, apply settings
     * directly, fall back to the older language flow, or give up with LoginMarker.
     */
    private void fetchLanguageCurrency() {
        //地区货币列表
        RequestManager.getInstance(DownThemeServiceV2.this).getRequest("https://api.shop.example/shop/api/currency/GetLanguageCurrency", CommonParams.getDeviceParams(DownThemeServiceV2.this), new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String jsonData) {
                // The value stays null when Gson throws on a malformed body. The outer else below
                // then handles it like an unusable response.
                LanguageCurrencyBean languageCurrencyV2 = null;
                try {
                    languageCurrencyV2 = new Gson().fromJson(jsonData, LanguageCurrencyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppAreaUtils areaUtils = new AppAreaUtils();
                // areaCode is read before setArea, so it describes the saved state from before
                // this response is applied.
                int areaCode = areaUtils.getInitAreaCode(DownThemeServiceV2.this);

                if (languageCurrencyV2 != null) {
                    // setArea receives every parsed bean, including one whose code is not 0.
                    areaUtils.setArea(DownThemeServiceV2.this, languageCurrencyV2);
                    if (languageCurrencyV2.code == 0 && languageCurrencyV2.data != null && languageCurrencyV2.data.languageCurrencyList != null) {
                        // Three cases by list size. An empty list falls back to fetchLanguages,
                        // one entry is applied directly, and two or more may need a choice,
                        // decided by areaCode.
                        if (languageCurrencyV2.data.languageCurrencyList.size() > 0) {
                            if (languageCurrencyV2.data.languageCurrencyList.size() > 1) {
                                // An areaCode that matches none of these cases posts no event and
                                // starts no request, so the chain stops here.
                                switch (areaCode) {
                                    case AppAreaUtils.HAS_AREA_LANGUAGE_CURRENCY:
                                        // Area, language and currency are already saved. When
                                        // currentAreaIsDelect returns true the list is posted so
                                        // the user can choose again. Otherwise the saved choice is
                                        // kept and loading goes on.
                                        if (areaUtils.currentAreaIsDelect(DownThemeServiceV2.this, languageCurrencyV2)) {
                                            EventBus.getDefault().post(new LanguageCurrencyListHolder(languageCurrencyV2.data.languageCurrencyList));
                                        } else {
                                            // Translations and theme run side by side. The
                                            // translation request ends with ContactMarker or
                                            // RefundMarker. The theme request posts InvoiceMarker
                                            // and then fetchMeModule posts ContactMarker, so
                                            // ContactMarker can arrive from both sides.
                                            fetchTranslations();
                                            fetchTheme();
                                        }
                                        break;
                                    case AppAreaUtils.HAS_LANGUAGE_CURRENCY:
                                        // With only a language and currency saved, or nothing
                                        // saved, the full list is posted for selection even though
                                        // settings exist.
                                        EventBus.getDefault().post(new LanguageCurrencyListHolder(languageCurrencyV2.data.languageCurrencyList));
                                        break;
                                    case AppAreaUtils.HAS_OTHER:
                                        EventBus.getDefault().post(new LanguageCurrencyListHolder(languageCurrencyV2.data.languageCurrencyList));
                                        break;
                                }
                            } else {
                                //只有一个区域
                                areaUtils.setSettingArea(DownThemeServiceV2.this, languageCurrencyV2.data.languageCurrencyList.get(0));
                                fetchTranslations();
                                fetchTheme();
                            }
                        } else {
                            // An empty region list switches to the language-list flow, which
                            // fetches currencies before the theme.
                            fetchLanguages();
                        }
                    } else {
                        // The response parsed but has a non-zero code or no list. Loading goes on
                        // with the saved settings when language and currency were stored before;
                        // otherwise LoginMarker ends startup.
                        switch (areaCode) {
                            case AppAreaUtils.HAS_AREA_LANGUAGE_CURRENCY:
                            case AppAreaUtils.HAS_LANGUAGE_CURRENCY:
                                fetchTranslations();
                                fetchTheme();
                                break;
                            case AppAreaUtils.HAS_OTHER:
                                EventBus.getDefault().post(new LoginMarker());
                                break;
                        }
                    }
                } else {
                    // Same fallback as above, used when the body could not be parsed at all.
                    switch (areaCode) {
                        case AppAreaUtils.HAS_AREA_LANGUAGE_CURRENCY:
                        case AppAreaUtils.HAS_LANGUAGE_CURRENCY:
                            fetchTranslations();
                            fetchTheme();
                            break;
                        case AppAreaUtils.HAS_OTHER:
                            EventBus.getDefault().post(new LoginMarker());
                            break;
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String errorUrl) {
                // On a network failure, loading goes on only if a language flag is saved and the
                // translation table already has rows. Unlike the parse fallback, this check
                // ignores areaCode.
                if (!TextUtils.isEmpty(ABLEStaticUtils.getLanguage(DownThemeServiceV2.this)) && LanguageDaoUtils.hasLanguage(DownThemeServiceV2.this)) {
                    fetchTranslations();
                    fetchTheme();
                } else {
                    EventBus.getDefault().post(new LoginMarker());
                }
            }
        });
    }

    /**
     * Chooses a language from the server list when no region list is available. It then starts
     * translations and currencies in parallel, and the currency step leads on to the theme.
     */
    public void fetchLanguages() {

        final Map<String, String> commonParams = CommonParams.getCommonParams(DownThemeServiceV2.this);
        RequestManager.getInstance(DownThemeServiceV2.this).getRequest("https://api.shop.example/shop/api/language/getlanguage", commonParams, new RequestManager.JsonCallback() {

            @Override
            public void onResponse(String data) {
                LogUtils.verbose("DownThemeService", "获取语言,成功！：" + data);
                Language language = null;
                try {
                    language = new Gson().fromJson(data, Language.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // current_language is read once. The setLanguage calls below do not change this
                // local copy.
                String current_language = ABLEStaticUtils.getLanguage(DownThemeServiceV2.this);
                if (language != null && language.data != null && language.data.size() > 0) {
                    // No saved language and several choices: the list is posted for the user and
                    // no further request starts from this method.
                    if (TextUtils.isEmpty(current_language) && language.data.size() > 1) {
                        EventBus.getDefault().post(new LanguageHolder(language));
                    } else {
                        // A single choice with nothing saved is applied at once. Because
                        // current_language is still empty, the loop below finds no match unless a
                        // Flag is empty, so entry 0 is applied again after the loop.
                        if (TextUtils.isEmpty(current_language) && language.data.size() == 1) {
                            ABLEStaticUtils.setLanguage(DownThemeServiceV2.this, language.data.get(0).Flag);
                            ABLESharedPreferencesUtils.setLanguage(DownThemeServiceV2.this, language.data.get(0).Flag, language.data.get(0).Name);
                        }
                        // A saved flag that is still offered is kept and saved again with its
                        // name. For example, saved "en" with flags [zh, en] matches index 1 and
                        // returns before the fallback. Saved "fr" with the same list matches
                        // nothing and falls through to entry 0, "zh".
                        for (int i = 0; i < language.data.size(); i++) {
                            if (TextUtils.equals(current_language, language.data.get(i).Flag)) {
                                ABLEStaticUtils.setLanguage(DownThemeServiceV2.this, language.data.get(i).Flag);
                                ABLESharedPreferencesUtils.setLanguage(DownThemeServiceV2.this, language.data.get(i).Flag, language.data.get(i).Name);
                                LogUtils.verbose("DownThemeService", "22当前語言" + ABLEStaticUtils.getLanguage(DownThemeServiceV2.this));
                                fetchTranslations();
                                fetchCurrencies();
                                return;
                            }
                        }
                        // Fallback when the saved flag is missing from the list: the first entry
                        // becomes the language.
                        ABLEStaticUtils.setLanguage(DownThemeServiceV2.this, language.data.get(0).Flag);
                        ABLESharedPreferencesUtils.setLanguage(DownThemeServiceV2.this, language.data.get(0).Flag, language.data.get(0).Name);
                        LogUtils.verbose("DownThemeService", "33当前語言" + ABLEStaticUtils.getLanguage(DownThemeServiceV2.this));
                        fetchTranslations();
                        fetchCurrencies();
                    }
                } else {
                    // Null or empty language data: loading goes on if any flag is saved, without
                    // the translation-table check used in the failure callback below.
                    if (!TextUtils.isEmpty(ABLEStaticUtils.getLanguage(DownThemeServiceV2.this))) {
                        fetchTranslations();
                        fetchCurrencies();
                    } else {
                        //启动失败 语言为空
                        EventBus.getDefault().post(new LoginMarker());
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String errorUrl) {
                // Network failure: loading goes on only with a saved flag and stored translations;
                // otherwise LoginMarker ends startup.
                if (!TextUtils.isEmpty(ABLEStaticUtils.getLanguage(DownThemeServiceV2.this)) && LanguageDaoUtils.hasLanguage(DownThemeServiceV2.this)) {
                    fetchTranslations();
                    fetchCurrencies();
                } else {
                    //语言适配失败
                    EventBus.getDefault().post(new LoginMarker());
                }
                // This logs after the event or the follow-up requests have already been started.
                LogUtils.verbose("DownThemeService", "获取语言,網絡錯誤！");
            }
        });
    }

    /**
     * 语言适配
     */
    private void fetchTranslations() {
        //获取语言数据
        final Map<String, String> commonParams = CommonParams.getCommonParams(DownThemeServiceV2.this);
        // The last fetch time comes from preferences and is written by saveTranslations from a
        // response, so each request sends the value saved by the previous successful load.
        commonParams.put("lastgettime", ABLESharedPreferencesUtils.getLastTiem(DownThemeServiceV2.this) + "");
        commonParams.put("rawValue", "0");
        // The parsed bean, which may be null after a parse error, is always passed on.
        // saveTranslations then judges success by the stored table, not by this response alone.
        RequestManager.getInstance(DownThemeServiceV2.this).getRequest("https://api.shop.example/shop/api/language/GetTransResult", commonParams, new RequestManager.JsonCallback() {

            @Override
            public void onResponse(String data) {
                LogUtils.verbose("DownThemeService", "语言适配" + data);
                LanguageBean languageBean = null;
                try {
                    languageBean = new Gson().fromJson(data, LanguageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.verbose("DownThemeService", "语言适配,成功！");
                saveTranslations(languageBean);
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String errorUrl) {
                LogUtils.verbose("DownThemeService", "语言适配,失敗！");
                // On failure, translations already stored from earlier runs still count as success
                // (ContactMarker). An empty table gives RefundMarker.
                if (LanguageDaoUtils.hasLanguage(DownThemeServiceV2.this)) {
                    EventBus.getDefault().post(new ContactMarker());
                } else {
                    //语言适配失败
                    EventBus.getDefault().post(new RefundMarker());
                }
            }
        });
    }

    /**
     * 赋值语言
     */
    private void saveTranslations(final LanguageBean languageBean) {
        // Database writes run on a new plain thread. The events below are therefore posted from
        // that background thread, and subscribers receive them under their own EventBus thread
        // mode.
        new Thread() {
            @Override
            public void run() {
                if (languageBean != null && languageBean.data != null && languageBean.data.list != null) {
                    // The response's LastGetTime is saved only when the list is non-empty and its
                    // first entry has Content. An empty list or a blank first entry leaves the
                    // saved time unchanged.
                    if (languageBean.data.list.size() > 0 && !TextUtils.isEmpty(languageBean.data.list.get(0).Content)) {
                        ABLESharedPreferencesUtils.setLastTiem(DownThemeServiceV2.this, languageBean.data.LastGetTime);
                        for (int i = 0; i < languageBean.data.list.size(); i++) {
                            // Entries missing Content or Flag are skipped and logged. Every other
                            // entry is added or updated, keyed by whatever addOrUpdateLanguage
                            // uses.
                            if (!TextUtils.isEmpty(languageBean.data.list.get(i).Content) &&
                                    !TextUtils.isEmpty(languageBean.data.list.get(i).Flag)) {
                                LanguageDaoUtils.addOrUpdateLanguage(DownThemeServiceV2.this, languageBean.data.list.get(i));
                            } else {
                                LogUtils.info("DownThemeService", "有数据为空");
                            }
                        }
                        LogUtils.verbose("DownThemeService", "语言适配,讀入！");
                    }
                }
                LogUtils.verbose("DownThemeService", "语言适配,賦值！");
                // The outcome checks the whole stored table, not this response. Rows from earlier
                // runs give ContactMarker even when this response added nothing.
                if (LanguageDaoUtils.hasLanguage(DownThemeServiceV2.this)) {
                    LogUtils.verbose("DownThemeService", "语言适配,賦值成功！");
                    EventBus.getDefault().post(new ContactMarker());
                } else {
                    LogUtils.verbose("DownThemeService", "语言适配,賦值失敗！");
                    // With an empty table, the saved time is reset to "0", so the next translation
                    // request sends "0" as lastgettime.
                    ABLESharedPreferencesUtils.setLastTiem(DownThemeServiceV2.this, "0");
                    //语言适配失败
                    EventBus.getDefault().post(new RefundMarker());
                }
            }
        }.start();
    }

    /**
     * 获取货币
     */
    private void fetchCurrencies() {
        // Picks a currency after the language step. It ends by calling fetchTheme on every path:
        // success, empty data or failure.
        final Map<String, String> commonParams = CommonParams.getCommonParams(DownThemeServiceV2.this);
        LogUtils.verbose("DownThemeService", "获取货币，開始");
        RequestManager.getInstance(DownThemeServiceV2.this).getRequest("https://api.shop.example/shop/api/currency/getcurrency", commonParams, new RequestManager.JsonCallback() {

            @Override
            public void onResponse(String data) {
                CurrencyBean currencyBean = null;
                try {
                    currencyBean = new Gson().fromJson(data, CurrencyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.verbose("DownThemeService", "获取货币,成功！" + data);
                // Null or empty currency data skips selection and keeps the saved currency, then
                // reaches the fetchTheme call at the end.
                if (currencyBean != null && currencyBean.data != null && currencyBean.data.size() > 0) {
                    String currencySymbol = ABLEStaticUtils.getCurrencySymbol(DownThemeServiceV2.this);
                    for (int i = 0; i < currencyBean.data.size(); i++) {
                        // A saved symbol still offered by the server is kept. For example, saved
                        // "$" with symbols ["€", "$"] matches index 1, stores its Flag, calls
                        // fetchTheme and returns, so the later fetchTheme call is skipped.
                        if (TextUtils.equals(currencySymbol, currencyBean.data.get(i).CurrencySymbol)) {
                            ABLEStaticUtils.setCurrency(DownThemeServiceV2.this, currencyBean.data.get(i).Flag);
                            ABLEStaticUtils.setCurrencySymbol(DownThemeServiceV2.this, currencyBean.data.get(i).CurrencySymbol);
                            LogUtils.verbose("DownThemeService", "11当前货币" + ABLEStaticUtils.getCurrencySymbol(DownThemeServiceV2.this) + "  : " + ABLEStaticUtils.getCurrency(DownThemeServiceV2.this));
                            fetchTheme();
                            return;
                        }
                    }
                    // no saved symbol matched: fall back to the site default, else the first entry
                    int hasDefault = 0;
                    for (int i = 0; i < currencyBean.data.size(); i++) {
                        // hasDefault starts at 0 and flips to 1 on the first entry whose
                        // IsSiteDefault is 1, then stays 1 for the rest of the loop. For example,
                        // flags [0, 1, 0] give hasDefault = 0, 1, 1, and flags [0, 0] leave
                        // hasDefault at 0. When hasDefault ends at 0 the first entry is used below.
                        hasDefault = (hasDefault == 0 && (currencyBean.data.get(i).IsSiteDefault != 1)) ? 0 : 1;
                        // Each entry marked as site default is written in turn, so with several
                        // defaults the last one stays. For example, flags [1, 0, 1] leave entry 2
                        // as the currency.
                        if (currencyBean.data.get(i).IsSiteDefault == 1) {
                            ABLEStaticUtils.setCurrency(DownThemeServiceV2.this, currencyBean.data.get(i).Flag);
                            ABLEStaticUtils.setCurrencySymbol(DownThemeServiceV2.this, currencyBean.data.get(i).CurrencySymbol);
                            LogUtils.verbose("DownThemeService", "22当前货币" + ABLEStaticUtils.getCurrencySymbol(DownThemeServiceV2.this) + "  : " + ABLEStaticUtils.getCurrency(DownThemeServiceV2.this));
                        }
                    }
                    if (hasDefault == 0) {
                        ABLEStaticUtils.setCurrency(DownThemeServiceV2.this, currencyBean.data.get(0).Flag);
                        ABLEStaticUtils.setCurrencySymbol(DownThemeServiceV2.this, currencyBean.data.get(0).CurrencySymbol);
                        LogUtils.verbose("DownThemeService", "当前货币" + ABLEStaticUtils.getCurrencySymbol(DownThemeServiceV2.this) + "  : " + ABLEStaticUtils.getCurrency(DownThemeServiceV2.this));
                    }
                }
                // Reached when no saved symbol matched or the data was empty. The theme always
                // loads next.
                fetchTheme();
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String errorUrl) {
                // A failed currency request leaves the saved currency unchanged and still goes on
                // to the theme.
                fetchTheme();
                LogUtils.verbose("DownThemeService", "获取货币,網絡錯誤！");
            }
        });

    }

    /**
     * 获取app主题色
     */
    private void fetchTheme() {
        // Loads theme, module and ad settings using device parameters, like the region request.
        // Both outcomes post InvoiceMarker and then call fetchMeModule.
        RequestManager.getInstance(DownThemeServiceV2.this).getRequest("https://api.shop.example/shop/api/appinfo/getThemeV5", CommonParams.getDeviceParams(DownThemeServiceV2.this), new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String jsonData) {
                LogoBeanV5 logobean = null;
                try {
                    logobean = new GsonUtils().getGson().fromJson(jsonData, LogoBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String str = "103";
                if (TextUtils.equals("630", str)) {
                    String json = "{\n" +
                            "    \"code\":0,\n" +
                            "    \"message\":\"操作成功\",\n" +
                            "    \"reason\":null,\n" +
                            "    \"data\":{\n" +
                            "        \"appName\":\"DEMOSHOP\",\n" +
                            "        \"adTime\":10,\n" +
                            "        \"launcherImage\":\"https://files.shop.example/upload/launcher.jpg\",\n" +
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
                            "                \"adImage\":\"https://files.shop.example/upload/ad.jpg\",\n" +
                            "                \"action\":\"None\",\n" +
                            "                \"url\":\"\",\n" +
                            "                \"eshopProductId\":0,\n" +
                            "                \"classId\":0\n" +
                            "            }\n" +
                            "        ]\n" +
                            "    }\n" +
                            "}";
                    LogoBeanV5 logoInfo = new GsonUtils().getGson().fromJson(json, LogoBeanV5.class);
                    if (logobean != null && logobean.data != null && logobean.data.modules != null) {
                        logobean.data.modules.clear();
                        logobean.data.modules.addAll(logoInfo.data.modules);
                    } else {
                        logobean = logoInfo;
                    }
                }

                // Theme info is saved only when the parsed bean has at least two modules.
                // Otherwise the previously stored info stays in effect.
                if (logobean != null && logobean.data != null && logobean.data.modules != null && logobean.data.modules.size() >= 2) {
                    LogUtils.verbose("ABLEDefaultHomeActivity", "先保存一下");
                    AppInfoUtils.setAppInfo(DownThemeServiceV2.this, logobean);
                    // The start-picture download starts only when the ad list is non-empty. It
                    // runs after setAppInfo, so it sees the info just saved.
                    if (logobean.data.adImageList != null && logobean.data.adImageList.size() > 0) {
                        //啟動頁保存
                        StartPicSaveUtils.downStartPic(DownThemeServiceV2.this);
                    }
                }
                // InvoiceMarker is posted whether or not anything was saved, including when
                // parsing failed. The profile-module request follows.
                EventBus.getDefault().post(new InvoiceMarker());
                fetchMeModule();
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String errorUrl) {
                EventBus.getDefault().post(new InvoiceMarker());
                fetchMeModule();
            }
        });
    }

    /**
     * Last step of the chain. It stores the profile-module settings and always ends with
     * ContactMarker, so listeners hear back even when this request fails.
     */
    private void fetchMeModule() {
        RequestManager.getInstance(DownThemeServiceV2.this).getRequest("https://api.shop.example/shop/api/appinfo/GetMeModuleV5", CommonParams.getDeviceParams(DownThemeServiceV2.this), new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String jsonData) {
                MeModuleV5 meModule = null;
                try {
                    meModule = new Gson().fromJson(jsonData, MeModuleV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The module config is saved only when the body parsed, data is present and code
                // is 0. The raw JSON is passed along with the parsed bean.
                if (meModule != null && meModule.data != null) {
                    if (meModule.code == 0) {
                        MeFragmentModuleUtils.setMeModule(DownThemeServiceV2.this, meModule, jsonData);
                    }
                }
                // ContactMarker is posted even after a non-zero code or a parse error. Any
                // previously saved module config stays in place.
                EventBus.getDefault().post(new ContactMarker());
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String errorUrl) {
                EventBus.getDefault().post(new ContactMarker());
            }
        });
    }

}
