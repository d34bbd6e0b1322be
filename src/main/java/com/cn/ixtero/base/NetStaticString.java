package com.cn.ixtero.base;

public class NetStaticString {

    public final static String url = "203.0.113.10";
    public final static String baseURLDuankou = "6015";



    public final static String baseURL = "http://203.0.113.10:6015/";

    public final static String apiPostFile = "api/Mechanic/PostFile";

    public final static String HomeImageURL = baseURL;

    /**
     * The system property safety.host, when set, takes the place of the fixed IP address in url.
     */
    public static String local(String url) {
        String host = System.getProperty("safety.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^(\\w+://)\\d{1,3}(\\.\\d{1,3}){3}", "$1" + host);
    }

    /**
     * The system property safety.host, when set, in place of the fixed IP address ip.
     */
    public static String host(String ip) {
        String host = System.getProperty("safety.host");
        return host == null || host.isEmpty() ? ip : host;
    }


}
