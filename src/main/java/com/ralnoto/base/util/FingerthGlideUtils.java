package com.ralnoto.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralnoto.base.R;
import com.bumptech.glide.c.b.i;
import com.bumptech.glide.c_2;
import com.bumptech.glide.f.a.h;
import com.bumptech.glide.f.e;

/**
 * 使用Glide再次封装,简化方法使用
 */
public class FingerthGlideUtils {
    private static final String TAG = "FingerthGlideUtils";
    private static final int placeholderRes = R.drawable.loading_spinner;
    private static final int errorRes = R.drawable.loading_spinner_error;
    private static final int TYPE_NULL = 0;
    private static final int TYPE_FITCENTER = 1;
    private static final int TYPE_CENTERCROP = 2;
    private static final int TYPE_GIF = 3;


    public static e getDefaultOptions() {
        return e.a(placeholderRes).d(errorRes);
    }

    /**
     * 加载图片
     * url[图片链接]
     * 指定控件imageView
     * diskCacheStrategy[缓存策略]
     */
    public static void load(Context context,String url, ImageView imageView, float thumbSizeMultiplier, int type, i diskCacheStrategy) {
        // A non-Activity context makes the cast throw; the catch lets loading go on, so only a
        // finishing Activity stops it.
        try {
            Activity activity = ((Activity) context);
            if (activity == null || activity.isFinishing()) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every load uses the same spinner placeholder and error image plus the given disk cache
        // strategy.
        e option = e.a(placeholderRes).d(errorRes).b(diskCacheStrategy);

        // A type outside 0 to 3 loads nothing.
        if (type == TYPE_NULL) {
            c_2.b(context).a(url).a(option).a(thumbSizeMultiplier).a(imageView);
        } else if (type == TYPE_FITCENTER) {
            c_2.b(context).a(url).a(option.h()).a(thumbSizeMultiplier).a(imageView);
        } else if (type == TYPE_CENTERCROP) {
            c_2.b(context).a(url).a(option.f()).a(thumbSizeMultiplier).a(imageView);
        } else if (type == TYPE_GIF) {
            // The GIF path builds the request in a different order and applies the options before
            // the url.
            c_2.b(context).d().a(option).a(url).a(thumbSizeMultiplier).a(imageView);
        }
    }

    public static void load(Context context, String url, ImageView imageView, com.bumptech.glide.i<Drawable> thumbnailRequest, int type, i diskCacheStrategy) {
        try {
            Activity activity = ((Activity) context);
            if (activity == null || activity.isFinishing()) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        e option = e.a(placeholderRes).d(errorRes).b(diskCacheStrategy);
        if (type == TYPE_NULL) {
            c_2.b(context).a(url).a(option).a(thumbnailRequest).a(imageView);
        } else if (type == TYPE_FITCENTER) {
            c_2.b(context).a(url).a(option.h()).a(thumbnailRequest).a(imageView);
        } else if (type == TYPE_CENTERCROP) {
            c_2.b(context).a(url).a(option.f()).a(thumbnailRequest).a(imageView);
        } else if (type == TYPE_GIF) {
            // In this overload the GIF path ignores the thumbnail request.
            c_2.b(context).d().a(option).a(url).a(imageView);
        }
    }

    /**
     * 加载普通图片
     */
    public static void load(Context context, String url, ImageView imageView) {
        // 0.2f shows a thumbnail at a fifth of full size while the full image loads.
        load(context, url, imageView, 0.2f, TYPE_NULL, i.a);
    }

    /**
     * 加载 fitCenter 图片
     */
    public static void loadF(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0.2f, TYPE_FITCENTER, i.a);
    }

    /**
     * 加载 centerCrop 图片
     */
    public static void loadC(Context context, String url, ImageView imageView) {
        // A null url becomes empty so the endsWith and split calls below cannot throw.
        url = TextUtils.isEmpty(url) ? "" : url;

        try {
            Activity activity = ((Activity) context);
            if (activity == null || activity.isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mStrUrl = "", thumUrl = "";
        // For ".ashx" urls, the parts before the last "_" are joined with the underscores removed,
        // then "_40x40.ashx" is added; "a_b_c.ashx" gives "ab_40x40.ashx".
        if (url.endsWith(".ashx")) {
            String[] urls = url.split("_");
            // An ".ashx" url with no "_" leaves the base empty, so no thumbnail url is made and
            // the 0.2f thumbnail is used.
            if (urls.length > 1) {
                for (int i = 0; i < urls.length - 1; i++) {
                    mStrUrl = mStrUrl + urls[i];
                }
            }
        } else {
            mStrUrl = url;
        }
        thumUrl = TextUtils.isEmpty(mStrUrl) ? "" : mStrUrl + "_40x40.ashx";//缩为微缩图

        if (TextUtils.isEmpty(thumUrl)) load(context, url, imageView, 0.2f, TYPE_CENTERCROP, i.a);
        else
            load(context, url, imageView, c_2.b(context).a(thumUrl), TYPE_CENTERCROP, i.a);
    }

    /**
     * 加载 centerCrop 图片
     */
    public static void loadC(Context context, float thumbSizeMultiplier, String url, ImageView imageView) {
        load(context, url, imageView, thumbSizeMultiplier, TYPE_CENTERCROP, i.a);
    }

    public static void loadGif(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0.2f, TYPE_GIF, i.a);
    }

    public static void getBitmap(Context context, String url, h target) {
        c_2.b(context).c().a(url).a(target);
    }


    /**
     * 清除内存缓存
     */
    public static void clearMemory(Context context) {
        c_2.a(context).f();
    }

    /**
     * 取消所有tasks
     */
    public static void cancelAllTasks(Context context) {
        c_2.b(context).a();
    }

    /**
     * 恢复所有tasks
     */
    public static void resumeAllTasks(Context context) {
        c_2.b(context).b();
    }

    // 在后台线程中清除磁盘缓存
    public static void clearDiskCache(final Context context) {
        // Clearing the disk cache runs on a new thread; clearing memory below stays on the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                c_2.a(context).g();
            }
        }).start();
    }

    /**
     * 清除所有
     */
    public static void cleanAll(Context context) {
        clearDiskCache(context);
        clearMemory(context);
    }
}
