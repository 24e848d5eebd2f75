/*
 * Supplies one text row for each string in the keywords array. getView inflates
 * item_search_keyword_tv only when no view is given for reuse, and caches the text view in a
 * KeywordViewHolder stored as the view's tag. It then writes keywords[i] into that text view, so a
 * reused row only has its text replaced.
 */
package com.ralnoto.base.adapter.keyword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoto.base.R;

public class KeywordAdapter extends com.custom.vg.list.CustomAdapter {

    private String[] keywords;
    private Context context;

    public KeywordAdapter(Context context, String[] keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.length;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        KeywordViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new KeywordViewHolder();
            convertView = View.inflate(context, R.layout.item_search_keyword_tv, null);
            viewHolder.text = (TextView) convertView.findViewById(R.id.tv_att);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (KeywordViewHolder) convertView.getTag();
        }
        viewHolder.text.setText(keywords[i]);

        return convertView;
    }

    static class KeywordViewHolder {
        private TextView text;

    }
}
