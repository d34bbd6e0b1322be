/*
 * Picks the address of a service order and hands it back to the screen that opened it. onCreate
 * centres the map on the stored location, fills the region label from the stored city fields and
 * makes the activity the click listener of both buttons. onClick either closes the screen or, once
 * a city and a street are present, packs the region, street, area code and map centre into the
 * result Intent. The region fields read in onCreate are the ones onClick sends back, so they keep
 * the values they had when the screen opened.
 */
package com.calmemex.ddgj.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

/**
 * 地图选址: the address of a service order. The region is the user's city as the city picker or the location
 * stored it (province, city, district and its area code), the point is the map's centre, first where the user was
 * last located, and the street and number are typed. Returns them with result code 17 in the extras the order
 * forms read.
 */
public class NewWeihuAddressMapActivity extends BaseActivity {

    /**
     * Returned only when an address is confirmed; the back button finishes without calling
     * setResult, so the caller then gets Android's default cancelled result.
     */
    public static final int RESULT_ADDRESS = 17;

    private MapView mapView;
    private AMap aMap;
    private EditText street_text;
    /**
     * Read once in onCreate and reused in onClick: pro, city and quyu form both the region label
     * and the front of addressName.
     */
    private String pro, city, quyu, areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_weihu_address_map);
        mapView = findViewById(R.id.map);
        // The MapView gets the saved bundle before its AMap is fetched, so the map restores its
        // own state along with the activity.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Read as floats with 0 as the default: with nothing stored, the camera starts at latitude
        // 0, longitude 0 until the user pans.
        float lat = preferencesUtil.getFloat("userInfoFile", "Latitude", 0);
        float lng = preferencesUtil.getFloat("userInfoFile", "Longitude", 0);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        // Zoom is a separate camera move that keeps the centre set by the move above.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        // Each field is read with an empty default; an empty CityCode is what onClick treats as no
        // city having been picked.
        pro = getString("CityShen", "");
        city = getString("CityShi", "");
        quyu = getString("City", "");
        areaCode = getString("CityCode", "");
        ((TextView) findViewById(R.id.region_text)).setText(pro + city + quyu);
        street_text = findViewById(R.id.street_text);
        // onClick tells the two views apart by id.
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs before the ids below are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.ok_btn:
                // Trimmed, so a street of only spaces counts as empty.
                String street = street_text.getText().toString().trim();
                // The city is checked before the street, so with both missing only the city toast
                // shows.
                if (areaCode.equals("")) {
                    showToast("请先选择所在城市");
                    return;
                }
                if (street.equals("")) {
                    showToast("请输入街道门牌");
                    return;
                }
                // The camera centre at the moment of the tap: where the user dragged the map, or
                // the stored location if it was never moved.
                LatLng target = aMap.getCameraPosition().target;
                Intent data = new Intent();
                // No separator is added: with pro "P", city "C", quyu "Q" and street "S 1", the
                // extra reads "PCQS 1".
                data.putExtra("addressName", pro + city + quyu + street);
                data.putExtra("jiedaoaddressName", street);
                data.putExtra("pro", pro);
                data.putExtra("city", city);
                data.putExtra("quyu", quyu);
                data.putExtra("AreaCode", areaCode);
                // Coordinates travel as strings; a latitude of 23.125 becomes "23.125" through
                // string concatenation.
                data.putExtra("lat", "" + target.latitude);
                data.putExtra("lng", "" + target.longitude);
                setResult(RESULT_ADDRESS, data);
                finish();
                break;
        }
    }

    /**
     * This and the overrides below forward each lifecycle call to the MapView after the activity's
     * own handling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
