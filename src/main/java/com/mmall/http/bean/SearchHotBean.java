/*
 * Reply of hot search terms: a status plus an array of entries whose only value is a name.
 */
package com.mmall.http.bean;

public class SearchHotBean {

    public String status;

    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {

        private String name;

        public String getName() {
            return name;
        }
    }
}
