/*
 * Reply carrying one store's logo and domain, read through getData() and then getLogo() or
 * getDomain().
 */
package com.mmall.http.bean;

public class ShoppingCartStoreBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String logo;

        private String domain;

        public String getLogo() {
            return logo;
        }

        public String getDomain() {
            return domain;
        }
    }
}
