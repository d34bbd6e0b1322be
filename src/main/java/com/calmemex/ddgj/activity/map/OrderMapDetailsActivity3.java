/*
 * Shows one service order on a map with its details in a sheet that can be dragged up over the
 * map. initData sends an HTTP request built from the order code and type taken from the launching
 * intent, and showSuccess fills the text views, drops a marker for the order address and one for
 * the engineer, and centres and zooms the camera from the reported distance. A daemon Timer fires
 * after ten seconds and then every sixty, posting message 1 to a main-thread Handler that calls
 * initData again, and the refresh button does the same. Touch handling on the sheet fades and
 * shows the header overlay and snaps the sheet to one of three heights. The map's location layer
 * drives the location client through activate and deactivate.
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
 * Implementing LocationSource lets the map's location layer call activate and deactivate, and
 * implementing AMapLocationListener routes fixes from the location client into onLocationChanged.
 */
public class OrderMapDetailsActivity3 extends BaseActivity implements LocationSource, AMapLocationListener {
    private AMap aMap;
    private MapView mapView;
    /**
     * Set in activate and cleared in deactivate; onLocationChanged forwards a fix only while this
     * is non-null.
     */
    LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so the next activate
     * builds a fresh client.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;

    NestedScrollView ns0;
    RelativeLayout ns2;
    TextView ns2_text;
    /**
     * Three Y positions in pixels for the sheet's top edge, computed in initView: resting
     * (top_value), middle (center_value) and fully open (final_value). For example, with a 2000 px
     * screen and offsets of 190, 150 and 530 px they are 1810, 1660 and 1470.
     */
    float top_value;
    float center_value;
    float final_value;

    TextView recycler_empty;
    RecyclerView image_recycler;

    TextView yuji_daoda_text;//预计到达( 分钟)
    TextView enginner_name;//师傅称呼
    TextView enginner_dengji;//技工等级
    View enginner_dengji_view;
    TextView enginner_gl;//工龄
    View call_enginner_phone;//拨打

    TextView guzhang_text;
    TextView dizhi_text;
    TextView fuwu_leixing;
    TextView time_text;
    TextView fiyong_text1;
    TextView fiyong_text2;
    LinearLayout chajia_layout;

    RelativeLayout kefu_layout;//客服电话
    RelativeLayout shaungxin_layout;//刷新

    RelativeLayout back_layout;

    /**
     * Read from the launching intent in initView and sent as the OrderCode and Type query
     * parameters; a type of "1" also selects the two-charge layout in showSuccess.
     */
    String OrderCodeString = "";
    String OrderTypeString = "";

    double lat = 0;
    double lng = 0;

