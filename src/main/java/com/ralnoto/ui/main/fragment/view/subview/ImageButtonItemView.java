/*
 * Shows one home-layout button as an icon with a caption and turns taps on it into navigation
 * requests. bind stores the button data and callback, sets the caption and starts a Glide image
 * load. onClick later reads the same stored data, checks the action name and its id or link, and
 * forwards to the matching PageCallback method. A tap does nothing until bind has supplied a
 * non-null callback.
 */
package com.ralnoto.ui.main.fragment.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageButtonItemView extends FrameLayout implements View.OnClickListener {

    private CardView cardView;
    private ImageView iconView;
    private TextView nameView;
    private PageCallback listener;
    private HomeLayoutDataBean.ButtonsData buttonData;

    public ImageButtonItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflates into this FrameLayout itself, so the layout becomes its child. The click
        // listener goes on the inner view_layout, which is the id onClick checks.
        View contentView = View.inflate(getContext(), R.layout.view_image_button_item, this);
        LinearLayout viewLayout = (LinearLayout) contentView.findViewById(R.id.view_layout);
        cardView = (CardView) contentView.findViewById(R.id.card_view);
        iconView = (ImageView) contentView.findViewById(R.id.icon_iv);
        nameView = (TextView) contentView.findViewById(R.id.name_tv);
        viewLayout.setOnClickListener(this);
    }

    public void bind(HomeLayoutDataBean.ButtonsData bean, PageCallback listener) {
        this.buttonData = bean;
        this.listener = listener;
        nameView.setText(buttonData.name);
        // The suffix test ignores case, so "A.GIF" also matches. GIFs load unchanged as animated
        // images, with white placeholder and error drawables and a 30% size thumbnail shown first.
        if (buttonData.image.toLowerCase().endsWith(".gif")) {
            Glide.with(getContext()).asGif()
                    .apply(RequestOptions.placeholderOf(new ColorDrawable(Color.WHITE)).error(new ColorDrawable(Color.WHITE)))
                    .thumbnail(0.3f).load(buttonData.image).into(iconView);
        } else {
            // Other images get a size suffix, so "pic.png" becomes "pic.png_200x200.ashx". The
            // 40x40 variant is shown as a thumbnail until the larger one arrives.
            Glide.with(getContext()).load(buttonData.image + "_200x200.ashx")
                    .thumbnail(Glide.with(getContext()).load(buttonData.image + "_40x40.ashx"))
                    .into(iconView);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_layout) {
            // listener and buttonData are only set together in bind, so this check also stops a
            // tap on a view that was never bound.
            if (listener == null) return;
            if (buttonData.action == null || TextUtils.isEmpty(buttonData.action.name))
                return;
            switch (buttonData.action.name) {
                //产品详情
                case "PDETAIL":
                    // An empty id or the string "0" counts as no product, so the tap does nothing.
                    if (TextUtils.isEmpty(buttonData.action.eshopProductId) || TextUtils.equals("0", buttonData.action.eshopProductId))
                        return;
                    // Hands the icon currently shown and the product id to ImageCacheUtils before
                    // the detail page is opened.
                    ImageCacheUtils.setBitmapToLocal(getContext(),iconView,buttonData.action.eshopProductId);
                    listener.openProductDetail(buttonData.action.eshopProductId);
                    break;
                //产品列表
                case "PLIST":
                    if (TextUtils.isEmpty(buttonData.action.classId) || TextUtils.equals("0", buttonData.action.classId))
                        return;
                    // The first argument passed on is always an empty string, and a class id of
                    // "0" was already rejected above.
                    listener.openProductList("", buttonData.action.classId);
                    break;
                //新闻
                case "NEWSINFO":
                    if (ABLEStaticUtils.valueIsEmpty(true, buttonData.action.newsId))
                        return;
                    listener.openNewsDetail(buttonData.action.newsId);
                    break;
                //webview
                case "URL":
                    if (TextUtils.isEmpty(buttonData.action.url))
                        return;
                    listener.openLink("", buttonData.action.url);
                    break;
                //其它
                default:
                    // Any other action name, matched case-sensitively, is ignored.
                    return;
            }
        }
    }

}
