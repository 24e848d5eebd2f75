/*
 * Runs a splash screen that may show a saved ad picture with a skip countdown before handing
 * control to a subclass. onCreate runs the subclass's initConfig, starts DownThemeServiceV2,
 * re-posts any incoming MessageEvent as sticky, and then either loads the saved picture, downloads
 * one, or skips at once. The countdown starts only once splashReady and adEventReceived are both
 * true, and they can become true in either order. Every exit goes through openStartAd, which
 * leaves only when language, currency and app config are all stored; other EventBus events raise
 * language, area or exit dialogs.
 */
package com.ralnoto.ui.start;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.event.LanguageCurrencyListHolder;
import com.ralnoto.base.event.ContactMarker;
import com.ralnoto.base.event.RefundMarker;
import com.ralnoto.base.event.LoginMarker;
import com.ralnoto.base.event.LanguageHolder;
import com.ralnoto.base.event.MessageEvent;
import com.ralnoto.base.event.InvoiceMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.setting.Language;
import com.ralnoto.base.model.setting.LanguageCurrencyBean;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.AppAreaUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MeFragmentModuleUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.StartPicSaveUtils;
import com.ralnoto.ui.start.service.DownAdPicService;
import com.ralnoto.ui.start.service.DownThemeServiceV2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEStartActivityV3 extends AppCompatActivity implements View.OnClickListener {

    private TextView skip_tv;
    /**
     * The `what` code of countdown tick messages.
     */
    private int countdownMessageWhat = 0x11;
    /**
     * Token for the live countdown: each tick carries the value current when it was sent, and
     * resetting this field (to 0 on a click) makes already-queued ticks no-ops.
     */
    private long countdownStartTime;
    /**
     * Set by a ContactMarker event; one of the two conditions startCountdown waits for.
     */
    public boolean adEventReceived = false;
    /**
     * Set once the picture path has settled (loaded, failed, or absent); the other condition
     * startCountdown waits for.
     */
    public boolean splashReady = false;
    /**
     * True only if Glide actually delivered the picture; without it the countdown skips straight
     * on.
     */
    private boolean startPicLoaded = false;
    private ImageView img_bg;


    //倒计时：obj 与 countdownStartTime 不一致的消息视为已取消
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks can arrive after the activity has started closing; they are dropped so they
            // cannot touch views or call skipToNext twice.
            if (isFinishing())
                return;
            // isDestroyed exists only from API 17 onward, so older devices rely on the isFinishing
            // check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed())
                    return;
            }
            if(msg.what==countdownMessageWhat) {
                if (msg.obj != null) {
                    long startTime = (long) msg.obj;
                    // A tick whose token differs from countdownStartTime belongs to a cancelled or
                    // replaced countdown and is ignored.
                    if (startTime == countdownStartTime) {
                        int countdownTime = msg.arg1;
                        skip_tv.setText(LanguageDaoUtils.getStrByFlag(ABLEStartActivityV3.this, "Skip") + "(" + countdownTime + ")");
                        skip_tv.setVisibility(View.VISIBLE);
                        // With adTime 3 the label shows 3, 2, 1, 0 at one-second intervals, and
                        // the tick that shows 0 calls skipToNext, so the screen stays about 3
                        // seconds.
                        if (countdownTime > 0) {
                            Message message = countdownHandler.obtainMessage();
                            message.what = countdownMessageWhat;
                            message.arg1 = --countdownTime;
                            // Each tick refreshes the token, so only the most recently sent tick
                            // stays valid.
                            countdownStartTime = SystemClock.currentThreadTimeMillis();
                            message.obj = countdownStartTime;
                            countdownHandler.sendMessageDelayed(message, 1000);
                        } else {
                            skipToNext();
                        }
                    }
                }
            }
        }
    };


    //初始化配置
    public abstract void initConfig();


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Re-applies the immersive bar styling every time a layout is set.
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //统一数据初始化
        initConfig();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ABLEStaticUtils.getScreen(this);
        setContentView(R.layout.able_activity_start_v2);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        skip_tv = (TextView) findViewById(R.id.start_tv);
        skip_tv.setOnClickListener(this);
        img_bg.setOnClickListener(this);
        //启动下载主题与语言的service
        startService(new Intent(this, DownThemeServiceV2.class));

        // A missing "message" extra makes message null and throws; the catch only logs it, so a
        // normal launch continues.
        try {
            MessageEvent message = (MessageEvent) getIntent().getSerializableExtra("message");
            LogUtils.verbose("ABLEStartActivity", message.toString());
            // Posted sticky so a subscriber registered later still receives the MessageEvent.
            EventBus.getDefault().postSticky(new MessageEvent(message.type, message.productId));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.verbose("ABLEStartActivity", "Exception e;" + e.toString());
        }


        //判断是否显示图片
        if (AppInfoUtils.getAppInfo(this) != null && AppInfoUtils.getAppInfo(this).data != null && AppInfoUtils.getAppInfo(this).data.adImageList != null && AppInfoUtils.getAppInfo(this).data.adImageList.size() > 0) {

            //判断网络图片是否已下载
            if (StartPicSaveUtils.getStartPic(this, ABLESharedPreferencesUtils.getStartPicIndex(this)) == null) {
                startService(new Intent(this, DownAdPicService.class));
                splashReady = true;
                startCountdown();
            } else {
                loadStartPic();
            }

        } else {
            // With no ad images configured, the activity leaves at once without waiting for the ad
            // event.
            splashReady = true;
            skipToNext();
        }

        // Subscriber methods only receive events posted after this point.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
        // Clearing can throw while the activity is being torn down; the catch keeps onDestroy from
        // crashing.
        try {
            Glide.with(this).clear(img_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_tv) {
            // Invalidates any queued tick so the countdown cannot call skipToNext a second time.
            countdownStartTime = 0;
            skipToNext();
        } else if (v.getId() == R.id.img_bg) {
            // The picture is tappable only while the skip label is visible, that is, after the
            // countdown has shown its first tick.
            if (skip_tv.getVisibility() == View.VISIBLE) {
                // startPicIndex is the index that was actually displayed, not the already-advanced
                // stored one.
                LogoBeanV5.AdImage startPicAdImage = StartPicSaveUtils.getStartPicAdImage(this, startPicIndex);
                if (startPicAdImage == null)
                    return;
                // Only these three actions open the ad; other action values leave the tap ignored
                // and the countdown running.
                switch (startPicAdImage.action) {
                    case "PDETAIL":
                    case "URL":
                    case "PLIST":
                        countdownStartTime = 0;
                        openStartAd(startPicAdImage);
                        break;

                }
            }
        }
    }


    /**
     * 进入下一页，可带被点击的广告
     */
    private void openStartAd(LogoBeanV5.AdImage startPicAdImage) {
        // If any stored setting is missing, nothing happens and the activity stays; the splash
        // then waits for the downloads or the dialogs to supply them.
        if (!TextUtils.isEmpty(ABLEStaticUtils.getLanguage(this))
                && LanguageDaoUtils.hasLanguage(ABLEStartActivityV3.this)
                && !TextUtils.isEmpty(ABLEStaticUtils.getCurrency(ABLEStartActivityV3.this))
                && AppInfoUtils.getAppInfo(ABLEStartActivityV3.this) != null && AppInfoUtils.getAppInfo(this).data != null
                && MeFragmentModuleUtils.getMeModule(this)!=null) {
            // Increments the stored launch counter each time the splash is left.
            ABLESharedPreferencesUtils.setIsFirstOpen(ABLEStartActivityV3.this, ABLESharedPreferencesUtils.getIsFirstOpen(ABLEStartActivityV3.this) + 1);
            // Receives null when the user skipped or the countdown ran out, and the tapped ad
            // otherwise.
            onAdImageOpen(startPicAdImage);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
    }

    /**
     * Implemented by subclasses to open the next screen, with the tapped ad when there is one.
     */
    protected abstract void onAdImageOpen(LogoBeanV5.AdImage startPicAdImage);

    private void skipToNext() {
        openStartAd(null);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Called from the ad event and from every picture outcome; it does nothing until the
        // second of the two flags is set, so the countdown starts exactly when both are ready.
        if (adEventReceived && splashReady) {
            int adTime = 0;
            if (AppInfoUtils.getAppInfo(this) != null && AppInfoUtils.getAppInfo(this).data != null)
                adTime = AppInfoUtils.getAppInfo(this).data.adTime;
            // A missing config or an adTime of 0 or less means there is no countdown, so the
            // activity moves on at once.
            if (adTime > 0) {
                if (startPicLoaded) {
                    Message message = countdownHandler.obtainMessage();
                    message.what = countdownMessageWhat;
                    message.arg1 = adTime;
                    countdownStartTime = SystemClock.currentThreadTimeMillis();
                    message.obj = countdownStartTime;
                    // The first tick is sent without delay, so the label appears right away
                    // showing the full adTime.
                    countdownHandler.sendMessage(message);
                } else {
                    skipToNext();
                }
            } else {
                skipToNext();
            }
        }
    }

    /**
     * Ensures loadStartPic acts once, whether it is called from onCreate or from an InvoiceMarker
     * event.
     */
    private boolean startPicPending = true;

    public void loadStartPic() {
        if (startPicPending) {
            startPicPending = false;
            if (AppInfoUtils.getAppInfo(this) != null && AppInfoUtils.getAppInfo(this).data != null && AppInfoUtils.getAppInfo(this).data.adImageList != null && AppInfoUtils.getAppInfo(this).data.adImageList.size() > 0) {
                if (!isFinishing() && StartPicSaveUtils.getStartPic(this, ABLESharedPreferencesUtils.getStartPicIndex(this)) != null) {

                    startPicIndex = ABLESharedPreferencesUtils.getStartPicIndex(this);

                    // The listener decides the countdown: success sets startPicLoaded, while
                    // failure leaves it false so startCountdown skips; returning false lets Glide
                    // still handle the target as usual.
                    Glide.with(this)
                            .load(StartPicSaveUtils.getStartPic(this, startPicIndex))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    startPicLoaded = false;
                                    splashReady = true;
                                    startCountdown();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    startPicLoaded = true;
                                    splashReady = true;
                                    startCountdown();
                                    return false;
                                }
                            })
                            .into(img_bg);

                    // Advances the stored index right after the load starts, so the next launch
                    // shows the next picture; with 3 saved pictures, index 2 wraps to 0.
                    ABLESharedPreferencesUtils.setStartPicIndex(this, (startPicIndex + 1) % StartPicSaveUtils.getStartPicSize(this));

                } else {
                    // The picture vanished or the activity is finishing, so the splash is marked
                    // ready and no picture will be shown.
                    splashReady = true;
                    startCountdown();
                }
            } else {
                splashReady = true;
                startCountdown();
            }
        }
    }

    /**
     * Holds the index of the picture currently shown, read by onClick to find its ad.
     */
    private int startPicIndex = 0;


    @Subscribe
    public void onEvent(LoginMarker downloadFailedEvent) {
        showExitDialog();
    }

    @Subscribe
    public void onEvent(RefundMarker downloadErrorEvent) {
        showExitDialog();
    }

    @Subscribe
    public void onEvent(InvoiceMarker startPicDownloadedEvent) {
        // Runs only if loadStartPic has not already run, because of startPicPending.
        loadStartPic();
    }

    @Subscribe
    public void onEvent(LanguageHolder languageListEvent) {
        showLanguageDialog(languageListEvent.language);
    }

    @Subscribe
    public void onEvent(LanguageCurrencyListHolder areaListEvent) {
        showAreaDialog(areaListEvent.languageCurrencies);
    }

    @Subscribe
    public void onEvent(ContactMarker configReadyEvent) {
        // Records the event, then starts the countdown if the picture path has already marked the
        // splash ready.
        adEventReceived = true;
        startCountdown();
    }

    private void showLanguageDialog(final Language language) {
        String[] languagesStr = new String[language.data.size()];
        for (int i = 0; i < language.data.size(); i++) {
            languagesStr[i] = language.data.get(i).Name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogAppTheme);
        builder.setTitle("請選擇語言/Please select your language");
        // No item is preselected, and the dialog cannot be cancelled, so the user has to pick a
        // language.
        builder.setSingleChoiceItems(languagesStr, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the chosen flag both in memory and in preferences, then restarts
                // DownThemeServiceV2 so downloads continue with the new language.
                ABLEStaticUtils.setLanguage(ABLEStartActivityV3.this, language.data.get(which).Flag);
                ABLESharedPreferencesUtils.setLanguage(ABLEStartActivityV3.this, language.data.get(which).Flag, language.data.get(which).Name);

                startService(new Intent(ABLEStartActivityV3.this, DownThemeServiceV2.class));

                dialog.dismiss();
            }
        });
        AlertDialog dialog1 = builder.create();
        dialog1.setCancelable(false);
        dialog1.show();
    }

    private void showAreaDialog(final List<LanguageCurrencyBean.LanguageCurrency> areas) {
        String[] areaStr = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            areaStr[i] = areas.get(i).title;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogAppTheme);
        builder.setSingleChoiceItems(areaStr, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Saves the chosen entry and restarts the service, the same way as the language
                // dialog.
                new AppAreaUtils().setSettingArea(ABLEStartActivityV3.this,areas.get(which));

                startService(new Intent(ABLEStartActivityV3.this, DownThemeServiceV2.class));

                dialog.dismiss();
            }
        });
        AlertDialog dialog1 = builder.create();
        // The dialog cannot be cancelled, so an area must be chosen before the splash can go on.
        dialog1.setCancelable(false);
        dialog1.show();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.msg);
        builder.setNegativeButton(R.string.exit_app, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton(R.string.load_next, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Retries by restarting the service.
                startService(new Intent(ABLEStartActivityV3.this, DownThemeServiceV2.class));
            }
        });
        AlertDialog dialog1 = builder.create();
        // Touching outside will not dismiss the dialog, but the back key still can, which leaves
        // the splash waiting.
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
    }
}
