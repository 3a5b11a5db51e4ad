/*
 * Holds one reply of product reviews: data wraps an array of entries, each with a review's date,
 * text, the reviewer's nickname, memail and head image, all as strings. The outer data and
 * infoArray fields have no setter, so getData() and getInfoArray() return null when nothing has
 * filled them.
 */
package com.mmall.http.bean;

public class ProductEvaluationBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private InfoArray[] infoArray;

        public InfoArray[] getInfoArray() {
            return infoArray;
        }

        public static class InfoArray {

            private String mdate;

            private String comment;

            private String nickname;

            private String memail;

            private String headimg;

            /**
             * Lets a review be built directly with all five values, in the order date, comment,
             * nickname, memail, headimg.
             */
            public InfoArray(String mdate, String comment, String nickname, String memail, String headimg) {
                this.mdate = mdate;
                this.comment = comment;
                this.nickname = nickname;
                this.memail = memail;
                this.headimg = headimg;
            }

            public String getMdate() {
                return mdate;
            }

            public String getComment() {
                return comment;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMemail() {
                return memail;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
