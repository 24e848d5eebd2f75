/*
 * Wraps Glide image loading with a shared placeholder and error drawable, choosing fit-center,
 * center-crop or animated GIF handling by an integer type code. Each load stops early when the
 * context is an Activity that is null or finishing. The short entry points fill in a 0.2 thumbnail
 * multiplier and caching of all variants, while loadC also derives a small thumbnail URL for .ashx
 * image links. The remaining methods manage Glide's memory and disk caches and pause or resume
 * requests.
 */
package com.ralnoto.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralnoto.base.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;

/**
 * 使用Glide再次封装,简化方法使用
 */
public class FingerthGlideUtils {
    private static final String TAG = "FingerthGlideUtils";
    private static final int placeholderRes = R.drawable.loading_spinner;
    private static final int errorRes = R.drawable.loading_spinner_error;
    /**
     * Type codes read by both load overloads; any other value starts no request.
     */
    private static final int TYPE_NULL = 0;
    private static final int TYPE_FITCENTER = 1;
    private static final int TYPE_CENTERCROP = 2;
    private static final int TYPE_GIF = 3;


    /**
     * Placeholder and error drawables only, with Glide's default disk caching.
     */
    public static RequestOptions getDefaultOptions() {
        return RequestOptions.placeholderOf(placeholderRes).error(errorRes);
    }

    /**
     * 加载图片
     * url[图片链接]
     * 指定控件imageView
     * diskCacheStrategy[缓存策略]
     */
    public static void load(Context context,String url, ImageView imageView, float thumbSizeMultiplier, int type, DiskCacheStrategy diskCacheStrategy) {
        // A non-Activity context makes the cast throw; the exception is logged and loading
        // continues.
        try {
            Activity activity = ((Activity) context);
            if (activity == null || activity.isFinishing()) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestOptions option = RequestOptions.placeholderOf(placeholderRes).error(errorRes).diskCacheStrategy(diskCacheStrategy);

        if (type == TYPE_NULL) {
            // thumbnail(multiplier) first shows the same image at that fraction of the target
            // size, e.g. 0.2 gives a fifth-size preview.
            Glide.with(context).load(url).apply(option).thumbnail(thumbSizeMultiplier).into(imageView);
        } else if (type == TYPE_FITCENTER) {
            Glide.with(context).load(url).apply(option.fitCenter()).thumbnail(thumbSizeMultiplier).into(imageView);
        } else if (type == TYPE_CENTERCROP) {
            Glide.with(context).load(url).apply(option.centerCrop()).thumbnail(thumbSizeMultiplier).into(imageView);
        } else if (type == TYPE_GIF) {
            Glide.with(context).asGif().apply(option).load(url).thumbnail(thumbSizeMultiplier).into(imageView);
        }
    }

    public static void load(Context context, String url, ImageView imageView, com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest, int type, DiskCacheStrategy diskCacheStrategy) {
        try {
            Activity activity = ((Activity) context);
            if (activity == null || activity.isFinishing()) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestOptions option = RequestOptions.placeholderOf(placeholderRes).error(errorRes).diskCacheStrategy(diskCacheStrategy);
        if (type == TYPE_NULL) {
            Glide.with(context).load(url).apply(option).thumbnail(thumbnailRequest).into(imageView);
        } else if (type == TYPE_FITCENTER) {
            Glide.with(context).load(url).apply(option.fitCenter()).thumbnail(thumbnailRequest).into(imageView);
        } else if (type == TYPE_CENTERCROP) {
            Glide.with(context).load(url).apply(option.centerCrop()).thumbnail(thumbnailRequest).into(imageView);
        } else if (type == TYPE_GIF) {
            // Unlike the other branches, the GIF branch attaches no thumbnail request.
            Glide.with(context).asGif().apply(option).load(url).into(imageView);
        }
    }

    /**
     * 加载普通图片
     */
    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0.2f, TYPE_NULL, DiskCacheStrategy.ALL);
    }

    /**
     * 加载 fitCenter 图片
     */
    public static void loadF(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0.2f, TYPE_FITCENTER, DiskCacheStrategy.ALL);
    }

    /**
     * 加载 centerCrop 图片
     */
    public static void loadC(Context context, String url, ImageView imageView) {
        // A null URL becomes empty so the string checks below cannot fail.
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
        // For an .ashx link the last underscore segment is dropped and the rest joined without
        // separators; e.g. pic_300x300.ashx gives pic, so the thumbnail is pic_40x40.ashx. An
        // .ashx link with no underscore leaves the base empty.
        if (url.endsWith(".ashx")) {
            String[] urls = url.split("_");
            if (urls.length > 1) {
                for (int i = 0; i < urls.length - 1; i++) {
                    mStrUrl = mStrUrl + urls[i];
                }
            }
        } else {
            mStrUrl = url;
        }
        thumUrl = TextUtils.isEmpty(mStrUrl) ? "" : mStrUrl + "_40x40.ashx";//缩为微缩图

        // With no thumbnail URL it falls back to the 0.2 multiplier preview; otherwise a separate
        // Glide request for the small image serves as the thumbnail.
        if (TextUtils.isEmpty(thumUrl)) load(context, url, imageView, 0.2f, TYPE_CENTERCROP, DiskCacheStrategy.ALL);
        else
            load(context, url, imageView, Glide.with(context).load(thumUrl), TYPE_CENTERCROP, DiskCacheStrategy.ALL);
    }

    /**
     * 加载 centerCrop 图片
     */
    public static void loadC(Context context, float thumbSizeMultiplier, String url, ImageView imageView) {
        load(context, url, imageView, thumbSizeMultiplier, TYPE_CENTERCROP, DiskCacheStrategy.ALL);
    }

    public static void loadGif(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0.2f, TYPE_GIF, DiskCacheStrategy.ALL);
    }

    public static void getBitmap(Context context, String url, Target target) {
        // Loads the decoded bitmap into the caller's target with none of the shared options
        // applied.
        Glide.with(context).asBitmap().load(url).into(target);
    }


    /**
     * 清除内存缓存
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 暂停所有tasks
     */
    public static void pauseAllTasks(Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复所有tasks
     */
    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    // 在后台线程中清除磁盘缓存
    public static void clearDiskCache(final Context context) {
        // Glide requires disk cache clearing off the main thread, so it runs on a new thread and
        // this method returns before clearing finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除所有
     */
    public static void cleanAll(Context context) {
        // Disk clearing is started asynchronously, then memory is cleared at once on the calling
        // thread, which Glide requires to be the main thread.
        clearDiskCache(context);
        clearMemory(context);
    }
}
