/*
 * Shows one home-layout image as a tappable card whose image resolution and side padding depend on
 * how many images share the row. bind stores the image data and callback and starts the Glide
 * load. onClick reads the stored action and forwards a product, list, news or link request to
 * PageCallback. Taps before bind do nothing because the callback is still null.
 */
package com.ralnoto.ui.main.fragment.view.subview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.image.ImageCacheUtils;
import com.ralnoto.ui.main.fragment.R;
import com.ralnoto.ui.main.fragment.view.page.PageCallback;
import com.bumptech.glide.Glide;

public class PicItemView extends FrameLayout implements View.OnClickListener {

    private CardView cardView;
    private ImageView iconView;
    private PageCallback listener;
    private HomeLayoutDataBean.ImagesData imageData;

    public PicItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.view_pic_item, this);
        cardView = (CardView) contentView.findViewById(R.id.card_view);
        iconView = (ImageView) contentView.findViewById(R.id.icon_iv);
        // The listener sits on the card itself, matching the card_view id that onClick checks.
        cardView.setOnClickListener(this);
    }

    public void bind(int size, HomeLayoutDataBean.ImagesData bean, PageCallback listener) {
        this.listener = listener;
        this.imageData = bean;
        String imgSize;
        // 1 gives no padding and 800x800. 2 gives 2.5dp left and right padding and 400x400. Any
        // other value, including 0 or 3 and above, gives the same padding with 200x200.
        if (size == 1) {
            cardView.setContentPadding(0, 0, 0, 0);
            imgSize = "_800x800.ashx";
        } else if (size == 2) {
            cardView.setContentPadding(ABLEStaticUtils.dp2px(getContext(), 2.5f), 0, ABLEStaticUtils.dp2px(getContext(), 2.5f), 0);
            imgSize = "_400x400.ashx";
        } else {
            cardView.setContentPadding(ABLEStaticUtils.dp2px(getContext(), 2.5f), 0, ABLEStaticUtils.dp2px(getContext(), 2.5f), 0);
            imgSize = "_200x200.ashx";
        }
        // For example, image "a.jpg" with size 2 loads "a.jpg_400x400.ashx" and shows
        // "a.jpg_40x40.ashx" as a thumbnail first.
        Glide.with(getContext()).load(imageData.image + imgSize)
                .thumbnail(Glide.with(getContext()).load(imageData.image + "_40x40.ashx"))
                .into(iconView);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.card_view) {
            // imageData is set together with the listener in bind, so this also guards against a
            // tap on an unbound view.
            if (listener == null) return;
            if (imageData.action == null || TextUtils.isEmpty(imageData.action.name))
                return;
            switch (imageData.action.name) {
                //产品详情
                case "PDETAIL":
                    // An empty id or "0" means no product, and nothing opens.
                    if (TextUtils.isEmpty(imageData.action.eshopProductId) || TextUtils.equals("0", imageData.action.eshopProductId))
                        return;
                    // The icon currently displayed goes to ImageCacheUtils with the product id
                    // before the detail page opens.
                    ImageCacheUtils.setBitmapToLocal(getContext(),iconView,imageData.action.eshopProductId);
                    listener.openProductDetail(imageData.action.eshopProductId);
                    break;
                //产品列表
                case "PLIST":
                    if (TextUtils.isEmpty(imageData.action.classId) || TextUtils.equals("0", imageData.action.classId))
                        return;
                    // The first argument is always an empty string here.
                    listener.openProductList("", imageData.action.classId);

                    break;
                //新闻
                case "NEWSINFO":
                    if (ABLEStaticUtils.valueIsEmpty(true, imageData.action.newsId))
                        return;
                    listener.openNewsDetail(imageData.action.newsId);

                    break;
                //webview
                case "URL":
                    if (TextUtils.isEmpty(imageData.action.url))
                        return;
                    listener.openLink("", imageData.action.url);

                    break;
                //其它
                default:
                    // Unrecognised action names are ignored without feedback.
                    return;
            }
        }
    }

}
