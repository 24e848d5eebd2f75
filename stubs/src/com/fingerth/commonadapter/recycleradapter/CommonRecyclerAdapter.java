// Replacement for fingerth commonadapter's CommonRecyclerAdapter (unserved): a RecyclerView adapter with an
// optional header view. It inflates the layout the subclass names for each view type (setLayoutId), lets the
// subclass bind each item (onBind, with the item's index in the data) and reports row taps to its listener.
package com.fingerth.commonadapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<Holder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    protected Context context;
    protected List<T> mDatas;
    private View headerView;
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

    @Override
    public int getItemCount() {
        return (mDatas == null ? 0 : mDatas.size()) + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return itemViewType(position - headerCount());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new Holder(headerView);
        }
        return new Holder(LayoutInflater.from(context).inflate(setLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (headerView != null && position == 0) {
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
