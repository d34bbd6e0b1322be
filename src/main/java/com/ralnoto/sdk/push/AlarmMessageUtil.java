/*
 * Fetches alarm message lists and alarm pictures for a device from an alarm server over HTTP POST.
 * Each public method builds a JSON request with the device id and Base64-encoded user name and
 * password. It encodes that JSON with NVCryptor and posts it as form field "param" with "type" set
 * to "1", then parses the JSON reply into AlarmPicReturnInfo lists or an AlarmLargePicInfo. The
 * static mStrAlarmServer remembers the host that last answered; requests try it, or the picture's
 * own host, first and then walk fallback hosts 0 to 2 from PushMessageUtils. Failures never throw:
 * callers get a result whose code is -1 or the server's desc code.
 */
package com.ralnoto.sdk.push;

import android.content.Context;
import android.util.Log;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.NVCryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmMessageUtil {
    private static final String TAG = "NVAlarmMsgListViewActivity";
    /**
     * Host of the alarm server that last gave a non-empty reply; null until a fallback lookup
     * succeeds, and static, so all three methods and every caller share it.
     */
    private static String mStrAlarmServer;
    /**
     * Number of fallback host indexes tried, so the loops below ask for indexes 0, 1 and 2.
     */
    private static final int SERVER_INDEX_COUNT = 3;

    public static final String GET_PICTUER_BY_ID_V20 = "/GetAlarmMsg/NVGetAlarmPictureByID";
    public static final String GET_MESSAGE_LIST_V20 = "/GetAlarmMsg/NVGetAlarmNewMessageList";
    public static final String GET_MORE_MESSAGE_LIST_V20 = "/GetAlarmMsg/NVGetAlarmMessageListMore";


    /**
     * Port for every request here, including the redirected picture request; public and non-final,
     * so callers can change it before calling.
     */
    public static int _nAlarmPort = 8888;

    /**
     * Values of the reply's "desc" field: only 100 lets the list methods parse messages, while 0,
     * -100, -101 and -102 become a single-entry result carrying that code.
     */
    public static int RESULT_GET_ALARM_CODE_SUCCESSFUL = 100;
    public static int RESULT_GET_ALARM_CODE_NO_PIC = 0;
    public static int RESULT_GET_ALARM_CODE_CONNECT_DB_ERROR = -100;
    public static int RESULT_GET_ALARM_CODE_USERNAME_ERROR = -101;
    public static int RESULT_GET_ALARM_CODE_PASSWORD_ERROR = -102;


    public static final int PUSH_RESULT_SUCCEED = 1;
    public static final int PUSH_RESULT_FAIL = -1;
    public static final int PUSH_RESULT_FAIL_CONNECT_FAIL = 0;
    public static final int PUSH_RESULT_PARAM_ERR = -2;

    // Get the newest alarm messages
    public static ArrayList<AlarmPicReturnInfo> AlarmMessageGetting(AlarmPicInfo strInfoPassPara, Context ctxParent) {
        AlarmPicReturnInfo AlarmPicReturnInfo = null;

        String Webpage_alarm_loading = null;
        Map<String, String> params = null;

        String strResponse = null;
        Log.w("sdk GetAlarmMsg", "user: " + strInfoPassPara.getStrUserName());
        ArrayList<AlarmPicReturnInfo> arrAlarmPic = new ArrayList<AlarmPicReturnInfo>();
        // The list starts with one placeholder whose code is -1; every early return (JSON build
        // failure, no server reply, unparsable reply) hands back this list, so callers read the
        // code at index 0 instead of checking for null.
        AlarmPicReturnInfo = new AlarmPicReturnInfo(-1);
        arrAlarmPic.add(0,
                AlarmPicReturnInfo);

        JSONObject object = new JSONObject();
        try {
            // Asks for up to getMaxCount messages of device did newer than ftime; type is always 0
            // here.
            object.put("ftime", strInfoPassPara.getlLastFreshTime());
            object.put("did", strInfoPassPara.getDeviceID());
            object.put("count", strInfoPassPara.getMaxCount());
            object.put("type", 0);
            // Credentials travel Base64-encoded using the platform default charset; null or empty
            // values become empty strings, e.g. user "ab" is sent as "YWI=".
            if (strInfoPassPara.getStrUserName() != null && strInfoPassPara.getStrUserName().length() > 0) {
                object.put(
                        "usr",
                        new String(
                                Base64.encodeBase64(strInfoPassPara
                                        .getStrUserName().getBytes())));
            } else {
                object.put("usr", "");
            }
            object.put("key", "");
            if (strInfoPassPara.getStrPassword() != null
                    && strInfoPassPara.getStrPassword().length() > 0) {
                object.put(
                        "pwd",
                        new String(
                                Base64.encodeBase64(strInfoPassPara
                                        .getStrPassword().getBytes())));
            } else {
                object.put("pwd", "");
            }
        } catch (JSONException e1) {
            return arrAlarmPic;
        }
        Webpage_alarm_loading = object.toString();
        Log.w("sdk GetAlarmMsgMore: ", "Get List: did=" + strInfoPassPara.getDeviceID());
        if (Webpage_alarm_loading != null) {
            // The whole JSON text is encoded before posting, and the reply is decoded with
            // NVCryptor.Decode below, so both directions depend on the same scheme.
            Webpage_alarm_loading = NVCryptor.Encode(Webpage_alarm_loading);
        }

        params = new HashMap<String, String>();
        params.put("param",
                Webpage_alarm_loading);
        params.put("type", "1");

        // The cached host is tried first; with no cache, or a null or empty body from it, the
        // fallback walk runs.
        if (mStrAlarmServer != null) {
            strResponse = HttpUtils.submitPostData(mStrAlarmServer, _nAlarmPort, GET_MESSAGE_LIST_V20, params);
        }
        if (strResponse == null || strResponse.length() <= 0) {
            // Tries indexes 0, 1, 2 in order, stops at the first non-empty reply and caches that
            // host; if all three fail, the placeholder -1 list is returned.
            for (int i = 0; i < SERVER_INDEX_COUNT; i++) {
                String server = PushMessageUtils.getAlarmServerByIndex(i);
                strResponse = HttpUtils.submitPostData(server, _nAlarmPort, GET_MESSAGE_LIST_V20, params);
                if (strResponse != null && strResponse.length() > 0) {
                    mStrAlarmServer = server;
                    Log.w("sdk loadmore requestResult: ", strResponse);
                    break;
                }
            }

            if (strResponse == null || strResponse.length() <= 0) {
                return arrAlarmPic;
            }
        }

        String requestResult = NVCryptor.Decode(strResponse);
        Log.d(TAG, "SDK AlarmMessageListGettingThread Decode  requestResult = "
                + requestResult);


        try {
            JSONObject object2 = null;
            object2 = new JSONObject(requestResult);
            // "result" is only copied into each message, while success is decided by "desc"; a
            // missing result or desc throws into the catch, which returns the placeholder list.
            int nResult = object2.getInt("result");
            int nDesc = object2.getInt("desc");
            // Any desc other than 100 yields exactly one entry: the four known codes get a new
            // entry with that code, but an unknown code such as -103 matches no if, so the
            // variable still holds the -1 placeholder and the list becomes [code -1].
            if (nDesc != 100) {
                if (nDesc == RESULT_GET_ALARM_CODE_NO_PIC) {
                    AlarmPicReturnInfo = new AlarmPicReturnInfo(nDesc);
                }
                if (nDesc == RESULT_GET_ALARM_CODE_CONNECT_DB_ERROR) {
                    AlarmPicReturnInfo = new AlarmPicReturnInfo(nDesc);
                }
                if (nDesc == RESULT_GET_ALARM_CODE_USERNAME_ERROR) {
                    AlarmPicReturnInfo = new AlarmPicReturnInfo(nDesc);
                }
                if (nDesc == RESULT_GET_ALARM_CODE_PASSWORD_ERROR) {
                    AlarmPicReturnInfo = new AlarmPicReturnInfo(nDesc);
                }
                arrAlarmPic.clear();
                arrAlarmPic.add(0,
                        AlarmPicReturnInfo);
                return arrAlarmPic;
            }

            String jsonString = object2.getString("value");
            System.out.println("sdk value = " + jsonString);

            // An empty "value" keeps the placeholder list, so it reads like a failure; a missing
            // "value" key throws and ends the same way.
            if (jsonString == null || jsonString.length() <= 0) {
                return arrAlarmPic;
            }

            // After this clear the list holds only parsed messages, so an empty array "[]" returns
            // an empty list, which callers can tell apart from the -1 placeholder.
            arrAlarmPic.clear();
            JSONArray jsonDataArr = new JSONArray(jsonString);

            JSONObject everyData = null;
            for (int i = 0; i < jsonDataArr.length(); i++) {
                everyData = (JSONObject) jsonDataArr.get(i);
                // Fields id through itime are required: if one is missing or of the wrong type,
                // the outer catch returns the messages already added, e.g. a bad third element
                // leaves a list of two.
                int nID = everyData.getInt("id");
                int nAlarmID = everyData.getInt("aid");
                int nDeviceID = everyData.getInt("did");
                int nType = everyData.getInt("type");
                int nIsDraw = everyData.getInt("ver");
                String strAlarmContent = everyData.getString("msg");
                String strTime = everyData.getString("atime");
                long ltTimeUTC = everyData.getLong("itime");

                // Optional fields keep defaults when absent (ip null, ai false, oss_id, ctype, cx,
                // cy and cr 0); each has its own try, so one missing field does not drop the
                // message.
                String strMsgFromIP = null;
                try {
                    strMsgFromIP = everyData.getString("ip");
                } catch (Exception e) {
                }

                boolean bHasFaceRecInfo = false;
                try {
                    bHasFaceRecInfo = everyData.getBoolean("ai");
                } catch (Exception e) {
                }

                int nServerID = 0;
                try {
                    nServerID = everyData.getInt("oss_id");
                } catch (Exception e) {
                }

                int nFaceType = 0;
                try {
                    nFaceType = everyData.getInt("ctype");
                } catch (Exception e) {
                }

                int cx = 0;
                try {
                    cx = everyData.getInt("cx");
                } catch (Exception e) {
                }
                int cy = 0;
                try {
                    cy = everyData.getInt("cy");
                } catch (Exception e) {
                }
                int cr = 0;
                try {
                    cr = everyData.getInt("cr");
                } catch (Exception e) {
                }

                System.out.println("sdk finish to add list");
                // The list was cleared before the loop, so index i always equals the current size
                // and this appends in array order.
                arrAlarmPic.add(
                        i,
                        AlarmPicReturnInfo = new AlarmPicReturnInfo(nResult,
                                nDesc, nID, nAlarmID, nDeviceID, nType,
                                nIsDraw, strAlarmContent, strTime,
                                ltTimeUTC, strMsgFromIP, bHasFaceRecInfo, nServerID, nFaceType, cx, cy, cr));

            }
            return arrAlarmPic;
        } catch (Exception e) {
            return arrAlarmPic;
        }

    }

    // Load more alarm message
    public static ArrayList<AlarmPicReturnInfo> AlarmMessageGetMore(AlarmPicInfo strInfoPassPara, Context ctxParent) {

        AlarmPicReturnInfo AlarmPicReturnInfo = null;
        String strResponse = null;
        String Webpage_alarm_getmore = null;
        Map<String, String> params = null;
        ArrayList<AlarmPicReturnInfo> arrAlarmPic = new ArrayList<AlarmPicReturnInfo>();
        // Same placeholder, fallback and parsing rules as AlarmMessageGetting, but the request is
        // bounded by a start and end time and posted to the "more" path.
        AlarmPicReturnInfo = new AlarmPicReturnInfo(-1);
        arrAlarmPic.add(0,
                AlarmPicReturnInfo);

        JSONObject object = new JSONObject();
        try {
            // Asks for up to getMaxCount messages between stime and etime, sent as given with no
            // check that stime precedes etime.
            object.put("stime", strInfoPassPara.getStartTime());
            object.put("etime", strInfoPassPara.getEndTime());
            object.put("did", strInfoPassPara.getDeviceID());
            object.put("count", strInfoPassPara.getMaxCount());
            object.put("type", 0);
            if (strInfoPassPara.getStrUserName() != null && strInfoPassPara.getStrUserName().length() > 0) {
                object.put(
                        "usr",
                        new String(
                                Base64.encodeBase64(strInfoPassPara
                                        .getStrUserName().getBytes())));
            } else {
                object.put("usr", "");
            }
            object.put("key", "");
            if (strInfoPassPara.getStrPassword() != null
                    && strInfoPassPara.getStrPassword().length() > 0) {
                object.put(
                        "pwd",
                        new String(
                                Base64.encodeBase64(strInfoPassPara
                                        .getStrPassword().getBytes())));
            } else {
                object.put("pwd", "");
            }
        } catch (JSONException e1) {
            return arrAlarmPic;
        }
        Webpage_alarm_getmore = object.toString();
        Log.w("sdk GetAlarmMsgMore: ", "Get More: did=" + strInfoPassPara.getDeviceID());

        if (Webpage_alarm_getmore != null) {
            Webpage_alarm_getmore = NVCryptor.Encode(Webpage_alarm_getmore);
        }
        params = new HashMap<String, String>();
        params.put("param", Webpage_alarm_getmore);
        params.put("type", "1");

        if (mStrAlarmServer != null) {
            strResponse = HttpUtils.submitPostData(mStrAlarmServer, _nAlarmPort, GET_MORE_MESSAGE_LIST_V20, params);
        }

        // Same fallback walk as the newest-list method; a success here also replaces the cached
        // host shared with the other methods.
        if (strResponse == null || strResponse.length() <= 0) {
            for (int i = 0; i < SERVER_INDEX_COUNT; i++) {
                String server = PushMessageUtils.getAlarmServerByIndex(i);
                strResponse = HttpUtils.submitPostData(server, _nAlarmPort, GET_MORE_MESSAGE_LIST_V20, params);
                if (strResponse != null && strResponse.length() > 0) {
                    mStrAlarmServer = server;
                    break;
                }
            }

            if (strResponse == null || strResponse.length() <= 0) {
                return arrAlarmPic;
            }
        }
        // Logs the raw reply before it is decoded.
        Log.d(TAG, "sdk loadmore requestResult = " + strResponse);

        String requestResult = NVCryptor.Decode(strResponse);
        try {
            JSONObject object2 = null;
            object2 = new JSONObject(requestResult);
            int nResult = object2.getInt("result");
            int nDesc = object2.getInt("desc");
            // Same desc handling as above: an unknown code other than 100 returns [code -1], and
            // the four known codes return one entry with that code.
            if (nDesc != 100) {
                if (nDesc == RESULT_GET_ALARM_CODE_NO_PIC) {
                    AlarmPicReturnInfo = new AlarmPicReturnInfo(nDesc);
                }
                if (nDesc == RESULT_GET_ALARM_CODE_CONNECT_DB_ERROR) {
                    AlarmPicReturnInfo = new AlarmPicReturnInfo(nDesc);
                }
                if (nDesc == RESULT_GET_ALARM_CODE_USERNAME_ERROR) {
                    AlarmPicReturnInfo = new AlarmPicReturnInfo(nDesc);
                }
                if (nDesc == RESULT_GET_ALARM_CODE_PASSWORD_ERROR) {
                    AlarmPicReturnInfo = new AlarmPicReturnInfo(nDesc);
                }
                arrAlarmPic.clear();
                arrAlarmPic.add(0,
                        AlarmPicReturnInfo);
                return arrAlarmPic;
            }
            String jsonString = object2.getString("value");
            if (jsonString == null || jsonString.length() <= 0) {
                return arrAlarmPic;
            }
            // After this clear, a required field missing in one element returns only the messages
            // before it, as in the newest-list method.
            arrAlarmPic.clear();
            JSONArray jsonDataArr = new JSONArray(jsonString);
            JSONObject everyData = null;
            for (int i = 0; i < jsonDataArr.length(); i++) {
                everyData = (JSONObject) jsonDataArr.get(i);
                int nID = everyData.getInt("id");
                int nAlarmID = everyData.getInt("aid");
                int nDeviceID = everyData.getInt("did");
                int nType = everyData.getInt("type");
                int nIsDraw = everyData.getInt("ver");
                String strAlarmContent = everyData.getString("msg");
                String strTime = everyData.getString("atime");
                long ltTimeUTC = everyData.getLong("itime");

                String strMsgFromIP = null;
                try {
                    strMsgFromIP = everyData.getString("ip");
                } catch (Exception e) {
                }

                boolean bHasFaceRecInfo = false;
                try {
                    bHasFaceRecInfo = everyData.getBoolean("ai");
                } catch (Exception e) {
                }

                int nServerID = 0;
                try {
                    nServerID = everyData.getInt("oss_id");
                } catch (Exception e) {
                }

                int nFaceType = 0;
                try {
                    nFaceType = everyData.getInt("ctype");
                } catch (Exception e) {
                }

                int cx = 0;
                try {
                    cx = everyData.getInt("cx");
                } catch (Exception e) {
                }
                int cy = 0;
                try {
                    cy = everyData.getInt("cy");
                } catch (Exception e) {
                }
                int cr = 0;
                try {
                    cr = everyData.getInt("cr");
                } catch (Exception e) {
                }

                arrAlarmPic.add(
                        i,
                        AlarmPicReturnInfo = new AlarmPicReturnInfo(nResult,
                                nDesc, nID, nAlarmID, nDeviceID, nType,
                                nIsDraw, strAlarmContent, strTime,
                                ltTimeUTC, strMsgFromIP, bHasFaceRecInfo, nServerID, nFaceType, cx, cy, cr));

            }
            return arrAlarmPic;
        } catch (Exception e) {
            return arrAlarmPic;
        }

    }

    // Get alarm image
    public static AlarmLargePicInfo AlarmMessageGetAlarmImage(AlarmPicInfo strInfoPassPara, Context ctxParent) {
        AlarmLargePicInfo AlarmLargePicInfo = null;
        String strResponse = null;
        String Webpage_alarm_loadLarge = null;
        Map<String, String> params = null;

        int nPictureCount = 0;
        String strJsonPictureSetOriginal = "";
        // Defaults to code -1 with no image; every failure path returns it, and only a reply with
        // result 1 carrying a decodable image replaces it with code 1.
        AlarmLargePicInfo = new AlarmLargePicInfo(-1);

        JSONObject object = new JSONObject();

        try {
            object.put("did", strInfoPassPara.getDeviceID());
            // aid comes from getSaveID and identifies the alarm whose picture is wanted; ver is
            // fixed at 2.
            object.put("aid", strInfoPassPara.getSaveID());
            object.put("ver", 2);
            if (strInfoPassPara.getStrUserName() != null &&
                    strInfoPassPara.getStrUserName().length() > 0) {
                object.put(
                        "usr",
                        new String(
                                Base64.encodeBase64(strInfoPassPara
                                        .getStrUserName().getBytes())));
            } else {
                object.put("usr", "");
            }
            object.put("key", "");
            if (strInfoPassPara.getStrPassword() != null
                    && strInfoPassPara.getStrPassword().length() > 0) {
                object.put(
                        "pwd",
                        new String(
                                Base64.encodeBase64(strInfoPassPara
                                        .getStrPassword().getBytes())));
            } else {
                object.put("pwd", "");
            }
            // ai and itime are added only when the request has position info, so ai is never sent
            // as false.
            if (strInfoPassPara.isHasPosition()) {
                object.put("ai", strInfoPassPara.isHasPosition());
                object.put("itime", strInfoPassPara.getAlarmTime());
            }
        } catch (JSONException e1) {
            return AlarmLargePicInfo;
        }
        Webpage_alarm_loadLarge = object.toString();
        Log.w("sdk GetAlarmMsgLarge: ", "Get Large: did=" + strInfoPassPara.getDeviceID());

        if (Webpage_alarm_loadLarge != null) {
            Webpage_alarm_loadLarge = NVCryptor.Encode(Webpage_alarm_loadLarge);
        }
        params = new HashMap<String, String>();
        params.put("param", Webpage_alarm_loadLarge);
        params.put("type", "1");

        // The first target is the host from getStrImageIP rather than the cached host; a
        // successful fallback still updates the cache used by the list methods.
        if (strInfoPassPara.getStrImageIP() != null) {
            strResponse = HttpUtils.submitPostData(strInfoPassPara.getStrImageIP(), _nAlarmPort, GET_PICTUER_BY_ID_V20, params);
        }

        if (strResponse == null || strResponse.length() <= 0) {
            for (int i = 0; i < SERVER_INDEX_COUNT; i++) {
                String server = PushMessageUtils.getAlarmServerByIndex(i);
                strResponse = HttpUtils.submitPostData(server, _nAlarmPort, GET_PICTUER_BY_ID_V20, params);
                if (strResponse != null && strResponse.length() > 0) {
                    mStrAlarmServer = server;
                    break;
                }
            }
            Log.d(TAG, "sdk AlarmMessageListGetLargeThread Decode  requestResult = "
                    + strResponse);
            if (strResponse == null || strResponse.length() <= 0) {
                return AlarmLargePicInfo;
            }
        }

        JSONObject jsonGetLargePicts = null;
        // Unlike the list replies, this reply is parsed as JSON directly, without
        // NVCryptor.Decode.
        if (strResponse != null) {
            try {
                jsonGetLargePicts = new JSONObject(strResponse);
                int result = jsonGetLargePicts.getInt("result");
                try {
                    // p_count and p_set come from this first reply only. A missing p_count leaves
                    // a count of 0 and an empty set, and p_set is read only for a count above
                    // zero, so p_count 3 fills the set string while 0 leaves it empty.
                    nPictureCount = jsonGetLargePicts.getInt("p_count");
                    if (nPictureCount > 0) {
                        strJsonPictureSetOriginal = jsonGetLargePicts.getString("p_set");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Result 0: the picture is stored elsewhere, request it again by path
                if (result == 0) {
                    // getString throws when either key is absent, so the null check never sees a
                    // missing key; the empty catch then leaves the first reply, with result 0, in
                    // place, which leads to the -1 default.
                    String param = jsonGetLargePicts.getString("param");
                    String strServer = jsonGetLargePicts.getString("server");
                    if (strServer != null && param != null) {
                        // The redirected request carries only the server-supplied param plus did
                        // and aid, with no credentials, and goes to the path endpoint on the named
                        // server at the same port.
                        JSONObject jsonReGetLargePic = new JSONObject();
                        jsonReGetLargePic.put("param", param);
                        jsonReGetLargePic.put("did", strInfoPassPara.getDeviceID());
                        jsonReGetLargePic.put("aid", strInfoPassPara.getSaveID());
                        Webpage_alarm_loadLarge = jsonReGetLargePic.toString();
                        if (Webpage_alarm_loadLarge != null) {
                            Webpage_alarm_loadLarge = NVCryptor.Encode(Webpage_alarm_loadLarge);
                        }
                        params.clear();
                        params.put("param", Webpage_alarm_loadLarge);
                        params.put("type", "1");
                        strResponse = HttpUtils.submitPostData(strServer, _nAlarmPort, "/GetAlarmMsg/NVGetAlarmPictureByPath", params);
                        // Clearing the parsed object makes the next block parse the redirected
                        // reply; if that reply is null or empty the block is skipped and -1 is
                        // returned.
                        jsonGetLargePicts = null;
                    }
                }
            } catch (JSONException e) {
            }
        }

        if (strResponse != null && strResponse.length() > 0) {
            try {
                if (jsonGetLargePicts == null) {
                    jsonGetLargePicts = new JSONObject(strResponse);
                }
                if (jsonGetLargePicts != null) {

                    // Only result 1 produces a picture; any other result, such as a 0 that could
                    // not be redirected, returns the -1 default.
                    if (jsonGetLargePicts.getInt("result") == 1) {
                        String image = null;
                        try {
                            image = jsonGetLargePicts.getString("image");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (image == null || image.length() <= 0) {
                            return AlarmLargePicInfo;
                        }
                        // The decoded value is only checked for null, so an image string that
                        // cannot be decoded returns -1; on success the string itself goes into the
                        // returned info.
                        if (Functions.decodeStringtoBitmap(image) == null) {
                            return AlarmLargePicInfo;
                        }
                        // The success info carries code 1, the requested device and save ids, the
                        // image string, and the picture count and set from the first reply.
                        AlarmLargePicInfo = new AlarmLargePicInfo(
                                1,
                                strInfoPassPara.getDeviceID(),
                                strInfoPassPara.getSaveID(), image, nPictureCount,
                                strJsonPictureSetOriginal);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return AlarmLargePicInfo;
    }
}
