/*
 * A status plus two arrays, TwoType entries with ptid and name, and Pmodel entries with one
 * string. Everything except status is read through getters.
 */
package com.mmall.http.bean;

public class CategoryTwoBean {

    /**
     * An int here, while most beans in this package keep status as a String.
     */
    public int status;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private TwoType[] two_type;

        private Pmodel[] pmodel;

        public TwoType[] getTwo_type() {
            return two_type;
        }

        public Pmodel[] getPmodel() {
            return pmodel;
        }
    }

    public static class TwoType {

        private String ptid;

        private String name;

        public String getPtid() {
            return ptid;
        }

        public String getName() {
            return name;
        }
    }

    public static class Pmodel {

        private String pmodel;

        public String getPmodel() {
            return pmodel;
        }
    }
}
