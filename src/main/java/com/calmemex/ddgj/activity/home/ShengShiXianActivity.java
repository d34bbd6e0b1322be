/*
 * Lets the user pick a province, city and county from three linked lists built from the
 * cityjson.txt asset, or take the city stored as their location. The lists start on the first
 * province and its first city; choosing a province refills the city and county lists, and choosing
 * a city refills the county list. proName and cityName track those choices, and a county tap
 * returns them with the county's name and code as the activity result. Tapping the location row
 * instead asks the server for that city's code and returns the city and code with empty province
 * and cityname extras.
 */
package com.calmemex.ddgj.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.NewBaseActivity;
import com.calmemex.ddgj.beans.SssJsonBeans;
import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述： 省 市 县选择
 */


public class ShengShiXianActivity extends NewBaseActivity {

    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_text)
    TextView rightText;

    ListView listView1;
    ListView listView2;
    ListView listView3;
    AddressList1Adapter adapter1;
    AddressList2Adapter adapter2;
    AddressList3Adapter adapter3;

    TextView center_city_text;
    RelativeLayout center_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_shi_xian);
        ButterKnife.bind(this);
        titleName.setText("城市选择");
        initView();
    }

    private void initView() {
        listView1 = findViewById(R.id.listview1);
        listView2 = findViewById(R.id.listview2);
        listView3 = findViewById(R.id.listview3);
        center_city_text = findViewById(R.id.center_city_text);
        center_layout = findViewById(R.id.center_layout);
        //获取定位的名称
        String str = SharedPreferencesUtil.getInstall(this).getString("userInfoFile", "CityShi", "");
        str = "当前定位： " + str;
        center_city_text.setText(str);
        String jsonStr = getJson("cityjson.txt", this);
        // If the asset text cannot be turned into beans, the try below catches the failure and all
        // three lists stay without adapters.
        SssJsonBeans beans = JSON.parseObject(jsonStr, SssJsonBeans.class);
        center_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCityCode(SharedPreferencesUtil.getInstall(ShengShiXianActivity.this).getString("userInfoFile", "CityShi", ""));
            }
        });
        try {
            adapter1 = new AddressList1Adapter(beans.getData());
            // Defaults to the first province's cities and that first city's counties, so proName
            // and cityName match lists 2 and 3 before any tap; an empty list at any level ends
            // this block in the catch.
            adapter2 = new AddressList2Adapter(beans.getData().get(0).getChildren());
            adapter3 = new AddressList3Adapter(beans.getData().get(0).getChildren().get(0).getChildren());
            proName = beans.getData().get(0).getName();
            cityName = beans.getData().get(0).getChildren().get(0).getName();
            listView1.setAdapter(adapter1);
            listView2.setAdapter(adapter2);
            listView3.setAdapter(adapter3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeCityCode(final String name) {
        String url = NetUtil.getCityCode();
        //使用get方法
        if (name.equals("")) {
            return;
        }
        url = url + "?cityName=" + name;
        UrlModel.getInstance(this).HttpGet(url, 1, new UrlModelImp() {
            @Override
            public void showSuccess(String str, int flag) {
                try {
                    JSONObject object = new JSONObject(str);
                    // 返回字段：code、flag、info
                    if (object.optString("flag").equals("00")) {
                        //成功
                        Intent intent = new Intent();
                        intent.putExtra("city", name);
                        intent.putExtra("code", "" + object.optString("code"));
                        // Province and city name stay empty because this lookup yields only a
                        // code.
                        intent.putExtra("province", "");
                        intent.putExtra("cityname", "");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showError(String error) {

            }
        });
    }

    /**
     * 读取json文件
     */
    public static String getJson(String fileName, Context context) {
        // 将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            // 获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            // 通过管理器打开文件并读取
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName),"GB2312"));
            // Lines are joined with their line breaks dropped, which JSON does not need.
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // After a failed open or read, the text gathered so far is still returned, possibly
            // empty.
            e.printStackTrace();
        } finally {
            // Closes the reader whether or not reading failed; bf is still null if opening the
            // asset threw.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // json stays null only if the GB2312 charset is not supported.
        String json = null;
        try {
            json = new String(stringBuilder.toString().getBytes("GB2312"),"GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;
    }

    @OnClick({R.id.back_layout})
    public void onViewClicked(View view) {
        // back_layout is the only view bound to this handler, through the generated binding.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * List 1 holds provinces; each getView reuses a recycled row through its ViewHolder tag and
     * attaches a fresh listener, since a reused row may now show another province.
     */
    class AddressList1Adapter extends BaseAdapter {

        private List<SssJsonBeans.DataBean> list;

        public AddressList1Adapter(List<SssJsonBeans.DataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the root's XML layout parameters are not applied.
                view = LayoutInflater.from(ShengShiXianActivity.this).inflate(R.layout.ssxlist_item_layout, null);
                viewHolder.item_layout = view.findViewById(R.id.item_layout);
                viewHolder.item_text = view.findViewById(R.id.item_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final SssJsonBeans.DataBean dataBean = list.get(i);
            viewHolder.item_text.setText("" + dataBean.getName());
            viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击事件
                    proName = dataBean.getName();
                    // A province tap replaces both lower lists, with this province's cities and
                    // the counties of its first city; it expects the province to have at least one
                    // city.
                    adapter2 = new AddressList2Adapter(dataBean.getChildren());
                    listView2.setAdapter(adapter2);
                    adapter3 = new AddressList3Adapter(dataBean.getChildren().get(0).getChildren());
                    // cityName follows that first city, so a county picked without a city tap
                    // still reports the city that list 3 belongs to.
                    cityName = dataBean.getChildren().get(0).getName();
                    listView3.setAdapter(adapter3);
                }
            });
            return view;
        }

        class ViewHolder {
            RelativeLayout item_layout;
            TextView item_text;
        }
    }

    /**
     * List 2 holds the cities of the chosen province, with the same row reuse as list 1.
     */
    class AddressList2Adapter extends BaseAdapter {

        private List<SssJsonBeans.DataBean.ChildrenBeanX> list;

        public AddressList2Adapter(List<SssJsonBeans.DataBean.ChildrenBeanX> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ShengShiXianActivity.this).inflate(R.layout.ssxlist_item_layout, null);
                viewHolder.item_layout = view.findViewById(R.id.item_layout);
                viewHolder.item_text = view.findViewById(R.id.item_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final SssJsonBeans.DataBean.ChildrenBeanX dataBean = list.get(i);
            viewHolder.item_text.setText("" + dataBean.getName());
            viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击事件
                    cityName = "" + dataBean.getName();
                    adapter3 = new AddressList3Adapter(dataBean.getChildren());
                    listView3.setAdapter(adapter3);
                }
            });
            return view;
        }

        class ViewHolder {
            RelativeLayout item_layout;
            TextView item_text;
        }
    }

    /**
     * Selection state written by taps in lists 1 and 2 and read when a county is chosen; both stay
     * empty if initView's defaults failed.
     */
    private String proName = "";
    private String cityName = "";

    /**
     * List 3 holds counties; tapping one ends the activity with the result.
     */
    class AddressList3Adapter extends BaseAdapter {

        private List<SssJsonBeans.DataBean.ChildrenBeanX.ChildrenBean> list;

        public AddressList3Adapter(List<SssJsonBeans.DataBean.ChildrenBeanX.ChildrenBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ShengShiXianActivity.this).inflate(R.layout.ssxlist_item_layout, null);
                viewHolder.item_layout = view.findViewById(R.id.item_layout);
                viewHolder.item_text = view.findViewById(R.id.item_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final SssJsonBeans.DataBean.ChildrenBeanX.ChildrenBean dataBean = list.get(i);
            viewHolder.item_text.setText("" + dataBean.getName());
            viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击事件
                    Intent intent = new Intent();
                    // city carries the county name and code its code, while province and cityname
                    // carry the current proName and cityName.
                    intent.putExtra("city", dataBean.getName());
                    intent.putExtra("code", dataBean.getCode());
                    intent.putExtra("province", proName);
                    intent.putExtra("cityname", cityName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            return view;
        }

        class ViewHolder {
            RelativeLayout item_layout;
            TextView item_text;
        }
    }
}
