/*
 * Home page data: a status plus four arrays. Advert banners sit in a public field, while the
 * Ishot, Isrecomm and Isdiscount product arrays sit behind getters. The product classes cannot
 * change once built: every field is private and set only by the eleven-argument constructor.
 * Isdiscount adds nothing to Isrecomm, so it can be handled anywhere an Isrecomm is expected,
 * while Ishot is a separate class with its own String mid.
 */
package com.mmall.http.bean;

public class HomePageBean {

    public String status;

    public Data data;

    public static class Data {

        /**
         * Public, with no getter, unlike the three product arrays below.
         */
        public Advert[] advert;

        /**
         * Each array is null until filled. The getters return the stored array itself, not a copy,
         * so changes made through it show here.
         */
        private Ishot[] ishot;

        private Isrecomm[] isrecomm;

        private Isdiscount[] isdiscount;

        public Ishot[] getIshot() {
            return ishot;
        }

        public Isrecomm[] getIsrecomm() {
            return isrecomm;
        }

        public Isdiscount[] getIsdiscount() {
            return isdiscount;
        }

        /**
         * A banner: its picture img opens the page path under the title.
         */
        public static class Advert {

            public String title;

            public String path;

            public String img;
        }

        /**
         * The constructor takes ppprice before pmprice, as its callers pass them.
         */
        public static class Ishot {

            /**
             * allpid and proid are ints while the prices stay strings; ppprice and pmprice must be
             * parsed before any arithmetic.
             */
            private int allpid;

            private String pname;

            private String iimg1;

            private String ppprice;

            private String pmprice;

            private int proid;

            /**
             * Kept as text; to compare it with Isrecomm's int mid, one side has to be converted
             * first.
             */
            private String mid;

            private String cdate;

            private String products;

            private String cshop;

            private String aimg;

            /**
             * Arguments are assigned one to one in this order. Swapping the two price strings at a
             * call site still compiles, but it stores each price in the other field.
             */
            public Ishot(int allpid, String pname, String iimg1, String ppprice, String pmprice, int proid, String mid, String cdate, String products, String cshop, String aimg) {
                this.allpid = allpid;
                this.pname = pname;
                this.iimg1 = iimg1;
                this.ppprice = ppprice;
                this.pmprice = pmprice;
                this.proid = proid;
                this.mid = mid;
                this.cdate = cdate;
                this.products = products;
                this.cshop = cshop;
                this.aimg = aimg;
            }

            public int getAllpid() {
                return allpid;
            }

            public String getPname() {
                return pname;
            }

            public String getIimg1() {
                return iimg1;
            }

            public String getPpprice() {
                return ppprice;
            }

            public String getPmprice() {
                return pmprice;
            }

            public int getProid() {
                return proid;
            }

            public String getMid() {
                return mid;
            }

            public String getCdate() {
                return cdate;
            }

            public String getProducts() {
                return products;
            }

            public String getCshop() {
                return cshop;
            }

            public String getAimg() {
                return aimg;
            }
        }

        /**
         * Like Ishot, with a numeric mid.
         */
        public static class Isrecomm {

            private int allpid;

            private String pname;

            private String iimg1;

            private String ppprice;

            private String pmprice;

            private int proid;

            private int mid;

            private String cdate;

            private String products;

            private String cshop;

            private String aimg;

            /**
             * Same parameter order as Ishot, so the same calls work once mid is passed as an int.
             */
            public Isrecomm(int allpid, String pname, String iimg1, String ppprice, String pmprice, int proid, int mid, String cdate, String products, String cshop, String aimg) {
                this.allpid = allpid;
                this.pname = pname;
                this.iimg1 = iimg1;
                this.ppprice = ppprice;
                this.pmprice = pmprice;
                this.proid = proid;
                this.mid = mid;
                this.cdate = cdate;
                this.products = products;
                this.cshop = cshop;
                this.aimg = aimg;
            }

            public int getAllpid() {
                return allpid;
            }

            public String getPname() {
                return pname;
            }

            public String getIimg1() {
                return iimg1;
            }

            public String getPpprice() {
                return ppprice;
            }

            public String getPmprice() {
                return pmprice;
            }

            public int getProid() {
                return proid;
            }

            public int getMid() {
                return mid;
            }

            public String getCdate() {
                return cdate;
            }

            public String getProducts() {
                return products;
            }

            public String getCshop() {
                return cshop;
            }

            public String getAimg() {
                return aimg;
            }
        }

        /**
         * Adds no fields or methods: every Isdiscount is also an Isrecomm, and getIsdiscount
         * returns arrays typed with this class.
         */
        public static class Isdiscount extends Isrecomm {

            public Isdiscount(int allpid, String pname, String iimg1, String ppprice, String pmprice, int proid, int mid, String cdate, String products, String cshop, String aimg) {
                // Hands all eleven values straight to Isrecomm.
                super(allpid, pname, iimg1, ppprice, pmprice, proid, mid, cdate, products, cshop, aimg);
            }
        }
    }
}
