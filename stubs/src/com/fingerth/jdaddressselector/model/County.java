// Replacement for fingerth jdaddressselector's model.County (unserved): one entry of the address selector.
package com.fingerth.jdaddressselector.model;

public class County {
    public int id;
    public int cityId;
    public String name;
}
