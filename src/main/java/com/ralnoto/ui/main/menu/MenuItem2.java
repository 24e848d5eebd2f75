/*
 * Flattens one menu module from LogoBeanV5 into a display item and adds the position, badge count
 * and selected state that the module does not carry.
 */
package com.ralnoto.ui.main.menu;

import com.ralnoto.base.model.setting.LogoBeanV5;

public class MenuItem2 {

    public String name;
    public String normalImage;
    public String pressImage;
    public String type;
    public String url;
    public int position;
    public int badgeCount;
    public boolean selected;

    /**
     * module must not be null, since its fields are read directly.
     */
    public MenuItem2(LogoBeanV5.MenuModule module, int position, int badgeCount, boolean selected) {
        this.name = module.name;
        this.normalImage = module.normal;
        this.pressImage = module.press;
        this.type = module.type;
        this.url = module.url;
        this.position = position;
        this.badgeCount = badgeCount;
        this.selected = selected;
    }
}
