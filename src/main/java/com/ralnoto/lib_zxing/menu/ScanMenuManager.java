/*
 * Builds the list of scan menu entries and tracks which one is selected. An entry with id 1000 is
 * added first only when a member id is present and the constant comparison in the constructor
 * holds; the coupon (1001) and product (1002) entries always follow. Selection is held in each
 * item's selected flag, and a chosen id can be saved in shared preferences, with 1001 as the
 * default.
 */
package com.ralnoto.lib_zxing.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.lib_zxing.R;
import com.ralnoto.lib_zxing.bean.ScanMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ScanMenuManager {
    private List<ScanMenuItem> menuItems = new ArrayList<>();

    public ScanMenuManager(Context context) {
        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(context)) &&
                (TextUtils.equals("630", "30") || TextUtils.equals("630", "580"))) {
            String key = "ScanToLogin";
            ScanMenuItem item = new ScanMenuItem(0, 1000,
                    LanguageDaoUtils.getStrByFlag(context, key),
                    true, R.drawable.scan_menu_login_normal, R.drawable.scan_menu_login_selected);
            menuItems.add(item);
        } else {
            // Without the 1000 entry, a saved flag of 1000 would point at a missing item, so it is
            // reset to 1001.
            int scanFlag = loadScanFlag(context);
            if (scanFlag == 1000) {
                saveScanFlag(context, 1001);
            }
        }
        String key = "coupon";
        ScanMenuItem item = new ScanMenuItem(1, 1001,
                LanguageDaoUtils.getStrByFlag(context, key),
                true, R.drawable.scan_menu_01_normal, R.drawable.scan_menu_01_press);
        menuItems.add(item);

        key = "product";
        item = new ScanMenuItem(2, 1002,
                LanguageDaoUtils.getStrByFlag(context, key),
                false, R.drawable.scan_menu_02_normal, R.drawable.scan_menu_02_press);
        menuItems.add(item);
    }

    public List<ScanMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * Marks only the item at position; an index at or past the end changes nothing, while a
     * negative index clears every item, e.g. position -1 with three items leaves none selected.
     */
    public void selectItem(int position) {
        if (menuItems == null) {
            return;
        }
        if (menuItems.size() > position) {
            for (int i = 0; i < menuItems.size(); i++) {
                menuItems.get(i).selected = i == position;
            }
        }
    }

    /**
     * An id that is not in the list deselects every item, so getSelectedId then falls back to
     * 1001.
     */
    public void selectItemById(int id) {
        if (menuItems == null) {
            return;
        }
        for (int i = 0; i < menuItems.size(); i++) {
            menuItems.get(i).selected = menuItems.get(i).id == id;
        }
    }

    /**
     * Returns the id of the first selected item in list order, or 1001 when none is selected.
     */
    public int getSelectedId() {
        if (menuItems != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                boolean selected = menuItems.get(i).selected;
                if (selected) {
                    return menuItems.get(i).id;
                }
            }
        }
        return 1001;
    }

    //跳转哪个
    public void saveScanFlag(Context context, int flag) {
        SharedPreferences sp = context.getSharedPreferences("save_scan_flag_file", Context.MODE_PRIVATE);
        sp.edit().putInt("save_scan_flag", flag).apply();
    }

    /**
     * Reads the same file and key that saveScanFlag writes, and gives 1001 when nothing has been
     * stored.
     */
    public int loadScanFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("save_scan_flag_file", Context.MODE_PRIVATE);
        return sp.getInt("save_scan_flag", 1001);
    }
}
