/*
 * Carries one product reference with a pOSChildProductId, an eshopProductId and a quantity.
 */
package com.ralnoto.base.model.member;

import java.io.Serializable;

public class ConfirmOrderProductIdsModel implements Serializable {

    public String pOSChildProductId;

    public String eshopProductId;

    public int quantity;

    @Override
    public String toString() {
        return "ConfirmOrderProductIdsModel{" +
                "pOSChildProductId='" + pOSChildProductId + '\'' +
                ", quantity=" + quantity +
                ", eshopProductId='" + eshopProductId + '\'' +
                '}';
    }

    public ConfirmOrderProductIdsModel() {
    }

    /**
     * Arguments come in the order pOSChildProductId, quantity, eshopProductId, which differs from
     * the field declaration order, so positional calls must follow this signature.
     */
    public ConfirmOrderProductIdsModel(String pOSChildProductId, int quantity, String eshopProductId) {
        this.pOSChildProductId = pOSChildProductId;
        this.quantity = quantity;
        this.eshopProductId = eshopProductId;
    }
}
