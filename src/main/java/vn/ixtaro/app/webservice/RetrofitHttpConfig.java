/*
 * Holds the server base URLs and the path pieces that make up request endpoints, all as static
 * strings.
 */
package vn.ixtaro.app.webservice;

public class RetrofitHttpConfig {

    /**
     * Not final, so the base host can be swapped at runtime; Retrofit rejects a base URL without a
     * trailing slash.
     */
    public static String HOST_URL = "https://203.0.113.10:9017/api/";
    public static String MAP_TIT_URL = "http://203.0.113.11:8095/map/";

    // SUB_URL
    public static final String SUB_POINT = "point/";
    public static final String SUB_ACCOUNT = "account/";

    // METHODS URLS
    public static final String TOKEN = "Token";
    public static final String MOBILE_REGISTER = "MobileRegister";
    public static final String GET_USER_INFO = "getuserinfor";
    public static final String INBOUND="inbound";
    public static final String LO="lo";
    public static final String LIST="list";
    public static final String INFO="info";
    public static final String SEARCH="search";
}
