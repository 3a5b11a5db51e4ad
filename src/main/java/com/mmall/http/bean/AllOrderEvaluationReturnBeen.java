/*
 * Holds a status string and nothing else, so only the outcome can be read.
 */
package com.mmall.http.bean;

public class AllOrderEvaluationReturnBeen {

    public String status;
}
