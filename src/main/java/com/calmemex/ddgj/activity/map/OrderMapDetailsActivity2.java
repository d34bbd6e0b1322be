/*
 * Shows one order on an AMap map with the service address, the engineer's position and a draggable
 * bottom sheet of order details. onCreate sets up the views, the map and a Timer, then runs
 * initData. After 10 s and every 60 s after that, the timer sends message 1 to the handler, which
 * runs initData again; the refresh button does the same. initData clears the map and requests the
 * order, and showSuccess fills the texts, adds both markers, builds the image strip and picks a
 * zoom from the distance. The LocationSource callbacks create and destroy a location client, and
 * onDestroy cancels the timer so no refresh reaches a destroyed map.
 */
package com.calmemex.ddgj.activity.map;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.map.beans.OrderMapDetailsBeans;
import com.calmemex.ddgj.activity.service.ImagePagerActivity2;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.behavior.DodoBehavior1scroll3;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.cn.ixtero.base.NetStaticString;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 目的地查看订单详情地图
 */
public class OrderMapDetailsActivity2 extends BaseActivity implements LocationSource, AMapLocationListener {
    private AMap aMap;
    private MapView mapView;
    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;
    RecyclerView image_recycler;
    TextView recycler_empty;
    TextView enginner_dengji, enginner_gl;
    TextView yuji_daoda_text;
    TextView enginner_name;
    TextView guzhang_text;
    TextView time_text;
    TextView dizhi_text;
    TextView fuwu_leixing;
    RelativeLayout back_layout;
    RelativeLayout kefu_layout;
    RelativeLayout shaungxin_layout;
    TextView fiyong_text1, fiyong_text2;

    /**
     * Both strings come from the launching Intent's extras in initView and are sent unchanged as
     * the OrderCode and Type query parameters on every refresh.
     */
    String OrderCodeString = "";
    String OrderTypeString = "";
    double lat = 0;
    double lng = 0;
    NestedScrollView ns0;
    LinearLayout chajia_layout;
    View enginner_dengji_view, call_enginner_phone;

    /**
     * Screen y of the sheet's resting top edge, the same value as its top margin; a release below
     * it snaps the sheet back up.
     */
    float top_value;
    /**
     * Set from the last successful response and dialled by call_enginner_phone; until a response
     * arrives it stays empty.
     */
    String enginnerPhoneString = "";

