/*
 * Shows an array of keyword strings as text rows for the auto-complete list, one row per element,
 * and reuses inflated rows through a ViewHolder stored in each view's tag.
 */
package com.ralnoto.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoto.search.R;

/**
 * 搜索关键词的适配器
 */
public class SearchKeywordAdapter extends BaseAdapter {
    private Context context;
    private String[] keywords;

    public SearchKeywordAdapter(Context context, String[] keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    public void updateKeywords(String[] keywords) {
        this.keywords = keywords;
        // The array is swapped by reference and the list is told to rebind; an empty array gives
        // zero rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keywords.length;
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
            view = view.inflate(context, R.layout.item_search_keyword_auto_tv_listview, null);
            hodler = new ViewHolder();
            hodler.textView = view.findViewById(R.id.item_auto_tv);
            view.setTag(hodler);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so only
            // the text is reset below.
            hodler = (ViewHolder) view.getTag();
        }
        hodler.textView.setText(keywords[i]);
        return view;
    }

    class ViewHolder {
        private TextView textView;
    }
}
