/*
 * Builds the coupon combination list from the products in couponBean.data.pList, alternating a
 * product row with a separator row that has its own layout. Rows at even positions bind product n
 * = position / 2, and odd rows bind nothing. Each product row stores its product index as a view
 * tag. The click listeners read that tag to pass the product's ids to the CouponActionListener.
 * setCouponBean swaps the whole data set and triggers a full rebind.
 */
package com.ralnoto.base.adapter.couponcombination;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.R;
import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEViewTouchDelegateUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.FingerthGlideUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

public class CouponRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private ProductCouponBean couponBean;
    private CouponActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponViewHolder((ItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public CouponRecyclerViewAdapter(Context context, ProductCouponBean couponBean, CouponActionListener listener){
        this.context = context;
        this.couponBean = couponBean;
        this.listener = listener;
    }

    public void setCouponBean(ProductCouponBean couponBean){
        this.couponBean = couponBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For n products this gives 2n - 1 rows, with products and separators alternating, so the
        // list starts and ends with a product. For example, 3 products give 5 rows, and positions
        // 0, 2 and 4 are the products.
        return couponBean.data.pList.size() * 2 - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get the product view type and odd positions get the separator type.
        // buildViewHolder, bindCouponViewHolder and ItemViewHolder all switch on these same two
        // codes.
        switch (position % 2){
            case 0:
                return 0x0011;
            case 1:
                return 0x0022;
        }
        return super.getItemViewType(position);
    }

    /**
     * The view type decides both which layout is inflated and which child views ItemViewHolder
     * looks up.
     */
    public ItemViewHolder buildViewHolder(ViewGroup parent, int viewType){
        View view;
        switch (viewType){
            case 0x0011:
                view = View.inflate(context, R.layout.item_coupon_combination_recycler, null);
                return new ItemViewHolder(view, viewType);
            case 0x0022:
                view = View.inflate(context, R.layout.item_coupon_combination_recycler_add, null);
                return new ItemViewHolder(view, viewType);
        }
        return null;
    }

    public void bindCouponViewHolder(ItemViewHolder holder, int position){
        int viewType = holder.getItemViewType();
        switch (viewType){
            case 0x0011:
                // Stores the product index, not the adapter position, because the click listeners
                // below read this tag at click time. For example, position 4 is tagged with index
                // 2, the third product.
                holder.selectPropertyButton.setTag(position / 2);
                holder.productLayout.setTag(position / 2);
                //图片
                FingerthGlideUtils.loadC(context, couponBean.data.pList.get(position / 2).ImgPath, holder.productImage);
                //产品名
                holder.nameText.setText(couponBean.data.pList.get(position / 2).ProductName);
                //产品价格
                holder.priceText.setText(couponBean.data.pList.get(position / 2).PriceStr);
                //属性描述
                holder.propertyText.setText(couponBean.data.pList.get(position / 2).propertyStr);
                //选择属性按钮
                holder.selectPropertyButton.setText(LanguageDaoUtils.getStrByFlag(context,"SelectProperties"));
                //选择属性按钮颜色
                holder.selectPropertyButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));

                // A product without a property description hides the select-properties button. Any
                // other product shows it, with its touch area enlarged by 10dp (converted to
                // pixels) on each of the four sides.
                if (TextUtils.isEmpty(couponBean.data.pList.get(position / 2).propertyStr)) {
                    holder.selectPropertyButton.setVisibility(View.GONE);
                    holder.selectPropertyButton.setClickable(false);
                } else {
                    //显示按钮
                    holder.selectPropertyButton.setVisibility(View.VISIBLE);
                    ABLEViewTouchDelegateUtils.expandViewTouchDelegate(holder.selectPropertyButton,
                            ABLEStaticUtils.dp2px(context, 10), ABLEStaticUtils.dp2px(context, 10), ABLEStaticUtils.dp2px(context, 10), ABLEStaticUtils.dp2px(context, 10));
                    holder.selectPropertyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // Reads the tag instead of capturing position, so a recycled
                                // holder reports the product it was last bound to. The
                                // productIndex passed to the listener is this pList index.
                                int i = (int) view.getTag();
                                listener.onPropertyClick(i, couponBean.data.pList.get(i).EshopProductId, couponBean.data.pList.get(i).POSChildProductId);
                            }
                        }
                    });
                }
                //产品详情
                holder.productLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            int i = (int) view.getTag();
                            listener.onProductClick(couponBean.data.pList.get(i).EshopProductId);
                        }
                    }
                });

                break;
            // Separator rows need no binding, because their holder has no child view fields set.
            case 0x0022:
                break;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout productLayout;
        private ImageView productImage;
        private TextView nameText;
        private TextView priceText;
        private TextView propertyText;
        private Button selectPropertyButton;

        /**
         * Only the product view type looks up child views. For the separator type every field
         * stays null, which is why bindCouponViewHolder does nothing for that type.
         */
        public ItemViewHolder(View buildView, int viewType) {
            super(buildView);
            switch (viewType){
                case 0x0011:
                    productLayout = (LinearLayout) buildView.findViewById(R.id.coupon_product_layout);
                    productImage = (ImageView) buildView.findViewById(R.id.coupon_product_pic);
                    nameText = (TextView) buildView.findViewById(R.id.coupon_product_name);
                    priceText = (TextView) buildView.findViewById(R.id.coupon_product_pri);
                    propertyText = (TextView) buildView.findViewById(R.id.coupon_product_des);
                    selectPropertyButton = (Button) buildView.findViewById(R.id.coupon_product_select_proprety);
                    break;
            }

        }
    }
}
