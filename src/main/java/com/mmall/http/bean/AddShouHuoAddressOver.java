/*
 * Holds a status plus the aid and isdefault values of one address.
 */
package com.mmall.http.bean;

public class AddShouHuoAddressOver {

    public String status;

    public Data data;

    public static class Data {

        public String aid;

        public String isdefault;
    }
}