    /**
     * Filled from the response in showSuccess; until the first response arrives the dial button
     * opens the dialer with an empty number.
     */
    String enginnerPhoneString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_map_details3);

        setTopLiuhailayout();

        // initView schedules the refresh timer, but its first tick comes ten seconds later, after
        // onCreate has assigned aMap, which initData needs.
        initView();

        mapView = findViewById(R.id.map);
        // MapView has to receive onCreate with the saved bundle before getMap is used; the other
        // lifecycle calls are forwarded further down.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // Must run before initData, because initData calls aMap.clear and would fail while aMap is
        // still null.
        init();
        //地图相关

        initData();
    }

    private void initView() {
        // Field initializers run before onCreate, so timer and task are already set here. The
        // TimerTask runs on the timer's own thread, which is why it only posts a message and
        // leaves the view work to the Handler.
        timer.schedule(task, 10000, 60000);//首次等待十秒，之后每六十秒刷新一次

        OrderCodeString = getIntent().getStringExtra("OrderCodeString");
        OrderTypeString = getIntent().getStringExtra("OrderTypeString");

        ns0 = findViewById(R.id.ns0);
        ns2 = findViewById(R.id.ns2);

        // 拦截点击，不做处理
        ns2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        ns2_text = findViewById(R.id.ns2_text);

        // The sheet is header_offset_530 tall, and its top margin leaves only header_offset_190 of
        // it showing above the bottom of the screen; the sheet's drag behaviour comes from
        // DodoBehavior1scroll3.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.header_offset_530));
        layoutParams.setMargins(0, getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190), 0, 0);
        layoutParams.setBehavior(new DodoBehavior1scroll3(this));
        ns0.setLayoutParams(layoutParams);

        // Equals the top margin set above, so a sheet at its starting position has a Y of exactly
        // top_value.
        top_value = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190);
        center_value = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190) - getResources().getDimensionPixelOffset(R.dimen.header_offset_150);
        final_value = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_530);
        Log.i("info", getResources().getDisplayMetrics().heightPixels + "");
        ns0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float value = ns0.getY();

                    // Alpha is 1 - y / top_value + 0.39, so it is 0.39 at rest and climbs as the
                    // sheet rises. With top_value 1810 and y 1660: 1 - 0.917 + 0.39 ≈ 0.47. The
                    // string round trip only turns the double into a Float.
                    Float red_bg = Float.valueOf("" + ((double) (1.0F - value / ((float) getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190))) + 0.39));

                    // The overlay appears only once the sheet has been dragged above its resting
                    // position.
                    if (value < top_value) {
                        ns2.setVisibility(View.VISIBLE);
                    } else {
                        ns2.setVisibility(View.GONE);
                    }

                    // Any value above 0.9 is pushed to full opacity, so the header becomes solid
                    // before the sheet reaches the top.
                    if (red_bg > 0.9) {
                        red_bg = Float.valueOf("1.0");
                    }
                    ns2.setAlpha(red_bg);
                    ns2_text.setAlpha(red_bg);


                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release the sheet snaps: anywhere below center_value goes back to rest,
                    // and above it goes to fully open with the overlay made opaque first. With
                    // 1810/1660, letting go at 1700 animates to 1810 and at 1600 to 1470. A
                    // release exactly at top_value or center_value matches no branch and leaves
                    // the sheet where it is.
                    float value = ns0.getY();
                    if (value > top_value) {
                        setAnimation(value, top_value);
                    } else if (value < top_value && value > center_value) {
                        setAnimation(value, top_value);
                    } else if (value < center_value) {
                        ns2.setAlpha(1.0f);
                        ns2_text.setAlpha(1.0f);
                        setAnimation(value, final_value);
                    }
                }
                // Returning false leaves the event unconsumed, so the sheet's own scrolling and
                // behaviour still receive it.
                return false;
            }
        });


        recycler_empty = findViewById(R.id.recycler_empty);

        yuji_daoda_text = findViewById(R.id.yuji_daoda_text);//预计到达( 分钟)
        enginner_name = findViewById(R.id.enginner_name);//师傅称呼
        enginner_dengji = findViewById(R.id.enginner_dengji);//技工等级
        enginner_dengji_view = findViewById(R.id.enginner_dengji_view);
        enginner_gl = findViewById(R.id.enginner_gl);//工龄
        call_enginner_phone = findViewById(R.id.call_enginner_phone);//拨打
        call_enginner_phone.setOnClickListener(this);

        guzhang_text = findViewById(R.id.guzhang_text);
        dizhi_text = findViewById(R.id.dizhi_text);
        fuwu_leixing = findViewById(R.id.fuwu_leixing);
        time_text = findViewById(R.id.time_text);
        fiyong_text1 = findViewById(R.id.fiyong_text1);
        fiyong_text2 = findViewById(R.id.fiyong_text2);

        image_recycler = findViewById(R.id.image_recycler);
        image_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        back_layout = findViewById(R.id.back_layout);
        kefu_layout = findViewById(R.id.kefu_layout);
        shaungxin_layout = findViewById(R.id.shaungxin_layout);
        back_layout.setOnClickListener(this);
        kefu_layout.setOnClickListener(this);
        shaungxin_layout.setOnClickListener(this);

        chajia_layout = findViewById(R.id.chajia_layout);
    }


    /**
     * The true flag makes this a daemon thread, so it does not keep the process alive; onDestroy
     * cancels it.
     */
    private Timer timer = new Timer(true);

    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, which is the main
     * thread here, so initData runs where view and map calls are allowed.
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

    /**
     * Moves the sheet from begin to end over 100 ms and recomputes visibility and alpha each frame
     * with the same formula as the drag code. The snap to 1.0 applies only on the frame that
     * reaches end, so the fade stays gradual while the sheet is moving.
     */
    private void setAnimation(float begin, final float end) {
        ValueAnimator va = ValueAnimator.ofFloat(begin, end);
        va.setDuration(100);
        va.setRepeatCount(0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float curValue = (float) valueAnimator.getAnimatedValue();
                ns0.setY(curValue);

                Float red_bg = Float.valueOf("" + ((double) (1.0F - curValue / ((float) getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelOffset(R.dimen.header_offset_190))) + 0.39));
                if (curValue < top_value) {
                    ns2.setVisibility(View.VISIBLE);
                } else {
                    ns2.setVisibility(View.GONE);
                }

                if (red_bg > 0.9 && curValue == end) {
                    red_bg = Float.valueOf("1.0");
                }

                ns2.setAlpha(red_bg);
                ns2_text.setAlpha(red_bg);
            }
        });
        va.start();
    }

    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Default zoom used until the first response recentres the camera.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(1);
        //自定义定位蓝点图标
        myLocationStyle = new MyLocationStyle();

        // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(5000);

        // 设置定位的类型为定位模式，定位（LOCATION_TYPE_LOCATE）、跟随
        // （LOCATION_TYPE_MAP_FOLLOW）、地图根据面向方向旋转（LOCATION_TYPE_MAP_ROTATE）
        myLocationStyle.strokeColor(getResources().getColor(R.color._map_lan));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color._map_lan1));
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);

        // This later call overrides the earlier setMyLocationButtonEnabled(true), so the button
        // ends up hidden.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }


    /**
     * Clearing first stops markers from piling up across timer and button refreshes, since every
     * response adds two new ones. Status 1 tags the request so showSuccess knows which response it
     * is handling.
     */
    private void initData() {
        aMap.clear(true);
        int Status = 1;
        String url = NetUtil.OrderInfoByCode() + "?OrderCode=" + OrderCodeString + "&Type=" + OrderTypeString;
        HttpGet(url, Status);
    }

    @Override
    public void showSuccess(String data, int Status) {
        super.showSuccess(data, Status);
        if (Status == 1) {
            try {
                OrderMapDetailsBeans msg = JSON.parseObject(data, OrderMapDetailsBeans.class);
                if (msg != null && msg.getResponse() != null) {
                    OrderMapDetailsBeans.ResponseBean data2 = msg.getResponse();
                    enginnerPhoneString = "" + data2.getPhone();
                    // Seconds are divided by 60 and shown in decimal form; 300 gives "5.0分钟".
                    double daodatime = (data2.getDuration()) / 60;
                    yuji_daoda_text.setText(daodatime + "分钟");
                    // Only the first character of the name is shown before 师傅. An empty or null
                    // name shows 师傅 alone.
                    if (data2.getEngineerName() != null && data2.getEngineerName().length() >= 1) {
                        enginner_name.setText(data2.getEngineerName().substring(0, 1) + "师傅");
                    } else {
                        enginner_name.setText((data2.getEngineerName() == null ? "" : data2.getEngineerName()) + "师傅");
                    }
                    // Grades 0 to 3 each set a label and a badge background. Any other grade
                    // leaves both as they were, either from the layout or from the previous
                    // refresh.
                    if (data2.getGrade() == 0) {
                        enginner_dengji.setText("实习技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div6);
                    } else if (data2.getGrade() == 1) {
                        enginner_dengji.setText("全能技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div5);
                    } else if (data2.getGrade() == 2) {
                        enginner_dengji.setText("银牌技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div9);
                    } else if (data2.getGrade() == 3) {
                        enginner_dengji.setText("金牌技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div3);
                    }

                    enginner_gl.setText(data2.getWorkingAge() + "年");


                    guzhang_text.setText(data2.getRemarks() + "");
                    dizhi_text.setText(data2.getOrderAddess() + "");
                    fuwu_leixing.setText(data2.getServiceType() + "");
                    time_text.setText(data2.getCreateTime() + "");

                    // For order type "1" both the advance and patch charges are shown, and the
                    // price-difference row appears only for states 7 to 11. Other types show one
                    // charge in fiyong_text1 and do not touch fiyong_text2.
                    if (OrderTypeString.equals("1")) {//处理费用
                        //7 8 9 10 11
                        if (data2.getOrderState() == 7 || data2.getOrderState() == 8 || data2.getOrderState() == 9 || data2.getOrderState() == 10 || data2.getOrderState() == 11) {
                            chajia_layout.setVisibility(View.VISIBLE);
                        } else {
                            chajia_layout.setVisibility(View.GONE);
                        }
                        fiyong_text1.setText(data2.getAdvanceCharge() + "");
                        fiyong_text2.setText(data2.getPatchCharge() + "");
                    } else {
                        chajia_layout.setVisibility(View.GONE);
                        fiyong_text1.setText(data2.getCharge() + "");
                    }


                    // Concatenating a null coordinate gives "null", which Double.valueOf rejects,
                    // so the address marker then goes to (0, 0).
                    double lat2 = 0;
                    double lng2 = 0;
                    try {
                        lat2 = Double.valueOf(data2.getOrderLatitude() + "");
                        lng2 = Double.valueOf(data2.getOrderLongitude() + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    setMarker(new LatLng(lat2, lng2));
                    // These locals hide the lat and lng fields, so the fields are not updated
                    // here.
                    double lat = 0;
                    double lng = 0;
                    try {
                        lat = Double.valueOf(data2.getLatitude() + "");
                        lng = Double.valueOf(data2.getLongitude() + "");
                        // Sits inside the try so the engineer marker is added only when both of
                        // its coordinates parse.
                        setMarker2(new LatLng(lat, lng), data2.getDistance());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        lat = lat2;
                        lng = lng2;
                    }

                    // Midpoint of the two markers, e.g. latitudes 30.0 and 30.2 give 30.1. If the
                    // address failed to parse, 0 is averaged in; without the engineer's position
                    // (no engineer marker), it is the address.
                    LatLng latLng = new LatLng((lat + lat2) / 2, (lng + lng2) / 2);

                    ArrayList<String> list = new ArrayList<>();
                    // A comma list is split into separate entries, so "a.jpg,b.jpg" gives two.
                    // When the field is null or empty, setRecycler is not called and the previous
                    // images and empty view stay as they were.
                    if (data2.getImgUrl() != null) {
                        if (data2.getImgUrl().length() > 0) {
                            if (data2.getImgUrl().contains(",")) {
                                String[] array = data2.getImgUrl().split(",");
                                for (int i = 0; i < array.length; i++) {
                                    list.add(array[i] + "");
                                }
                            } else {
                                list.clear();
                                list.add(data2.getImgUrl() + "");
                            }
                            if (list.size() > 0) {
                                setRecycler(list);
                            }
                        }
                    }


                    // 按两点距离设置地图中心点和缩放级别
                    int kuandu0 = data2.getDistance();
                    // Every int falls into one of these branches: ≤1000 covers negatives too and
                    // gives zoom 18, and the last branch catches anything over 20000 with zoom 11.
                    // 2500 gives 16 and 12000 gives 12. This move runs after setMarker and
                    // setMarker2, so its centre is the one that stays.
                    if (kuandu0 > 15000 && kuandu0 <= 20000) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                    } else if (kuandu0 > 10000 && kuandu0 <= 15000) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                    } else if (kuandu0 > 5000 && kuandu0 <= 10000) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    } else if (kuandu0 > 3000 && kuandu0 <= 5000) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    } else if (kuandu0 > 2000 && kuandu0 <= 3000) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    } else if (kuandu0 > 1000 && kuandu0 <= 2000) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    } else if (kuandu0 <= 1000) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                    } else if (kuandu0 > 20) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A new adapter is set on every refresh. Tapping any image opens ImagePagerActivity2 with the
     * whole list and request code 18, without the tapped position.
     */
    private void setRecycler(ArrayList<String> list) {
        if (list.size() > 0) {
            recycler_empty.setVisibility(View.GONE);
        } else {
            recycler_empty.setVisibility(View.VISIBLE);
        }
        image_recycler.setAdapter(new QuickAdapter<String>(list) {
            @Override
            public void convert(VH holder, final String item, final int position) {
                final ImageView imageView = (ImageView) holder.getView(R.id.item_image);
                Glide.with(OrderMapDetailsActivity3.this).load(NetStaticString.local("http://203.0.113.10:5051/" + item)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(OrderMapDetailsActivity3.this, ImagePagerActivity2.class);
                            intent.putStringArrayListExtra("list", list);
                            startActivityForResult(intent, 18);
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.ordermap_details_item_layout;
            }
        });
    }

    //重写本地生命周期方法
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each activity lifecycle call forwarded to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client whenever the screen leaves the foreground;
        // activate builds a new one when the map asks for location again.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further timer ticks, so no new refreshes are posted once the activity
        // is torn down.
        timer.cancel();
        mapView.onDestroy();
        // Usually already null here, because onPause ran deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                new RegeocodeQuery(latLonPoint, 200, "autonavi");
                mlocationClient.stopLocation();
            } else {
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();//启动定位
        }

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * Renders the view_marker layout into a bitmap icon, adds a draggable marker at the order
     * address and centres the camera there.
     */
    private void setMarker(LatLng latlng) {


        View viewMarker = View.inflate(this, R.layout.view_marker, null);


        Bitmap bitmap = convertViewToBitmap(viewMarker);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latlng)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        aMap.addMarker(markerOptions);

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
    }

    /**
     * The same as setMarker but with the distance written into the icon, for example 850 becomes
     * "距离您850m".
     */
    private void setMarker2(LatLng latlng, int dis) {


        View viewMarker = View.inflate(this, R.layout.view_marker2, null);
        TextView map_text = viewMarker.findViewById(R.id.map_text);
        map_text.setText("距离您" + dis + "m");


        Bitmap bitmap = convertViewToBitmap(viewMarker);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latlng)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        aMap.addMarker(markerOptions);

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
    }

    /**
     * The view is never attached to a window, so it is measured with UNSPECIFIED to get its
     * natural size and laid out at the origin before the drawing cache can hold its pixels.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.call_enginner_phone:
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + enginnerPhoneString));
                startActivity(call);
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.kefu_layout:
                Intent call3 = new Intent(Intent.ACTION_DIAL);
                call3.setData(Uri.parse("tel:" + "4000000000"));
                startActivity(call3);
                break;
            case R.id.shaungxin_layout:
                initData();
                break;
        }
    }
}
