/*
 * Loads the home page layout and pages extra products into it. fetchLayout requests the layout,
 * stores a code-0 reply through HomeFragmentLayoutDataUtils and reports two flags: whether a
 * layout exists and whether its last module is an endless product list. loadCachedLayout answers
 * the same flags from the stored layout without a request. loadModuleProducts requests one product
 * page and appends it to the last module of the layout object read back from storage, when that
 * module is an endless list.
 */
package com.ralnoto.ui.main.fragment.homelayout;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.model.product.ProductListBeanV5;
import com.ralnoto.base.model.setting.HomeLayoutDataBean;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.HomeFragmentLayoutDataUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.Map;

public class HomeLayoutLoaderImpl implements HomeLayoutLoader {

    @Override
    public void loadCachedLayout(final Activity activity, final HomeLayoutCallback callback) {
        // Delegates to checkCachedLayout, which makes no request and calls back before returning.
        checkCachedLayout(activity, callback);
    }

    @Override
    public void fetchLayout(final Activity activity, final HomeLayoutCallback callback) {
        Map<String, String> map = CommonParams.getDeviceParams(activity);


        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/AppInfo/GetAppHomeV5", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String s) {
                LogUtils.verbose("ABLEHomeFragmentV4", "首頁佈局數據：" + s);
                HomeLayoutDataBean homeLayoutDataBean = null;
                try {
                    // A malformed body leaves the bean null, so the method reports no layout
                    // instead of throwing.
                    homeLayoutDataBean = new Gson().fromJson(s, HomeLayoutDataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean hasLayout = false;
                boolean isHasUnlimited = false;

                // Only a parsed reply with code 0 is stored. Any other code is reported as no
                // layout, and this method then leaves the stored copy untouched.
                if (homeLayoutDataBean != null && homeLayoutDataBean.code == 0) {
                    HomeFragmentLayoutDataUtils.setLayoutData(activity, s, homeLayoutDataBean);
//                    判断是否有布局
                    hasLayout =
                            homeLayoutDataBean.data != null && homeLayoutDataBean.data.content != null && homeLayoutDataBean.data.content.size() > 0 && !TextUtils.isEmpty(homeLayoutDataBean.data.content.get(0).moduleType);


                    // A layout counts only when its first module has a non-empty moduleType. The
                    // endless flag also needs three things on the last module: moduleType
                    // "PRODUCT", productType "Vertical_UNLIMITED" and hasMore equal to 1. Example:
                    // a last module of that kind with hasMore 0 gives hasLayout true and
                    // hasUnlimited false.
                    if (hasLayout) {
//                        （做一個是否有無限滑動標記）
                        isHasUnlimited = TextUtils.equals(homeLayoutDataBean.data.content.get(homeLayoutDataBean.data.content.size() - 1).moduleType, "PRODUCT") &&
                                TextUtils.equals(homeLayoutDataBean.data.content.get(homeLayoutDataBean.data.content.size() - 1).productListType.productType, "Vertical_UNLIMITED") &&
                                homeLayoutDataBean.data.content.get(homeLayoutDataBean.data.content.size() - 1).productListType.hasMore == 1;

                        LogUtils.verbose("ABLEHomeFragmentV4", "isUnlimited：" + isHasUnlimited);
                    }

                }

                if (callback != null) {
                    callback.onLayoutFetched(hasLayout, isHasUnlimited);
                }

            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String s) {

                // A network failure shows a localized toast and then reports the same flags as an
                // empty reply.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));

                if (callback != null) {
                    callback.onLayoutFetched(false, false);
                }
            }
        });
    }

    @Override
    public void loadModuleProducts(final Activity activity, String moduleId, final int pageIndex, final HomeLayoutCallback callback) {

        // The module id and page number are sent as strings, so a null moduleId is sent as the
        // text "null".
        Map<String, String> map = CommonParams.getDeviceParams(activity);
        map.put("ModuleId", "" + moduleId);
        map.put("pageIndex", "" + pageIndex);

        RequestManager.getInstance(activity).getRequest("https://api.shop.example/shop/api/AppInfo/GetAppModuleV5", map, new RequestManager.JsonCallback() {
            @Override
            public void onResponse(String s) {
                LogUtils.verbose("ABLEHomeFragmentV4", pageIndex + "more 首頁推薦模塊 產品list的數據：" + s);
                Gson gson = new Gson();
                ProductListBeanV5 productListBeanV5 = null;
                try {
                    productListBeanV5 = gson.fromJson(s, ProductListBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The stored layout is read on every reply, even an empty one, and is handed to
                // the callback as is, possibly null.
                HomeLayoutDataBean localdata = HomeFragmentLayoutDataUtils.getLayoutData(activity);

                boolean hasMore = false;
                boolean appended = false;

                if (productListBeanV5 != null && productListBeanV5.data != null && productListBeanV5.data.productListData != null && productListBeanV5.data.productListData.size() > 0) {
                    // Example: pageIndex 2 with totalPages 5 gives hasMore true, and pageIndex 5
                    // gives false. An empty page leaves it false whatever totalPages says.
                    hasMore = pageIndex < productListBeanV5.data.totalPages;
                    // Appending needs a stored layout with code 0 whose last module is "PRODUCT"
                    // of type "Vertical_UNLIMITED". Unlike fetchLayout, this check ignores that
                    // module's hasMore. Any other layout does not get the page.
                    if (localdata != null && localdata.code == 0 && localdata.data != null && localdata.data.content != null) {

                        // The stored layout stays the one the fetch wrote, so a start pages from 2
                        // again; only the in-memory list gets the new page.

                        if (localdata.data.content.size() > 0 && !TextUtils.isEmpty(localdata.data.content.get(0).moduleType) &&
                                TextUtils.equals(localdata.data.content.get(localdata.data.content.size() - 1).moduleType, "PRODUCT") &&
                                TextUtils.equals(localdata.data.content.get(localdata.data.content.size() - 1).productListType.productType, "Vertical_UNLIMITED")) {
//                        加入數據
                            localdata.data.content.get(localdata.data.content.size() - 1).productListData.addAll(productListBeanV5.data.productListData);
                            // Tells the caller the returned layout now holds the new page. When
                            // false, the layout object is returned unchanged.
                            appended = true;
                        }
                    }
                }

                if (callback != null) {
                    callback.onModuleProductsLoaded(hasMore, appended, localdata);
                }

            }
        }, new RequestManager.UrlFailureCallback() {
            @Override
            public void failUrl(String s) {
                // Failure reports hasMore true, appended false and no layout, and then shows a
                // localized network-error toast.
                if (callback != null) {
                    callback.onModuleProductsLoaded(true, false, null);
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));

            }
        });

    }

    private void checkCachedLayout(Activity activity, HomeLayoutCallback callback) {
        if (callback == null) {
            return;
        }

        HomeLayoutDataBean cacheContent = HomeFragmentLayoutDataUtils.getLayoutData(activity);

        // Same rules as fetchLayout: code 0 and a first module with a non-empty moduleType. Each
        // condition reads getLayoutData again, and cacheContent serves only as the null check.
        boolean hasLayout = cacheContent != null &&
                HomeFragmentLayoutDataUtils.getLayoutData(activity).code == 0 &&
                HomeFragmentLayoutDataUtils.getLayoutData(activity).data != null &&
                HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content != null &&
                HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.size() > 0 &&
                !TextUtils.isEmpty(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.get(0).moduleType);

        // Checks only the last module's moduleType and productType, not hasMore. A stored endless
        // list therefore reads as endless even when its stored hasMore is 0.
        boolean isHasUnlimited = hasLayout &&
                TextUtils.equals(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.get(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.size() - 1).moduleType, "PRODUCT")
                &&
                TextUtils.equals(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.get(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.size() - 1).productListType.productType, "Vertical_UNLIMITED");
        callback.onCachedLayoutChecked(hasLayout, isHasUnlimited);
    }

}
