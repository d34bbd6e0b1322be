/*
 * Shows the user's projects in a two-column grid and a day counter spread over four digit views,
 * with two tabs that switch between a left and a right layout. initData starts two GET requests.
 * The first fetches the project list for the stored phone number; its inline callback fills the
 * grid or shows the empty view. The second is the date request from NetUtil.HomeGetRegDate at
 * position 3, whose reply reaches showSuccess. showSuccess turns that date into the number of days
 * up to today, and setShuzhi writes the digits. Pull-to-refresh and the right tab both call
 * initData, so both requests repeat each time.
 */
package com.calmemex.ddgj.activity.ui30;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.MyProjectActivity;
import com.calmemex.ddgj.activity.xunjian.XunjianHomeActivity;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.PersonDataProjectBeans;
import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class ZnGjActivity extends BaseActivity{
    TextView left_text,right_text,empty_view;
    View left_view,right_view;
    RelativeLayout left_layout,right_layout;
    /**
     * Digit slots of the day count, most significant digit first; setShuzhi shows as many slots as
     * the count has digits.
     */
    TextView sh_num1;
    TextView sh_num2;
    TextView sh_num3;
    TextView sh_num4;
    RecyclerView recycler;
    /**
     * Last parsed project list. It is set to null when the reply cannot be parsed, so the null
     * check in the callback also covers bad JSON.
     */
    com.calmemex.ddgj.beans.PersonDataProjectBeans PersonDataProjectBeans;
    SwipeRefreshLayout swipelayout;
    String resultssss = "{\"flag\":\"00\",\"msg\":\"\",\"Table\":[{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"},{\"Id\":\"9\",\"Phone\":\"13800000000\",\"ProjectName\":\"示例项目\",\"Icon\":\"http://203.0.113.10:5050//xm_dy_tg//logo//示例项目.jpg\",\"Url\":\"http://203.0.113.10:5050//xm_dy_tg//index.html\"}]}\n";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zngj);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run first, because the callbacks started by initData use swipelayout,
        // empty_view, recycler and the sh_num views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        left_text = findViewById(R.id.left_text);
        right_text = findViewById(R.id.right_text);
        left_view = findViewById(R.id.left_view);
        right_view = findViewById(R.id.right_view);
        left_layout = findViewById(R.id.left_layout);
        right_layout = findViewById(R.id.right_layout);
        empty_view = (TextView) findViewById(R.id.empty_view);
        swipelayout = findViewById(R.id.swipelayout);
        swipelayout.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary,R.color.colorPrimaryDark);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads both the project list and the day count. The project callback
                // stops the spinner on success and on error.
                initData();
            }
        });
        sh_num1 = findViewById(R.id.sh_num1);
        sh_num2 = findViewById(R.id.sh_num2);
        sh_num3 = findViewById(R.id.sh_num3);
        sh_num4 = findViewById(R.id.sh_num4);
        recycler = findViewById(R.id.recycler);
        // A grid of two columns per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(ZnGjActivity.this,2);
        recycler.setLayoutManager(linearLayoutManager);

        // Left tab: only restyles the two tabs and shows left_layout. It reloads nothing.
        left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left_text.setTextColor(getResources().getColor(R.color.color_333333));
                right_text.setTextColor(getResources().getColor(R.color.color_666666));
                left_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                right_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                left_view.setVisibility(View.VISIBLE);
                right_view.setVisibility(View.GONE);
                left_layout.setVisibility(View.VISIBLE);
                right_layout.setVisibility(View.GONE);
            }
        });

        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right tab reloads data before switching, so each press starts both requests
                // again, even when that tab is already selected.
                initData();
                left_text.setTextColor(getResources().getColor(R.color.color_666666));
                right_text.setTextColor(getResources().getColor(R.color.color_333333));
                left_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                right_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                left_view.setVisibility(View.GONE);
                right_view.setVisibility(View.VISIBLE);
                left_layout.setVisibility(View.GONE);
                right_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initData() {
        // The phone number comes from the userInfoFile preferences. With no saved phone, the query
        // value is empty.
        String persondata_path = "http://203.0.113.10:6005/api/user/GetUserProject?phone=" + preferencesUtil.getString("userInfoFile","phone","");
        Log.i("info","persondata_path=" + persondata_path);
        // The reply to this request is handled by the callback passed here, not by the activity's
        // showSuccess override below.
        UrlModel.getInstance(this).HttpGet(persondata_path, 1, new UrlModelImp() {
            @Override
            public void showSuccess(String result, int position) {
                // The work is posted with runOnUiThread because it changes views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is stopped before parsing, so it ends even when the reply is
                        // bad.
                        swipelayout.setRefreshing(false);
                        try {
                            // fastjson maps the reply onto PersonDataProjectBeans. Any parse error
                            // is caught and then treated like an empty list.
                            PersonDataProjectBeans = JSON.parseObject(result, com.calmemex.ddgj.beans.PersonDataProjectBeans.class);
                        } catch (Exception e) {
                            PersonDataProjectBeans = null;
                        }
                        Log.i("info","result="+result);
                        // An unreadable reply or a null or empty Table shows the empty view and
                        // removes any earlier adapter. Otherwise a new adapter replaces it on
                        // every load.
                        if(PersonDataProjectBeans==null||PersonDataProjectBeans.getTable()==null||PersonDataProjectBeans.getTable().size()<=0){
                            empty_view.setVisibility(View.VISIBLE);
                            recycler.setAdapter(null);
                        }else {
                            empty_view.setVisibility(View.GONE);
                            initRecyclerView(PersonDataProjectBeans.getTable());
                        }
                    }
                });
            }

            @Override
            public void showError(String error) {
                if(this!=null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error, only the spinner is stopped. The list and the empty view
                            // keep their previous state.
                            swipelayout.setRefreshing(false);
                        }
                    });
                }
            }
        });
        // The uid comes from getUid. Position 3 routes the reply to showSuccess below.
        String persondata_date = NetUtil.HomeGetRegDate()+"?uid="+getUid();
        HttpGet(persondata_date,3);
    }

    /**
     * Returns the stored user id from the userInfoFile preferences, or an empty string when none
     * is saved.
     */
    public String getUid(){
        return SharedPreferencesUtil.getInstall(this).getString(
                "userInfoFile",
                "userid","");
    }

    @Override
    public void showSuccess(String result, int position) {
        // The base handler runs first for every position; only position 3 is handled here.
        super.showSuccess(result, position);
        if(position==3){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String date_time = jsonObject.optString("date");
                String now_date = "";
                // The date may carry a time after a "T" or after a space, and only the part before
                // it is kept. A value with neither separator keeps the whole string, which still
                // works when it is a bare year-month-day.
                if(date_time.contains("T")){
                    now_date = date_time.split("T")[0];
                }else {
                    now_date = date_time.split(" ")[0];
                }
                // Expects year, month and day separated by hyphens. Fewer parts or non-numeric
                // parts throw, the catch below swallows the error, and the digit views keep what
                // they showed before.
                String[] sourceStrArray = now_date.split("-");
                int year = Integer.valueOf(sourceStrArray[0]);
                int month = Integer.valueOf(sourceStrArray[1]);
                int day = Integer.valueOf(sourceStrArray[2]);
                Log.i("info",year+"-"+month+"-"+day);
                // Today's date, read from the device clock in its default time zone. MONTH is
                // zero-based, hence the +1.
                Calendar calendar = Calendar.getInstance();
                int xx = Integer.valueOf(calendar.get(Calendar.YEAR)+"");
                int xx1 = Integer.valueOf((calendar.get(Calendar.MONTH)+1)+"");
                int xx2 = Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)+"");
                Log.i("info","xx - "+xx+"-"+xx1+"-"+xx2);
                // day number of each date, counted in UTC so that days are whole
                Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // clear() zeroes the hour, minute, second and millisecond fields, so each time is
                // midnight UTC. Dividing by 86400000, the milliseconds in a day, then gives a
                // whole count of days since the epoch.
                utc.clear();
                utc.set(year, month - 1, day);
                int x = (int) (utc.getTimeInMillis() / 86400000L);
                utc.clear();
                utc.set(xx, xx1 - 1, xx2);
                int y = (int) (utc.getTimeInMillis() / 86400000L);
                Log.i("info","xx2 - "+x);
                Log.i("info","xx3 - "+y);
                // Days from the fetched date to today. For example, two dates three days apart
                // give y - x = 3. A fetched date later than today gives a negative number.
                int days = y-x;
                Log.i("info","xx4- "+days);
                setShuzhi(days);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes each decimal digit of days into its own view, left to right, and hides the unused
     * slots. For example, 257 puts 2, 5 and 7 in sh_num1 to sh_num3 and hides sh_num4. From 1000
     * up, all four slots are shown and only the first four digits are written. A negative count
     * matches no branch and changes nothing.
     */
    private void setShuzhi(int days) {
        if (days >=0 && days <10){
            sh_num1.setVisibility(View.VISIBLE);
            sh_num2.setVisibility(View.GONE);
            sh_num3.setVisibility(View.GONE);
            sh_num4.setVisibility(View.GONE);
            sh_num1.setText(""+days);
        }else if(days >=10 && days <100){
            sh_num1.setVisibility(View.VISIBLE);
            sh_num2.setVisibility(View.VISIBLE);
            sh_num3.setVisibility(View.GONE);
            sh_num4.setVisibility(View.GONE);
            String num_value = ""+days;
            String num1 = num_value.substring(0,1);
            String num2 = num_value.substring(1,2);
            sh_num1.setText(""+num1);
            sh_num2.setText(""+num2);
        }else if(days >=100 && days <1000){
            sh_num1.setVisibility(View.VISIBLE);
            sh_num2.setVisibility(View.VISIBLE);
            sh_num3.setVisibility(View.VISIBLE);
            sh_num4.setVisibility(View.GONE);
            String num_value = ""+days;
            String num1 = num_value.substring(0,1);
            String num2 = num_value.substring(1,2);
            String num3 = num_value.substring(2,3);
            sh_num1.setText(""+num1);
            sh_num2.setText(""+num2);
            sh_num3.setText(""+num3);
        }else if(days >=1000){
            sh_num1.setVisibility(View.VISIBLE);
            sh_num2.setVisibility(View.VISIBLE);
            sh_num3.setVisibility(View.VISIBLE);
            sh_num4.setVisibility(View.VISIBLE);
            String num_value = ""+days;
            String num1 = num_value.substring(0,1);
            String num2 = num_value.substring(1,2);
            String num3 = num_value.substring(2,3);
            String num4 = num_value.substring(3,4);
            sh_num1.setText(""+num1);
            sh_num2.setText(""+num2);
            sh_num3.setText(""+num3);
            sh_num4.setText(""+num4);
        }
    }

    /**
     * Builds a fresh adapter over the given list on each call and replaces the recycler's current
     * adapter. QuickAdapter asks for a layout per position, and convert binds each row.
     */
    private void initRecyclerView(List<PersonDataProjectBeans.Table> table) {
        QuickAdapter<PersonDataProjectBeans.Table> comboAdapter =
                new QuickAdapter<PersonDataProjectBeans.Table>(table) {
                    @Override
                    public int getLayoutId(int position) {
                        // Every row uses the same item layout, whatever its position.
                        return R.layout.zngj_project_item_layout;
                    }
                    @Override
                    public void convert(VH holder, final PersonDataProjectBeans.Table dataBean,  int position) {
                        RelativeLayout item_layout = (RelativeLayout) holder.getView(R.id.item_layout);
                        ImageView item_img = (ImageView) holder.getView(R.id.item_img);
                        TextView item_text = (TextView) holder.getView(R.id.item_text);
                        RequestOptions requestOptions = new RequestOptions();
                        // Glide shows the loading drawable while the icon downloads, and the fail
                        // drawable if the icon cannot be loaded.
                        requestOptions.placeholder(R.drawable.image_print_loading);
                        requestOptions.error(R.drawable.image_print_fail);
                        Glide.with(ZnGjActivity.this).load(dataBean.getIcon()).apply(requestOptions).into(item_img);
                        item_text.setText(dataBean.getProjectName());

                        item_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An Icon containing "xunjian" opens XunjianHomeActivity and
                                // passes the item's Url as the uid extra. This check comes before
                                // the Url check, so such an item opens even when its Url is empty.
                                if(dataBean.getIcon()!=null&&dataBean.getIcon().contains("xunjian")){
                                    Intent intent = new Intent();
                                    intent.setClass(ZnGjActivity.this,XunjianHomeActivity.class);
                                    intent.putExtra("uid",dataBean.getUrl());
                                    startActivity(intent);
                                }
                                else{
                                    // Any other item needs a non-empty Url. Without one, a toast
                                    // is shown and nothing opens; with one, MyProjectActivity
                                    // receives it as the path extra.
                                    if(dataBean.getUrl()==null||dataBean.getUrl().equals("")){
                                        showToast("项目暂未开放");
                                    }else {
                                        Intent intent = new Intent();
                                        intent.setClass(ZnGjActivity.this, MyProjectActivity.class);
                                        intent.putExtra("path",dataBean.getUrl());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                };
        recycler.setAdapter(comboAdapter);
    }
}
