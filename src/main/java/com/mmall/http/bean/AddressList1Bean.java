/*
 * Holds a status and an array of MyAddress entries, both also readable through getters.
 */
package com.mmall.http.bean;

import com.mmall.sqlite.bean.MyAddress;

public class AddressList1Bean {

    public String status;

    public MyAddress[] data;

    public String getStatus() {
        return status;
    }

    public MyAddress[] getData() {
        return data;
    }
}
