/*
 * Lists pick-up points from ZiQuDetailedAddressBeanV2, showing each point's shop name, phone,
 * business hours and description. Of the two radio views in each row, the selected radio shows
 * only where the point's id equals selectedId, which is set at construction; every other row shows
 * the normal radio. setData replaces the whole bean and redraws, keeping the same selectedId.
 */
package com.ralnoto.base.adapter.listview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.ZiQuDetailedAddressBeanV2;
import com.ralnoto.base.view.radio.RadioButtonNormalStyleView;
import com.ralnoto.base.view.radio.RadioButtonSelectStyleView;

/**
 * 自取点列表适配
 */
public class ZiQuAddressAdapter extends BaseAdapter{

    private Context context;
    private ZiQuDetailedAddressBeanV2 data;
    private String selectedId;

    public ZiQuAddressAdapter(Context context, ZiQuDetailedAddressBeanV2 data, String selectedId){
        this.context = context;
        this.data = data;
        this.selectedId = selectedId;
    }

    /**
     * Only the bean is replaced; selectedId stays as it was given to the constructor.
     */
    public void setData(ZiQuDetailedAddressBeanV2 data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // data, data.data and data.data.list must all be non-null, since the count is read through
        // them directly.
        return data.data.list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZiQuAddressViewHolder mZiQuAddressViewHolder;
        // A new row is inflated and its views looked up once into a holder kept in the row's tag;
        // a recycled row reuses it.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_activity_ziqu_addresslist_listview, null);
            mZiQuAddressViewHolder = new ZiQuAddressViewHolder();
            mZiQuAddressViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            mZiQuAddressViewHolder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            mZiQuAddressViewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            mZiQuAddressViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            mZiQuAddressViewHolder.selectRadio = (RadioButtonSelectStyleView) convertView.findViewById(R.id.radio_select);
            mZiQuAddressViewHolder.normalRadio = (RadioButtonNormalStyleView) convertView.findViewById(R.id.radio_normal);
            convertView.setTag(mZiQuAddressViewHolder);
        }else {
            mZiQuAddressViewHolder = (ZiQuAddressViewHolder) convertView.getTag();
        }
        mZiQuAddressViewHolder.nameText.setText(data.data.list.get(position).shopName);
        mZiQuAddressViewHolder.phoneText.setText(data.data.list.get(position).tel);
        mZiQuAddressViewHolder.timeText.setText(data.data.list.get(position).businessHours);
        // TextUtils.equals is null-safe: with a null selectedId, any point whose id is null is
        // shown as selected.
        if(TextUtils.equals(selectedId, data.data.list.get(position).id)){
            // Exactly one radio is made visible, and both are set every time, because a recycled
            // row may still show the other state.
            mZiQuAddressViewHolder.selectRadio.setVisibility(View.VISIBLE);
            mZiQuAddressViewHolder.normalRadio.setVisibility(View.GONE);
        } else {
            mZiQuAddressViewHolder.selectRadio.setVisibility(View.GONE);
            mZiQuAddressViewHolder.normalRadio.setVisibility(View.VISIBLE);
        }
        // The point's description fills the address view.
        mZiQuAddressViewHolder.addressText.setText(data.data.list.get(position).description);
        return convertView;
    }

    /**
     * Caches the views of one inflated pick-up point row.
     */
    static class ZiQuAddressViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView addressText;
        TextView timeText;
        RadioButtonSelectStyleView selectRadio;
        RadioButtonNormalStyleView normalRadio;
    }
}
