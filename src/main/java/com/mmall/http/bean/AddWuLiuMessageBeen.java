/*
 * Carries nothing but a single status string in its one field.
 */
package com.mmall.http.bean;

public class AddWuLiuMessageBeen {

    public String status;
}
