/*
 * Date form row: tapping the row opens a date picker that starts at today, and the picked date is
 * written into the text as year-month-day with a two-digit month and day. setBean supplies the
 * title and any prefilled value. collectValues sends whatever text is shown, so a prefilled value
 * goes out as given, whatever its format.
 */
package com.ralnoto.ui.member.view.rigisterview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoto.base.model.member.MemberInfoBeanV5;
import com.ralnoto.ui.member.R;

import java.util.Calendar;
import java.util.Map;

/**
 * 选择日期
 */
public class DateViewV5 extends FrameLayout implements DatePickerDialog.OnDateSetListener, FormField {
    private TextView dateText, titleText;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;
    /**
     * Last formatted date, the same string written to dateText.
     */
    private String dateValue;
    /**
     * Parts of the last picked date, with the month already converted to 1-based.
     */
    private int year, month, day;

    public DateViewV5(Context context) {
        super(context);
        initView();
    }

    public DateViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DateViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Same rule as the other rows: shown text is stored under "f_" plus the property id, and only
     * an empty required field returns false.
     */
    @Override
    public boolean collectValues(Map<String, String> map) {
        if (bean != null) {
            String key = "f_" + bean.posPropertyId;
            if (!TextUtils.isEmpty(dateText.getText().toString())) {
                map.put(key, "" + dateText.getText().toString());
                return true;
            } else if (TextUtils.equals(bean.required, "1")) {
                return false;
            }
        }
        return true;
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_date, this);
        setBackgroundColor(Color.WHITE);
        dateText = view.findViewById(R.id.date_et);
        titleText = view.findViewById(R.id.data_title);
        view.findViewById(R.id.date_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new calendar on each tap means the picker always opens at today, not at a date
                // picked earlier.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(getContext(),
                        DatePickerDialog.THEME_HOLO_LIGHT,
                        DateViewV5.this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        titleText.setText(bean.name);
        if (!TextUtils.isEmpty(bean.currentValue)) {
            dateText.setText(bean.currentValue);
        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, so January arrives as 0 and is stored as 1.
        month +=1;
        day = dayOfMonth;
        this.month = month;
        this.year = year;
        // Pads to two digits, e.g. month 3 and day 7 become "03" and "07".
        String monthText = month < 10 ? "0"+month : ""+month;
        String dayText = dayOfMonth < 10 ? "0"+dayOfMonth : ""+dayOfMonth;
        dateValue = year + "-" + monthText + "-" + dayText;

        dateText.setText(dateValue);
    }
}
