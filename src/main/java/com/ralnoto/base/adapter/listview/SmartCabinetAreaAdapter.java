/*
 * Lists smart-cabinet areas, showing each row's name, time and address together with two radio
 * views, only one of which is visible at a time. The row whose edCode equals selectedCode, which
 * is fixed at construction, shows the selected radio, and every other row shows the normal radio.
 * setAreaList swaps in a new list and triggers a redraw, keeping the same selectedCode.
 */
package com.ralnoto.base.adapter.listview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.buy.SmartCabinetAreaBean;
import com.ralnoto.base.view.radio.RadioButtonNormalStyleView;
import com.ralnoto.base.view.radio.RadioButtonSelectStyleView;

import java.util.List;

/**
 * 智能储物柜列表适配
 */
public class SmartCabinetAreaAdapter extends BaseAdapter{

    private Context context;
    private List<SmartCabinetAreaBean.ListBean> areaList;
    private String selectedCode;

    public SmartCabinetAreaAdapter(Context context, List<SmartCabinetAreaBean.ListBean> areaList, String selectedCode){
        this.context = context;
        this.areaList = areaList;
        this.selectedCode = selectedCode;
    }

    public void setAreaList(List<SmartCabinetAreaBean.ListBean> listBeans){
        this.areaList = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // areaList must be non-null, both from the constructor and from setAreaList.
        return areaList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the ListBean; callers look the
        // bean up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder mAreaViewHolder;
        // A new row is inflated and its views looked up once into a holder kept in the row's tag;
        // a recycled row reuses that holder.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_activity_smart_cabinet_area_listview, null);
            mAreaViewHolder = new AreaViewHolder();
            mAreaViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            mAreaViewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            mAreaViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            mAreaViewHolder.selectRadio = (RadioButtonSelectStyleView) convertView.findViewById(R.id.radio_select);
            mAreaViewHolder.normalRadio = (RadioButtonNormalStyleView) convertView.findViewById(R.id.radio_normal);
            convertView.setTag(mAreaViewHolder);
        }else {
            mAreaViewHolder = (AreaViewHolder) convertView.getTag();
        }
        mAreaViewHolder.nameText.setText(areaList.get(position).name);
        mAreaViewHolder.timeText.setText(areaList.get(position).time);
        // TextUtils.equals treats two nulls as equal, so with a null selectedCode any row whose
        // edCode is null shows as selected.
        if(TextUtils.equals(selectedCode, areaList.get(position).edCode)){
            // Both radios are set on every bind, because a recycled row may still show the
            // opposite state.
            mAreaViewHolder.selectRadio.setVisibility(View.VISIBLE);
            mAreaViewHolder.normalRadio.setVisibility(View.GONE);
        } else {
            mAreaViewHolder.selectRadio.setVisibility(View.GONE);
            mAreaViewHolder.normalRadio.setVisibility(View.VISIBLE);
        }
        mAreaViewHolder.addressText.setText(areaList.get(position).address);
        return convertView;
    }

    /**
     * Caches the views of one inflated area row.
     */
    static class AreaViewHolder {
        TextView nameText;
        TextView addressText;
        TextView timeText;
        RadioButtonSelectStyleView selectRadio;
        RadioButtonNormalStyleView normalRadio;
    }
}
