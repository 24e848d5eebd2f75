/*
 * Lists the member's addresses from addressBean.data, one row each, showing name, phone, formatted
 * address and localized default, edit and delete labels. The adapter itself is the click listener
 * for each row's four layouts. getView tags every layout with the row position, and onClick maps
 * the clicked view's id and tag to a call on OnAddressActionListener. setAddressBean replaces the
 * data and rebinds all rows.
 */
package com.ralnoto.base.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.member.AddressListBean;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class AddressListAdapter extends BaseAdapter implements View.OnClickListener{

    private OnAddressActionListener listener;

    private Context context;
    private AddressListBean addressBean;

    public AddressListAdapter(Context context, AddressListBean addressBean, OnAddressActionListener listener){

        this.context = context;
        this.addressBean = addressBean;
        this.listener = listener;
    }

    public void setAddressBean(AddressListBean addressBean){
        this.addressBean = addressBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressBean.data.size();
    }

    @Override
    public Object getItem(int position) {
        return addressBean.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        // Inflation and view lookup happen only for a new row. A reused row takes its
        // AddressViewHolder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_addresslist_listview_v2, null);
            viewHolder = new AddressViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        //姓名
        viewHolder.nameText.setText(addressBean.data.get(position).getReceiverName(context));
        //手机
        viewHolder.phoneText.setText(addressBean.data.get(position).getPhone());
        //地址
        viewHolder.addressText.setText(addressBean.data.get(position).getAdressString());
        // IsDefault == 1 marks the default address: its box is checked and its label reads the
        // localized "default" text. All other rows are unchecked and offer
        // "setAsTheDefaultAddress" instead.
        if (addressBean.data.get(position).IsDefault == 1) {
            String def = "<FONT COLOR='" + AppInfoUtils.getBtnColor() + "'>" + LanguageDaoUtils.getStrByFlag(context,"default") + "</FONT>";
            viewHolder.defaultBox.setChecked(true);
            viewHolder.defaultText.setText(LanguageDaoUtils.getStrByFlag(context,"default"));
        } else {
            viewHolder.defaultBox.setChecked(false);
            viewHolder.defaultText.setText(LanguageDaoUtils.getStrByFlag(context,"setAsTheDefaultAddress"));
        }
        viewHolder.editText.setText(LanguageDaoUtils.getStrByFlag(context,"edit"));
        viewHolder.deleteText.setText(LanguageDaoUtils.getStrByFlag(context,"delete"));

        // Tags are reset on every bind, so a recycled row reports its current position rather than
        // the one it was created for.
        viewHolder.detailLayout.setTag(position);
        viewHolder.defaultLayout.setTag(position);
        viewHolder.editLayout.setTag(position);
        viewHolder.deleteLayout.setTag(position);

        viewHolder.detailLayout.setOnClickListener(this);
        viewHolder.defaultLayout.setOnClickListener(this);
        viewHolder.editLayout.setOnClickListener(this);
        viewHolder.deleteLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The detail and edit layouts both open the address, the default
        // layout sets it as default, and the delete layout removes it; any other id does nothing.
        int id = v.getId();
        if (listener == null) {
            return;
        }
        if (id == R.id.detail_layout || id == R.id.edit_layout) {
            int i = (int) v.getTag();
            listener.onAddressClick(i);
        } else if (id == R.id.default_layout) {
            int i = (int) v.getTag();
            // Tapping the default layout of an address that is already the default sends nothing,
            // so onSetDefault fires only for a change.
            if (addressBean.data.get(i).IsDefault != 1) {
                listener.onSetDefault(i);
            }
        } else if (id == R.id.delect_layout) {
            int i = (int) v.getTag();
            listener.onDeleteAddress(i);
        }
    }

    /**
     * Positions passed to these callbacks index addressBean.data as it was at the last bind.
     */
    public interface OnAddressActionListener {
        void onAddressClick(int position);
        void onSetDefault(int position);
        void onDeleteAddress(int position);
    }

    class AddressViewHolder {
        LinearLayout detailLayout;
        TextView nameText;
        TextView phoneText;
        TextView addressText;
        LinearLayout defaultLayout;
        TextView defaultText;
        CheckBox defaultBox;
        LinearLayout editLayout;
        TextView editText;
        LinearLayout deleteLayout;
        TextView deleteText;

        /**
         * Looks up all child views once per inflated row. The ids must exist in
         * item_addresslist_listview_v2 with these view types for the casts to hold.
         */
        AddressViewHolder(View convertView){

            detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_layout);
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
            phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
            addressText = (TextView) convertView.findViewById(R.id.tv_address);
            defaultLayout = (LinearLayout) convertView.findViewById(R.id.default_layout);
            defaultText = (TextView) convertView.findViewById(R.id.default_tv);
            defaultBox = (CheckBox) convertView.findViewById(R.id.default_box);
            editLayout = (LinearLayout) convertView.findViewById(R.id.edit_layout);
            editText = (TextView) convertView.findViewById(R.id.edit_tv);
            deleteLayout = (LinearLayout) convertView.findViewById(R.id.delect_layout);
            deleteText = (TextView) convertView.findViewById(R.id.delect_tv);

        }
    }
}
