/*
 * Builds a JSON object text for type, msg and shopId with every quote written as backslash-quote,
 * the form it takes when nested inside another JSON string.
 */
package com.calmemex.ddgj.service;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketSendMsgBeans {
    public static String sendMsgJsontoString(String type, String msg, String shopId) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("msg", msg);
            json.put("shopId", shopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: type "a", msg "b", shopId "c" gives
        // {\"type\":\"a\",\"msg\":\"b\",\"shopId\":\"c\"}; values are inserted as given, without
        // escaping.
        String dnum = "{\\\"type\\\":\\\"" + type + "\\\",\\\"msg\\\":\\\"" + msg + "\\\",\\\"shopId\\\":\\\"" + shopId + "\\\"}";
        return dnum;
    }
}
