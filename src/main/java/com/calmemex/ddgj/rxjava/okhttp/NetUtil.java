/*
 * Central table of HTTP endpoint URLs. The static final base strings are built once, when the
 * class loads, from socket_url plus a port and sometimes a path prefix. Each endpoint method
 * returns one URL by appending a fixed path to one of those bases. The device_ methods instead
 * start from MyApplication's URL, which is read again on every call. The two getMap helpers turn a
 * map of parameters into a URL-encoded query string for appending to such an endpoint. No method
 * here performs a request; callers hand the returned string to their own HTTP client.
 */
package com.calmemex.ddgj.rxjava.okhttp;

import com.calmemex.ddgj.base.MyApplication;
import com.cn.ixtero.base.NetStaticString;

import android.net.Uri;

import java.util.Map;

public class NetUtil {

	public static final String socket_url = NetStaticString.host("203.0.113.10");

    /**
     * al_url is socket_url with the scheme. The p6005 to p6008 constants below append only a port,
     * with no path and no trailing slash.
     */
    public static final String al_url = "http://"+socket_url;

	public static final String socket_deviceurl = NetStaticString.host("203.0.113.11");

    /**
     * Ends with a slash, so the inspection methods further down append paths that begin with
     * "api/" and have no leading slash.
     */
    public static final String al_url_xunjian ="http://" + socket_url +":6002/";

	public static final String p5050 = "http://"+socket_url+":5050";

	public static final String p6005 = al_url+":6005";

	public static final String p6006 = al_url+":6006";

	public static final String p6007 = al_url+":6007";
	public static final String p6008 = al_url+":6008";

    /**
     * IMAGE_URL and prePath_img hold the same string as p6005. Each is a separate constant, so
     * editing one leaves the others unchanged.
     */
    public static final String IMAGE_URL = "http://" + socket_url +":6005";

	public static final String TR_IMAGE_URL = "http://" + socket_url +":5055";

	public static final String prePath_img = "http://"+socket_url+":6005";

	/**
	 * No trailing slash, so every method built on prePath_5051 supplies its own leading
	 * "/api/user/" or "/api/common/".
	 */
	public static final String prePath_5051 = "http://"+socket_url+":5051";


	public static final String prePath_5054 = "http://"+socket_url+":5054";

	/**
	 * Ends in /api/Values/, so the Home and Account methods append a bare action name. For
	 * example, HomeGetNews() returns this prefix followed directly by GetNews.
	 */
	public static final String prePath_5055 = "http://"+socket_url+":5055/api/Values/";

	/**
	 * Ends in /api/, so methods built on it append a controller and action such as
	 * "user/GetUserDyCoin" or "Order/PostOrderInfoWxPay".
	 */
	public static final String prePath_6005 = "http://"+socket_url+":6005/api/";

	public static final String prePathSmartInstall6008 = "http://"+socket_url+":6008/api/SmartInstall/";

	public static final String prePath_6006 = "http://"+socket_url+":6006/api/";

	public static final String prePath_6007 = "http://"+socket_url+":6007/api/";

	/**
	 * prePath_6007_Enginner, prePathEngineer and prePathUser6007 all hold the same string.
	 */
	public static final String prePath_6007_Enginner = "http://"+socket_url+":6007/api/Engineer/";

	public static final String prePath_6008 = "http://"+socket_url+":6008/api/";

	/**
	 * Base for getMap(title, map) and for the methods that append an action name after /api/user/
	 * on port 6005.
	 */
	public static final String prePathUser = "http://"+socket_url+":6005/api/user/";

	public static final String prePathEngineer = "http://"+socket_url+":6007/api/Engineer/";


	/**
	 * Prefix for the message methods below, which append their action name directly after its
	 * trailing slash.
	 */
	public static final String prePathUser6006 = "http://"+socket_url+":6006/api/dtmanna/";

	public static final String prePathUser6007 = "http://"+socket_url+":6007/api/Engineer/";

	public static final String prePathUserFeedback = "http://"+socket_url+":6006/api/Feedback/";

