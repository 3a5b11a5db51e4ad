/*
 * Holds a response made of a status, a message and a Currency rate.
 */
package com.mmall.http.bean;

import com.mmall.sqlite.bean.Currency;

public class Init2Bean {


    public String status;
    public String message;
    public Currency rate;
}
