package com.mmall.http.bean;

/**
 * The currency list takes no parameter beyond the kkwords already in its URL.
 */
public class CurrencySelection1Bean {
}
