/*
 * Runs the member settings screen's network work and choice dialogs: it fetches the setting
 * content, languages, area entries and currencies with RequestManager, parses each JSON reply with
 * Gson, and reports results through the MemberSettingView passed to the loading calls. Languages
 * and currencies are kept in fields after the first successful fetch, so later calls only reopen
 * the dialog. Picking a language or area stores the choice and then runs syncAppData, which
 * reloads translations, the Me module and the theme in sequence before finishing the activity.
 * Picking a currency stores it and posts an event without that reload. Logout clears member data
 * behind a confirmation dialog.
 */
package com.ralnoto.ui.member.setting2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.base.event.CategoryMarker;
import com.ralnoto.base.event.ContactMarker;
import com.ralnoto.base.event.InvoiceMarker;
import com.ralnoto.base.event.LogisticsMarker;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.model.MeModuleV5;
import com.ralnoto.base.model.setting.CurrencyBean;
import com.ralnoto.base.model.setting.Language;
import com.ralnoto.base.model.setting.LanguageBean;
import com.ralnoto.base.model.setting.LanguageCurrencyBean;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.model.setting.SettingBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.server.AddDeviceService;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppAreaUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MeFragmentModuleUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.ThreadRipper;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.BeaconDataDaoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.gson.GsonUtils;
import com.ralnoto.base.util.image.StartPicSaveUtils;
import com.ralnoto.ui.member.R;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class SettingModel implements MemberSettingPresenter {

    /**
     * Currency list from the last successful getcurrency reply. While it and its data are
     * non-null, loadCurrencies skips the request; it lives as long as this model instance.
     */
    private CurrencyBean currency;

    /**
     * Language list held the same way for loadLanguages. It is reset to null before each parse, so
     * a reply that fails to parse forces a refetch next time.
     */
    private Language language;

    /**
     * Hands the parsed reply to view.showSetting only when it has at least one entry. A parse
     * error or empty list ends silently, and a request failure shows the translated NetworkError
     * toast; no progress dialog is used here.
     */
    @Override
    public void loadSettings(final Activity activity, final MemberSettingView view) {
        Map<String, String> map = CommonParams.getCommonParams(activity);
        RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/Content/GetList", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                Gson gson = new Gson();
                SettingBean settingBean = null;
                try {
                    settingBean = gson.fromJson(json, SettingBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (settingBean != null && settingBean.data != null && settingBean.data.size() > 0) {
                    if (view != null) {
                        view.showSetting(settingBean);
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String error) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });

    }

    /**
     * Asks for confirmation first. Cancel only dismisses, and all logout work runs in the confirm
     * listener, so nothing is cleared until the user agrees.
     */
    @Override
    public void logout(final Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(LanguageDaoUtils.getStrByFlag(activity, "prompt"));
        alertDialog.setMessage(LanguageDaoUtils.getStrByFlag(activity, "ExitTheCurrentAccount"));
        alertDialog.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
            // Order on confirm: clear member info, delete stored beacon data, post an empty
            // TextHolder for subscribers, start AddDeviceService, sign out of Facebook, then
            // finish the activity.
            public void onClick(DialogInterface dialog, int which) {
                // 退出
                MemberInfoUtilsV5.exit(activity);
                BeaconDataDaoUtils.delectAll(activity); //清登出的Beacon的資料;

                EventBus.getDefault().post(new TextHolder(""));
                activity.startService(new Intent(activity, AddDeviceService.class));
                // Any exception from the Facebook logout is only printed, so the activity still
                // finishes.
                try {
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
            }
        });
        alertDialog.create().show();
    }

    /**
     * 會員語言設置
     */
    @Override
    public void loadLanguages(final Activity activity, final MemberSettingView view) {
        // A fetch happens only when no language list is held or its data is null; otherwise the
        // dialog opens at once from the held field.
        if (language == null || language.data == null) {
            // The progress dialog is dismissed first in both the success and the failure callback,
            // before parsing or the toast.
            DiaLogUtils.showProgress(activity, true);
            Map<String, String> map = CommonParams.getCommonParams(activity);
            RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/language/getlanguage", map, new RequestManager.JsonCallback() {
                @Override
                public void onResponse(String json) {
                    DiaLogUtils.dismissProgress();
                    Gson gson = new Gson();
                    language = null;

                    try {
                        language = gson.fromJson(json, Language.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog opens only for a non-empty list; an empty or unparsable reply
                    // just removes the progress dialog and shows nothing.
                    if (language != null && language.data != null && language.data.size() > 0) {
                        showLanguageDialog(activity, view);
                    }
                }
            }, new RequestManager.UrlFailureCallback() {
                @Override
                public void failUrl(String error) {
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            });
        } else {
            showLanguageDialog(activity, view);
        }
    }


    /**
     * 会员地区设置
     */
    @Override
    public void loadLanguageCurrency(final Activity activity, final MemberSettingView view) {
        // Unlike languages and currencies, area data is not held in a field here. Each call sends
        // a fresh request, using the device parameters rather than the common ones.
        DiaLogUtils.showProgress(activity, true);
        RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/currency/GetLanguageCurrency", CommonParams.getDeviceParams(activity), new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                Gson gson = new Gson();
                LanguageCurrencyBean languageCurrencyBean = null;

                try {
                    languageCurrencyBean = gson.fromJson(json, LanguageCurrencyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (languageCurrencyBean != null) {
                    AppAreaUtils appAreaUtils = new AppAreaUtils();
                    // The parsed reply is stored through AppAreaUtils before its code and list are
                    // checked, so even a non-zero code or an empty list replaces the stored area
                    // data that showAreaDialog reads back.
                    appAreaUtils.setArea(activity, languageCurrencyBean);
                    if (languageCurrencyBean.code == 0 && languageCurrencyBean.data != null && languageCurrencyBean.data.languageCurrencyList != null && languageCurrencyBean.data.languageCurrencyList.size() > 0) {
                        showAreaDialog(activity, view);
                    } else {
                        // When there is no area to pick, onAreaSelected(null) is sent so the view
                        // still gets an answer.
                        if (view != null) view.onAreaSelected(null);
                    }
                } else {
                    if (view != null) view.onAreaSelected(null);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String error) {
                // On request failure only the progress dialog goes away: no toast is shown and the
                // view gets no onAreaSelected call.
                DiaLogUtils.dismissProgress();
            }
        });
    }

    /**
     * Same fetch-once-then-dialog flow as loadLanguages, keyed on the currency field: the first
     * call fetches getcurrency behind a progress dialog, and later calls reuse the held list.
     */
    @Override
    public void loadCurrencies(final Activity activity, final MemberSettingView view) {
        //获取币种
        if (currency == null || currency.data == null) {
            Map<String, String> map = CommonParams.getCommonParams(activity);
            DiaLogUtils.showProgress(activity, true);
            RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/currency/getcurrency", map, new RequestManager.JsonCallback() {
                @Override
                public void onResponse(String json) {
                    DiaLogUtils.dismissProgress();
                    Gson gson = new Gson();
                    // Cleared before parsing so that a reply that fails to parse leaves no stale
                    // list, and the next call fetches again.
                    currency = null;
                    try {
                        currency = gson.fromJson(json, CurrencyBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (currency != null && currency.data != null && currency.data.size() > 0) {
                        showCurrencyDialog(activity, view);
                    }
                }
            }, new RequestManager.UrlFailureCallback() {
                @Override
                public void failUrl(String error) {
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            });
        } else {
            showCurrencyDialog(activity, view);
        }
    }

    /**
     * Builds a single-choice dialog of currency Flags with the stored currency checked. Example:
     * Flags HKD, USD, EUR and a stored value of USD give a checked index of 1; a stored value not
     * in the list leaves index 0, the first entry. The stored value defaults to HKD when nothing
     * is saved.
     */
    private void showCurrencyDialog(final Activity activity, final MemberSettingView view) {
        //获取币种
        int mSelect = 0;    //預處理index=0
        // Mode 0 is Context.MODE_PRIVATE; showLanguageDialog reads the same preferences file.
        final SharedPreferences preferences = activity.getSharedPreferences("sys_value_shared_preferences", 0);
        String mSelectCurrencyName = preferences.getString("sys_select_currency", "HKD");
        final String[] items = new String[currency.data.size()];
        for (int i = 0; i < currency.data.size(); i++) {
            items[i] = currency.data.get(i).Flag;
            // The loop does not break, so when two entries share the stored Flag the later index
            // wins.
            if (mSelectCurrencyName.equals(currency.data.get(i).Flag)) {
                mSelect = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogAppTheme);
        builder.setSingleChoiceItems(items, mSelect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves both the Flag and the CurrencySymbol of the tapped row, then tells the
                // view the Flag.
                String edit = currency.data.get(which).Flag;
                ABLEStaticUtils.setCurrency(activity, edit);
                ABLEStaticUtils.setCurrencySymbol(activity, currency.data.get(which).CurrencySymbol);
                if (view != null) {
                    view.onCurrencySelected(edit);
                }
                // A currency change posts LogisticsMarker and closes the dialog without running
                // syncAppData, so the activity stays open, unlike after a language or area choice.
                EventBus.getDefault().post(new LogisticsMarker());
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the stored area entries by title with the current area checked; a pick stores that
     * entry, reports its title and starts syncAppData. Returns without a dialog when the stored
     * data has a non-zero code or no entries.
     */
    private void showAreaDialog(final Activity activity, final MemberSettingView view) {
        // The area list is read back from what loadLanguageCurrency stored rather than from the response
        // itself.
        final LanguageCurrencyBean languageCurrencyBean = new AppAreaUtils().getArea(activity);
        if (languageCurrencyBean == null || languageCurrencyBean.code != 0 || languageCurrencyBean.data == null || languageCurrencyBean.data.languageCurrencyList == null || languageCurrencyBean.data.languageCurrencyList.size() <= 0) {
            return;
        }

        final String currentArea = ABLEStaticUtils.getArea(activity);
        int areaSelect = 0;
        int areaSize = languageCurrencyBean.data.languageCurrencyList.size();
        String areaArray[] = new String[areaSize];
        for (int i = 0; i < areaSize; i++) {
            areaArray[i] = languageCurrencyBean.data.languageCurrencyList.get(i).title;
            //判断当前显示哪一个
            if (currentArea.equals(languageCurrencyBean.data.languageCurrencyList.get(i).title)) {
                // Entries are matched by title against ABLEStaticUtils.getArea. As with
                // currencies, the last matching title wins and no match leaves the first entry
                // checked.
                areaSelect = i;
            }
        }

        AlertDialog.Builder builderArea = new AlertDialog.Builder(activity, R.style.DialogAppTheme);
        builderArea.setSingleChoiceItems(areaArray, areaSelect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //緩存
                new AppAreaUtils().setSettingArea(activity, languageCurrencyBean.data.languageCurrencyList.get(which));
                // The entry is saved with setSettingArea before the view is told its title, and
                // the dialog is dismissed before syncAppData opens its own progress dialog.
                if (view != null) {
                    view.onAreaSelected(languageCurrencyBean.data.languageCurrencyList.get(which).title);
                }
                dialog.dismiss();

                syncAppData(activity, view);
            }
        });
        builderArea.create().show();
    }

    /**
     * Lists language Names but matches by Flag: the stored sys_select_language value, default tw,
     * is compared with each entry's Flag. Example: entries {Name English, Flag en} and {Name
     * Chinese, Flag tw} with tw stored check row 1, shown as Chinese; no match leaves row 0
     * checked.
     */
    private void showLanguageDialog(final Activity activity, final MemberSettingView view) {
        final SharedPreferences preferences = activity.getSharedPreferences("sys_value_shared_preferences", 0);
        // 获取当前选择语言
        final String sysLanguage = preferences.getString("sys_select_language", "tw");
        int mSelect = 0;
        final String[] items = new String[language.data.size()];
        for (int i = 0; i < language.data.size(); i++) {
            items[i] = language.data.get(i).Name;
            if (sysLanguage.equals(language.data.get(i).Flag)) {
                mSelect = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogAppTheme);
        builder.setSingleChoiceItems(items, mSelect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Flag goes to ABLEStaticUtils.setLanguage while the display Name is written
                // under sys_select_language_name with apply(), which writes asynchronously; the
                // view receives the Name.
                ABLEStaticUtils.setLanguage(activity, language.data.get(which).Flag);
                preferences.edit().putString("sys_select_language_name", language.data.get(which).Name).apply();
                if (view != null) {
                    view.onLanguageSelected(language.data.get(which).Name);
                }
                dialog.dismiss();

                // Language changes run the full syncAppData reload, so translations are refetched
                // after the new language is set and before the activity finishes.
                syncAppData(activity, view);
            }
        });
        builder.create().show();
    }

    /**
     * Chain: translations, then the Me module, then the theme; every path that reaches the end
     * dismisses the progress dialog, calls onSettingsFinished and finishes the activity.
     */
    private void syncAppData(final Activity activity, final MemberSettingView view) {
        // The progress dialog opened here stays up through all three requests and is dismissed on
        // each ending path. If this first request fails it is only dismissed, leaving the activity
        // open and the view without onSettingsFinished.
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> map = CommonParams.getCommonParams(activity);
        // lastgettime and rawValue are always sent as 0 here, whatever was saved before; the
        // LastGetTime from the reply is stored afterwards.
        map.put("lastgettime", "0");
        map.put("rawValue", "0");
        RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/language/GetTransResult", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(final String json) {
                // Parsing and the translation database writes run in a runnable handed to
                // ThreadRipper, and the next request is started from inside it, so the UI steps
                // further down are posted with runOnUiThread.
                ThreadRipper.getInstances().execute(new ThreadRipper.NewThreadRunnable() {
                    @Override
                    public void run() {
                        LanguageBean languageBean = null;
                        try {
                            languageBean = new Gson().fromJson(json, LanguageBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Translations are applied only when the reply has a non-empty list;
                        // otherwise the chain still goes on to the Me module request.
                        if (languageBean != null && languageBean.data != null && languageBean.data.list != null && languageBean.data.list.size() > 0) {

                            //保存最後獲取語言的時間
                            ABLESharedPreferencesUtils.setLastTiem(activity, languageBean.data.LastGetTime);
                            //更新到本地
                            for (int i = 0; i < languageBean.data.list.size(); i++) {
                                // Entries with an empty Content or Flag are skipped and the rest
                                // are added or updated one by one, so a partial reply changes only
                                // the rows it carries.
                                if (!TextUtils.isEmpty(languageBean.data.list.get(i).Content) && !TextUtils.isEmpty(languageBean.data.list.get(i).Flag)) {
                                    LanguageDaoUtils.addOrUpdateLanguage(activity, languageBean.data.list.get(i));
                                }
                            }
                        }


                        // Second step, sent whether or not translations were saved. Once its reply
                        // is handled, AddDeviceService is started whatever the theme request later
                        // does.
                        RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/appinfo/GetMeModuleV5", CommonParams.getDeviceParams(activity), new RequestManager.JsonCallback() {
                            @Override
                            public void onResponse(String json) {
                                MeModuleV5 meModuleV5 = null;
                                try {
                                    meModuleV5 = new Gson().fromJson(json, MeModuleV5.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The Me module and its raw JSON are cached only when the reply
                                // parsed, has data and reports code 0; otherwise this step writes
                                // nothing.
                                if (meModuleV5 != null && meModuleV5.data != null && meModuleV5.code == 0) {
                                    //緩存数据
                                    MeFragmentModuleUtils.setMeModule(activity, meModuleV5, json);
                                }

                                if (!TextUtils.equals("630", "103")) {
                                    // Third step: the theme request. Both its success and its
                                    // failure callback post InvoiceMarker and ContactMarker and
                                    // then run the same UI ending.
                                    RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/appinfo/getThemeV5", CommonParams.getDeviceParams(activity), new RequestManager.JsonCallback() {
                                        @Override
                                        public void onResponse(String json) {
                                            Log.v("URL_getTheme", "URL_getTheme: " + json);
                                            LogoBeanV5 logoBean = null;
                                            try {
                                                logoBean = new GsonUtils().getGson().fromJson(json, LogoBeanV5.class);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            //判断获取数据成功
                                            if (logoBean != null && logoBean.data != null && logoBean.data.modules != null && logoBean.data.modules.size() >= 2) {
                                                //保存logo数据
                                                AppInfoUtils.setAppInfo(activity, logoBean);
                                                // Theme data is saved only when at least two modules
                                                // came back, and the start picture download starts
                                                // only when that theme also lists ad images.
                                                // Example: a reply with one module saves nothing and
                                                // downloads nothing, yet the events and the ending
                                                // below still run.
                                                if (logoBean.data.adImageList != null && logoBean.data.adImageList.size() > 0) {
                                                    StartPicSaveUtils.downStartPic(activity);
                                                }
                                            }


                                            EventBus.getDefault().post(new InvoiceMarker());
                                            EventBus.getDefault().post(new ContactMarker());


                                            // Common ending: dismiss the progress dialog, call
                                            // onSettingsFinished, post CategoryMarker, then
                                            // finish. finish is requested last, after the view and
                                            // subscribers have been notified.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DiaLogUtils.dismissProgress();
                                                    if (view != null) {
                                                        view.onSettingsFinished();
                                                    }

                                                    //通知刷新界面
                                                    EventBus.getDefault().post(new CategoryMarker());
                                                    activity.finish();
                                                }
                                            });
                                        }
                                    }, new RequestManager.UrlFailureCallback() {
                                        @Override
                                        public void failUrl(String error) {
                                            // A theme failure takes the same route as success,
                                            // without saving any theme data.
                                            EventBus.getDefault().post(new InvoiceMarker());
                                            EventBus.getDefault().post(new ContactMarker());


                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DiaLogUtils.dismissProgress();
                                                    if (view != null) {
                                                        view.onSettingsFinished();
                                                    }

                                                    //通知刷新界面
                                                    EventBus.getDefault().post(new CategoryMarker());
                                                    activity.finish();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DiaLogUtils.dismissProgress();
                                            if (view != null) {
                                                view.onSettingsFinished();
                                            }

                                            //通知刷新界面
                                            EventBus.getDefault().post(new CategoryMarker());
                                            activity.finish();
                                        }
                                    });
                                }
                                //啟動服務
                                activity.startService(new Intent(activity, AddDeviceService.class));
                            }
                        }, new RequestManager.UrlFailureCallback() {
                            // If the Me module request fails, the chain ends here: the progress
                            // dialog is dismissed and the activity finishes.
                            @Override
                            public void failUrl(String error) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DiaLogUtils.dismissProgress();
                                        if (view != null) {
                                            view.onSettingsFinished();
                                        }

                                        //通知刷新界面
                                        EventBus.getDefault().post(new CategoryMarker());
                                        activity.finish();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String error) {
                DiaLogUtils.dismissProgress();
            }
        });
    }

}
