/*
 * Holds the endpoint URLs of the shop's web API and site pages as fixed string constants and hands
 * them out through static getters, with no other state. Each URL joins a host prefix with a path.
 * Most paths end with "?" so query parameters can be appended directly.
 */
package unnamed;

/**
 * Final with only static members, so it is used through the class without creating instances.
 */
public final class ApiUrls {

    /**
     * Already carries a fixed kkwords parameter after "?", so any further parameter must start
     * with "&" rather than "?".
     */
    private static final String SEARCH_URL = "http://testing.shop.example:80" +  "/api/search.html?kkwords=Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
    private static final String HELP_URL = "http://testing.shop.example:80" + "/site/help.html?";
    /**
     * Uses https on the default port, while most constants here use http on explicit port 80;
     * ME_BIND_URL does the same.
     */
    private static final String UPDATE_PWD_URL = "https://testing.shop.example" + "/api/update-pwd.html?";
    /**
     * Carries the same fixed kkwords value as SEARCH_URL, so the same "&" rule applies when adding
     * parameters.
     */
    private static final String COIN_CATE_URL = "http://testing.shop.example:80" + "/api/coin-cate.html?kkwords=Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
    private static final String LANGE_CATE_URL = "http://testing.shop.example:80" + "/api/lange-cate.html?";
    private static final String VERSION_URL = "http://testing.shop.example:80" + "/api/version.html?";
    /**
     * Has no trailing "?", unlike most of its neighbours, so parameters added to it must supply
     * their own "?".
     */
    private static final String CART_FINISH_URL = "http://testing.shop.example:80" + "/cart/finish.html";
    private static final String ORDER_SEARCH_URL = "http://testing.shop.example:80" + "/api/order-search.html?";
    private static final String ME_BIND_URL = "https://testing.shop.example" + "/api/me-bind.html?";
    private static final String UNBIND_PAY_URL = "http://testing.shop.example:80" + "/api/unbundpay.html?";
    private static final String REGIST_MEPLAY_URL = "http://testing.shop.example:80" + "/api/regist-meplay.html?";
    private static final String AGREEMENT_URL = "http://testing.shop.example:80" + "/site/agreement.html?";
    private static final String AGREEMENT_KD_URL = "http://testing.shop.example:80" + "/site/agreementkd.html?";
    private static final String IS_BIND_URL = "http://testing.shop.example:80" + "/api/is-bind.html?";
    private static final String SET_DEFAULT_ADDRESS_URL = "http://testing.shop.example:80" + "/api/set-default-address.html?";
    private static final String INIT_URL = "http://testing.shop.example:80" + "/api/init.html?";

    public static String getSetDefaultAddressUrl() {
        return SET_DEFAULT_ADDRESS_URL;
    }

    public static String getIsBindUrl() {
        return IS_BIND_URL;
    }

    public static String getAgreementUrl() {
        return AGREEMENT_URL;
    }

    public static String getAgreementKdUrl() {
        return AGREEMENT_KD_URL;
    }

    public static String getRegistMeplayUrl() {
        return REGIST_MEPLAY_URL;
    }

    public static String getUnbindPayUrl() {
        return UNBIND_PAY_URL;
    }

    public static String getMeBindUrl() {
        return ME_BIND_URL;
    }


    public static String getOrderSearchUrl() {
        return ORDER_SEARCH_URL;
    }

    public static String getPaymentAppUrl() {
        // Points at the pay host rather than the shop host and is not built from a constant; it
        // ends with "?" like most others.
        return "http://pay.shop.example/bind/paymentapp.html?";
    }

    /**
     * 购物车去结算
     */
    public static String getCartFinishUrl(){
        return CART_FINISH_URL;
    }

    /**
     * 搜索接口
     */
    public static String getSearchUrl2() {
        return SEARCH_URL;
    }

    public static String getVersionUrl() {
        return VERSION_URL;
    }

    public static String getHelpUrl2() {
        return HELP_URL;
    }

    public static String getUpdatePwdUrl() {
        return UPDATE_PWD_URL;
    }

    public static String getCoinCateUrl() {
        return COIN_CATE_URL;
    }

    public static String getLangeCateUrl() {
        return LANGE_CATE_URL;
    }
}
