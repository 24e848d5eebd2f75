/*
 * Holds one product's detail, its child variants and its property groups, and works out which
 * option in each group the chosen variant has. selectPropertyArr has one slot per property group;
 * setSelectPropertyArr finds the variant with the given id and fills each slot with the option
 * whose Id equals one of that variant's SalesPropertys PropertyDetailId values. getPTvValue and
 * getPValue then join the text of the filled slots. The constructor starts from the first variant,
 * so childBean.data must hold at least one entry.
 */
package com.ralnoto.base.util;

import android.text.TextUtils;

import com.ralnoto.base.model.product.ProductChildBean;
import com.ralnoto.base.model.product.ProductDetailBean;
import com.ralnoto.base.model.product.PropertyBean;

public class ProductDetailPropertyUtils {
    public ProductChildBean childBean;
    public PropertyBean propertyBean;
    /**
     * Slot i matches propertyBean.data index i; a null slot means no option in that group matched
     * the variant.
     */
    public PropertyBean.ChildsData[] selectPropertyArr; // 防空指针
    public String pOSChildProductId;
    public ProductDetailBean productDetailBean;
    public int buyNum = 1;
    public ProductDetailPropertyUtils(ProductDetailBean productDetailBean ,ProductChildBean childBean, PropertyBean propertyBean) {
        this.productDetailBean = productDetailBean;
        this.childBean = childBean;
        this.propertyBean = propertyBean;
        // Throws if childBean or its data list is null or empty.
        pOSChildProductId = childBean.data.get(0).POSChildProductId;
        setSelectPropertyArr();
    }

    public void setSelectPropertyArr() {
        setSelectPropertyArr(pOSChildProductId);
    }

    /**
     * The array is rebuilt on each call, so earlier selections are dropped; with no property
     * groups it has length 0.
     */
    public void setSelectPropertyArr(String pOSChildProductId) {
        if (propertyBean != null && propertyBean.data != null && propertyBean.data.size() > 0) {
            selectPropertyArr = new PropertyBean.ChildsData[propertyBean.data.size()];
        } else {
            selectPropertyArr = new PropertyBean.ChildsData[0];
        }
        if (childBean != null && childBean.data != null && childBean.data.size() > 0) {
            for (int j = 0; j < childBean.data.size(); j++) {
                // Every variant with a matching id is processed, so a later duplicate can
                // overwrite slots filled by an earlier one.
                if (TextUtils.equals(pOSChildProductId, childBean.data.get(j).POSChildProductId)) {
                    if (propertyBean != null && propertyBean.data != null) {
                        for (int i = 0; i < propertyBean.data.size(); i++) {
                            for (int k = 0; k < propertyBean.data.get(i).Childs.size(); k++) {
                                for (int l = 0; l < childBean.data.get(j).SalesPropertys.size(); l++) {
                                    // If several options match, the last one in loop order stays;
                                    // for example group 0 option Id "12" and a SalesProperty with
                                    // PropertyDetailId "12" put that option in slot 0.
                                    if (TextUtils.equals(propertyBean.data.get(i).Childs.get(k).Id, childBean.data.get(j).SalesPropertys.get(l).PropertyDetailId)) {
                                        selectPropertyArr[i] = propertyBean.data.get(i).Childs.get(k);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    public String getPTvValue() {
        String PTvText = "";
        if (selectPropertyArr != null){
            for (int k = 0; k < selectPropertyArr.length; k++){
                if (selectPropertyArr[k] != null){
                    // An empty Value is replaced by a space on the shared option object itself, so
                    // the change is seen wherever that object is used.
                    if (TextUtils.isEmpty(selectPropertyArr[k].Value)){
                        selectPropertyArr[k].Value = " ";
                    }
                    if ("".equals(PTvText)){
                        PTvText = selectPropertyArr[k].Value;
                    }else {
                        // Slots "Red", null, "XL" give "Red,  XL"; null slots add no separator.
                        PTvText = PTvText + ",  " + selectPropertyArr[k].Value;
                    }
                }
            }
        }
        return PTvText;
    }

    /**
     * Builds the same string as getPTvValue by the same steps, including the in-place space fill.
     */
    public String getPValue() {
        String p = "";
        if (selectPropertyArr != null){
            for (int k = 0; k < selectPropertyArr.length; k++){
                if (selectPropertyArr[k] != null){
                    if (TextUtils.isEmpty(selectPropertyArr[k].Value)){
                        selectPropertyArr[k].Value = " ";
                    }
                    if ("".equals(p)){
                        p = selectPropertyArr[k].Value;
                    }else {
                        p = p + ",  " + selectPropertyArr[k].Value;
                    }
                }
            }
        }
        return p;
    }
}
