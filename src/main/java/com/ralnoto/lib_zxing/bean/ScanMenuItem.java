package com.ralnoto.lib_zxing.bean;

/**
 * One mode of the scanner's menu (1000 login, 1001 coupon, 1002 product), with its icons for the
 * normal and the selected state.
 */
public class ScanMenuItem {
    public int position;
    /**
     * The mode code that the scanner switches on and saves as the last mode.
     */
    public int id;
    public String title;
    /**
     * Picks selectedIconRes over normalIconRes when the menu is drawn.
     */
    public boolean selected;
    public int normalIconRes;
    public int selectedIconRes;

    public ScanMenuItem(int position, int id, String title, boolean selected, int normalIconRes, int selectedIconRes) {
        this.position = position;
        this.id = id;
        this.title = title;
        this.selected = selected;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
    }
}
