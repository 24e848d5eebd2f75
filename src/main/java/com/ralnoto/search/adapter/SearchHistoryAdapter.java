/*
 * Shows search history entries as text rows, one for each entry's keyword, and reuses row views
 * through a ViewHolder kept in each view's tag. updateItems swaps in a new list and asks the list
 * to redraw.
 */
package com.ralnoto.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoto.greendao.entity.SearchHistory;
import com.ralnoto.search.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHistory> items;

    public SearchHistoryAdapter(Context context, List<SearchHistory> items) {
        this.context = context;
        this.items = items;
    }

    public void updateItems(List<SearchHistory> items) {
        this.items = items;
        // The list is replaced by reference, not copied or merged, so the caller keeps ownership;
        // a null list would fail in getCount.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder hodler = null;
        if (view == null) {
            // View.inflate is static, so calling it through the null view reference does not
            // throw.
            view = view.inflate(context, R.layout.item_search_history_tv_listview, null);
            hodler = new ViewHolder();
            hodler.textView = view.findViewById(R.id.item_history_tv);
            view.setTag(hodler);
        } else {
            hodler = (ViewHolder) view.getTag();
        }
        hodler.textView.setText(items.get(i).getKeyword());
        return view;
    }

    class ViewHolder {
        private TextView textView;
    }
}
