/*
 * Two-option toggle between phone and email. Tapping the shared layout flips the selection,
 * restyles both halves and reports the new position to an optional listener. currentPos is the
 * only state, and updateSelection both changes it and repaints. initView forces the phone option
 * at startup.
 */
package com.ralnoto.ui.member.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnoto.base.util.image.ImageUtils;
import com.ralnoto.ui.member.R;

public class SwitchPhoneAndEmailView extends FrameLayout implements View.OnClickListener {
    private ViewGroup phoneLayout, emailLayout;
    private ImageView phoneIcon, emailIcon;
    private SwitchListener switchListener;

    // 0: phone, 1: email
    private int currentPos = 0;

    public SwitchPhoneAndEmailView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SwitchPhoneAndEmailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchPhoneAndEmailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_switch_phone_and_email, this);
        view.findViewById(R.id.a_layout).setOnClickListener(this);
        phoneLayout = view.findViewById(R.id.phone_layout);
        emailLayout = view.findViewById(R.id.email_layout);
        phoneIcon = view.findViewById(R.id.phone_iv);
        emailIcon = view.findViewById(R.id.email_iv);


        // This runs before any listener can be set, so the initial phone selection is never
        // reported, and setSwitchCallback does not replay it.
        updateSelection(true);


    }


    /**
     * With forcePhone false this toggles: position 0 becomes 1 (email), and position 1 falls into
     * the else branch and becomes 0. With forcePhone true the result is always 0, whatever the
     * current position.
     */
    private void updateSelection(boolean forcePhone) {
        if (currentPos == 0 && !forcePhone) {
            currentPos = 1;
            phoneLayout.setBackgroundColor(Color.TRANSPARENT);
            emailLayout.setBackgroundResource(R.drawable.drawable_color_round_white);

            // The unselected icon gets a fixed tint and the selected one gets the theme tint. The
            // else branch mirrors this for phone.
            phoneIcon.setBackground(ImageUtils.getHook(getContext(), R.drawable.login_sms_icon2,Color.parseColor("#636363")));
            emailIcon.setBackground(ImageUtils.getThemeHook(getContext(), R.drawable.login_email_icon2));

        } else {
            currentPos = 0;
            phoneLayout.setBackgroundResource(R.drawable.drawable_color_round_white);
            emailLayout.setBackgroundColor(Color.TRANSPARENT);

            phoneIcon.setBackground(ImageUtils.getThemeHook(getContext(), R.drawable.login_sms_icon2));
            emailIcon.setBackground(ImageUtils.getHook(getContext(), R.drawable.login_email_icon2,Color.parseColor("#636363")));
        }

        // The listener is told after every repaint, with 0 for phone or 1 for email.
        if (switchListener != null) {
            switchListener.onSwitched(currentPos);
        }
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setSwitchCallback(SwitchListener listener) {
        switchListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.a_layout) {
            updateSelection(false);
        }
    }


    public interface SwitchListener {
        void onSwitched(int currentPos);
    }
}
