// Replacement for fingerth jdaddressselector's model.Province (unserved): one entry of the address selector.
package com.fingerth.jdaddressselector.model;

public class Province {
    public int id;
    public String name;
}
