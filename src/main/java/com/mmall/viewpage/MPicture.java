/*
 * One picture of the large-image viewer, identified only by its URL.
 */
package com.mmall.viewpage;

/**
 * 大图浏览的一张图片
 */
public class MPicture {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
