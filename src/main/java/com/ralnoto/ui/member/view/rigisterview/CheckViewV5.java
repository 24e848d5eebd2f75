/*
 * Multi-choice form row that lists the field's detail options with check boxes and reports every
 * checked option. The isCheck flags on the bean's details list hold the selection: setBean seeds
 * them from currentValueId, row taps toggle them, and the adapter redraws from them after each
 * notifyDataSetChanged. collectValues gathers "detailId_" plus each checked detail id and stores
 * the list's text form under "f_" plus the property id. initList runs during construction, before
 * setBean, because setBean notifies the adapter.
 */
package com.ralnoto.ui.member.view.rigisterview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.ui.member.R;
import com.custom.vg.list.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 多选
 */
public class CheckViewV5 extends FrameLayout implements FormField {

    /**
     * Holder into which initList adds the list view.
     */
    private FrameLayout listContainer;
    /**
     * Created in initList; it reads the outer bean for its count and rows.
     */
    private CheckAdapter adapter;
    private TextView titleText;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;

    public CheckViewV5(Context context) {
        super(context);
        initView();
    }

    public CheckViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CheckViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public boolean collectValues(Map<String, String> map) {
        List<String> list = new ArrayList<>();
        if (bean != null) {
            String key = "f_" + bean.posPropertyId;

            // Once a bean is set, its details list must be non-null for this loop.
            for (int i = 0; i < bean.details.size(); i++) {
                if (bean.details.get(i).isCheck)
                    list.add("detailId_" + bean.details.get(i).posDetailId);
            }
            if (list.size() > 0) {
                LogUtils.info("log","多选"+list.toString());
                // The value is the List's toString, e.g. checked ids 3 and 5 give "[detailId_3,
                // detailId_5]".
                map.put(key, list.toString());
                return true;
            } else if (TextUtils.equals(bean.required, "1")) {
                return false;
            }
        }
        return true;
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_check, this);
        titleText = view.findViewById(R.id.check_title);
        listContainer = view.findViewById(R.id.check_layout);
        // Runs after listContainer is found, since initList adds the list into it.
        initList();
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        titleText.setText(bean.name);
        //值ID
        if (!TextUtils.isEmpty(bean.currentValueId)){
            // Flags are only ever set here, never cleared, so a detail already checked on the bean
            // stays checked.
            for (int i = 0; i < bean.details.size(); i++) {
                // A whole-id test: a current id "12" does not check detail "1" or "2", as the id
                // must not be bordered by other letters or digits.
                if (Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(bean.details.get(i).posDetailId)
                        + "(?![A-Za-z0-9])").matcher(bean.currentValueId).find())
                    bean.details.get(i).isCheck = true;
            }
        }
        // Redraws the rows so the seeded flags show.
        adapter.notifyDataSetChanged();
    }

    private void initList() {
        CustomListView listView = new CustomListView(getContext(), null);
        adapter = new CheckAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CheckItemClickListener());
        listView.setOnItemLongClickListener(new com.custom.vg.list.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
        listContainer.addView(listView);
    }

    /**
     * Adapter over the outer bean's details; it shows zero rows until a bean with details is set.
     */
    class CheckAdapter extends com.custom.vg.list.CustomAdapter {

        private Context context;

        public CheckAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            if (bean != null && bean.details != null)
                return bean.details.size();
            else
                return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckHolder holder = null;
            View view = null;
            // Reuses a recycled row and its holder from the tag when one is passed in.
            if (convertView == null) {
                holder = new CheckHolder();
                view = View.inflate(context, R.layout.item_register_check_lv, null);
                holder.checkBox = view.findViewById(R.id.material_check_box);
                holder.label = view.findViewById(R.id.text_check_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CheckHolder) convertView.getTag();
            }
            holder.label.setText(bean.details.get(position).value);
            holder.checkBox.setChecked(bean.details.get(position).isCheck);
            // The box is not clickable, so its shown state comes only from the isCheck flag, which
            // the row click listener changes.
            holder.checkBox.setClickable(false);
            return view;
        }
    }

    /**
     * ViewHodel
     */
    static class CheckHolder {
        CheckBox checkBox;
        TextView label;
    }

    /**
     * 点击监听器
     */
    private class CheckItemClickListener implements com.custom.vg.list.OnItemClickListener {

        /**
         * The new flag is the opposite of the box's shown state, which getView keeps equal to
         * isCheck; the redraw then shows the flip.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox box = view.findViewById(R.id.material_check_box);
            TextView label = view.findViewById(R.id.text_check_tv);
            boolean isChecked = !box.isChecked();
            bean.details.get(position).isCheck = isChecked;
            adapter.notifyDataSetChanged();

        }
    }
}
