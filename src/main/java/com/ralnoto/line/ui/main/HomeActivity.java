/*
 * Hosts the main tabs and routes navigation from them to this app's concrete activities, and runs
 * the beacon detection flow. initTabs builds tabs from the server-provided module list in the app
 * info and shows the first one. Beacon setup is a chain: onLogin checks fine-location permission
 * and the stored beacon setting, initialize makes sure Bluetooth is on, and onActivityResult with
 * request code 4661 fetches the beacon list, replaces the stored beacons and starts
 * BeaconDetectService. onLogout stops that service, and a sticky EventBus subscriber opens product
 * detail pages.
 */
package com.ralnoto.line.ui.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralnoto.base.event.MessageEvent;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.model.BeaconBean;
import com.ralnoto.base.model.setting.LogoBeanV5;
import com.ralnoto.base.util.ABLESharedPreferencesUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.PermissionUtils;
import com.ralnoto.base.util.green_dao.BeaconDataDaoUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.line.service.BeaconDetectService;
import com.ralnoto.line.ui.main.fragment.CartFragment;
import com.ralnoto.line.ui.main.fragment.CategoryFourthFragment;
import com.ralnoto.line.ui.main.fragment.CategoryFragment;
import com.ralnoto.line.ui.main.fragment.CategoryFragmentV2;
import com.ralnoto.line.ui.main.fragment.CategoryFragmentV3;
import com.ralnoto.line.ui.main.fragment.CouponFragment;
import com.ralnoto.line.ui.main.fragment.HomeFragment;
import com.ralnoto.line.ui.main.fragment.MeFragment_model_1;
import com.ralnoto.line.ui.main.fragment.MeFragment_model_2;
import com.ralnoto.line.ui.main.fragment.MembershipCardFragment;
import com.ralnoto.line.ui.main.fragment.MessageFragment;
import com.ralnoto.line.ui.main.fragment.NewsFragment;
import com.ralnoto.line.ui.main.fragment.WebFragment;
import com.ralnoto.line.ui.member.login.LoginActivity;
import com.ralnoto.line.ui.product.ProductDetailActivity;
import com.ralnoto.line.ui.product.ProductListActivity;
import com.ralnoto.ui.main.ABLEHomeActivity;
import com.ralnoto.ui.main.tab.TabEntry;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends ABLEHomeActivity {

    @Override
    protected void handleBack() {
        // Back re-selects the tab at tabManager.currentIndex instead of moving to another index.
        tabManager.switchTab(tabManager.currentIndex);
    }

    @Override
    protected void openLoginForTab(int index) {
        Intent intent = new Intent(this, LoginActivity.class);
        // The login screen gets isMain set and the index of the tab that asked for login under
        // "position".
        intent.putExtra("isMain", true);
        intent.putExtra("position", index);
        startActivity(intent);
    }

    @Override
    protected void initTabs() {
        // onLogin runs first, so beacon setup can start as soon as tabs are built, still subject
        // to its permission and setting checks.
        onLogin();
        LogoBeanV5 info = AppInfoUtils.getAppInfo(this);
        // With no app info, no data or an empty module list, no tab is added and showFirstTab is
        // never called.
        if (info != null && info.data != null) {
            if (info.data.modules != null && info.data.modules.size() > 0) {
                String type;
                // Tabs are added in the server's module order, and each TabEntry gets a fixed id
                // per module type: every product variant uses 1 and both ME variants use 4. For
                // example, modules HOME, ME2, CART give ids 0, 4, 2 in that order. Empty or
                // unknown types are skipped, and a repeated type adds a second entry with the same
                // id.
                for (int i = 0; i < info.data.modules.size(); i++) {
                    if (!TextUtils.isEmpty(info.data.modules.get(i).type)) {
                        type = info.data.modules.get(i).type;
                        switch (type) {
                            case "HOME":
                                tabManager.tabs.add(new TabEntry(0, new HomeFragment()));
                                break;
                            case "PRODUCT":
                                if (TextUtils.equals("534", "630")) {
                                    tabManager.tabs.add(new TabEntry(1, new CategoryFourthFragment()));
                                } else {
                                    tabManager.tabs.add(new TabEntry(1, new CategoryFragment()));
                                }
                                break;
                            case "PRODUCTLEVEL2":
                                if (TextUtils.equals("534", "630")) {
                                    tabManager.tabs.add(new TabEntry(1, new CategoryFourthFragment()));
                                } else {
                                    tabManager.tabs.add(new TabEntry(1, new CategoryFragmentV2()));
                                }
                                break;
                            case "PRODUCTLEVEL3":
                                if (TextUtils.equals("534", "630")) {
                                    tabManager.tabs.add(new TabEntry(1, new CategoryFourthFragment()));
                                } else {
                                    tabManager.tabs.add(new TabEntry(1, new CategoryFragmentV3()));
                                }
                                break;
                            case "CART":
                                tabManager.tabs.add(new TabEntry(2, new CartFragment()));
                                break;
                            case "COUPON":
                                CouponFragment couponFragment = new CouponFragment();
                                tabManager.tabs.add(new TabEntry(3, couponFragment));
                                break;
                            case "ME":
                                tabManager.tabs.add(new TabEntry(4, new MeFragment_model_1()));
                                break;
                            case "ME2":
                                tabManager.tabs.add(new TabEntry(4, new MeFragment_model_2()));
                                break;
                            case "MEMBERSHIPCARD":
                                tabManager.tabs.add(new TabEntry(6, new MembershipCardFragment()));
                                break;
                            case "NEWS":
                                tabManager.tabs.add(new TabEntry(7, new NewsFragment()));
                                break;
                            case "WEB":
                                // A WEB tab is the only one built from module data, here that
                                // module's own url.
                                tabManager.tabs.add(new TabEntry(8, WebFragment.newInstance(info.data.modules.get(i).url)));
                                break;
                            case "MESSAGE":
                                tabManager.tabs.add(new TabEntry(9, new MessageFragment()));
                                break;
                        }
                    }
                }
                // This runs once all modules are processed, and it runs even when none of the
                // types matched.
                tabManager.showFirstTab();
            }
        }
    }

    @Override
    protected void openProductDetail(String productId) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductId", productId);
        startActivity(intent);
    }

    @Override
    protected void openProductList(String typeName,String classId){
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("isProductListUI", true);
        intent.putExtra("classId", classId);
        intent.putExtra("typeName", typeName);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty or null result array, as from a cancelled request, is ignored.
        if (grantResults == null || grantResults.length < 1) {
            return;
        }
        // Only the first result is read, so when several permissions are requested together, only
        // the first one decides.
        boolean grantedSuccess = grantResults[0] == PackageManager.PERMISSION_GRANTED;

        switch (requestCode) {
            // For request 127, beacon setup is retried through onLogin once the grant succeeded
            // and fine location is confirmed.
            case 127:
                if (grantedSuccess && PermissionUtils.checkAccessFineLocation(this)) {
                    onLogin();
                }
                break;
            // For request 200, a denial shows a dialog built from localized strings for the title,
            // message, settings button and cancel button; a grant needs no action here.
            case 200:
                if (PackageManager.PERMISSION_GRANTED != grantResults[0]) {
                    PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this, "help"), LanguageDaoUtils.getStrByFlag(this, "youNeedToOpenTheStorageSpace"), LanguageDaoUtils.getStrByFlag(this, "setting"), LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to turn Bluetooth on when the device has an adapter that is off, and loads
     * the beacons at once when it is on; devices without one do nothing.
     */
    private void initialize() {
        //蓝牙初始化
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // 4661 is the request code that onActivityResult checks before fetching beacons.
            startActivityForResult(enableBtIntent, 4661);
        } else if (mBluetoothAdapter != null) {
            // When Bluetooth is already on, calling onActivityResult directly with RESULT_OK and
            // null data reuses the same fetch path. That call also passes these values on to
            // super.onActivityResult.
            onActivityResult(4661, Activity.RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Beacon data is fetched once Bluetooth is on, whether it already was or the user
        // enabled it from this activity's prompt.
        if (resultCode == Activity.RESULT_OK && requestCode == 4661) {
            RequestManager manager = RequestManager.getInstance(this);
            // The beacon list is requested with the device parameters from CommonParams; the
            // response is handled as a raw JSON string.
            manager.getRequest("https://api.shop.example/shop/api/Beacon/GetBeaconV5", CommonParams.getDeviceParams(this), new RequestManager.JsonCallback() {
                @Override
                public void onResponse(String s) {
                    Log.v("BeaconDetectService", "Beacon,獲取數據:" + s);
                    BeaconBean beaconBean = null;
                    // A parse failure is only printed and leaves beaconBean null, so nothing is
                    // stored and the service is not started.
                    try {
                        Gson gson = new Gson();
                        beaconBean = gson.fromJson(s, BeaconBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (beaconBean != null && beaconBean.code == 0 && beaconBean.data != null && beaconBean.data.beaconList != null && beaconBean.data.beaconList.size() > 0) {
                        // Only the first entry's udid is checked. If it is empty, the method
                        // returns before the delete, so the previously stored beacons are kept.
                        if (TextUtils.isEmpty(beaconBean.data.beaconList.get(0).udid)) {
                            return;
                        }
                        // All stored beacons are deleted before the new response is added, so the
                        // stored set is replaced rather than merged.
                        BeaconDataDaoUtils.delectAll(HomeActivity.this);
                        BeaconDataDaoUtils.addBeaconData(HomeActivity.this, beaconBean);
                        // The service starts only if fine location is still granted when the
                        // response arrives.
                        if (PermissionUtils.checkAccessFineLocation(HomeActivity.this)) {
                            startService(new Intent(HomeActivity.this, BeaconDetectService.class));
                        }
                    }
                }
            }, new RequestManager.UrlFailureCallback() {
                @Override
                public void failUrl(String s) {

                }
            });
        }
        // super runs for every request code, including 4661 and the direct call from initialize.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLogin() {
        // Without fine-location permission nothing happens; the permission result for request 127
        // calls this again.
        if (!PermissionUtils.checkAccessFineLocation(this)) {
            return;
        }
        //Beacon开关
        if (ABLESharedPreferencesUtils.getBeaconSetting(this)) {
            initialize();
        }
    }

    @Override
    protected void onLogout() {
        // The service is stopped on logout whether or not it was started.
        stopService(new Intent(this, BeaconDetectService.class));
    }

    //open detail page
    @Subscribe(sticky = true)
    public void onEvent(MessageEvent event) {
        // Only "PRODUCT" is acted on; it opens the detail page with event.productId, and every
        // other type does nothing.
        switch (event.type) {
            case "PRODUCT":
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("ProductId", event.productId);
                startActivity(intent);
                break;
            case "PRODUCT_LIST":
                break;
            default:
                break;
        }
    }
}
