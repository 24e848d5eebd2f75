/*
 * Binds each banner of a category page into a swiping pager. It loads the banner picture into the
 * page's ImageView and, on tap, posts a BannerHolder wrapping that banner on the default EventBus,
 * so any registered subscriber can react.
 */
package com.ralnoto.ui.main.fragment.adapter.category;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnoto.base.event.BannerHolder;
import com.ralnoto.base.model.category.CategoryBSXBean;
import com.ralnoto.ui.main.fragment.R;
import com.bumptech.glide.Glide;
import com.fingerth.commonadapter.pageradapter.PagerHolder;
import com.fingerth.commonadapter.pageradapter.unlimited.UnlimitedSlidePagerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CategoryFourthPageAdapter extends UnlimitedSlidePagerAdapter<CategoryBSXBean.BannerListBean> {


    /**
     * Every page uses the same item layout, which must contain an ImageView with id iv.
     */
    public CategoryFourthPageAdapter(Context context,
                                     List<CategoryBSXBean.BannerListBean> datas) {
        super(context,datas,R.layout.view_pager_item_category_fourth);
    }

    @Override
    public void convert(PagerHolder viewHolder,
                  int position,
                  final CategoryBSXBean.BannerListBean item) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv);

        // large image with a small thumbnail shown while it loads
        Glide.with(context)
                .load(item.image + "_400x400.ashx")
                .thumbnail(Glide.with(context)
                        .load(item.image + "_40x40.ashx"))
                .into(imageView);

        // item is final so the anonymous listener can capture it. Each tap posts the banner this
        // page was bound with.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View finalView) {
                EventBus.getDefault().post(new BannerHolder(item));
            }
        });

    }
}
