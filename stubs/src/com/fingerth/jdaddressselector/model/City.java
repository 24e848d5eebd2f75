// Replacement for fingerth jdaddressselector's model.City (unserved): one entry of the address selector.
package com.fingerth.jdaddressselector.model;

public class City {
    public int id;
    public int provinceId;
    public String name;
}
