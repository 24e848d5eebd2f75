/*
 * An edit text that shows a delete icon in its right compound-drawable slot while it is focused
 * and holds text; releasing a touch over that icon empties the field. setUp wires a touch
 * listener, a text watcher and a focus listener. Each of them feeds into refreshClearIcon, which
 * decides whether the icon is shown or hidden.
 */
package com.ralnoto.base.view.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ralnoto.base.R;

public class ClearEditText extends EditText {
    /**
     * Field initializers run after super() returns and before each constructor calls setUp, so the
     * drawable already exists when setUp sizes it.
     */
    final Drawable clearDrawable = getResources().getDrawable(R.drawable.edit_delete);

    public ClearEditText(Context context) {
        super(context);
        setUp();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp();
    }

    /**
     * 初始化控件
     */
    void setUp() {
        // setCompoundDrawables draws each drawable with its own bounds, so without this the icon
        // would have empty bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        refreshClearIcon();
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ClearEditText et = ClearEditText.this;
                // Slot 2 is the right drawable; while the icon is hidden, touches pass straight
                // through.
                if (et.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Hit test on the strip at the right edge where the icon sits: with width 400,
                // right padding 16 and icon width 48, a release at any x above 336 clears the
                // text.
                if (event.getX() > et.getWidth() - et.getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
                    et.setText("");
                    hideClearIcon();
                }
                // Returning false on every path lets the EditText still handle the touch itself,
                // for focus and cursor placement.
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                refreshClearIcon();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshClearIcon();
            }
        });
    }

    //------------------------------------ClearIconRefresh----------------------------------------

    /**
     * 刷新 clearIcon 的显示
     */
    void refreshClearIcon() {
        // Runs on every text change and every focus change, so the icon follows both; an empty or
        // unfocused field has no icon.
        if (!getText().toString().equals("") && isFocused()) {
            showClearIcon();
        } else {
            hideClearIcon();
        }
    }

    /**
     * 显示 clearIcon
     */
    void showClearIcon() {
        // Rebuilds all four slots from the current ones, so the left, top and bottom drawables are
        // kept and only the right one changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                clearDrawable, getCompoundDrawables()[3]);
    }

    /**
     * 隐藏 clearIcon
     */
    void hideClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                null, getCompoundDrawables()[3]);
    }
}
