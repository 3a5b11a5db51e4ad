/*
 * Response listing languages to choose from as an array of entries, each with a key, a name and
 * imgs.
 */
package com.mmall.http.bean;

public class LanguageSelection2Bean {

    public String status;
    public String message;

    public data[] data;

    /**
     * The nested type is named data in lowercase, the same as the field that holds the array.
     */
    public static class data{

        public String key;
        public String name;

        public String imgs;
    }

}
