package com.mmall.sqlite.bean;

public class Currency {

    public String key;

    /**
     * The upper-case code, e.g. MYR.
     */
    public String name;

    public String imgs;

    /**
     * rate is a float, which holds about seven significant digits.
     */
    public float rate;
}
