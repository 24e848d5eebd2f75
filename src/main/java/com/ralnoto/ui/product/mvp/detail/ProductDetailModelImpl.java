/*
 * Loads a product's detail for the detail screen and chains further requests: the pack promotion
 * and the sales properties, both keyed by the product's posProductId, and then the child products
 * when the caller has none yet. Each result goes to an OnProductDetailModelListener. The progress
 * dialog opened by onGetProductData is shared by this chain and is closed by the property step or
 * by a failure. onShowpropertyPopupWindow, onBuyNow and onAddShopCart reuse the fetched
 * PropertyBean and ProductChildBean to find the child product whose property detail ids match the
 * user's choices. The chosen id is then handed to the listener or posted to the cart. Images are
 * saved one after another, and the like and recommendation lists load in sequence.
 */
package com.ralnoto.ui.product.mvp.detail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralnoto.base.event.GiftMarker;
import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.model.ProductCouponBean;
import com.ralnoto.base.model.member.MultipleCollectionSalesModel;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.model.product.RecommendOrLikeBean;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.VersionUtil;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.util.image.SaveImageUtils;
import com.ralnoto.base.view.product.CouponCombinationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProductDetailModelImpl implements ProductDetailModel {
    private final static String TAG = "ProductDetailModelImpl";
    /**
     * Window in milliseconds within which a second isDoubleClick call counts as a double click;
     * 500 means a tap 400 ms after the previous one returns true.
     */
    private static final int SPACE_TIME = 500;
    /**
     * Time in milliseconds of the last isDoubleClick call; it is static, so every instance shares
     * it, and it starts at 0, so the first call returns false.
     */
    private static long lastClickTime;

    // 獲取商品詳情
    @Override
    public void onGetProductData(final Activity activity, String id, final ProductChildBean childBean, final OnProductDetailModelListener listener) {
        // An empty id or "0" returns before the dialog opens, so no listener callback fires at
        // all.
        if (TextUtils.isEmpty(id) || id.equals("0")) return;
            // This dialog stays up across the coupon and property requests and is dismissed by
            // getProperty, by the unusable-reply branch below or by the failure callback.
            DiaLogUtils.showProgress(activity, false);
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("eshopProductId", "" + id);
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/eshopproduct/GetDetailV5",
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        LogUtils.verbose(TAG, "獲取商品詳情：" + json);
                        ProductDetailBean bean = null;
                        // A parse failure is caught and leaves bean null, which leads to the
                        // dismiss branch.
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(json, ProductDetailBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a reply with a data object is reported; the coupon and property
                        // requests then start side by side, both keyed by the reply's posProductId
                        // rather than the id passed in.
                        if (bean != null && bean.data != null) {
                            if (listener != null) {
                                listener.onProductDetailBeanListener(bean);
                            }
                            // 獲取滿減促銷折扣券數據
                            getCouponData(activity, bean.data.posProductId, listener);
                            // 獲取屬性
                            getProperty(false, activity, bean.data.posProductId, childBean,listener);
                        } else {
                            // No property request follows on this path, so the dialog has to be
                            // closed here.
                            DiaLogUtils.dismissProgress();
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String errorMessage) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity,LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                    }
                });
    }

    // 獲取滿減促銷折扣券數據
    private void getCouponData(final Activity activity, String id, final OnProductDetailModelListener listener) {
        Map<String, String> params = CommonParams.getCommonParams(activity);
        // ParentId carries the main product's posProductId; the reply's pList holds the products
        // sold with it as a pack.
        params.put("ParentId", id);
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/EshopProduct/GetPackRelatedProducts",
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        Gson gson = new Gson();
                        ProductCouponBean bean = null;
                        try {
                            bean = gson.fromJson(json, ProductCouponBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener hears only when pList has at least one entry; an empty,
                        // unparsable or failed reply sends no callback, so the coupon data stays
                        // unset.
                        if (bean != null && bean.data != null && bean.data.pList != null && bean.data.pList.size() > 0) {
                            if (listener != null) {
                                listener.onGetCouponDataSuccessfulListener(bean);
                            }
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String errorMessage) {

                    }
                });
    }

    // 獲取屬性
    private void getProperty(final boolean showPopup, final Activity activity, final String parentId, final ProductChildBean childBean, final OnProductDetailModelListener listener) {
        // With no posProductId nothing can be asked for, but the dialog from onGetProductData
        // still has to be closed; no listener callback fires in this case.
        if (TextUtils.isEmpty(parentId)) {
            DiaLogUtils.dismissProgress();
            return;
        }
        Map<String, String> params = CommonParams.getCommonParams(activity);
        params.put("posProductId", "" + parentId);
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/eshopproduct/GetProperty",
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        LogUtils.verbose(TAG, "獲取屬性：" + json);
                        // Dismissed before parsing so that every reply, usable or not, closes the
                        // dialog.
                        DiaLogUtils.dismissProgress();
                        Gson gson = new Gson();
                        PropertyBean bean = null;
                        try {
                            bean = gson.fromJson(json, PropertyBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean != null && bean.data != null && bean.data.size() > 0) {
                            if (listener != null) {
                                // The third argument is the property names joined by getValue, for
                                // example "Color/Size".
                                listener.onSelectPropertyDataListener(true, bean, getValue(bean));
                            }
                        } else {
                            if (listener != null) {
                                // false, null and "" report that the product has no properties.
                                listener.onSelectPropertyDataListener(false, null, "");
                            }
                        }

                        // Child products are fetched only when the caller has none yet. Otherwise
                        // the popup is shown directly when showPopup asks for it.
                        if (childBean == null) {
                            // showPopup is passed on so that the popup can follow once the child
                            // products arrive.
                            getChiLdProducts(showPopup, activity, parentId,listener);
                        } else {
                            if (showPopup && listener != null) {
                                listener.onShowpropertyPopupWindowListener();
                            }
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String errorMessage) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity,LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                    }
                });
    }

    /**
     * Joins each PropertyName with "/" between entries and none after the last: entries "Color"
     * and "Size" give "Color/Size", a single entry gives "Color", and a null or empty bean gives
     * "".
     */
    private String getValue(PropertyBean bean) {
        String name = "";
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            for (int i = 0; i < bean.data.size(); i++) {
                if (i == bean.data.size() - 1) {
                    name = name + bean.data.get(i).PropertyName;
                } else {
                    name = name + bean.data.get(i).PropertyName + "/";
                }
            }
        }
        return name;
    }

    //獲取所有的，產品子類信息
    private void getChiLdProducts(final boolean showPopup, final Activity activity, final String posProductId, final OnProductDetailModelListener listener) {
        Map<String, String> params = CommonParams.getCommonParams(activity);
        // The reply lists every child product of this parent, each with its own POSChildProductId
        // and SalesPropertys, which onBuyNow and onAddShopCart match against.
        params.put("posProductId", "" + posProductId);
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/eshopproduct/GetChiLdProducts",
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        LogUtils.verbose(TAG, "获取所有的，产品子类信息：" + json);
                        Gson gson = new Gson();
                        ProductChildBean bean = null;
                        try {
                            bean = gson.fromJson(json, ProductChildBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On an empty or unparsable reply nothing is reported, and the popup is
                        // not shown even when showPopup is true.
                        if (bean != null && bean.data != null && bean.data.size() > 0) {
                            if (listener != null) {
                                listener.onGetChiLdProductsDataListener(bean);
                            }
                            if (showPopup && listener != null) {
                                listener.onShowpropertyPopupWindowListener();
                            }
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String errorMessage) {
                        // The dialog is not dismissed here because getProperty has already closed
                        // it before sending this request.
                        ABLEToastUtils.showToast(activity,LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                    }
                });
    }

    // 下载图片
    @Override
    public void downImage(Activity activity, ProductDetailBean beans) {
        // Returns when there is no image list or it is empty.
        if (beans == null || beans.data == null || beans.data.imgPathList == null || beans.data.imgPathList.length < 1){
            return;
        }

        // Downloads start only when write permission is granted and external storage is mounted;
        // otherwise nothing is saved.
        if (PermissionUtils.checkWriteExternalStorage(activity) && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Starts the chain at index 0.
            this.downProductImageOneByOne(activity,beans.data.getProductName(),beans.data.imgPathList,0);
        }
    }

    //逐个下载商品图片800
    private void downProductImageOneByOne(final Activity activity, final String productName, final String[] imgPathList, final int index){
        // Recursion stops once index passes the last image. Each image starts only after the
        // previous one is saved, so downloads run one at a time.
        if (imgPathList.length <= index) return;

        // The target file depends on product name and index, so an image saved earlier for the
        // same product and index is skipped on later runs.
        final File file = VersionUtil.getImageFile(productName, index);
        // An existing file, or a finishing activity, moves straight on to the next index; with a
        // finishing activity every remaining index is skipped in turn without loading.
        if (file.exists() || activity.isFinishing()) {
            this.downProductImageOneByOne(activity, productName, imgPathList, index + 1);
        } else {
            //下载800*800的大图
            Glide.with(activity).asBitmap().load(imgPathList[index] + "_800x800.ashx").into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Saved before recursing so that a later run finds the file and skips it.
                    SaveImageUtils.saveProductImageForBitmap(resource,file);
                    ProductDetailModelImpl.this.downProductImageOneByOne(activity, productName, imgPathList,index+1);
                }
            });
        }
    }

    // 颜色尺寸 弹窗
    @Override
    public void onShowpropertyPopupWindow(Activity activity, String productId, PropertyBean propertyBean, ProductChildBean childBean, OnProductDetailModelListener listener) {
        // A second tap within SPACE_TIME of the previous one is dropped.
        if (isDoubleClick()) {
            return;
        }

        // Fetches only what is missing: properties first, then child products, then the popup.
        // Each step ends by showing the popup through showPopup true.
        if (propertyBean == null) {
            // With no properties yet, the chain goes getProperty, then getChiLdProducts only when
            // childBean is null, then the popup.
            getProperty(true, activity, productId, childBean,listener);
        } else {
            if (childBean == null) {
                getChiLdProducts(true, activity, productId,listener);
            } else {
                if (listener != null) {
                    listener.onShowpropertyPopupWindowListener();
                }

            }
        }
    }

    // 立即购买
    @Override
    public void onBuyNow(boolean hasProperty, final Activity activity, String productId, int count, PropertyBean.ChildsData[] childsData, ProductDetailBean beans, PropertyBean propertyBean, ProductChildBean childBean, CouponCombinationView view, ProductCouponBean couponBean, OnProductDetailModelListener listener) {
        // The login check comes first, so a guest is sent to login before any selection is
        // examined.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(activity))) {
            if (listener != null) {
                listener.onToLogin();
            }
            return;
        }
        String posChildProductId = "";
        if (hasProperty) {
            // hasProperty with no selection array returns without any message.
            if (childsData == null)
                return;
            // Stays -1 until a child is found whose count of matching property detail ids equals
            // the number of selected properties.
            int matchedIndex = -1;
            if (childBean != null && childBean.data != null && childBean.data.size() > 0) {
                for (int i = 0; i < childBean.data.size(); i++) {
                    // Counts, for child i, the pairs of its SalesPropertys and the selections that
                    // share an id. Example: selections {red, M} against a child with {red, M} give
                    // 2, which equals childsData.length, so it matches; a child with {red, L}
                    // gives 1 and does not.
                    int matchCount = 0;
                    if (childBean.data.get(i).SalesPropertys != null && childBean.data.get(i).SalesPropertys.size() > 0) {
                        for (int j = 0; j < childBean.data.get(i).SalesPropertys.size(); j++) {
                            for (int a = 0; a < childsData.length; a++) {
                                // A null slot means that property has not been chosen; a toast
                                // asks for it and the purchase stops.
                                if (childsData[a] != null) {
                                    if (TextUtils.equals(childsData[a].Id, childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                                        matchCount++;
                                    }
                                } else {
                                    // Constant comparison: the "85" branch is inactive in this build
                                    if (TextUtils.equals("630", "85")) {
                                        String name = getValue(propertyBean);
                                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") + name);
                                    } else {
                                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "SelectProperties"));
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    // The first child that reaches the full count wins; later children are not
                    // checked.
                    if (matchCount == childsData.length) {
                        matchedIndex = i;
                        break;
                    }
                }
            }

            if (matchedIndex > -1) {
                posChildProductId = childBean.data.get(matchedIndex).POSChildProductId;
            } else {
                // No child has this combination, so the "EmptyCart" text is shown and nothing is
                // bought.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "EmptyCart"));
                return;
            }
        } else {
            if (childBean != null && childBean.data != null && childBean.data.size() > 0) {
                // Without properties the first child is used; with no children the id stays "" and
                // is still passed on.
                posChildProductId = childBean.data.get(0).POSChildProductId;
            }
        }
        if (listener != null) {
            // beans.data is read without a null check, so beans and its data must be non-null when
            // this is reached.
            listener.onStartToBuyNowShippingListener(posChildProductId, count,beans.data.eshopProductId);
        }
    }

    // 加入購物車
    @Override
    public void onAddShopCart(boolean hasProperty, final Activity activity, String productId, int count, PropertyBean.ChildsData[] childsData, ProductChildBean childBean, CouponCombinationView view, ProductCouponBean couponBean, final OnProductDetailModelListener listener) {
        int index = -1;
        // Both branches need child products, so without them this returns silently, even before
        // the login check.
        if (childBean == null || childBean.data == null) return;

        if (hasProperty) {
            if (childsData == null)
                return;
            for (int i = 0; i < childBean.data.size(); i++) {
                int matchCount = 0;
                // Same matching rule as onBuyNow.
                if (childBean.data.get(i).SalesPropertys != null)
                for (int j = 0; j < childBean.data.get(i).SalesPropertys.size(); j++) {
                    for (int a = 0; a < childsData.length; a++) {
                        // A null selection slot stops with the "SelectProperties" prompt before
                        // anything is sent.
                        if (childsData[a] == null) {
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "SelectProperties"));
                            return;
                        }

                        if (TextUtils.equals(childsData[a].Id, childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                            matchCount++;
                        }
                    }
                }
                // As in onBuyNow, the first child whose match count equals the number of
                // selections is chosen.
                if (matchCount == childsData.length) {
                    index = i;
                    break;
                }
            }
        } else {
            // Without properties, index 0 is used when data is not empty.
            if (childBean.data.size() > 0) {
                index = 0;
            }
        }

        // Login is checked only after matching, so a guest with an incomplete selection sees the
        // selection prompt before being sent to login.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(activity))) {
            if (listener != null) {
                listener.onToLogin();
            }
        } else {
            if (index > -1) {
                String posChildProductId = childBean.data.get(index).POSChildProductId;
                Map<String, String> params = CommonParams.getDeviceParams(activity);
                params.put("POSChildProductId", posChildProductId);
                // productId is the eshop product id the caller passed, not the child id.
                params.put("eshopProductID", productId);
                // Pack fields are added only when the coupon combination view is checked and the
                // pack list is not empty; otherwise only the single product is added.
                if (view != null && view.getCouponCombinationIsCheckedCoupon()) {
                    if (couponBean != null && couponBean.data != null && couponBean.data.pList != null && couponBean.data.pList.size() > 0) {
                        // 拼接促銷產品的信息
                        String packEshopProductIds = couponBean.data.pList.get(0).EshopProductId;
                        // Both lists are comma-joined in the same order, so the nth eshop id pairs
                        // with the nth child id; entries (E1, C1) and (E2, C2) give "E1,E2" and
                        // "C1,C2".
                        String packChildProductIds = couponBean.data.pList.get(0).POSChildProductId;
                        for (int i = 1; i < couponBean.data.pList.size(); i++) {
                            packEshopProductIds = packEshopProductIds + "," + couponBean.data.pList.get(i).EshopProductId;
                            packChildProductIds = packChildProductIds + "," + couponBean.data.pList.get(i).POSChildProductId;
                        }
                        params.put("packId", couponBean.data.PackId);
                        params.put("packEshopProductIds", packEshopProductIds);
                        params.put("packChildProductIds", packChildProductIds);
                    }
                }
                params.put("quantity", "" + count);
                // The dialog opened here is closed by either callback below.
                DiaLogUtils.showProgress(activity, false);
                RequestManager.getInstance(activity).postRequest("https://api.shop.example/shop/api/shopcart/AddV5",
                        params, new RequestManager.JsonCallback() {
                            @Override
                            public void onResponse(String json) {
                                // Closed before parsing so a malformed reply still clears it.
                                DiaLogUtils.dismissProgress();
                                try {
                                    JSONObject object = new JSONObject(json);
                                    LogUtils.verbose(TAG, "加入購物車返回" + object.toString());
                                    // optInt returns 0 when "code" is absent, which counts as
                                    // success, while getString throws when "message" is missing,
                                    // so such a reply lands in the catch with nothing shown.
                                    int code = object.optInt("code");
                                    String msg = object.getString("message");
                                    if (code == 0) {
                                        // Constant comparison: the "85" branch is inactive in this build
                                        if (TextUtils.equals("630", "85")) {
                                            DiaLogUtils.showSuccess(activity, LanguageDaoUtils.getStrByFlag(activity, "AddToCartSuccessful"));
                                            EventBus.getDefault().post(new GiftMarker());
                                            //购物车数量
                                            EventBus.getDefault().post(new TextHolder(MemberInfoUtilsV5.getMemberId(activity)));
                                            // The listener is called 1200 ms after the success
                                            // dialog appears; the wait runs on a background thread
                                            // and the callback runs back on the UI thread.
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    SystemClock.sleep(1200);
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (listener != null) {
                                                                listener.onFinishThis85Listener();
                                                            }
                                                        }
                                                    });
                                                }
                                            }.start();
                                        } else {
                                            DiaLogUtils.showSuccess(activity, LanguageDaoUtils.getStrByFlag(activity, "AddToCartSuccessful"));
                                            // GiftMarker and TextHolder, which carries the member
                                            // id, are posted on the default EventBus for whatever
                                            // subscribes to them.
                                            EventBus.getDefault().post(new GiftMarker());
                                            //购物车数量
                                            EventBus.getDefault().post(new TextHolder(MemberInfoUtilsV5.getMemberId(activity)));
                                        }
                                    } else {
                                        // An empty server message falls back to the "prompt"
                                        // string.
                                        if (TextUtils.isEmpty(msg)) {
                                            msg = LanguageDaoUtils.getStrByFlag(activity, "prompt");
                                        }
                                        DiaLogUtils.showInfo(activity, msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new RequestManager.UrlFailureCallback() {
                            @Override
                            public void failUrl(String errorMessage) {
                                DiaLogUtils.dismissProgress();
                                ABLEToastUtils.showToast(activity,LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                            }
                        });
            } else {
                // No child matches the selection, so the same "EmptyCart" toast as in onBuyNow is
                // shown.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "EmptyCart"));
            }
        }
    }

    // 收藏
    @Override
    public void onCollection(final Activity activity, String productId, final String type, final OnProductDetailModelListener listener) {
        // The single product id is wrapped in a list and serialized as a JSON array, the form
        // onMultipleCollection takes.
        ArrayList<MultipleCollectionSalesModel> list = new ArrayList<>();
        list.add(new MultipleCollectionSalesModel(productId));
        Gson gson = new Gson();
        AllRequestUtils.onMultipleCollection(activity, gson.toJson(list), type, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccessful, Object message) {
                try {
                    // message is cast to String; any other type throws, and the catch swallows it
                    // with no callback.
                    JSONObject object = new JSONObject((String) message);
                    int code = object.getInt("code");
                    String msg = object.getString("message");
                    if (code == 0) {
                        if (listener != null) {
                            // type has to be an integer string; a parse failure lands in the catch
                            // after the request has already succeeded, and no callback fires.
                            listener.onCollectionListener(Integer.parseInt(type));
                        }
                    } else {
                        DiaLogUtils.showInfo(activity, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener() {

            }
        });
    }

    // 獲取猜你喜歡商品
    @Override
    public void onGetProductByLike(final Activity activity, final String productId, final OnProductDetailModelListener listener) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("eshopProductId", productId);
        // Only the first page is requested.
        params.put("pageIndex", "1");
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/eshopproduct/GetProductByLikeV5",
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String json) {
                        LogUtils.verbose(TAG, "猜你喜歡的商品,返回：" + json);
                        RecommendOrLikeBean bean = null;
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(json, RecommendOrLikeBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The flag is true only when code is 0 and productListData has entries;
                        // bean is passed even when the flag is false and may be null.
                        if (listener != null) {
                            listener.onGetProductByLikeListener(bean != null && bean.code == 0 && bean.data != null && bean.data.productListData != null && bean.data.productListData.size() > 0, bean);
                        }
                        // 獲取推介商品
                        onGetProductByRecommend(activity, productId, listener);
                    }
                }, new RequestManager.UrlFailureCallback() {
                    // The recommend request follows whether the like request succeeds or fails, so
                    // the two lists load one after the other.
                    @Override
                    public void failUrl(String errorMessage) {
                        // 獲取推介商品
                        onGetProductByRecommend(activity, productId, listener);
                    }
                });
    }

    // 獲取推介商品
    private void onGetProductByRecommend(final Activity activity, String productId, final OnProductDetailModelListener listener) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("eshopProductId", productId);
        params.put("pageIndex", "1");
        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/eshopproduct/GetProductByRecommendV5",
                params, new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String s) {
                        LogUtils.verbose(TAG, "推介商品,返回：" + s);
                        RecommendOrLikeBean bean = null;
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(s, RecommendOrLikeBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Uses the same success rule as the like list; a network failure sends no
                        // callback, so the listener hears about this list only when a reply
                        // arrives.
                        if (listener != null) {
                            listener.onGetProductByRecommendListener(bean != null && bean.code == 0 && bean.data != null && bean.data.productListData != null && bean.data.productListData.size() > 0, bean);
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String errorMessage) {

                    }
                });
    }

    /**
     * 是否快速點擊
     */
    public static synchronized boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        // Example: calls at 1000 and 1400 give 400, which is at most 500, so the result is true.
        boolean flag = time - lastClickTime <= SPACE_TIME;
        // Updated even when the result is true, so taps every 400 ms keep being treated as double
        // clicks.
        lastClickTime = time;
        return flag;
    }
}
