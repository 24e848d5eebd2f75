package com.ralnoto.ui.member.bean;

/**
 * One title/value row of the member profile; id tells the row apart (see ABLEMemberActivityV3).
 */
public class ValueTextModel {
    public int id;
    public String name;
    public String value;

    /**
     * The fields stay public and mutable, so a row can be updated in place.
     */
    public ValueTextModel(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
}
