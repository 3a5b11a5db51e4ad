/*
 * Response fields version_id, url and desc; each is null until it is populated.
 */
package com.mmall.http.bean;

public class Upgrade2Bean {

    public String version_id = null;
    public String url = null;
    public String desc = null;
}
