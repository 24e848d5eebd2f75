/*
 * Models a home-screen layout response: a code, message and reason header plus a LayoutData whose
 * content list holds LayoutModuleType entries. Each entry has a module type string, a title, an
 * id, a settings object for each kind and an item list for each kind. Banner, image and button
 * items point to an EventAction holding a url, class, product and news ids and a name. All nested
 * classes are non-static inner classes, so each instance is tied to an enclosing
 * HomeLayoutDataBean, and the public string constants are fixed values for callers to compare
 * against these string fields.
 */
package com.ralnoto.base.model.setting;

import com.ralnoto.base.model.product.ProductListData;

import java.util.ArrayList;

public class HomeLayoutDataBean {


    public static final String BANNER = "BANNER";
    public static final String IMAGE = "IMAGE";
    public static final String BUTTONS = "BUTTONS";
    public static final String PRODUCT = "PRODUCT";

    public static final String VERTICAL_MORE = "Vertical_MORE";
    public static final String VERTICAL_UNLIMITED = "Vertical_UNLIMITED";
    public static final String HORIZONTAL_SMALL = "Horizontal_SMALL";
    public static final String HORIZONTAL_BIG = "Horizontal_BIG";
    public static final String ACTION_URL = "URL";
    public static final String ACTION_PID = "PDETAIL";
    public static final String ACTION_NEWSINFO = "NEWSINFO";
    public static final String ACTION_PLIST = "PLIST";
    public LayoutData data;
    public int code;
    public String message;
    public String reason;



    /**
     * Creates data up front, and LayoutData in turn creates an empty content list, so a new bean
     * can take modules right away without null checks.
     */
    public HomeLayoutDataBean() {
        data = new LayoutData();
    }

    public class LayoutData {
        public ArrayList<LayoutModuleType> content;

        public LayoutData() {
            content = new ArrayList<>();
        }

    }

    /**
     * Fields for every module kind sit side by side; the constructor fills only type, id, title
     * and margin, and the settings and item lists stay null until set.
     */
    public class LayoutModuleType {
        public String moduleType;
        public String title;
        public String id;
        public BannerType bannerType;
        public ImagesType imagesType;
        public ButtonsType buttonsType;
        public ProductListType productListType;
        public ArrayList<BannerData> bannerData;
        public ArrayList<ImagesData> imagesData;
        public ArrayList<ButtonsData> buttonsData;
        public ArrayList<ProductListData> productListData;
        private String marginBottom;

        public LayoutModuleType(String moduleType, String id,String title,String marginBottom){
            this.moduleType = moduleType;
            this.id = id;
            this.title = title;
            this.marginBottom = marginBottom;
        }

        /**
         * Parses the stored margin text; null or non-numeric text is caught, its stack trace
         * printed and 0 returned, so "12.5" gives 12.5f and "abc" gives 0.
         */
        public float getMarginBottom(){

            float returnValue = 0;

            try{
                returnValue = Float.parseFloat(marginBottom);
            }catch (Exception e){
                e.printStackTrace();
            }

            return returnValue;
        }

        public void setBannerType(BannerType bannerType) {
            this.bannerType = bannerType;
        }


        public void setImagesType(ImagesType imagesType) {
            this.imagesType = imagesType;
        }



        public void setBannerData(ArrayList<BannerData> bannerData) {
            this.bannerData = bannerData;
        }


        public void setImagesData(ArrayList<ImagesData> imagesData) {
            this.imagesData = imagesData;
        }


        public void setButtonsData(ArrayList<ButtonsData> buttonsData) {
            this.buttonsData = buttonsData;
        }

    }

    public class BannerType{

        private String scale;

        /**
         * Falls back to 1.33f when scale is null or not a number, since Float.parseFloat throws in
         * both cases; "2" gives 2.0f.
         */
        public float getScale(){
            float returnValue = 1.33f;

            try{
                returnValue = Float.parseFloat(scale);
            }catch (Exception e){
                e.printStackTrace();
            }

            return returnValue;

        }

        public BannerType(String scale){
            this.scale = scale;

        }
    }

    public class ImagesType{
        private String scale;

        /**
         * Same parsing and 1.33f fallback as BannerType.getScale.
         */
        public float getScale(){
            float returnValue = 1.33f;

            try{
                returnValue = Float.parseFloat(scale);
            }catch (Exception e){
                e.printStackTrace();
            }

            return returnValue;
        }

        public ImagesType(String scale){
            this.scale = scale;
        }
    }

    /**
     * Has no fields, so a buttons module carries no settings to read.
     */
    public class ButtonsType{

    }

    public class ProductListType{
        public String productType;
        public int hasMore;
        public String classId;
    }

    public class BannerData {
        public String image;
        public EventAction action;
    }

    //==================Images==================
    public class ImagesData {
        public String image;
        public EventAction action;
    }

    //==================Buttons==================
    public class ButtonsData {
        public String image;
        public String name;
        public EventAction action;
    }

    public class EventAction{
        public String url;
        public String classId;
        public String eshopProductId;
        public String newsId;
        public String name;
    }


}
