/*
 * Builds a pull-to-refresh header view holder for the given activity whose pull, release,
 * refreshing and load-more captions come from the localized string table, looked up by key through
 * LanguageDaoUtils.
 */
package com.ralnoto.base.util;

import android.app.Activity;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class BgaUtils {
    public static BGANormalRefreshViewHolder getViewHolder(Activity context) {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        // Captions are fetched once when the holder is built.
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(context, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(context, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(context, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(context, "loading"));
        return refreshViewHolder;
    }
}