    /**
     * 10秒后开始定时器，之后每60秒执行一次
     */
    private Timer timer = new Timer(true);
    /**
     * Runs on the Timer's own thread, so it touches no views itself and only posts message 1 for
     * the handler to act on.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * initData and its map and view updates run on that thread rather than on the timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.i("info", "-------刷新中-----");
                initData();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_map_details2);
        setTopLiuhailayout();
        initView();
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        initData();
    }

    private void initView() {
        // The first run is delayed by 10000 ms and later runs come every 60000 ms; onCreate sets
        // aMap in init long before the first run needs it.
        timer.schedule(task, 10000, 1000 * 60);

        OrderCodeString = getIntent().getStringExtra("OrderCodeString");
        OrderTypeString = getIntent().getStringExtra("OrderTypeString");
        ns0 = findViewById(R.id.ns0);
        // The sheet is as tall as header_offset_530, and its top margin places its top edge
        // header_offset_190 above the bottom of the screen, so only that strip shows at first.
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.header_offset_530));
        lp.setMargins(0, getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190), 0, 0);
        // DodoBehavior1scroll3 is attached through the CoordinatorLayout params, so the params
        // must be set on ns0 for the behavior to apply.
        lp.setBehavior(new DodoBehavior1scroll3(this));
        ns0.setLayoutParams(lp);
        top_value = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190);
        Log.i("info", "" + getResources().getDisplayMetrics().heightPixels);
        // On release, a sheet dragged lower than its resting position is animated back up; a sheet
        // dragged higher is left where it is.
        ns0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // getY is the view's on-screen top, so a larger value means the sheet sits
                        // lower; for example 1500 against a top_value of 1400 triggers the snap
                        // back.
                        float scroll = ns0.getY();
                        Log.i("info", "setOnTouchListener-ACTION_UP-ScrollY=" + scroll);
                        if (scroll > top_value) {
                            setAnimation(scroll, top_value);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // and the behavior still sees the drag.
                return false;
            }
        });
        recycler_empty = findViewById(R.id.recycler_empty);
        yuji_daoda_text = findViewById(R.id.yuji_daoda_text);
        enginner_name = findViewById(R.id.enginner_name);
        enginner_dengji = findViewById(R.id.enginner_dengji);
        enginner_dengji_view = findViewById(R.id.enginner_dengji_view);

        enginner_gl = findViewById(R.id.enginner_gl);

        call_enginner_phone = findViewById(R.id.call_enginner_phone);
        // The activity is the click listener here and for the three layouts below; onClick
        // dispatches on the view id.
        call_enginner_phone.setOnClickListener(this);


        guzhang_text = findViewById(R.id.guzhang_text);
        dizhi_text = findViewById(R.id.dizhi_text);
        fuwu_leixing = findViewById(R.id.fuwu_leixing);
        time_text = findViewById(R.id.time_text);

        fiyong_text1 = findViewById(R.id.fiyong_text1);
        fiyong_text2 = findViewById(R.id.fiyong_text2);

        image_recycler = findViewById(R.id.image_recycler);
        // Horizontal layout so that the order photos scroll sideways in one row.
        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        image_recycler.setLayoutManager(linearLayoutManager0);

        back_layout = findViewById(R.id.back_layout);
        kefu_layout = findViewById(R.id.kefu_layout);
        shaungxin_layout = findViewById(R.id.shaungxin_layout);
        back_layout.setOnClickListener(this);
        kefu_layout.setOnClickListener(this);
        shaungxin_layout.setOnClickListener(this);
        chajia_layout = findViewById(R.id.chajia_layout);
    }

    /**
     * Moves ns0 from start to end over 100 ms by setting its y on each frame, with no repeat.
     */
    private void setAnimation(float start, float end) {
        ValueAnimator animator;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(100);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                ns0.setY(currentValue);
            }
        });
        animator.start();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // Takes the map from mapView only once; mapView.onCreate must already have run, which
        // onCreate ensures by calling this afterwards.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Starting zoom only; every successful response picks a new zoom from the distance.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registers this activity as the location source, so the map calls activate and deactivate
        // on it.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 自定义系统定位蓝点
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        myLocationStyle = new MyLocationStyle();
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.interval(5000);
        myLocationStyle.strokeColor(getResources().getColor(R.color._map_lan));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color._map_lan1));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    private void initData() {
        // Removes the markers from the last refresh so that repeated refreshes do not stack copies
        // of the same two markers.
        aMap.clear(true);
        // The 1 passed here is the tag that showSuccess switches on to parse the reply.
        HttpGet(NetUtil.OrderInfoByCode() + "?OrderCode=" + OrderCodeString + "&Type=" + OrderTypeString, 1);
    }

    @Override
    public void showSuccess(String Result, int i) {
        super.showSuccess(Result, i);
        switch (i) {
            case 1:
                try {
                    // Any exception while parsing or filling the views is caught below, so a bad
                    // reply leaves the screen as it was after the last good one.
                    OrderMapDetailsBeans bean = JSON.parseObject(Result, OrderMapDetailsBeans.class);
                    if (bean != null && bean.getResponse() != null) {
                        OrderMapDetailsBeans.ResponseBean responseBean = bean.getResponse();

                        enginnerPhoneString = responseBean.getPhone() + "";

                        // Duration is divided by 60 to show minutes; for example 600 gives 10.0分钟.
                        double z = responseBean.getDuration() / 60;

                        yuji_daoda_text.setText(z + "分钟");
                        // Only the first character of the name is shown, followed by 师傅. An empty
                        // or absent name shows 师傅 alone.
                        if (responseBean.getEngineerName() != null && responseBean.getEngineerName().length() >= 1) {
                            enginner_name.setText(responseBean.getEngineerName().substring(0, 1) + "师傅");
                        } else {
                            enginner_name.setText("师傅");
                        }
                        // Only grades 0 to 3 are mapped; any other grade leaves the grade text and
                        // badge from the layout or from an earlier refresh.
                        if (responseBean.getGrade() == 0) {
                            enginner_dengji.setText("实习技工");
                            enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div6);
                        } else if (responseBean.getGrade() == 1) {
                            enginner_dengji.setText("全能技工");
                            enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div5);
                        } else if (responseBean.getGrade() == 2) {
                            enginner_dengji.setText("银牌技工");
                            enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div9);
                        } else if (responseBean.getGrade() == 3) {
                            enginner_dengji.setText("金牌技工");
                            enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div3);
                        }
                        enginner_gl.setText(responseBean.getWorkingAge() + "年");

                        guzhang_text.setText(responseBean.getRemarks() + "");
                        dizhi_text.setText(responseBean.getOrderAddess() + "");
                        fuwu_leixing.setText(responseBean.getServiceType() + "");
                        time_text.setText(responseBean.getCreateTime() + "");
                        // For type "1" both charges are shown, and the price-difference row
                        // appears only for order states 7 to 11; for example state 9 shows it and
                        // state 6 hides it.
                        if (OrderTypeString.equals("1")) {
                            if (responseBean.getOrderState() == 7 || responseBean.getOrderState() == 8 || responseBean.getOrderState() == 9
                                    || responseBean.getOrderState() == 10 || responseBean.getOrderState() == 11) {
                                //只有在以下几种情况行才能显示差价
                                chajia_layout.setVisibility(View.VISIBLE);
                            } else {
                                chajia_layout.setVisibility(View.GONE);
                            }
                            fiyong_text1.setText(responseBean.getAdvanceCharge() + "");
                            fiyong_text2.setText(responseBean.getPatchCharge() + "");
                        } else {
                            // Other types show the single charge in the first field; the second
                            // field keeps whatever it held before.
                            chajia_layout.setVisibility(View.GONE);
                            fiyong_text1.setText(responseBean.getCharge() + "");
                        }


                        double lat1 = 0;
                        double lng1 = 0;
                        try {
                            // Appending "" turns a null value into the text null, which fails to
                            // parse, so the caught exception leaves the address at 0,0.
                            lat1 = Double.valueOf(responseBean.getOrderLatitude() + "");
                            lng1 = Double.valueOf(responseBean.getOrderLongitude() + "");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The address marker is always added, even when its coordinates fell back
                        // to 0,0.
                        setMarker(new LatLng(lat1, lng1));

                        double lat2 = 0;
                        double lng2 = 0;
                        try {
                            lat2 = Double.valueOf(responseBean.getLatitude() + "");
                            lng2 = Double.valueOf(responseBean.getLongitude() + "");
                            // The engineer marker is added only when both engineer coordinates
                            // parse, and its label shows the reported distance in metres.
                            setMarker2(new LatLng(lat2, lng2), responseBean.getDistance());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // Without the engineer's position only the address is marked and
                            // centred.
                            lat2 = lat1;
                            lng2 = lng1;
                        }

                        /**中心点*/
                        final LatLng center = new LatLng((lat1 + lat2) / 2, (lng1 + lng2) / 2);


                        // The image string is one path or several joined by commas; for example
                        // "a.jpg,b.jpg" gives two entries, and String.split drops a trailing empty
                        // entry, so "a.jpg," gives one.
                        ArrayList<String> list0 = new ArrayList<>();
                        if (responseBean.getImgUrl() != null && responseBean.getImgUrl().length() > 0) {
                            //  处理 imgUrl data
                            if (responseBean.getImgUrl().contains(",")) {
                                String[] str_data = responseBean.getImgUrl().split(",");
                                for (int k = 0; k < str_data.length; k++) {
                                    list0.add(str_data[k] + "");
                                }
                            } else {
                                list0.clear();
                                list0.add(responseBean.getImgUrl() + "");
                            }

                            // setRecycler runs only with at least one path, so an order without
                            // images leaves the strip and the empty text as they were.
                            if (list0.size() > 0) {
                                setRecycler(list0);
                            }
                        }


                        // The camera centres on the midpoint of the two points; for example
                        // latitudes 30.0 and 30.2 centre at 30.1. This overrides the camera moves
                        // made inside setMarker and setMarker2.
                        int distance = responseBean.getDistance();

                        // Wider spans get smaller zoom levels; for example a distance of 4200
                        // falls in the 3000 to 5000 band and gives zoom 15, and 12000 gives 12.
                        if (distance > 15000 && distance <= 20000) {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                        } else if (distance > 10000 && distance <= 15000) {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                        } else if (distance > 5000 && distance <= 10000) {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                        } else if (distance > 3000 && distance <= 5000) {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                        } else if (distance > 2000 && distance <= 3000) {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                        } else if (distance > 1000 && distance <= 2000) {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        } else if (distance <= 1000) {
                            // Every distance of 1000 or less, including zero and negative values,
                            // gets the closest zoom, 18.
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                        } else if (distance > 20) {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Shows the given image paths in the horizontal strip and hides the empty text when there is
     * at least one path.
     */
    private void setRecycler(ArrayList<String> imageList) {
        if (imageList.size() > 0) {
            recycler_empty.setVisibility(View.GONE);
        } else {
            recycler_empty.setVisibility(View.VISIBLE);
        }

        image_recycler.setAdapter(new QuickAdapter<String>(imageList) {
            @Override
            public void convert(VH holder, String data, int pos) {
                ImageView imageView = holder.getView(R.id.item_image);
                // Each path is appended to a fixed server prefix, passed through
                // NetStaticString.local and loaded by Glide into the item's image.
                Glide.with(OrderMapDetailsActivity2.this)
                        .load(NetStaticString.local("http://203.0.113.10:5051/" + data))
                        .into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on any image opens the pager with the whole list, not with the
                        // tapped position.
                        if (imageList.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(OrderMapDetailsActivity2.this, ImagePagerActivity2.class);
                            intent.putStringArrayListExtra("list", imageList);
                            // Request code 18; this activity does not override onActivityResult,
                            // so nothing handles the result here.
                            startActivityForResult(intent, 18);
                        }
                    }
                });


            }

            @Override
            public int getLayoutId(int layoutId) {
                return R.layout.ordermap_details_item_layout;
            }
        });
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to follow the activity's lifecycle, so each lifecycle method forwards to it.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client whenever the screen is left; activate builds a
        // new one if the map asks again.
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
        // 停止定时刷新
        timer.cancel();
        // Removes any message 1 that is still queued, so that no initData call runs after the map
        // is destroyed.
        handler.removeMessages(1);
        mapView.onDestroy();
        if (mlocationClient != null) {
            // mlocationClient is null here when deactivate has already run in onPause, which is
            // the usual order.
            mlocationClient.onDestroy();
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Updates are passed on only while the map has an active listener, meaning between
        // activate and deactivate.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // Only a fix with error code 0 reaches the map and moves the blue dot.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

                /**  这个类用来执行 逆地理编码或者路径规划请求。 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个 参数表示是火系坐标系还是GPS原生坐标系*/
                LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                new RegeocodeQuery(latLonPoint, 200,
                        "autonavi");

                // Stops after the first good fix, so each activation gives one displayed position.
                mlocationClient.stopLocation();
            } else {
                // Failed fixes are only logged with their error code and text, and the client
                // keeps running.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map's listener is stored on each call, but the client is built only when none
        // exists.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any late callback.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Setting the field to null is what lets the next activate build a new client.
        mlocationClient = null;
    }

    /**
     * Draws the address marker from the view_marker layout as a bitmap, adds it to the map and
     * centres the camera on it.
     */
    private void setMarker(LatLng latlng) {
        View view = View.inflate(this, R.layout.view_marker, null);
        Bitmap bitmap = convertViewToBitmap(view);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latlng)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
    }

    /**
     * Like setMarker, but the marker label shows the distance in metres, set before the view is
     * turned into a bitmap so the text is included.
     */
    private void setMarker2(LatLng latlng, int distance) {
        View view = View.inflate(this, R.layout.view_marker2, null);
        TextView tv_username = view.findViewById(R.id.map_text);
        tv_username.setText("距离您" + distance + "m");

        Bitmap bitmap = convertViewToBitmap(view);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latlng)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
    }

    // 把一个View转换成图片
    public static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED in both directions lets the view take its natural size, and
        // layout then gives it that size so it can be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap is the view's own drawing cache, built from the size set by the layout call
        // above.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is built before the switch and filled in only by the two dial cases.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.shaungxin_layout:
                // Refreshes at once, with the same request as the timer.
                initData();
                break;
            case R.id.kefu_layout:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;
            case R.id.call_enginner_phone:  // 打电话
                intent.setAction(Intent.ACTION_DIAL);
                // Uses the phone number from the latest response; before any response the number
                // is empty.
                intent.setData(Uri.parse("tel:" + enginnerPhoneString));
                startActivity(intent);
                break;
        }
    }

}
