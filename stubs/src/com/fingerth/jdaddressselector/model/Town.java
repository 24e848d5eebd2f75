// Replacement for fingerth jdaddressselector's model.Town (unserved): one entry of the address selector.
package com.fingerth.jdaddressselector.model;

public class Town {
    public int id;
    public int countyId;
    public String name;
}
