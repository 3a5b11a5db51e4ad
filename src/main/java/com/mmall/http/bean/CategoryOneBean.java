/*
 * Top-level category entries, each with ptid, name, title and himg. Every field is private with a
 * getter and no setter.
 */
package com.mmall.http.bean;

public class CategoryOneBean {

    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {

        private String ptid;

        private String name;

        private String title;

        private String himg;

        public String getPtid() {
            return ptid;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getHimg() {
            return himg;
        }
    }
}
