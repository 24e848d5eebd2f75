/*
 * Pages banner images for a product list. Each page is a new ImageView that uses Glide to load a
 * small and then a large version of the banner image. Tapping a page hands either a link or a
 * product id to the BannerClickListener, depending on the banner's Type. Pages are added to and
 * removed from the ViewPager container directly, and the ImageView itself serves as the page key.
 */
package com.ralnoto.base.adapter.listview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.product.ProductListBannerBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.bumptech.glide.RequestBuilder;

public class ProductListV3BannerVpAdapter extends PagerAdapter {

    private Context context;
    private ProductListBannerBean bannerBean;
    private BannerClickListener listener;

    private ViewGroup.LayoutParams layoutParams;

    public ProductListV3BannerVpAdapter(Context context, ProductListBannerBean bannerBean, BannerClickListener listener) {
        this.context = context;
        this.bannerBean = bannerBean;
        this.listener = listener;
        // Computed once as full screen width by 200dp and shared by every page. The cast requires
        // the context to be an Activity; otherwise construction throws ClassCastException.
        layoutParams = new ViewGroup.LayoutParams(
                ABLEStaticUtils.getSysWidth((Activity) context), ABLEStaticUtils.dp2px(context, 200));
    }

    @Override
    public int getCount() {
        // Any exception here, such as a null bean or list, is printed and reported as zero pages.
        try {
            return bannerBean.data.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Because getCount equals the list size, position is already in range and the modulo
        // leaves it unchanged. For example, position 2 of 3 banners gives index 2.
        final int index = position % bannerBean.data.size();
        ImageView view = new ImageView(context);
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.color.white_f8);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The _40x40 variant of the image URL is the thumbnail shown until the _800x800 variant
        // finishes loading.
        RequestBuilder thumbRequest = com.bumptech.glide.Glide.with(context).load(bannerBean.data.get(index).Image + "_40x40.ashx");
        com.bumptech.glide.Glide.with(context).load(bannerBean.data.get(index).Image + "_800x800.ashx").thumbnail(thumbRequest).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 opens a non-empty Link and Type 2 opens a product; any other type ignores
                // the tap.
                switch (bannerBean.data.get(index).Type) {
                    case 1: // 跳转至网页
                        String link = bannerBean.data.get(index).Link;
                        if (!TextUtils.isEmpty(link) && listener != null){
                            listener.onClickBannerProductDetailWebView(link);
                        }
                        break;
                    case 2: // 跳转至商品
                        if (!TextUtils.isEmpty(bannerBean.data.get(index).EshopProductId)){
                            String eshopProductId = bannerBean.data.get(index).EshopProductId;
                            double num;
                            // The id must parse as a number above zero. "123" opens the product,
                            // while "0" or a non-numeric id (caught and set to 0) does nothing.
                            try{
                                num = Double.parseDouble(eshopProductId);
                            }catch (Exception e){
                                e.printStackTrace();
                                num = 0;
                            }
                            if (num > 0){
                                if (listener != null) {
                                    // The tapped image and the product id are passed to
                                    // ImageCacheUtils before the listener is called.
                                    ImageCacheUtils.setBitmapToLocal(context, (ImageView) view, eshopProductId);
                                    listener.onClickBannerProductDetail(eshopProductId);
                                }
                            }

                        }
                        break;
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
