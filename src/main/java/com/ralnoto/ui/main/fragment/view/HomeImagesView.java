/*
 * Lays out one row of module images that splits the screen width evenly, with each image's height
 * derived from its width and the module's image scale. bind adds the bottom margin as padding,
 * works out each slot's width and height, and fills the row with PicItemViews that all share one
 * LayoutParams. Rebinding with a non-empty list replaces the old images, while an empty list
 * leaves them in place.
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
import com.ralnoto.ui.main.fragment.view.subview.PicItemView;

public class HomeImagesView extends FrameLayout {
    private View container;
    private LinearLayout imagesLayout;

    public HomeImagesView(@NonNull Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        container = View.inflate(getContext(), R.layout.view_home_images_layout, this);
        imagesLayout = (LinearLayout) container.findViewById(R.id.images_layout);
    }

    public void bind(HomeLayoutDataBean.LayoutModuleType moduleData, PageCallback adapterItemListener) {
        container.setPadding(0,0,0, ABLEStaticUtils.dp2px(getContext(), moduleData.getMarginBottom()));

        if (moduleData.imagesData != null && moduleData.imagesData.size() > 0) {
            imagesLayout.removeAllViews();

            // One image takes the full screen width. With n images, 5 dp is first taken off the
            // width and the rest is split n ways. For example, with a 1080 px width, 5 dp at 15 px
            // and 3 images, each slot is (1080 − 15) / 3 = 355 px.
            int parentWidth;
            if (moduleData.imagesData.size() == 1) {
                parentWidth = ABLEStaticUtils.getSysWidth((Activity) getContext());
            } else if (moduleData.imagesData.size() > 1) {
                parentWidth = (ABLEStaticUtils.getSysWidth((Activity) getContext()) - ABLEStaticUtils.dp2px(getContext(), 5)) / moduleData.imagesData.size();
            } else {
                parentWidth = 0;
            }

            int childWidth;
            if (moduleData.imagesData.size() > 1) {
                // The slot width minus 5 dp gives the image width. In the 3-image example this is
                // 355 − 15 = 340 px.
                childWidth = parentWidth - ABLEStaticUtils.dp2px(getContext(), 5);
                // 2.5 dp of padding on each side adds up to the 5 dp removed from the screen
                // width, so the slots fill the padded row exactly.
                imagesLayout.setPadding(ABLEStaticUtils.dp2px(getContext(), 2.5f), 0, ABLEStaticUtils.dp2px(getContext(), 2.5f), 0);
            } else {
                childWidth = parentWidth;
            }

            // The height scales from the image width rather than the slot width, and 1 px is
            // added. With a width of 340 and a scale of 0.5, the height is 171.
            int parentHeight = (int) (childWidth * moduleData.imagesType.getScale()) + 1;

            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(parentWidth, parentHeight);
            for (int i = 0; i < moduleData.imagesData.size(); i++) {
                PicItemView picItemView = new PicItemView(getContext());
                // Each PicItemView also receives the image count along with its item.
                picItemView.bind(moduleData.imagesData.size(), moduleData.imagesData.get(i), adapterItemListener);
                picItemView.setLayoutParams(parentParams);
                imagesLayout.addView(picItemView);
            }
        }
    }
}
