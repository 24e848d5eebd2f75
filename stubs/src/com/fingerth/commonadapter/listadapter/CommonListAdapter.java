// Replacement for fingerth commonadapter's CommonListAdapter (unserved): a BaseAdapter that inflates one
// row layout per item into a ListHolder and lets the subclass bind it (convert, or onBind).
package com.fingerth.commonadapter.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonListAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    /** Binds one row; subclasses override this or onBind. */
    public void convert(ListHolder holder, int position, T item) {
        onBind(holder, position, item);
    }

    public void onBind(ListHolder holder, int position, T item) {
    }

    /** Replaces the items and refreshes the list. */
    public void setData(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHolder holder = convertView == null
                ? new ListHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (ListHolder) convertView.getTag();
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }
}