    // 拼接 key=value&... 形式的查询串
    private static String getMap(String title, Map<String, String> map) {
        // Starts from prePathUser + title, then adds "?" and the joined pairs only when at least
        // one pair was produced. For example, title "x" with {a=1} gives prePathUser + "x?a=1",
        // and an empty map gives prePathUser + "x" alone.
        String inteface = "";
        String isgao = "";
        inteface = NetUtil.prePathUser + title;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The separator goes before every pair except the first, so the result has no leading
            // or trailing "&".
            isgao += (isgao == "" ? "" : "&");
            // Only values pass through Uri.encode; keys are inserted as given, so they must
            // already be URL-safe. Pair order follows the map's iteration order.
            isgao += entry.getKey() + "=" + Uri.encode(entry.getValue());

        }
        inteface += (isgao == "" ? "" : "?");
        inteface += isgao;

        return inteface;
    }
    /**
     * Same joining as above but with no path in front. An insertion-ordered {page=1, q=a b} gives
     * "?page=1&q=a%20b". An empty map gives "", so the result can be appended to any endpoint. A
     * null map throws NullPointerException.
     */
    public static String getMap(Map<String, String> map) {
        String isgao = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            isgao += (isgao == "" ? "" : "&");
            isgao += entry.getKey() + "=" + Uri.encode(entry.getValue());

        }
        String	inteface = isgao == "" ? "" : "?";
        inteface +=  isgao;

        return inteface;
    }


	/**
	 * Endpoints on port 5051, each a fixed path appended to prePath_5051.
	 */
	public static String GetEngineerInfoById() {
		return prePath_5051 + "/api/user/GetEngineerInfoById";
	}
	public static String CreateSMOrder() {
		return prePath_5051 + "/api/user/CreateSMOrder";
	}
	public static String CreateServiceOrder() {
		return prePath_5051 + "/api/user/CreateServiceOrder";
	}
	public static String GetServiceTypes() {
		return prePath_5051 + "/api/user/GetServiceTypes";
	}
	public static String GetServiceOrder() {
		return prePath_5051 + "/api/user/GetServiceOrder";
	}
	public static String AssignServiceOrder() {
		return prePath_5051 + "/api/user/AssignServiceOrder";
	}	public static String OrderInfoByCode() {
		return prePath_5051 + "/api/user/OrderInfoByCode";
	}
	public static String GetTwoOrderCode() {
		return prePath_5051 + "/api/user/GetTwoOrderCode";
	}
	public static String GetServiceOrderByState() {
		return prePath_5051 + "/api/user/GetServiceOrderByState";
	}
	public static String GetServiceTypesByArea() {
		return prePath_5051 + "/api/user/GetServiceTypesByArea";
	}
	public static String GetEngineersByAreaId() {
		return prePath_5051 + "/api/user/GetEngineersByAreaId";
	}
	public static String UploadUserArea() {
		return prePath_5051 + "/api/user/UploadUserArea";
	}

	public static String UploadImage() {
		return prePath_5051 + "/api/common/UploadImage";
	}
	public static String GetServiceChargeById() {
		return prePath_5051 + "/api/user/GetServiceChargeById";
	}
	/**
	 * prePath_6007 already ends in /api/, so only the controller and action are appended.
	 */
	public static String getEditionNo() {
		return prePath_6007 + "Engineer/getEditionNo";
	}
	/**
	 * Port 6005 under /api/user/, with the action name appended directly after prePathUser's
	 * trailing slash.
	 */
	public static String getCityCode() {
		return prePathUser + "getCityCode";
	}
	/**
	 * Home endpoints on port 5055. Most append a bare action after the /api/Values/ prefix.
	 */
	public static String HomeGetRegDate() {
		return prePath_5055 + "GetRegDate";
	}

	public static String HomeGetSlideshow() {
		return prePath_5055 + "GetSlideshow";
	}

	public static String HomeSmartDecoration() {
		return prePath_5055 + "SmartDecoration";
	}

	public static String HomeConsultOrder() {
		return prePath_5055 + "/api/Home/ConsultOrder";
	}

	public static String HomeGetNewsList() {
		return prePath_5055 + "GetNewsList";
	}
	public static String HomeGetNews() {
		return prePath_5055 + "GetNews";
	}

	public static String HomeGetConsultOrderListByUid() {
		return prePath_5055 + "/api/Home/GetConsultOrderListByUid";
	}

	public static String OrderupImg() {
		return prePath_5055 + "/api/Order/upImg";
	}

	public static String HomeAppointment() {
		return prePath_5055 + "Appointment";
	}

	public static String HomeJOINUS() {
		return prePath_5055 + "JOINUS";
	}

	public static String GetAuthenInfo() {
		return prePath_5051 + "/api/user/GetAuthenInfo";
	}

	public static String GetEnterpriseServiceType() {
		return prePath_5051 + "/api/user/GetEnterpriseServiceType";
	}

	public static String GetArea() {
		return prePath_5055 +"GetArea";
	}

	public static String GetProvince() {
		return prePath_5051 + "/api/common/GetProvince";
	}

	public static String GetCity() {
		return prePath_5051 + "/api/common/GetCity";
	}

	public static String GetDistrict() {
		return prePath_5051 + "/api/common/GetDistrict";
	}

	public static String PostEnterpriseAuthenInfo() {
		return prePath_5051 + "/api/user/PostEnterpriseAuthenInfo";
	}

	public static String PostEnterpriseOrder() {
		return prePath_5051 + "/api/user/PostEnterpriseOrder";
	}

	public static String GetEnterpriseOrders() {
		return prePath_5051 + "/api/user/GetEnterpriseOrders";
	}

	public static String GetEnterpriseServiceOrderInfo() {
		return prePath_5051 + "/api/user/GetEnterpriseServiceOrderInfo";
	}

	public static String GetSMDetail() {
		return prePath_5051 + "/api/user/GetSMDetail";
	}

	public static String PostEnterpriseServiceAssess() {
		return prePath_5051 + "/api/user/PostEnterpriseServiceAssess";
	}

	/**
	 * Both user-coin endpoints go to port 6005 through prePath_6005, so only "user/" and the
	 * action follow.
	 */
	public static String GetUserDyCoin() {
		return prePath_6005 + "user/GetUserDyCoin";
	}

	public static String GetDyCoinLog() {
		return prePath_6005 + "user/GetDyCoinLog";
	}

	public static String UserClick() {
		return prePath_5051 + "/api/user/UserClick";
	}

	public static String GetNewById() {
		return prePath_5051 + "/api/user/GetNewById";
	}

	/**
	 * Inspection endpoints on port 6002, built from al_url_xunjian with a path that has no leading
	 * slash.
	 */
	public static String GetPlaces() {
		return al_url_xunjian + "api/Inspect/GetPlaces";
	}

	public static String GetPlaceItem() {
		return al_url_xunjian + "api/Inspect/GetPlaceItem";
	}

	public static String Statistics() {
		return al_url_xunjian + "api/Inspect/Statistics";
	}

	public static String UpdatePassword() {
		return prePath_5051 + "/api/user/UpdatePassword";
	}

	public static String GetAreas() {
		return al_url_xunjian + "api/Inspect/GetAreas";
	}

	public static String GetInspectData() {
		return al_url_xunjian + "api/Inspect/GetInspectData";
	}

	public static String GetOrderAssessList() {
		return prePath_5051 + "/api/user/GetOrderAssessList";
	}

	public static String GetCarousel() {
		return prePath_5051 + "/api/common/GetCarousel";
	}

	public static String GetNewTypes() {
		return prePath_5051 + "/api/user/GetNewTypes";
	}

	public static String GetNews() {
		return prePath_5051 + "/api/user/GetNews";
	}

	public static String GetCashOut() {
		return prePath_5051 + "/api/common/GetCashOut";
	}

	public static String GetAnnualFeeInfo() {
		return prePath_5051 + "/api/user/GetAnnualFeeInfo";
	}

	public static String GetEnterprisePatrolList() {
		return prePath_5051 + "/api/user/GetEnterprisePatrolList";
	}

	public static String UpdateUserInfo() {
		return prePath_5051 + "/api/user/UpdateUserInfo";
	}

	public static String GetUserInfo() {
		return prePath_5051 + "/api/user/GetUserInfo";
	}

	public static String SubmitOrderAssess() {
		return prePath_5051 + "/api/user/SubmitOrderAssess";
	}


	public static String GetCode() {
		return prePath_5051 + "/api/user/GetCode";
	}

	public static String Register() {
		return prePath_5051 + "/api/user/Register";
	}

	public static String Login() {
		return prePath_5051 + "/api/user/Login";
	}

	public static String GetSMActivity() {
		return prePath_5051 + "/api/user/GetSMActivity";
	}

	public static String GetSignInList() {
		return prePathUser + "/GetSignInList";
	}

	public static String GetSignInStatus() {
		return prePathUser + "/GetSignInStatus";
	}

	public static String GetSMSignIn() {
		return prePath_5051 + "/api/user/GetSMSignIn";
	}

	public static String SMSignIn() {
		return prePath_5051 + "/api/user/SMSignIn";
	}

	public static String CreatePrepaidOrder() {
		return prePath_5051 + "/api/common/CreatePrepaidOrder";
	}

	public static String GetSMOrderState() {
		return prePath_5051 + "/api/user/GetSMOrderState";
	}

	/**
	 * Port 6005, Order controller, appended after prePath_6005's /api/.
	 */
	public static String PostOrderInfoWxPay() {
		return prePath_6005 + "Order/PostOrderInfoWxPay";
	}

	public static String SignIn() {
		return prePathUser + "/SignIn";
	}


	/**
	 * The account endpoints reuse the port 5055 /api/Values/ prefix and append a bare action name.
	 */
	public static String AccountLogin() {
		return prePath_5055 + "Login";
	}

	public static String AccountUpdate() {
		return prePath_5055 + "Update";
	}

	public static String AccountLogon() {
		return prePath_5055 + "Logon";
	}

	public static String IdentifyingCode() {
		return prePath_5055 + "IdentifyingCode";
	}


	public static String CheckVersion() {
		return prePath_5051 + "/api/common/CheckVersion";
	}

	/**
	 * Patrol endpoints on port 5054. prePath_5054 has no trailing slash, so each path carries its
	 * own leading slash, and XjPatrol returns the controller root with no action.
	 */
	public static String XjGetItemById() {
		return prePath_5054 + "/api/Patrol/GetItemById";
	}

	public static String XjGetJobResult() {
		return prePath_5054 + "/api/Patrol/GetJobResult";
	}

	public static String XjGetPlaceById() {
		return prePath_5054 + "/api/Patrol/GetPlaceById";
	}

	public static String XjGetReusltByIdAndType() {
		return prePath_5054 + "/api/Patrol/GetReusltByIdAndType";
	}

	public static String XjPatrol() {
		return prePath_5054 + "/api/Patrol";
	}

	// 消息相关接口
	public static String getDictionaryInfo() {
		// Port 6006 under /api/dtmanna/. Each action name is appended to prePathUser6006.
		return prePathUser6006 + "getDictionaryInfo";
	}
	public static String bsclassification() {
		return prePathUser6006 + "bsclassification";
	}
	public static String bsclassifs() {
		return prePathUser6006 + "bsclassifs";
	}
	public static String ADDChat() {
		return prePathUser6006 + "ADDChat";
	}
	public static String ReadChat() {
		return prePathUser6006 + "ReadChat";
	}
	public static String ReadChatList() {
		return prePathUser6006 + "ReadChatList";
	}
	public static String DElMsg() {
		return prePathUser6006 + "/DElMsg";
	}
	public static String deleteUnRead() {
		return prePathUser6006 + "deleteUnRead";
	}

	/**
	 * Port 6005 under /api/user/ via prePathUser, with the action appended directly.
	 */
	public static String getUnOnServiceCount() {
		return prePathUser + "getUnOnServiceCount";
	}
	public static String getSysCustomer() {
		return prePathUser + "getSysCustomer";
	}
	public static String updaSysUnread() {
		return prePathUser + "updaSysUnread";
	}
	public static String updateRegisterAddress() {
		return prePathUser + "updateRegisterAddress";
	}
	public static String deleteMessage() {
		return prePathUser + "deleteMessage";
	}

	// 设备接口，地址取自 MyApplication
	public static String device_controlDevice() {
		// Unlike the constant-based endpoints, the base here is fetched on every call instead of
		// being fixed at class load, so a URL changed at runtime is used by the next call. Each
		// path begins with "/api/revdata/", so the base is joined with no slash of its own at the
		// end.
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/controlDevice";	}
	public static String device_UpdateDeviceName() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/UpdateDeviceName";	}
	public static String device_delete() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/delete";	}
	public static String device_deletechild() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/deletechild";	}
	public static String device_getAllShareDevices() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/getAllShareDevices";	}
	public static String device_getDataPoint() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/getDataPoint";	}

	/**
	 * Same per-call base as the other device_ methods; only the action after /api/revdata/
	 * differs.
	 */
	public static String device_register() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/register";	}
	public static String device_registerchild() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/registerchild";	}
	public static String device_addUserShare() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/addUserShare";	}
	public static String device_getShare() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/getShare";	}
	public static String device_delShare() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/delShare";	}
	public static String device_deluserShare() {
		return MyApplication.getInstance().getUrl() +
				"/api/revdata/deluserShare";	}

}
