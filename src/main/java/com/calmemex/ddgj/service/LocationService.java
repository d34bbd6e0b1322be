/*
 * A started service that runs AMap location updates and uses them to fill in the user's saved
 * area. onCreate starts a battery-saving client reporting every 40 seconds; onLocationChanged
 * stores latitude and longitude on each successful fix, and while any of City, CityId or CityCode
 * is empty in the userInfoFile preferences it looks up the reported district in the bundled
 * cityjson2.txt asset. On a match getCityId stores the area and the names of its parent and
 * grandparent, uploads the area id for the current user and posts an EventLocationBeans event.
 * onDestroy stops and releases the client.
 */
package com.calmemex.ddgj.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calmemex.ddgj.activity.city.CityJson2;
import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends Service implements AMapLocationListener {
    /**
     * Created and started by initView from onCreate; onDestroy stops and destroys it when it is
     * set.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    int addressTimeCount=0;

    @Override
    public void onCreate() {
        super.onCreate();

        initView();
        addressTimeCount=0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so this service can be started but not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void initView() {
        // The listener and option are applied before startLocation so the first request already
        // uses battery-saving mode and the 40000 ms interval.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(40000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // A non-zero error code means the fix is unusable; only the code and message are
            // logged and no preferences change.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息

                Log.i("infod", "" + "获取纬度" + amapLocation.getLatitude() + "\n"
                        + "获取经度" + amapLocation.getLongitude() + "\n"
                        + "获取纬度" + amapLocation.getLatitude() + "\n"
                        + "获取精度信息" + amapLocation.getAccuracy() + "\n"
                        + "省信息-（例如 山西省）- " + amapLocation.getProvince() + "\n"
                        + "城市信息-（例如 太原市）- " + amapLocation.getCity() + "\n"
                        + "城区信息 -（例如 小店区）-" + amapLocation.getDistrict() + "\n"
                        + "街道信息" + amapLocation.getStreet() + "\n");

                String city = SharedPreferencesUtil.getInstall(this)
                        .getString("userInfoFile", "City", "");
                String cityId = SharedPreferencesUtil.getInstall(LocationService.this).getString("userInfoFile", "CityId", "");

                String CityCode = SharedPreferencesUtil.getInstall(LocationService.this).getString("userInfoFile", "CityCode", "");

                // The lookup runs again on every fix until all three keys are non-empty, so a
                // district that never matches an asset entry makes each fix (every 40 s) reparse
                // the whole asset.
                if (city.equals("") || cityId.equals("")||CityCode.equals("")) {
                    // The district, not the city, is matched against the asset's area names.
                    getCityId("" + amapLocation.getDistrict());
                }
                // Coordinates are narrowed to float, which keeps about 7 significant digits of the
                // double values.
                SharedPreferencesUtil.getInstall(this).putFloat("userInfoFile", "Latitude", (float) amapLocation.getLatitude());
                SharedPreferencesUtil.getInstall(this).putFloat("userInfoFile", "Longitude", (float) amapLocation.getLongitude());

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                LogUtil.i("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());

            }
        }
    }

    /**
     * Scans the areas for the first whose name equals city exactly and saves its name, id and area
     * code as City, CityId and CityCode, then uploads the id. It then finds the area whose id
     * equals that entry's parentId and saves its name as CityShi, and that area's own parent name
     * as CityShen. Example: a district with parentId 5, where area 5 has parentId 1, writes
     * CityShi from area 5 and CityShen from area 1. If nothing matches, no preference is written
     * and no event is posted.
     */
    private void getCityId(String city) {
        String lsCityId = "";
        String cityjson = getJson("cityjson2.txt", LocationService.this);
        CityJson2 cityJson = JSON.parseObject(cityjson, CityJson2.class);
        for (int i = 0; i < cityJson.getAreas().size(); i++) {
            if (cityJson.getAreas().get(i).getAreaName().equals(city)) {
                lsCityId = "" + cityJson.getAreas().get(i).getId();
                String ls = "" + cityJson.getAreas().get(i).getAreaName();
                SharedPreferencesUtil.getInstall(LocationService.this).putString("userInfoFile", "City", "" + cityJson.getAreas().get(i).getAreaName());
                SharedPreferencesUtil.getInstall(LocationService.this).putString("userInfoFile", "CityId", "" + cityJson.getAreas().get(i).getId());
                SharedPreferencesUtil.getInstall(LocationService.this).putString("userInfoFile", "CityCode", "" + cityJson.getAreas().get(i).getAreaCode());
                setUploadUserArea("" + cityJson.getAreas().get(i).getId());
                for (int j = 0; j < cityJson.getAreas().size(); j++) {
                    if (cityJson.getAreas().get(j).getId() == cityJson.getAreas().get(i).getParentId()) {
                        SharedPreferencesUtil.getInstall(LocationService.this).putString("userInfoFile", "CityShi", "" + cityJson.getAreas().get(j).getAreaName());
                        for (int k = 0; k < cityJson.getAreas().size(); k++) {
                            if (cityJson.getAreas().get(k).getId() == cityJson.getAreas().get(j).getParentId()) {
                                SharedPreferencesUtil.getInstall(LocationService.this).putString("userInfoFile", "CityShen"
                                        , "" + cityJson.getAreas().get(k).getAreaName());
                                break;
                            }
                        }
                        break;
                    }
                }
                // Posted only on a match, after the preferences are written, carrying the matched
                // name and id.
                EventBus.getDefault().post(new EventLocationBeans(ls, lsCityId));
                // Stops at the first matching name, so duplicate area names resolve to the
                // earliest entry in the asset.
                break;

            }
        }

        Log.i("info", "lsCityId=" + lsCityId);

    }

    /**
     * Reads an asset as GB2312 text and joins its lines with no separator, which keeps valid JSON
     * parseable because JSON strings cannot contain raw line breaks. On an IOException the text
     * read so far is returned.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "GB2312"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String string = null;
        try {
            string = new String(stringBuilder.toString().getBytes("GB2312"), "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * Sends a GET to the UploadUserArea URL with uid taken from preferences and aid set to the
     * area id, appended without URL encoding; an empty userid is sent as "uid=". Both callbacks
     * ignore the outcome, so a failed upload is not retried.
     */
    private void setUploadUserArea(String cityId) {
        String userid = SharedPreferencesUtil.getInstall(LocationService.this).getString("userInfoFile", "userid", "");
        String UploadUserArea = NetUtil.UploadUserArea();
        UploadUserArea = UploadUserArea + "?" + "uid=" + userid + "&" + "aid=" + cityId;
        UrlModel.getInstance(LocationService.this).HttpGet(UploadUserArea, 1, new UrlModelImp() {
            @Override
            public void showSuccess(String result, int what) {

            }

            @Override
            public void showError(String error) {
            }
        });

    }
}
