/*
 * Carries one status string and nothing else.
 */
package com.mmall.http.bean;

public class FindPassword {

    public String status;
}
