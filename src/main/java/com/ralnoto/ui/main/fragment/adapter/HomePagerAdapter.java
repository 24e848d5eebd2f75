/*
 * Builds a full-page ImageView for each pager position from a BannerBean, cycling through the
 * banner list so the pager appears endless. A page's banner is chosen by taking the position
 * modulo the banner count, and its image loads with a small thumbnail first. A click handler then
 * acts on the banner's Type. Type "2" banners confirm the product by fetching its detail from the
 * server under a progress dialog before notifying the listener, and type "1" banners pass their
 * Link to the listener. Views are added to and removed from the container directly, and each view
 * is its own page key.
 */
package com.ralnoto.ui.main.fragment.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnoto.base.adapter.listview.BannerClickListener;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.ui.main.fragment.bean.BannerBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import java.util.Map;

public class HomePagerAdapter extends PagerAdapter {
    private Activity context;
    private BannerClickListener listener;
    private BannerBean banner;
    /**
     * Computed once in the constructor; getCount and the modulo in instantiateItem both use it, so
     * items added to banner.data afterwards are not shown.
     */
    private int bannerCount;

    public HomePagerAdapter(Activity context, BannerBean banner, BannerClickListener listener) {
        this.context = context;
        this.banner = banner;
        this.listener = listener;
        this.bannerCount = banner != null && banner.data != null ? banner.data.size() : 0;
    }

    @Override
    public int getCount() {
        // A huge fixed count makes the pager look endless; a missing or empty list reports none,
        // as every page index is taken modulo the banner count.
        return bannerCount > 0 ? 1000000 : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        ViewPager.LayoutParams vpLp = new ViewPager.LayoutParams();
        vpLp.width = ViewPager.LayoutParams.MATCH_PARENT;
        vpLp.height = ViewPager.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(vpLp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 加缩略图
        final int index = position % bannerCount;
        RequestBuilder thumbRequest = Glide.with(context).load(banner.data.get(index).Image + "_40x40.ashx");
        Glide.with(context).load(banner.data.get(index).Image + "_800x800.ashx")
                .thumbnail(thumbRequest)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type is compared as a string; any value other than "2" or "1" leaves the tap
                // with no effect.
                if (TextUtils.equals(banner.data.get(index).Type, "2")) {
                    // 商品
                    final String productId = banner.data.get(index).EshopProductId;
                    // A null or non-numeric id makes parsing throw, which is caught and leaves 0,
                    // so no request is sent; "12" parses to 12 and the request goes ahead.
                    double itemIdDouble = 0;
                    try {
                        itemIdDouble = Double.parseDouble(productId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (itemIdDouble > 0) {
                        // The dialog is dismissed in both the response and the failure callback.
                        DiaLogUtils.showProgress(context, true);
                        Map<String, String> params = CommonParams.getCommonParams(context);
                        params.put("eshopProductId", productId);

                        RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/eshopproduct/GetDetailV5", params, new RequestManager.JsonCallback() {
                            @Override
                            public void onResponse(String result) {
                                DiaLogUtils.dismissProgress();
                                ProductDetailBean productDetailBean = null;
                                try {
                                    Gson gson = new Gson();
                                    productDetailBean = gson.fromJson(result, ProductDetailBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The response only decides whether to go on: the listener
                                // receives the original productId, and only when the parsed detail
                                // carries a non-empty posProductId.
                                if (productDetailBean != null && productDetailBean.data != null && !TextUtils.isEmpty(productDetailBean.data.posProductId) && listener != null) {
                                    listener.onClickBannerProductDetail(productId);
                                }
                            }
                        }, new RequestManager.UrlFailureCallback() {
                            @Override
                            public void failUrl(String url) {
                                // A failed request only closes the dialog; nothing else is shown
                                // to the user.
                                DiaLogUtils.dismissProgress();

                            }
                        });
                    }
                } else if (TextUtils.equals(banner.data.get(index).Type, "1")) {
                    // 链接
                    String link = banner.data.get(index).Link;
                    // The Link field is passed on as the link to open.
                    if (!TextUtils.isEmpty(link) && listener != null) {
                        listener.onClickBannerProductDetailWebView(link);
                    }
                }
            }
        });

        // The same view is returned as the page key, which isViewFromObject matches by identity
        // and destroyItem removes.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
