/*
 * Request body sending a type value and the constant kkwords.
 */
package com.mmall.http.bean;

public class Upgrade1Bean {

    /*
   {
        "type":"1"，
        "kkwords":"Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp",//固定值

   }*/

    public String type = null;

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";


}
