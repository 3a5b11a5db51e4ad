/*
 * Holds a single lanage string field.
 */
package com.mmall.http.bean;

public class Help1Bean {

    public String lanage;
}
