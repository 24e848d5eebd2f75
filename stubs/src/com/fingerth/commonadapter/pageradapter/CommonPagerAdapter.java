// Replacement for fingerth commonadapter's CommonPagerAdapter (unserved): a PagerAdapter that inflates one
// page layout per item into a PagerHolder and lets the subclass bind it in convert.
package com.fingerth.commonadapter.pageradapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonPagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonPagerAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(PagerHolder holder, int position, T item);

    /** Index into the items for a pager position; the endless adapter wraps it. */
    protected int getRealPosition(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        convert(new PagerHolder(view), realPosition, mDatas.get(realPosition));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
