// Replacement for fingerth commonadapter's UnlimitedSlidePagerAdapter (unserved): a CommonPagerAdapter whose
// pages repeat the items many times over, so the pager can be swiped on endlessly from its start position.
package com.fingerth.commonadapter.pageradapter.unlimited;

import android.content.Context;

import com.fingerth.commonadapter.pageradapter.CommonPagerAdapter;

import java.util.List;

public abstract class UnlimitedSlidePagerAdapter<T> extends CommonPagerAdapter<T> {
    private static final int ROUNDS = 1000;

    public UnlimitedSlidePagerAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public int getCount() {
        int size = super.getCount();
        return size <= 1 ? size : size * ROUNDS;
    }

    /** A position in the middle whose item is the first one. */
    public int getStartPosition() {
        int size = super.getCount();
        return size <= 1 ? 0 : size * (ROUNDS / 2);
    }

    @Override
    protected int getRealPosition(int position) {
        return position % super.getCount();
    }
}
