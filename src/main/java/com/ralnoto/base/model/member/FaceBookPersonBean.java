/*
 * Holds a person's id, name and email plus a nested picture whose data carries a url and an
 * is_silhouette value kept as a string.
 */
package com.ralnoto.base.model.member;

public class FaceBookPersonBean {

    public Picture picture;

    public String name;
    public String id;
    public String email;

    public class Picture {

        public PersonData data;

        public class PersonData {

            public String is_silhouette;
            public String url;

        }
    }
}
