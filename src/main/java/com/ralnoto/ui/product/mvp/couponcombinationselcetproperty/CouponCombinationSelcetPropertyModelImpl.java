/*
 * Loads a product for property selection through three chained GET requests: the product detail,
 * then its properties, then its child-product combinations. Each request starts from the previous
 * one's success callback. The detail and property results are kept in two fields so that the last
 * callback can hand all three parsed beans to the listener at once. A progress dialog opens before
 * the first request and closes on the last response, on any network failure, or when the detail
 * has no data. Each failure callback shows a localized network-error toast and ends the chain.
 */
package com.ralnoto.ui.product.mvp.couponcombinationselcetproperty;

import android.app.Activity;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 该类中主要是负责数据操作方面代码
 */
public class CouponCombinationSelcetPropertyModelImpl implements CouponCombinationSelcetPropertyModel {
    public final static String TAG = "CouponCombinationSelcetPropertyModelImpl";

    /**
     * Parsed detail from the first request. It is reset to null on each detail response and read
     * again when the child-product response arrives.
     */
    private ProductDetailBean pdb;
    private PropertyBean propertyBean;

    /**
     * 获取商品数据
     **/
    @Override
    public void onGetProductData(final Activity context, final String productId, final OnCouponCombinationSelcetPropertyModelListener listener) {
        // A null id or the id "0" skips all requests, so no progress dialog appears and no
        // listener callback occurs.
        if (productId != null && !productId.equals("0")) {
            DiaLogUtils.showProgress(context, true);
            Map<String, String> map = CommonParams.getCommonParams(context);
            map.put("eshopProductId", "" + productId);
            RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/eshopproduct/GetDetailV5", map, new RequestManager.JsonCallback() {
                @Override
                public void onResponse(String json) {
                    Gson gson = new Gson();
                    pdb = null;
                    try {
                        LogUtils.verbose(TAG, "数据详情:" + json);
                        pdb = gson.fromJson(json, ProductDetailBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Continues only when the JSON parsed and has a data section; a parse failure
                    // leaves pdb null and is only printed.
                    if (pdb != null && pdb.data != null) {
                        if (listener != null) {
                            if (pdb.data.imgPathList != null && pdb.data.imgPathList.length > 0) {
                                // The first image path gets a thumbnail suffix, so "p/1.jpg"
                                // becomes "p/1.jpg_200x200.ashx", and the whole path list is
                                // passed along with it.
                                listener.onShowImageViewListener(pdb.data.imgPathList[0] + "_200x200.ashx", pdb.data.imgPathList);
                                LogUtils.verbose(TAG, "pdb.data.ImgPathList: " + pdb.data.imgPathList[0] + "_200x200.ashx");
                            } else {
                                // Without images the listener still gets a call, with an empty
                                // path and a null list.
                                listener.onShowImageViewListener("", null);
                                LogUtils.verbose(TAG, "pdb.data.ImgPathList: 沒有");
                            }
                        }
                        // The property lookup is keyed by the detail's posProductId, turned into a
                        // string by concatenation, not by the id this method received.
                        getProperty(context, pdb.data.posProductId + "", listener);
                    } else {
                        // No data means the chain stops here, so the dialog is closed without
                        // notifying the listener.
                        DiaLogUtils.dismissProgress();
                    }
                }
            }, new RequestManager.UrlFailureCallback() {
                @Override
                public void failUrl(String responseFailureUrl) {
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context,"NetworkError"));
                }
            });
        }
    }

    //商品属性
    private void getProperty(final Activity context, final String productId, final OnCouponCombinationSelcetPropertyModelListener listener) {

        Map<String, String> map = CommonParams.getCommonParams(context);
        map.put("posProductId", productId);
        RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/eshopproduct/GetProperty", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                Gson gson = new Gson();
                // Even if parsing fails here, the chain goes on to the child products, and
                // propertyBean reaches the listener as null.
                propertyBean = null;
                try {
                    propertyBean = gson.fromJson(json, PropertyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getChiLdProducts(context, productId, listener);
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String responseFailureUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context,"NetworkError"));

            }
        });
    }

    //获取子商品属性组合数据
    private void getChiLdProducts(final Activity context, final String productId, final OnCouponCombinationSelcetPropertyModelListener listener) {

        Map<String, String> map = CommonParams.getCommonParams(context);
        map.put("posProductId", productId);
        RequestManager.getInstance(context).getRequest("https://api.shop.example/shop/api/eshopproduct/GetChiLdProducts", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                // The dialog is closed before parsing, so it goes away even when the child-product
                // JSON is unreadable; a null bean is then passed on.
                DiaLogUtils.dismissProgress();
                Gson gson = new Gson();
                ProductChildBean productChildBean = null;
                try {
                    productChildBean = gson.fromJson(json, ProductChildBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // Reads the pdb and propertyBean fields filled by the two earlier responses,
                    // which is why they are fields rather than locals.
                    listener.onGetData(pdb, propertyBean, productChildBean);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String responseFailureUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context,"NetworkError"));
            }
        });
    }

}
