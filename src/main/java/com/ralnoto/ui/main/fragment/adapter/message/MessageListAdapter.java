/*
 * Binds each message list entry into a row: its title, its content, a relative time string built
 * from the entry's time, and an image loaded through Glide from the entry's image path plus a size
 * suffix, with a spinner shown as placeholder.
 */
package com.ralnoto.ui.main.fragment.adapter.message;

import android.content.Context;
import android.widget.ImageView;

import com.ralnoto.base.model.MessageDetailBean;
import com.ralnoto.base.util.date.DateUtilsV2;
import com.ralnoto.ui.main.fragment.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fingerth.commonadapter.listadapter.CommonListAdapter;
import com.fingerth.commonadapter.listadapter.ListHolder;

import java.util.ArrayList;

public class MessageListAdapter extends CommonListAdapter<MessageDetailBean.MessageListBean> {

    private Context context;

    public MessageListAdapter(Context context, ArrayList<MessageDetailBean.MessageListBean> messageList) {
        super(context, messageList, R.layout.item_message_list_view);
        this.context = context;
    }

    @Override
    public void convert(ListHolder holder, int position, MessageDetailBean.MessageListBean bean) {
        holder.setText(R.id.title_tv, bean.title);
        holder.setText(R.id.content_tv, bean.content);
        holder.setText(R.id.time, new DateUtilsV2().getRelativeDate(bean.time));

        ImageView imageView = (ImageView) holder.getView(R.id.image);

        // The smaller-suffix request is Glide's thumbnail, so a low-resolution image can appear
        // first until the main request replaces it; centerCrop fills the view.
        Glide.with(context)
                .load(bean.image + "_200x200.ashx")
                .apply(RequestOptions.placeholderOf(R.drawable.loading_spinner).centerCrop())
                .thumbnail(Glide.with(context).load(bean.image + "_40x40.ashx"))
                .into(imageView);
    }
}
