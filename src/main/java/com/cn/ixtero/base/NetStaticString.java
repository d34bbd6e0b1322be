package com.cn.ixtero.base;

public class NetStaticString {

    public final static String url = "203.0.113.10";
    public final static String baseURLDuankou = "6015";



    public final static String baseURL = "http://203.0.113.10:6015/";

    public final static String apiPostFile = "api/Mechanic/PostFile";

    public final static String HomeImageURL = baseURL;




}
