/*
 * Shows one service order on a map with a draggable bottom sheet of order details, and reloads the
 * order from the server every 60 seconds. onCreate builds the views and the map, then sends the
 * first request, whose tag-1 response showSuccess turns into sheet text and two map markers. A
 * daemon Timer posts message 1 to a Handler, which calls initData again on the thread that created
 * it; the refresh button does the same. A touch listener on the sheet fades the header ns2 and, on
 * release, snaps the sheet to one of three Y positions through setAnimation. A location client
 * started in activate stops after its first good fix and is released in onPause and onDestroy.
 */
package com.calmemex.ddgj.activity.order;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.order.beans.OrderMapBnDetailsBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.behavior.DodoBehavior1scroll3;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the map's LocationSource and as the listener for its own location client, so activate,
 * deactivate and onLocationChanged form one loop: the client reports to this activity, which
 * forwards each good fix to mListener.
 */
public class OrderBnMapDetailsActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    private MapView mapView;
    RelativeLayout back_layout,kefu_layout,shaungxin_layout;
    LinearLayout chajia_layout;
    TextView yuji_daoda_text,enginner_name,enginner_dengji,enginner_gl,guzhang_text,dizhi_text,fuwu_leixing,
            time_text,fiyong_text1,fiyong_text2 ;
    View call_enginner_phone;
    String OrderCodeString = "";
    NestedScrollView ns0;
    RelativeLayout ns2;
    TextView ns2_text;
    /**
     * Y of the sheet when collapsed, with only the header_offset_190 strip showing at the bottom
     * of the screen.
     */
    float top_value;
    /**
     * Y that divides a release into snapping back down (below it) or expanding fully (above it),
     * header_offset_150 higher than top_value.
     */
    float center_value;
    /**
     * Y of the fully expanded sheet: because the sheet is header_offset_530 tall, its bottom edge
     * then meets the bottom of the screen.
     */
    float final_value;
    View enginner_dengji_view;
    private AMap aMap;
    AMapLocationClient mlocationClient;
    double latitude,longitude;
    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;
    double lat=0,lng=0;
    /**
     * Set from the server response as the phone number plus an empty string, so a null phone
     * becomes the text "null".
     */
    String enginnerPhoneString = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView is looked up only after initView, but init() reads it, so the map must be found
        // and created before init and initData run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_bn_map_details);
        setTopLiuhailayout();
        initView();
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        initData();
    }

    private void initView() {
        // The timer, task and handler fields are set by their initializers before onCreate runs,
        // so scheduling here is valid. The first refresh comes 10 s later, by which time init has
        // set aMap.
        timer.schedule(task, 10000, 60000); // 延时10s后执行任务task,每隔60s执行一次.
        OrderCodeString = getIntent().getStringExtra("OrderCodeString");
        ns0 = findViewById(R.id.ns0);
        ns2 = findViewById(R.id.ns2);
        // An empty listener still makes ns2 clickable, so taps on the header are consumed instead
        // of reaching the views behind it.
        ns2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ns2_text = findViewById(R.id.ns2_text);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams
                (CoordinatorLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.header_offset_530));
        // The top margin puts the sheet's top edge header_offset_190 above the screen bottom, and
        // the rest of its header_offset_530 height lies off screen until dragged up.
        params.setMargins(0, getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190), 0, 0);
        params.setBehavior(new DodoBehavior1scroll3(OrderBnMapDetailsActivity.this));
        ns0.setLayoutParams(params);
        top_value = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190);
        // Example with a 2000 px screen and dimens of 500, 400 and 1400 px: top_value = 1500,
        // center_value = 1100, final_value = 600.
        center_value = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190) - getResources().getDimensionPixelOffset(R.dimen.header_offset_150);
        final_value = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_530);
        Log.i("info", "" + getResources().getDisplayMetrics().heightPixels);
        ns0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    float y = ns0.getY();
                    // Alpha grows as the sheet rises: 0.39 at y = top_value, 0.39 + 1 - 1100/1500
                    // ≈ 0.66 at y = 1100, and ≈ 0.99 at y = 600, which the clamp below turns into
                    // 1.
                    float change_value = (float) (0.39 + (1 - y / (getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190))));
                    if (y < top_value) {//顶部到中间之间
                        ns2.setVisibility(View.VISIBLE);
                    } else {

                        ns2.setVisibility(View.GONE);
                    }
                    if (change_value > 0.9) {
                        change_value = 1;
                    }
                    ns2.setAlpha(Float.valueOf(change_value));
                    ns2_text.setAlpha(Float.valueOf(change_value));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    float y = ns0.getY();

                    // Snapping on release: below top_value or between center_value and top_value
                    // returns to collapsed, above center_value expands fully. A Y exactly equal to
                    // top_value or center_value matches no branch and the sheet stays put.
                    if (y > top_value) {//回到底部
                        setAnimation(y, top_value);
                    } else if (y < top_value && y > center_value) {//底部和中间，回到底部
                        setAnimation(y, top_value);
                    } else if (y < center_value) {//中间-到高位置
                        ns2.setAlpha(1f);
                        ns2_text.setAlpha(1f);
                        setAnimation(y, final_value);
                    }

                }
                // Returning false leaves the event unconsumed, so the scroll view and its Behavior
                // still receive the drag.
                return false;
            }
        });


        yuji_daoda_text = findViewById(R.id.yuji_daoda_text);
        enginner_name = findViewById(R.id.enginner_name);
        enginner_dengji = findViewById(R.id.enginner_dengji);
        enginner_dengji_view = findViewById(R.id.enginner_dengji_view);
        enginner_gl = findViewById(R.id.enginner_gl);
        call_enginner_phone = findViewById(R.id.call_enginner_phone);
        call_enginner_phone.setOnClickListener(this);
        guzhang_text = findViewById(R.id.guzhang_text);
        dizhi_text = findViewById(R.id.dizhi_text);
        fuwu_leixing = findViewById(R.id.fuwu_leixing);
        time_text = findViewById(R.id.time_text);
        fiyong_text1 = findViewById(R.id.fiyong_text1);
        fiyong_text2 = findViewById(R.id.fiyong_text2);
        back_layout = findViewById(R.id.back_layout);
        kefu_layout = findViewById(R.id.kefu_layout);
        shaungxin_layout = findViewById(R.id.shaungxin_layout);
        back_layout.setOnClickListener(this);
        kefu_layout.setOnClickListener(this);
        shaungxin_layout.setOnClickListener(this);
        chajia_layout = findViewById(R.id.chajia_layout);

    }

    /**
     * Moves the sheet from v1 to v2 over 100 ms, recomputing the header alpha and visibility each
     * frame with the same formula as the drag.
     */
    private void setAnimation(float v1, final float v2) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(v1, v2);
        valueAnimator.setDuration(100);

        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前值
                float value = (float) animation.getAnimatedValue();
                ns0.setY(value);
                float change_value = (float) (0.39 + (1 - value / (getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190))));
                if (value < top_value) {//顶部到中间之间
                    ns2.setVisibility(View.VISIBLE);
                } else {
                    ns2.setVisibility(View.GONE);
                }
                // The clamp to 1 applies only on the last frame, when value equals v2, so
                // mid-animation frames keep the computed fade.
                if (change_value > 0.9 && value == v2) {
                    change_value = 1;
                }
                ns2.setAlpha(Float.valueOf(change_value));
                ns2_text.setAlpha(Float.valueOf(change_value));
            }
        });
        //启动动画
        valueAnimator.start();
    }


    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Zoom 15 is set once. Later camera moves from the markers change only the center, so this
        // zoom level stays.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    private void initData() {
        // Removes the markers from the previous load so that each refresh redraws them instead of
        // stacking new copies.
        aMap.clear(true);
        // Tag 1 is the value showSuccess checks, so that is the response this request's result
        // takes.
        HttpGet(NetUtil.GetEnterpriseServiceOrderInfo()+"?orderCode=" + OrderCodeString, 1);
    }

    @Override
    public void showSuccess(String result, int tag) {
        super.showSuccess(result, tag);
        if (tag == 1) {
            try {
                OrderMapBnDetailsBeans maplist = JSON.parseObject(result, OrderMapBnDetailsBeans.class);
                if (maplist != null && maplist.getResponse() != null) {
                    OrderMapBnDetailsBeans.ResponseBean response = maplist.getResponse();
                    enginnerPhoneString = response.getPhone()+"";
                    // Levels 0 to 3 each get their own label and badge drawable. Any other level
                    // leaves the previous text and background as they were.
                    if (response.getLevel() == 0) {
                        enginner_dengji.setText("实习技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div6);
                    } else if (response.getLevel() == 1) {
                        enginner_dengji.setText("全能技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div5);
                    } else if (response.getLevel() == 2) {
                        enginner_dengji.setText("银牌技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div9);
                    } else if (response.getLevel() == 3) {
                        enginner_dengji.setText("金牌技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div3);
                    }
                    enginner_gl.setText(response.getWorkingAge() + "年");
                    guzhang_text.setText(response.getTypeName()+"");
                    if (response.getOrderType() == 0) {
                        dizhi_text.setText("急修");
                    } else if (response.getOrderType() == 1) {
                        dizhi_text.setText("普修");
                    }
                    fuwu_leixing.setText(response.getSendAddress()+"");
                    time_text.setText(response.getCreateTime()+"");
                    chajia_layout.setVisibility(View.GONE);
                    // A null name, concatenated with "", becomes "null" and shows the
                    // waiting-for-dispatch text. A non-empty name shows only its first character
                    // plus a suffix, e.g. "Wang" gives "W" + suffix. An empty name shows empty
                    // text.
                    if ((response.getEngineerName() + "").equals("null")) {
                        fiyong_text1.setText("待派单");
                        enginner_name.setText("待派单");
                    } else if ((response.getEngineerName() + "").length() > 0) {
                        fiyong_text1.setText(response.getEngineerName().substring(0, 1) + "师傅");
                        enginner_name.setText(response.getEngineerName().substring(0, 1) + "师傅");
                    } else {
                        fiyong_text1.setText(response.getEngineerName() + "");
                        enginner_name.setText(response.getEngineerName() + "");
                    }

                    // If either send coordinate fails to parse, both keep the value they had, 0
                    // for anything not yet parsed, and the first marker is still placed.
                    double lat1 = 0;
                    double lng1 = 0;
                    try {
                        lat1 = Double.valueOf(response.getSendLatitude() + "");
                        lng1 = Double.valueOf(response.getSendLongitude() + "");

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    LatLng latlng = (new LatLng(
                            lat1, lng1));
                    // Each setMarker call also moves the camera, so the camera stays on this point
                    // only if the second coordinates fail to parse.
                    setMarker(latlng);
                    double lat2 = 0;
                    double lng2 = 0;
                    try {
                        lat2 = Double.valueOf(response.getLatitude() + "");
                        lng2 = Double.valueOf(response.getLongitude() + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A bad second coordinate ends the update here, so only the first marker
                        // is drawn and the camera stays on it.
                        return;
                    }
                    LatLng latlng2 = (new LatLng(
                            lat2, lng2));
                    // The distance passed is always 0, so the label reads 0 m.
                    setMarker2(latlng2, 0);

                    LatLng latlng3 = (new LatLng(
                            (lat1 + lat2) / 2, (lng1 + lng2) / 2));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and releases the location client whenever the screen goes to the background;
        // activate builds a fresh one later.
        deactivate();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the refresh timer so no more messages call initData after the map is destroyed.
        timer.cancel();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

    }


    /**
     * 激活定位
     */

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built only when none exists, so a repeated activate while it runs just
        // replaces the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Clearing the field lets the next activate create and start a new client.
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored once deactivate has cleared mListener.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                // Stops after the first successful fix, so the location dot shows one position and
                // is not tracked further.
                mlocationClient.stopLocation();

            } else {
                // A failed fix only logs its error code and message, and the client keeps running.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }


    //创建一个点

    private void setMarker(LatLng latLng) {
        // 获取自定义布局文件view_marker.xml的视图
        View        mMarkerViewAdd = View.inflate(this,R.layout.view_marker,null);
        // Inflated marker views are never attached to a window, so convertViewToBitmap has to
        // measure and lay them out first.
        Bitmap  markerBitamp= convertViewToBitmap(mMarkerViewAdd);
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(markerBitamp));
        aMap.addMarker(markerOption);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Same as setMarker but with a different layout whose text shows juli in meters.
     */
    private void setMarker2(LatLng latLng, int juli) {
        View mMarkerViewAdd = View.inflate(this,R.layout.view_marker2,null);
        TextView map_text = mMarkerViewAdd.findViewById(R.id.map_text);
        map_text.setText("距离您" + juli + "m");
        Bitmap  markerBitamp= convertViewToBitmap(mMarkerViewAdd);
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(markerBitamp));
        aMap.addMarker(markerOption);

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

    }


    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural content size. Without this measure and
        // layout it would have zero size, and the drawing cache would have nothing to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0,0,view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * The true argument makes the timer thread a daemon, so it does not keep the process alive.
     */
    private Timer timer = new Timer(true);

    //创建一个任务
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            // The task runs on the timer thread, so it hands the refresh to the handler rather
            // than touching views or the map itself.
            handler.sendMessage(message);
        }
    };
    /**
     * Created without a Looper, this handler binds to the thread that builds the activity, so
     * initData runs on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.i("info", "-------刷新中-----");
                    initData();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.shaungxin_layout:
                initData();
                break;
            case R.id.kefu_layout:
                // ACTION_DIAL opens the dialer with a fixed number filled in and leaves placing
                // the call to the user.
                Intent phoneintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(phoneintent);
                break;
            case R.id.call_enginner_phone:
                // Dials whatever the last response supplied, so before a response arrives it is
                // the empty string, and after a null phone it is "null".
                Intent phoneintent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + enginnerPhoneString));
                startActivity(phoneintent2);
                break;

        }
    }


}
