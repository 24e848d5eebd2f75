/*
 * Binds each entry of AddressListBean.data to a recycled row showing receiver name, phone and
 * address, with a red bracketed marker in front of the address when the entry is the default one.
 * Each row's address block and edit icon carry their row position as a tag and share this adapter
 * as their click listener. onClick reads that position back and forwards it to
 * OnAddressActionListener, as either an address click or an edit click depending on which view was
 * tapped.
 */
package com.ralnoto.base.adapter.listview;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

/**
 * 地址列表适配
 */
public class AddressListAdapter2 extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private AddressListBean addressData;
    private String selectedId;
    private OnAddressActionListener listener;

    public AddressListAdapter2(Context context, AddressListBean addressData, String selectedId, OnAddressActionListener listener){
        this.context = context;
        this.addressData = addressData;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null bean gives an empty list; a non-null bean needs a non-null data list, since
        // size() is called on it directly.
        return addressData == null ? 0 : addressData.data.size();
    }

    @Override
    public Object getItem(int position) {
        return addressData.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder addressViewHolder;
        // A new row is inflated and its views looked up once into a holder stored as the row's
        // tag; a recycled row reuses that holder instead of searching its views again.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_shopingaddresslist_listview_v2, null);
            addressViewHolder = new AddressViewHolder(convertView);
            convertView.setTag(addressViewHolder);
        } else {
            addressViewHolder = (AddressViewHolder) convertView.getTag();
        }
        addressViewHolder.nameText.setText(addressData.data.get(position).getReceiverName(context));
        addressViewHolder.phoneText.setText(addressData.data.get(position).getPhone());
        //判断当前是否设为默认
        //0 不默认 1默认
        if(addressData.data.get(position).IsDefault == 1){
            String defaultFlag = LanguageDaoUtils.getStrByFlag(context, "default");
            String hFlag = "<FONT COLOR='#FF0000'>["+defaultFlag+"]</FONT>";
            addressViewHolder.addressText.setText(Html.fromHtml(hFlag + addressData.data.get(position).getAdressString()));
        } else {
            addressViewHolder.addressText.setText(addressData.data.get(position).getAdressString());
        }
        // Tags and listeners are set on every bind, because a recycled row may still carry the
        // position of the row it showed before.
        addressViewHolder.editIcon.setTag(position);
        addressViewHolder.addressLayout.setTag(position);
        addressViewHolder.editIcon.setOnClickListener(this);
        addressViewHolder.addressLayout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps on either view are ignored.
        if(listener == null){
            return;
        }
        // The view id picks the action, and the int cast works because getView stored the row
        // position as an Integer tag.
        if(v.getId() == R.id.address_layout){
            listener.onAddressClick((int) v.getTag());
        } else if(v.getId() == R.id.edit_iv){
            listener.onEditClick((int) v.getTag());
        }
    }

    /**
     * Caches the five views of one inflated row so getView can refill them without new lookups.
     */
    static class AddressViewHolder {
        LinearLayout addressLayout;
        TextView nameText;
        TextView phoneText;
        TextView addressText;
        ImageView editIcon;

        AddressViewHolder(View itemView) {
            addressLayout = (LinearLayout) itemView.findViewById(R.id.address_layout);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            editIcon = (ImageView) itemView.findViewById(R.id.edit_iv);
        }
    }

    /**
     * Both callbacks receive the adapter position of the tapped row, read from the tag set in
     * getView.
     */
    public interface OnAddressActionListener{
        void onAddressClick(int position);
        void onEditClick(int position);
    }
}
