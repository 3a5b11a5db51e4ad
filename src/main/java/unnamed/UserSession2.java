/*
 * Holds the preference key names for user session data and reads and writes the login token
 * through PrefsUtil. It keeps the last token seen in a static field.
 */
package unnamed;

public final class UserSession2 {

    /**
     * The keys are mutable statics, so reassigning one changes where later reads and writes go.
     */
    public static String TOKEN_KEY = "USER_TOKEN";

    public static String ACCOUNT_KEY = "USER_ZHANGHAO";

    public static String PASSWORD_KEY = "USER_PASSWORD";

    public static String FIRST_LOGIN_KEY = "FIRST_LOGIN";

    public static String DEFAULT_ADDRESS_KEY = "YOU_MOREN_ADDRESS";

    public static String DEFAULT_REGION_KEY = "XUAN_GUO_GUOJIA_DIQU";

    /**
     * Refreshed by every get and set, but getToken still rereads preferences on each call, so
     * tokens written elsewhere are picked up.
     */
    private static String cachedToken = null;
    private static String cachedAccount = null;

    public static String CLASS_NAME_KEY = "CLASSNAME";
    public static String TEMP_KEY = "TEMP";
    public static String COLLECTION_GOODS_COUNT_KEY = "COLLECTION_GOODS_COUNT";
    public static String COLLECTION_SHOP_COUNT_KEY = "COLLECTION_SHOP_COUNT";
    public static String POSITION_FLAG_KEY = "POSITION_FLAG";

    public final static String getToken() {
        UserSession2.cachedToken = PrefsUtil.getString(UserSession2.TOKEN_KEY, null);
        return UserSession2.cachedToken;
    }

    public final static void setToken(String state) {
        PrefsUtil.putString2(UserSession2.TOKEN_KEY, state);
        UserSession2.cachedToken = state;
    }

}
