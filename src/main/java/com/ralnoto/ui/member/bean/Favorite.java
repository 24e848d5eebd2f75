/*
 * Wraps one category id, and ABLELoveClassActivity serializes a list of these to JSON.
 */
package com.ralnoto.ui.member.bean;

public class Favorite {
    public String classId;

    public Favorite(String id) {
        classId = id;
    }
}
