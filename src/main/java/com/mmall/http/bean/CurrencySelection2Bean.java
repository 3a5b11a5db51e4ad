/*
 * A status plus the currency list as Currency entries.
 */
package com.mmall.http.bean;

import com.mmall.sqlite.bean.Currency;

public class CurrencySelection2Bean {

    public String status;

    public Currency[] data;
}
