/*
 * Serializable message record of type id, type enum, action and action value.
 */
package com.ralnoto.base.model;

import java.io.Serializable;

public class MesBean implements Serializable {

    public String typeId;
    public String typeEnum;
    public String action;
    public String actionValue;

}
