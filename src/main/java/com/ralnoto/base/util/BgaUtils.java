package com.ralnoto.base.util;

import android.app.Activity;

import cn.bingoogolapple.refreshlayout.a_2;

import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class BgaUtils {
    /**
     * Builds the pull-to-refresh header with its four state texts taken from the language table by
     * flag.
     */
    public static a_2 getViewHolder(Activity context) {
        a_2 refreshViewHolder = new a_2(context, true);
        refreshViewHolder.a(LanguageDaoUtils.getStrByFlag(context, "PullDownToRefresh"));
        refreshViewHolder.b(LanguageDaoUtils.getStrByFlag(context, "RefreshRelease"));
        refreshViewHolder.c(LanguageDaoUtils.getStrByFlag(context, "Refreshing"));
        refreshViewHolder.d(LanguageDaoUtils.getStrByFlag(context, "loading"));
        return refreshViewHolder;
    }
}
