/*
 * Reply for the "me" page modules, with data holding a module list and a separate order list. Both
 * item types share typeEnum, imageUrl, name and webUrl.
 */
package com.ralnoto.base.model;

import java.util.List;

public class MeModuleV5 {

    public int code;
    public String reason;
    public MeModuleData data;
    public String message;

    public class MeModuleData {
        public List<ModuleListBean> moduleList;
        public List<ModuleListOrder> moduleListOrder;
    }

    public class ModuleListBean {

        /**
         * As an inner class, it can only be built through an enclosing MeModuleV5 instance.
         */
        public ModuleListBean(String typeEnum, String imageUrl, String name, String webUrl) {
            this.typeEnum = typeEnum;
            this.imageUrl = imageUrl;
            this.name = name;
            this.webUrl = webUrl;
        }


        public String typeEnum;
        public String imageUrl;
        public String name;
        public String webUrl;
    }

    public class ModuleListOrder {

        public String typeEnum;
        public String imageUrl;
        public String name;
        public Object webUrl;
    }
}
