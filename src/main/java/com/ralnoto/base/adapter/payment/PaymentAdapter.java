/*
 * Lists payment methods from payStyle.data, drawing each as a radio button, a name and a logo. The
 * HTML description appears only under a method whose check flag is set. A null data list gives an
 * empty list and null items, and setPayStyle swaps the bean and rebinds.
 */
package com.ralnoto.base.adapter.payment;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.pay.PayStyleBean;
import com.ralnoto.base.view.radio.RadioButtonView;
import com.bumptech.glide.Glide;

public class PaymentAdapter extends BaseAdapter {

    private PayStyleBean payStyle;
    private Activity activity;

    public PaymentAdapter(Activity activity, PayStyleBean payStyle) {
        this.activity = activity;
        this.payStyle = payStyle;

    }

    public void setPayStyle(PayStyleBean payStyle) {
        this.payStyle = payStyle;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payStyle.data == null ? 0 : payStyle.data.size();
    }

    @Override
    public Object getItem(int i) {
        return getPayData(i);
    }

    public PayStyleBean.PayData getPayData(int position) {
        return payStyle.data == null ? null : payStyle.data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return payStyle.data == null ? 0 : i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        PaymentViewHolder viewHolder;
        // Views are looked up only when a row is first inflated, then cached on a
        // PaymentViewHolder stored in the tag.
        if(convertView == null) {
            convertView = View.inflate(activity, R.layout.item_payment_list,null);
            viewHolder = new PaymentViewHolder();
            viewHolder.radioButton = (RadioButtonView)convertView.findViewById(R.id.item_payment_radio);
            viewHolder.valueText = (TextView)convertView.findViewById(R.id.item_payment_value);
            viewHolder.logoImage = (ImageView)convertView.findViewById(R.id.icon_logo);
            viewHolder.desLayout = (FrameLayout) convertView.findViewById(R.id.pay_style_des_layout);
            viewHolder.desText = (TextView)convertView.findViewById(R.id.item_payment_des);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (PaymentViewHolder) convertView.getTag();
        }

        //内容赋值
        viewHolder.radioButton.setSelect(payStyle.data.get(i).check);
        viewHolder.valueText.setText(payStyle.data.get(i).Name);
        if (payStyle.data.get(i).check) {
            // The description stays hidden when Content is empty or exactly "<br />", so a method
            // whose content is only a line break shows no empty box.
            if (TextUtils.isEmpty(payStyle.data.get(i).Content) || TextUtils.equals("<br />",payStyle.data.get(i).Content)){    //没有内容
                viewHolder.desLayout.setVisibility(View.GONE);
            } else {
                viewHolder.desLayout.setVisibility(View.VISIBLE);
                viewHolder.desText.setText(Html.fromHtml(payStyle.data.get(i).Content));
            }
        } else {
            // Unchecked rows always hide the description, which also clears a visible box left on
            // a recycled row.
            viewHolder.desLayout.setVisibility(View.GONE);
        }

        //logo
        Glide.with(activity).
                load(payStyle.data.get(i).Image).thumbnail(0.1f).
                into(viewHolder.logoImage);


        return convertView;
    }

    class PaymentViewHolder{
        RadioButtonView radioButton;
        TextView valueText;
        ImageView logoImage;
        FrameLayout desLayout;
        TextView desText;



    }
}
