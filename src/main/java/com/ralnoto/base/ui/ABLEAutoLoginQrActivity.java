/*
 * Shows a full-width QR code for the member: it encodes the "memberNo" intent extra when present,
 * otherwise the auto-login URL from the stored member info. Tapping the code or pressing back
 * closes the screen with a fade, and onDestroy recycles the bitmap. If no member info is stored or
 * encoding throws, the image stays empty.
 */
package com.ralnoto.base.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.member.MemberInfoBeanV6;
import com.ralnoto.base.util.ABLEEncodingHandler;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.gyf.barlibrary.ImmersionBar;

public class ABLEAutoLoginQrActivity extends ThemeSwipeBaseActivity implements View.OnClickListener {

    Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_auto_login_qr);
        setTheme(R.style.Transparent_white);
        ImmersionBar.with(this).titleBar(R.id.toobar, false).statusBarDarkFont(true).transparentBar().init();

        generateQrCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();

        // Recycles only a live bitmap and clears the field, so a second pass or a code that was
        // never created does nothing.
        if(qrBitmap != null && !qrBitmap.isRecycled()){
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    private void generateQrCode(){

        ImageView qrIv   = (ImageView)findViewById(R.id.qr_iv);
        findViewById(R.id.backIv).setVisibility(View.GONE);

        qrIv.setOnClickListener(this);

        String memberNo = getIntent().getStringExtra("memberNo");

        // An empty or missing extra falls back to stored member info; with no stored data no code
        // is drawn.
        if (TextUtils.isEmpty(memberNo)) {

            MemberInfoBeanV6 memberInfoBean = MemberInfoUtilsV5.getMemberInfo(this);

            if(memberInfoBean != null && memberInfoBean.data != null){

                try {
                    // Side length comes from ABLEStaticUtils.getSysWidth, so the code spans the
                    // screen width.
                    qrBitmap = ABLEEncodingHandler.createQRCode(memberInfoBean.data.getAutoLoginUrl(), ABLEStaticUtils.getSysWidth(this));
                    qrIv.setImageBitmap(qrBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {

            try {
                qrBitmap = ABLEEncodingHandler.createQRCode(memberNo, ABLEStaticUtils.getSysWidth(this));
                qrIv.setImageBitmap(qrBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.qr_iv) {
            this.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the fade transition then replaces the
        // default one.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
