/*
 * Single-choice form row listing the field's detail options with round check boxes. The isCheck
 * flags on the bean's details hold the selection: setBean marks the detail whose id equals
 * currentValueId, a row tap clears all flags and sets the tapped one, and the adapter redraws from
 * the flags. collectValues stores "detailId_" plus the first checked detail's id under "f_" plus
 * the property id, and returns false only when nothing is checked on a required field.
 */
package com.ralnoto.ui.member.view.rigisterview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.base.view.check.SmoothCheckBox;
import com.ralnoto.ui.member.R;
import com.custom.vg.list.CustomListView;

import java.util.Map;

/**
 * 单选
 */
public class RadioViewV5 extends FrameLayout implements FormField {

    private TextView titleText;
    private FrameLayout listContainer;
    private RadioAdapter adapter;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;

    public RadioViewV5(Context context) {
        super(context);
        initView();
    }

    public RadioViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RadioViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @Override
    public boolean collectValues(Map<String, String> map) {
        if (bean != null) {
            String key = "f_" + bean.posPropertyId;
            // Stops at the first checked detail, e.g. detail 4 checked on property 9 gives "f_9"
            // mapped to "detailId_4".
            for (int i = 0; i < bean.details.size(); i++) {
                if (bean.details.get(i).isCheck){
                    map.put(key, "detailId_"+bean.details.get(i).posDetailId);
                    return true;
                }
            }
            // Reached only when no detail is checked; an optional field then returns true with no
            // entry.
            if (TextUtils.equals(bean.required, "1"))
                return false;
        }
        return true;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_radio, this);
        titleText = view.findViewById(R.id.radio_title);
        listContainer = view.findViewById(R.id.radio_layout);
        // Runs after listContainer is found, since initList adds the list into it.
        initList();
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        titleText.setText(bean.name);
        //值ID
        if (!TextUtils.isEmpty(bean.currentValueId)){
            for (int i = 0; i < bean.details.size(); i++) {
                if (TextUtils.equals(bean.details.get(i).posDetailId,bean.currentValueId)){
                    bean.details.get(i).isCheck=true;
                    break;
                }
            }
        }
        // Redraws so the seeded choice shows.
        adapter.notifyDataSetChanged();
    }
    private void initList() {
        CustomListView listView = new CustomListView(getContext(), null);
        adapter = new RadioAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RadioItemClickListener());
        listView.setOnItemLongClickListener(new com.custom.vg.list.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
        listContainer.addView(listView);
    }

    class RadioAdapter extends com.custom.vg.list.CustomAdapter {

        private Context context;

        public RadioAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Zero rows until a bean with a details list is set.
            if (bean != null && bean.details != null)
                return bean.details.size();
            else
                return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new RadioHolder();
                view = View.inflate(context, R.layout.item_register_radio_lv, null);
                holder.checkBox = view.findViewById(R.id.smoothCheckBox);
                holder.label = view.findViewById(R.id.text_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (RadioHolder) convertView.getTag();
            }
            holder.label.setText(bean.details.get(position).value);
            // The box is not clickable, so only the row click listener changes the choice, through
            // the flags.
            holder.checkBox.setClickable(false);
            holder.checkBox.setChecked(bean.details.get(position).isCheck);
            return view;
        }
    }

    /**
     * ViewHodel
     */
    static class RadioHolder {
        SmoothCheckBox checkBox;
        TextView label;
    }

    /**
     * 点击监听器
     */
    private class RadioItemClickListener implements com.custom.vg.list.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SmoothCheckBox checkBox = view.findViewById(R.id.smoothCheckBox);
            TextView label = view.findViewById(R.id.text_tv);
            // The new state comes from the tapped box before the flags are cleared, so tapping the
            // checked row leaves no option selected.
            boolean isChecked = !checkBox.isChecked();
            // Clearing every flag first keeps at most one detail checked.
            for (int i = 0; i < bean.details.size(); i++) {
                bean.details.get(i).isCheck=false;
            }
            bean.details.get(position).isCheck=isChecked;
            adapter.notifyDataSetChanged();

        }
    }
}
