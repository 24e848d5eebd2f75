/*
 * Drives the shopping-cart screen. Each public method sends one request through RequestManager
 * with the device parameters from CommonParams, parses the JSON reply with Gson, and reports the
 * outcome to the CartView given to the constructor. That view is the only shared state, and every
 * callback checks it for null before use, so results are dropped once it is gone. Deletions pass
 * through a confirmation dialog or a collection request before reaching deleteProducts or an
 * inline copy of it. Progress HUDs shown before a POST are dismissed in both the response and
 * failure callbacks.
 */
package com.ralnoto.ui.main.fragment.cart2;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ralnoto.base.model.cart.ShopCartPriceBean;
import com.ralnoto.base.model.cart.ShopCartUpdateBean;
import com.ralnoto.base.model.cart.ShopCartV5Bean;
import com.ralnoto.base.model.search.SearchProductListBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AllRequestUtils;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class CartPresenter {

    /**
     * Receiver of every result; set once in the constructor and read inside the asynchronous
     * callbacks.
     */
    private CartView view;

    public CartPresenter(CartView view) {
        this.view = view;
    }

    /**
     * Loads the cart contents.
     */
    public void loadCart(Activity activity) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        // GET request: the JSON body arrives in onResponse, and a URL-level failure arrives in
        // failUrl.
        RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/shopcart/GetPagedListV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                // Stays null when Gson throws on a malformed body, and the hasProducts test below
                // treats that as an empty cart.
                ShopCartV5Bean bean = null;
                try {
                    bean = new Gson().fromJson(json, ShopCartV5Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Loading is hidden before either outcome, so the spinner goes away whether the
                // cart is full or empty.
                if (view != null) view.hideLoading();
                // The cart counts as non-empty only if the first entry of salesList or of
                // invalidList has a non-empty eshopProductId. For example, a salesList of one item
                // with an empty id plus a null invalidList gives onEmptyCart; later entries are
                // never inspected.
                boolean hasProducts = ((bean != null) && (bean.data != null) && ((bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)) || (bean.data.invalidList != null && bean.data.invalidList.size() > 0 && !TextUtils.isEmpty(bean.data.invalidList.get(0).eshopProductId))));
                if (view != null) {
                    if (hasProducts) {
                        view.onCartLoaded(bean);
                    } else view.onEmptyCart();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                // A network failure is shown as an empty cart, and hideLoading is not called on
                // this path.
                if (view != null) view.onEmptyCart();
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the selected products.
     */
    public void deleteSelected(Activity activity, ShopCartV5Bean bean) {
        // A missing salesList counts as no selected item.
        if (bean != null && bean.data != null) {
            // Builds a comma-separated list of posChildProductId for items whose isSelect is 1;
            // for example, selected items with ids 12 and 40 give "12,40".
            String selectedIds = "";
            for (int i = 0; bean.data.salesList != null && i < bean.data.salesList.size(); i++) {
                if (bean.data.salesList.get(i).isSelect == 1) {
                    // The first id is taken bare, so the list never starts with a comma.
                    if (TextUtils.isEmpty(selectedIds)) {
                        selectedIds = bean.data.salesList.get(i).posChildProductId;
                    } else {
                        selectedIds = selectedIds + "," + bean.data.salesList.get(i).posChildProductId;
                    }
                }
            }
            // With no selected item, no request is sent and only a toast appears.
            if (TextUtils.isEmpty(selectedIds)) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "noProducts"));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(LanguageDaoUtils.getStrByFlag(activity, "ConfirmThatYouWantToDeleteThisProduct"));
                // Effectively-final copy, so the anonymous click listener can capture the id list.
                String finalIds = selectedIds;
                builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteProducts(activity, finalIds);
                    }
                });
                // A null listener makes Cancel just close the dialog with no request.
                builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "cancel"), null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Deletes the products with the given comma-separated ids.
     */
    public void deleteProducts(Activity activity, String ids) {
        // The HUD stays up for the whole request and is dismissed in both the response and the
        // failure callback.
        DiaLogUtils.showProgress(activity, com.bigkoo.svprogresshud.SVProgressHUD.SVProgressHUDMaskType.Clear);
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        // The ids are sent under POSChildProductIds exactly as passed. The "" + turns a null
        // argument into the text "null".
        params.put("POSChildProductIds", "" + ids);
        RequestManager.getInstance(activity).postRequest("https://api.shop-service.example/shop/api/shopcart/DeleteListV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                ShopCartUpdateBean bean = null;
                try {
                    bean = new Gson().fromJson(json, ShopCartUpdateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unparsable reply, or one without data, is dropped without any message; the
                // progress HUD has already been dismissed.
                if (bean == null || bean.data == null) {
                    return;
                }
                if (bean.code == 0) {
                    // Only code 0 counts as success. The view gets the reply plus the ids split
                    // back into an array, so "12,40" becomes {"12","40"}.
                    if (view != null) view.onItemsDeleted(bean, ids.split(","));
                } else {
                    // Any other code shows the server's own message as an error.
                    DiaLogUtils.showError(activity, bean.message);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * Asks for confirmation, then deletes all invalid products.
     */
    public void deleteInvalid(Activity activity, ShopCartV5Bean bean) {
        if (bean != null && bean.data != null) {
            // Every entry of invalidList is included, selected or not, joined with commas the same
            // way as in deleteSelected.
            String deleteFailIds = "";
            for (int i = 0; i < bean.data.invalidList.size(); i++) {
                if (TextUtils.isEmpty(deleteFailIds)) {
                    deleteFailIds = bean.data.invalidList.get(i).posChildProductId;
                } else {
                    deleteFailIds = deleteFailIds + "," + bean.data.invalidList.get(i).posChildProductId;
                }
            }
            if (TextUtils.isEmpty(deleteFailIds)) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "noProducts"));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(LanguageDaoUtils.getStrByFlag(activity, "ClearFailureGoods"));
                String selectedIds = deleteFailIds;
                builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Same request as deleteProducts, but success is reported through
                        // onUpdated instead of onItemsDeleted, and no id array is passed.
                        Map<String, String> params;
                        DiaLogUtils.showProgress(activity, com.bigkoo.svprogresshud.SVProgressHUD.SVProgressHUDMaskType.Clear);
                        params = CommonParams.getDeviceParams(activity);
                        params.put("POSChildProductIds", "" + selectedIds);
                        RequestManager.getInstance(activity).postRequest("https://api.shop-service.example/shop/api/shopcart/DeleteListV5", params, new RequestManager.JsonCallback() {
                            @Override
                            public void onResponse(String json) {
                                DiaLogUtils.dismissProgress();
                                ShopCartUpdateBean updateBean = null;
                                try {
                                    updateBean = new Gson().fromJson(json, ShopCartUpdateBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (updateBean != null && updateBean.data != null) {
                                    if (updateBean.code == 0) {
                                        if (view != null) view.onUpdated(updateBean);
                                    } else {
                                        DiaLogUtils.showError(activity, updateBean.message);
                                    }
                                }
                            }
                        }, new RequestManager.UrlFailureCallback() {
                            @Override
                            public void failUrl(String url) {
                                DiaLogUtils.dismissProgress();
                                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                            }
                        });
                    }
                });
                builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "cancel"), null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Selects or deselects all products in the cart.
     */
    public void checkAll(Activity activity, boolean checked) {
        // The server flag is "1" to select everything and "0" to clear every selection.
        String isCheck = "0";//不选择
        if (checked) isCheck = "1";//全选取
        DiaLogUtils.showProgress(activity, com.bigkoo.svprogresshud.SVProgressHUD.SVProgressHUDMaskType.Clear);
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        params.put("isCheck", isCheck);
        RequestManager.getInstance(activity).postRequest("https://api.shop-service.example/shop/api/shopcart/CheckAllV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                DiaLogUtils.dismissProgress();
                ShopCartUpdateBean updateBean = null;
                try {
                    updateBean = new Gson().fromJson(json, ShopCartUpdateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unparsable reply returns here without dismissing anything further and without
                // a revert.
                if (updateBean == null || updateBean.data == null) return;
                if (updateBean.code == 0) {
                    // The view gets the requested state along with the server reply, so it can
                    // update every row.
                    if (view != null) view.onAllChecked(updateBean, checked);
                } else {
                    // On a non-zero code, the view is asked to undo its checkbox change and is
                    // given the value that was requested.
                    if (view != null) view.onCheckAllRevert(checked);
                    DiaLogUtils.showError(activity, updateBean.message);
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                // A network failure also reverts the checkbox, after the toast.
                if (view != null) view.onCheckAllRevert(checked);
            }
        });
    }

    /**
     * Loads the total price of the cart.
     */
    public void loadPrice(Activity activity) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/shopcart/GetPackPriceV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                ShopCartPriceBean priceBean = null;
                try {
                    priceBean = new Gson().fromJson(json, ShopCartPriceBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success needs only a parsed body with data; the code field is not checked here.
                boolean success = ((priceBean != null) && (priceBean.data != null));
                if (success) {
                    // productTotalPrice is passed on as the string the server sent, without
                    // formatting.
                    if (view != null) view.onPriceLoaded(priceBean.data.productTotalPrice);
                } else {
                    if (view != null) view.onPriceError();
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                if (view != null) view.onPriceError();
            }
        });
    }

    /**
     * Loads one page of recommended products.
     */
    public void loadRecommend(Activity activity, int pageIndex) {
        Map<String, String> params = CommonParams.getDeviceParams(activity);
        // Page numbers are sent as text; the isAll rule below treats 1 as the first page.
        params.put("pageIndex", "" + pageIndex);
        RequestManager.getInstance(activity).getRequest("https://api.shop-service.example/shop/api/EshopProduct/GetCartRecommendProductsV5", params, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String json) {
                Gson gson = new Gson();
                SearchProductListBean searchProductBean = null;
                try {
                    searchProductBean = gson.fromJson(json, SearchProductListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A page counts as loaded only if it is non-empty and its first product has a
                // non-empty eshopProductId.
                boolean success = (searchProductBean != null && searchProductBean.data != null && searchProductBean.data.productListData != null && searchProductBean.data.productListData.size() > 0 && !TextUtils.isEmpty(searchProductBean.data.productListData.get(0).eshopProductId));
                // The view is told of every outcome, including failure with the parsed or null
                // bean, before the load-more state is set.
                if (view != null) view.onRecommendLoaded(success, pageIndex, searchProductBean);

                // An empty or unparsable page sets the load-more state to false, not to
                // all-loaded.
                if (!success) {//商品为空
                    if (view != null) view.onLoadMoreChanged(false);
                } else {
                    // All is loaded when pageIndex has reached totalPages and either this is past
                    // page 1 or page 1 holds more than 6 items. For example, totalPages 1 and
                    // pageIndex 1 give false with 4 items and true with 8.
                    boolean isAll = (searchProductBean.data.totalPages <= pageIndex) && (pageIndex > 1 || searchProductBean.data.productListData.size() > 6);//表示已展示全部
                    if (isAll) {
                        if (view != null) view.onLoadMoreChanged(true);
                    } else {
                        if (view != null) view.onLoadMoreChanged(false);
                    }
                }
            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String url) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                // A failed request reports no data to the view but leaves the load-more state
                // unchanged.
                if (view != null) view.onRecommendLoaded(false, pageIndex, null);
            }
        });
    }

    /**
     * Adds the given products to the collection, then deletes the selected products from the cart.
     */
    public void collectThenDelete(Activity activity, ShopCartV5Bean shopCartV5Bean, String collectIds) {
        AllRequestUtils.onMultipleCollection(activity, collectIds, "1", new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object response) {
                try {
                    // The response is read as a JSON string holding code and message. A non-string
                    // response or a missing key throws, is caught below, and nothing further
                    // happens.
                    JSONObject jsonObject = new JSONObject((String) response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Deletion runs only after the collection returns code 0.
                    if (code == 0) {
                        DiaLogUtils.showSuccess(activity, message);
                        if (view != null) view.onCollectSuccess();
                        //删除选中商品
                        String selectedIds = "";
                        // Selected ids are gathered from the bean when the reply arrives, by the
                        // same rule as deleteSelected. They are deleted without a confirmation
                        // dialog.
                        for (int i = 0; i < shopCartV5Bean.data.salesList.size(); i++) {
                            if (shopCartV5Bean.data.salesList.get(i).isSelect == 1) {
                                if (TextUtils.isEmpty(selectedIds)) {
                                    selectedIds = shopCartV5Bean.data.salesList.get(i).posChildProductId;
                                } else {
                                    selectedIds = selectedIds + "," + shopCartV5Bean.data.salesList.get(i).posChildProductId;
                                }
                            }
                        }

                        if (TextUtils.isEmpty(selectedIds)) {
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "noProducts"));
                        } else {
                            // Reuses deleteProducts, so success reaches the view through
                            // onItemsDeleted.
                            deleteProducts(activity, selectedIds);
                        }
                    } else {
                        // A non-zero code shows the message as info, and nothing is deleted.
                        DiaLogUtils.showInfo(activity, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed collection request does nothing here, so no deletion follows.
            @Override
            public void failListener() {

            }
        });
    }

    /**
     * Adds the given products to the collection, then deletes the given ids from the cart.
     */
    public void collectThenDeleteIds(Activity activity, String collectIds, String deleteIds) {
        // Unlike collectThenDelete, the ids to delete come from the caller and are not derived
        // from the selection.
        AllRequestUtils.onMultipleCollection(activity, collectIds, "1", new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object response) {
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 0) {
                        DiaLogUtils.showSuccess(activity, message);
                        if (view != null) view.onCollectSuccess();
                        // deleteIds is sent as given, so it must already be comma-separated.
                        deleteProducts(activity, deleteIds);
                    } else {
                        DiaLogUtils.showInfo(activity, message);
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
}
