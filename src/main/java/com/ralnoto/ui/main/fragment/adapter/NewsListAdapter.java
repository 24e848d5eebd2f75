/*
 * Binds a news item to a list row in one of two forms chosen by the stored list type: any value
 * but 1 gives a wide picture with title, time, summary and a translated detail caption, while 1
 * gives a fixed small thumbnail with labels, title and time. Pictures load with Glide from the
 * item's image path plus a size suffix, with a 40 size version as thumbnail and a spinner
 * placeholder; an empty path shows the spinner alone.
 */
package com.ralnoto.ui.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnoto.base.util.ABLEDateUtils;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.NewsResponseBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fingerth.commonadapter.listadapter.CommonListAdapter;
import com.fingerth.commonadapter.listadapter.ListHolder;

import java.util.List;

public class NewsListAdapter extends CommonListAdapter<NewsResponseBean.NewsItemBean> {

    /**
     * Used for preferences, size conversion and Glide; the wide form casts it to Activity to read
     * the screen width.
     */
    private Context context;

    public NewsListAdapter(
            Context context,
            @NonNull List<NewsResponseBean.NewsItemBean> data,
            @LayoutRes int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
    }

    @Override
    public void onBind(ListHolder holder, int position, NewsResponseBean.NewsItemBean data) {
        ImageView image = holder.getView(R.id.image);
        // The cast assumes the image's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        if (ABLESharedPreferencesUtils.getNewsListType(context) != 1) {
            // Big picture layout: full width minus margins, 3:2 aspect ratio.
            params.width = ABLEStaticUtils.getSysWidth((Activity) context) - ABLEStaticUtils.dp2px(context, 20);
            // Integer math: a 1080 px screen with 20 dp equal to 60 px gives width 1020 and height
            // 680.
            params.height = params.width * 2 / 3;
            image.setLayoutParams(params);

            holder.setText(R.id.title_tv, data.title);
            if (!TextUtils.isEmpty(data.image)) {
                Glide.with(context).load(
                        data.image + "_400x400.ashx")
                        .apply(RequestOptions.placeholderOf(R.drawable.loading_spinner).centerCrop())
                        .thumbnail(
                                Glide.with(context).load(data.image + "_40x40.ashx")
                        ).into(image);
            } else {
                holder.setImageResource(R.id.image, R.drawable.loading_spinner);
            }
            holder.setText(R.id.release_time, ABLEDateUtils.getDataForNews(data.releaseTime));

            holder.setText(R.id.summary, data.summary);
            // The caption is looked up in the language table by the Detail key.
            holder.setText(R.id.details, LanguageDaoUtils.getStrByFlag(context, "Detail"));
        } else {
            params.width = ABLEStaticUtils.dp2px(context, 120);
            params.height = ABLEStaticUtils.dp2px(context, 80);
            image.setLayoutParams(params);

            // Each label name gets a trailing space, so labels A and B give "A B "; a null or
            // empty label list leaves the text empty.
            String str = "";
            if (data.labelList != null && data.labelList.size() > 0) {
                for (int i = 0; i < data.labelList.size(); i++) {
                    str += data.labelList.get(i).labelName + " ";
                }
            }
            holder.setText(R.id.label_tv, str);
            holder.setText(R.id.title_tv, data.title);
            if (!TextUtils.isEmpty(data.image)) {
                // Compact rows ask for the 200 size rather than 400.
                Glide.with(context).load(
                        data.image + "_200x200.ashx")
                        .apply(RequestOptions.placeholderOf(R.drawable.loading_spinner).centerCrop())
                        .thumbnail(
                                Glide.with(context).load(data.image + "_40x40.ashx")
                        ).into(image);
            } else {
                holder.setImageResource(R.id.image, R.drawable.loading_spinner);
            }
            holder.setText(R.id.release_time, ABLEDateUtils.getDataForNews(data.releaseTime));
        }
    }
}
