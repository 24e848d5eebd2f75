/*
 * Abstract base screen for the cart: it sets the cart layout, binds its frame container, then
 * passes control to subclasses through initData.
 */
package com.ralnoto.ui.main.fragment.cart;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ralnoto.ui.main.fragment.R;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

public abstract class ABLECartActivity extends SwipeBaseActivity {

    public FrameLayout cartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_cart);
        // initViews runs before initData, so subclasses can already place content into cartLayout.
        initViews();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The animation pair is applied right after finish so that it replaces the default closing
        // transition.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }

    private void initViews() {
        cartLayout = (FrameLayout) findViewById(R.id.cart_frame_layout);
    }

    public abstract void initData();
}
