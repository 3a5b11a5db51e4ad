/*
 * A status plus an array of key and name pairs, read through getters.
 */
package com.mmall.http.bean;

public class CityBean {

    public String status;

    public Data[] data;

    public static class Data {

        private String key;

        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
