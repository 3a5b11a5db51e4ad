package com.mmall.sqlite.bean;

public class AcountInfo {

    /**
     * "1" is a successful login, any other value an index into login_status.
     */
    public String status;

    /**
     * token and name stay null when the reply leaves them out.
     */
    public String token;

    public String name;
}
