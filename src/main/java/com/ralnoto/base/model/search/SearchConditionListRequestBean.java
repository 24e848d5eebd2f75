/*
 * Holds one search condition: an attribute id and the values chosen for it, set up through one of
 * three constructors.
 */
package com.ralnoto.base.model.search;

import java.util.ArrayList;

public class SearchConditionListRequestBean {

    public String attributeId;
    public ArrayList<AttributeValues> attributeValues;

    public SearchConditionListRequestBean() {
    }

    public SearchConditionListRequestBean(String attributeId) {
        this.attributeId = attributeId;
        // This constructor starts the list empty so values can be added at once; the no-argument
        // constructor leaves it null.
        attributeValues = new ArrayList<>();
    }

    public SearchConditionListRequestBean(String attributeId,ArrayList<AttributeValues> attributeValues) {
        this.attributeId = attributeId;
        this.attributeValues = attributeValues;
    }

    /**
     * Being a non-static inner class, each instance needs an enclosing bean to be created, as in
     * bean.new AttributeValues("red").
     */
    public class AttributeValues {
        public String value;

        public AttributeValues(String value) {
            this.value = value;
        }
    }
}
