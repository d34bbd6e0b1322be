/*
 * Shows the service categories for the user's stored city and lets the user pick one to continue
 * to FuwuFabuActivity. onCreate binds the views, then initData requests the categories for the
 * stored CityId. If no CityId is stored, initData also opens SelectCitySSXActivity with request
 * code 1; onActivityResult then saves the chosen city fields and calls initData again. showSuccess
 * parses the reply for flag fuwuFenlei and either fills rv_service or shows the vvv1 view when
 * there are no categories. The chosen category's id, name and charge are passed on as intent
 * extras.
 */
package com.calmemex.ddgj.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.city.SelectCitySSXActivity;
import com.calmemex.ddgj.activity.home.beans.FuwuFenleiBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.List;

/**
 * 服务分类
 */
public class FuwufenleiActivity extends BaseActivity {

    RecyclerView rv_service;
    /**
     * Activity-level vvv1 is shown when the reply has no categories and hidden once a list is set;
     * it is separate from the per-row vvv1 that each list item finds in its own layout.
     */
    RelativeLayout vvv1;

    /**
     * Request flag passed to HttpGet and compared in showSuccess, so only the reply to this
     * request is parsed as a category list.
     */
    int fuwuFenlei = 1;

    String path = "{\"status\":200,\"success\":true,\"msg\":\"获取成功\",\"Count\":3,\"response\":[{\"Id\":8,\"Name\":\"家庭保洁服务\",\"ParentId\":0,\"SortNumber\":1,\"CreateTime\":\"2020-07-02 18:02:32\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":9,\"Name\":\"综合维修\",\"ParentId\":0,\"SortNumber\":2,\"CreateTime\":\"2020-07-02 18:03:06\",\"AreaId\":219,\"Charge\":10.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00},{\"Id\":10,\"Name\":\"网络维修\",\"ParentId\":0,\"SortNumber\":3,\"CreateTime\":\"2020-07-02 18:03:30\",\"AreaId\":219,\"Charge\":5.00}]}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwufenlei);

        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vvv1 = findViewById(R.id.vvv1);

        rv_service = findViewById(R.id.rv_service);
        rv_service.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // hideLoading is called in both showSuccess and showError, so either outcome of the
        // request below clears this indicator.
        showLoading();
        String cityId = SharedPreferencesUtil.getInstall(FuwufenleiActivity.this).getString("userInfoFile", "CityId", "");
        // The picker is opened with request code 1, which onActivityResult matches. The request
        // below is sent in either case, with an empty areaId when no city is stored.
        if(cityId.equals("")){
            startActivityForResult(new Intent(FuwufenleiActivity.this, SelectCitySSXActivity.class), 1);
        }
        // The reply comes back through showSuccess with flag fuwuFenlei.
        HttpGet(NetUtil.GetServiceTypesByArea() + "?areaId="+cityId, fuwuFenlei);
    }

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        try {
            // Hidden before the flag check, so the indicator goes away for any successful reply.
            hideLoading();
            if (flag == fuwuFenlei) {
                Log.i("info", "" + result);
                // Any exception from parsing or reading the list is caught below and only printed,
                // so vvv1 and the list keep their previous state.
                FuwuFenleiBeans tuI = JSON.parseObject(result, FuwuFenleiBeans.class);
                if (tuI != null && tuI.getResponse().size() > 0) {
                    vvv1.setVisibility(View.GONE);
                    setBannnerList(tuI.getResponse());
                } else {
                    vvv1.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError() {
        super.showError();
        hideLoading();
    }


    //根据返回数据设置服务分类列表
    private void setBannnerList(List<FuwuFenleiBeans.ResponseBean> mList) {

        // A new adapter is set on each successful reply, which replaces any earlier list.
        rv_service.setAdapter(new QuickAdapter<FuwuFenleiBeans.ResponseBean>(mList) {
            @Override
            public void convert(VH helper, FuwuFenleiBeans.ResponseBean data, int position) {
                RelativeLayout item_layout = helper.getView(R.id.item_layout);
                TextView item_text = helper.getView(R.id.item_text);
                TextView item_price = helper.getView(R.id.item_price);
                // This vvv1 is the row's own footer, found in the item layout, and it shadows the
                // activity field of the same name.
                RelativeLayout vvv1 = helper.getView(R.id.vvv1);

                Button next = helper.getView(R.id.next);

                item_text.setText(""+data.getName());
                item_price.setText("￥"+data.getCharge());

                // The listener captures this row's data, so tapping next sends that category's
                // name, id and charge. Each extra is built with "" + value, so a null value
                // becomes the text "null".
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setClass(FuwufenleiActivity.this, FuwuFabuActivity.class);
                        intent.putExtra("typeName", "" + data.getName());
                        intent.putExtra("typeId", "" + data.getId());
                        intent.putExtra("charge", "" + data.getCharge());
                        startActivity(intent);
                        // Finishing removes the category list from the back stack, so going back
                        // from FuwuFabuActivity does not return here.
                        finish();
                    }
                });

                // 仅在最后一项显示底部布局
                if(position==mList.size()-1){
                    vvv1.setVisibility(View.VISIBLE);
                }else{
                    vvv1.setVisibility(View.GONE);
                }

            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.fuwu_fenlei_list_item_layout;
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, started from initData, is handled; any other code falls through to
        // default.
        switch (requestCode) {
            case 1:
                // A null result intent skips both saving and the reload, so the screen keeps
                // whatever the first request returned.
                if (data == null) {
                    break;
                }
                try {
                    // getExtras can return null. Any exception here is caught, and initData still
                    // runs below with whatever CityId is already stored.
                    String city = data.getExtras().getString("city");
                    String cityid = data.getExtras().getString("cityid");
                    String cityCode = data.getExtras().getString("cityCode");
                    String cityShen = data.getExtras().getString("cityShen");
                    String cityShi = data.getExtras().getString("cityShi");

                    Log.i("info", "city=" + city);
                    Log.i("info", "code=" + cityid);

                    SharedPreferencesUtil.getInstall(FuwufenleiActivity.this).putString("userInfoFile", "City", city);
                    // CityId is the key that initData reads. CityShen, CityShi and City are read
                    // by JigongDetailsActivity to build its city line.
                    SharedPreferencesUtil.getInstall(FuwufenleiActivity.this).putString("userInfoFile", "CityId", cityid);

                    SharedPreferencesUtil.getInstall(FuwufenleiActivity.this).putString("userInfoFile", "CityCode", cityCode);
                    SharedPreferencesUtil.getInstall(FuwufenleiActivity.this).putString("userInfoFile", "CityShen", cityShen);
                    SharedPreferencesUtil.getInstall(FuwufenleiActivity.this).putString("userInfoFile", "CityShi", cityShi);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Re-reads CityId and requests the categories again; if nothing was saved, CityId
                // is still empty and the picker opens once more.
                initData();

                break;

            default:
                break;
        }
    }


}
