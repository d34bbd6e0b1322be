/*
 * Builds OkHttp request bodies from strings labelled as UTF-8 JSON; the text is sent unchanged and
 * is never validated.
 */
package com.dy.safetyinspection.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetRequestBody {


    public static RequestBody getBody(String body) {
        RequestBody stringBody = null;
        stringBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body);
        return stringBody;
    }

}
