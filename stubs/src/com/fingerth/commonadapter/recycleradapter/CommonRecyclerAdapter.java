// Replacement for fingerth commonadapter's CommonRecyclerAdapter (unserved): a RecyclerView adapter with an
// optional header view and an optional footer row after the items. It inflates the layout the subclass names
// for each view type (setLayoutId), lets the subclass bind each item (onBind, with the item's index in the
// data) and reports row taps to its listener.
package com.fingerth.commonadapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<Holder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected Context context;
    protected List<T> mDatas;
    private View headerView;
    private View footView;
    private OnItemClickListener<T> listener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public CommonRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    public abstract int setLayoutId(int viewType);

    public abstract void onBind(Holder holder, int position, T item);

    /** The view type of the item at this data index. */
    public int itemViewType(int position) {
        return 0;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    /** Shows this view as the last row, after the items; null removes the footer. */
    public void setFootView(View footView) {
        this.footView = footView;
        notifyDataSetChanged();
    }

    public void setNoFootView() {
        setFootView(null);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /** Replaces the items and refreshes the list. */
    public void addDatas(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private int dataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemCount() {
        return dataCount() + headerCount() + (footView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footView != null && position == dataCount() + headerCount()) {
            return TYPE_FOOTER;
        }
        return itemViewType(position - headerCount());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new Holder(headerView);
        }
        if (viewType == TYPE_FOOTER) {
            return new Holder(footView);
        }
        return new Holder(LayoutInflater.from(context).inflate(setLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (headerView != null && position == 0 || footView != null && position == dataCount() + headerCount()) {
            return;
        }
        int realPosition = position - headerCount();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition() - headerCount();
                if (listener != null && index >= 0 && index < mDatas.size()) {
                    listener.onItemClick(index, mDatas.get(index));
                }
            }
        });
        onBind(holder, realPosition, mDatas.get(realPosition));
    }
}
