/*
 * Binds banner entries into the pages of an endlessly sliding pager and turns taps into navigation
 * requests. For each page the base adapter supplies a holder for the banner layout. convert
 * stretches the image to fill the page, loads the large image with a small thumbnail shown first,
 * and attaches a click handler. The handler reads the banner's action name and calls the matching
 * PageCallback method, but only when the field that method needs is present.
 */
package com.ralnoto.ui.main.fragment.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fingerth.commonadapter.pageradapter.PagerHolder;
import com.fingerth.commonadapter.pageradapter.unlimited.UnlimitedSlidePagerAdapter;

import java.util.List;

public class HomeBannerAdapter extends UnlimitedSlidePagerAdapter<HomeLayoutDataBean.BannerData> {
    /**
     * May be null; every tap is then ignored by the first check in the click handler.
     */
    private PageCallback listener;
    public HomeBannerAdapter(Context context, List<HomeLayoutDataBean.BannerData> datas, PageCallback listener) {
        super(context, datas, R.layout.view_home_banner_iv);

        this.listener = listener;
    }

    @Override
    public void convert(PagerHolder viewHolder, int position, final HomeLayoutDataBean.BannerData data) {
        final ImageView imageView = (ImageView) viewHolder.getView(R.id.banner_iv);
        // Fresh ViewPager params make the image fill the whole page, replacing whatever the layout
        // declared.
        ViewPager.LayoutParams vpLp = new ViewPager.LayoutParams();
        vpLp.width = ViewPager.LayoutParams.MATCH_PARENT;
        vpLp.height = ViewPager.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(vpLp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 加缩略图
        RequestBuilder thumbRequest = Glide.with(context).load(data.image + "_40x40.ashx");
        // Glide shows the 40x40 request until this one finishes; for an image value "a" the two
        // addresses are "a_40x40.ashx" and "a_800x800.ashx".
        Glide.with(context).load(data.image + "_800x800.ashx")
                .thumbnail(thumbRequest)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing action, an empty action name or no listener makes the tap do nothing;
                // this check also keeps a null string out of the switch below.
                if (data.action == null || TextUtils.isEmpty(data.action.name) || listener == null) {
                    return;
                }

                // Names other than the four listed fall to default and do nothing.
                switch (data.action.name) {
                    case "URL":
                        if (TextUtils.isEmpty(data.action.url)) {
                            return;
                        }
                        // The link opens with an empty string as the first argument and the
                        // action's url as the second.
                        listener.openLink("", data.action.url);
                        break;
                    case "PDETAIL":
                        // Each branch returns without navigating when ABLEStaticUtils.valueIsEmpty
                        // reports the value it needs as empty.
                        if (ABLEStaticUtils.valueIsEmpty(true, data.action.eshopProductId)) {
                            return;
                        }
                        // 先把当前图片按商品 id 缓存到本地
                        ImageCacheUtils.setBitmapToLocal(context, imageView, data.action.eshopProductId);
                        listener.openProductDetail(data.action.eshopProductId);
                        break;
                    case "PLIST":
                        if (ABLEStaticUtils.valueIsEmpty(true, data.action.classId)) {
                            return;
                        }
                        listener.openProductList("", data.action.classId);
                        break;
                    case "NEWSINFO":
                        if (ABLEStaticUtils.valueIsEmpty(true, data.action.newsId)) {
                            return;
                        }
                        listener.openNewsDetail(data.action.newsId);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
