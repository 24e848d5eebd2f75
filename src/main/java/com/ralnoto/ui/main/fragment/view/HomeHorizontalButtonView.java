/*
 * Builds one horizontal row of image buttons from the module's button list. Each button is a
 * quarter of the screen width wide, and the row is that quarter width tall plus the module's
 * bottom margin, which is added as padding. Each button is an ImageButtonItemView bound to its
 * item and to the shared PageCallback.
 */
package com.ralnoto.ui.main.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;
import com.ralnoto.ui.main.fragment.view.subview.ImageButtonItemView;

public class HomeHorizontalButtonView extends FrameLayout {
    private View container;
    private LinearLayout buttonLayout;

    public HomeHorizontalButtonView(@NonNull Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        container = View.inflate(getContext(), R.layout.view_home_horizontal_image_button_layout, this);
        buttonLayout = (LinearLayout) container.findViewById(R.id.button_layout);
    }

    public void bind(HomeLayoutDataBean.LayoutModuleType moduleData, PageCallback adapterItemListener) {
        // The height is a quarter of the screen width plus the margin. On a 1080 px screen with a
        // 30 px margin, that is 270 + 30 = 300 px, and the padding below keeps the buttons at 270.
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ABLEStaticUtils.getSysWidth((Activity) getContext()) / 4 + ABLEStaticUtils.dp2px(getContext(), moduleData.getMarginBottom())));
        container.setPadding(0,0,0, ABLEStaticUtils.dp2px(getContext(), moduleData.getMarginBottom()));

        if (moduleData != null &&moduleData.buttonsData != null && moduleData.buttonsData.size() > 0) {
            // Old buttons are cleared only when new data exists, so rebinding with a non-empty
            // list replaces the row and an empty list leaves the previous row.
            buttonLayout.removeAllViews();

            // One params object is shared by every button, so each is width/4 wide. Five or more
            // buttons need more than the screen width.
            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth((Activity) getContext()) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < moduleData.buttonsData.size(); i++) {
                ImageButtonItemView imageButtonItemView = new ImageButtonItemView(getContext());
                imageButtonItemView.bind(moduleData.buttonsData.get(i), adapterItemListener);
                imageButtonItemView.setLayoutParams(parentParams);
                buttonLayout.addView(imageButtonItemView);
            }
        }
    }
}
