/*
 * Response with only status and message; its Data class declares no fields.
 */
package com.mmall.http.bean;

public class RemoveCollection {

    public String status;

    public String message;

    public Data data;

    public class Data {


    }
}
