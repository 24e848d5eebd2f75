package com.ralnoto.ui.main.menu;

import com.ralnoto.base.model.setting.LogoBeanV5;

/**
 * Flat copy of one menu module plus its placement; fields are copied, not linked back to the
 * module.
 */
public class MenuItem2 {

    public String name;
    public String normalImage;
    public String pressImage;
    public String type;
    public String url;
    public int position;
    public int level;
    public boolean visible;

    public MenuItem2(LogoBeanV5.MenuModule module, int position, int level, boolean visible) {
        this.name = module.name;
        this.normalImage = module.normal;
        this.pressImage = module.press;
        this.type = module.type;
        this.url = module.url;
        this.position = position;
        this.level = level;
        this.visible = visible;
    }
}
