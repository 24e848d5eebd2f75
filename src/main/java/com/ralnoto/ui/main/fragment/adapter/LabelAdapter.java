/*
 * Feeds a custom list view group with one text row per label, showing the label's name, and reuses
 * rows through a holder kept in each view's tag.
 */
package com.ralnoto.ui.main.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.bean.NewsLabelBean;
import com.custom.vg.list.CustomAdapter;

import java.util.ArrayList;

public class LabelAdapter extends CustomAdapter {

    private Context context;
    private ArrayList<NewsLabelBean.LabelData> labels;

    public LabelAdapter(Context context, ArrayList<NewsLabelBean.LabelData> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;
        View v;
        // Inflates the row and caches its text view lookup only for a fresh row; later reuse reads
        // the holder back from the tag.
        if (convertView == null) {
            holder = new LabelViewHolder();
            v = View.inflate(context, R.layout.item_news_label_tv, null);
            holder.labelView = (TextView) v.findViewById(R.id.tv_att);
            v.setTag(holder);
        } else {
            // Recycled views must come from this method, since their tag is cast to the holder.
            holder = (LabelViewHolder) convertView.getTag();
            v = convertView;
        }

        holder.labelView.setText(labels.get(position).labelName);
        return v;
    }

    static class LabelViewHolder {
        private TextView labelView;
    }
}
