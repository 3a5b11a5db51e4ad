/*
 * Login response carrying the account record in data and the default address in default_address,
 * next to status and message.
 */
package com.mmall.http.bean;

import com.mmall.sqlite.bean.AcountInfo;
import com.mmall.sqlite.bean.MyAddress;

public class LoginBean {

    public String status;
    public String message;

    public AcountInfo data;

    public MyAddress default_address;
}
