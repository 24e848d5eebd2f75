/*
 * Holds one menu entry: two integer ids, a display name, an on/off flag and an integer icon value,
 * all set by the constructor.
 */
package com.ralnoto.ui.main.fragment.bean;

public class MeFragmentMenuBean {

    public int id;
    public int menuId;
    public String menuName;
    public boolean state;
    public int icon;

    public MeFragmentMenuBean(int id, int menuId, String menuName, boolean state, int icon) {
        this.id = id;
        this.menuId = menuId;
        this.menuName = menuName;
        this.state = state;
        this.icon = icon;
    }
}
