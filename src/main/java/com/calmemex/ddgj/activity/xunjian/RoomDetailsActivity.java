/*
 * Shows the inspection items of one room and marks which ones already have a recorded result.
 * initData first fetches the room's saved inspection records under tag 3. Whether that request
 * succeeds or fails, it then requests the item list for the room's idcard under tag 1. showSuccess
 * with tag 1 calls setList, which copies the criteria and remarks of matching records onto the
 * items before binding them. A remark overlay edits an item's text in place, and a tag 2 reply
 * marks the item at tijiaoPositino as submitted.
 */
package com.calmemex.ddgj.activity.xunjian;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.xunjian.beans.RoomDetailsBeans;
import com.calmemex.ddgj.activity.xunjian.beans.RoomDetailsBeans2;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间巡检详情
 */
public class RoomDetailsActivity extends BaseActivity {

    RecyclerView recycler;
    /**
     * Created in setList and null until the item list arrives, which is why callers check it
     * before refreshing.
     */
    QuickAdapter adapter;

    //房间信息
    TextView address_text, time_text;
    TextView title_name;

    //几个选择的任务
    RoomDetailsBeans beans;

    /**
     * Saved records from the first request. It is null if that request failed or could not be
     * parsed, and then items show no prior results.
     */
    RoomDetailsBeans2 beans2;

    //备注弹框
    RelativeLayout bz_layout;
    View bz_blank;
    EditText bz_edit;
    Button bz_btn;

    String address = "";
    String time = "";
    String roomId = "";
    String name = "";
    String type = "";

    String jobId = "";
    String idCrad = "";

    String uid = "";

    /**
     * The row whose remark the overlay is editing; setEdittextString sets it and the confirm
     * button reads it.
     */
    int pos = 0;
    /**
     * Index of the item that a successful tag 2 reply marks as submitted.
     */
    int tijiaoPositino = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_details);
        StatusBarUtil.setStatusBarLightMode(this.getWindow(), this, R.color._2285fe);

        address = getIntent().getStringExtra("address");
        time = getIntent().getStringExtra("time");
        roomId = getIntent().getStringExtra("roomId");
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");

        jobId = getIntent().getStringExtra("jobId");
        idCrad = getIntent().getStringExtra("idCrad");

        uid = getIntent().getStringExtra("uid");


        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bz_layout = findViewById(R.id.bz_layout);
        bz_blank = findViewById(R.id.bz_blank);
        bz_edit = findViewById(R.id.bz_edit);
        bz_btn = findViewById(R.id.bz_btn);
        bz_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the box discards the typed text as well as hiding the box.
                bz_layout.setVisibility(View.GONE);
                bz_edit.setText("");
            }
        });

        title_name = findViewById(R.id.title_name);
        address_text = findViewById(R.id.address_text);
        time_text = findViewById(R.id.time_text);
        title_name.setText(name);
        address_text.setText("地址：" + address);
        time_text.setText("时间：" + time);

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }


    /**
     * Each call replaces the confirm listener. The listener reads pos through the activity at
     * click time, so it writes to the row chosen most recently. beans must already hold the item
     * list.
     */
    private void setEdittextString(int pos) {
        bz_layout.setVisibility(View.VISIBLE);
        this.pos = pos;
        bz_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = bz_edit.getText().toString();
                beans.getNewPlaceItems().get(RoomDetailsActivity.this.pos).setEditString(name);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                bz_edit.setText("");
                bz_layout.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // The loading indicator covers only the first request; both callbacks hide it before the
        // second request starts.
        showLoading();
        String url = NetUtil.GetInspectData() + "?uid=" + uid + "&jobId=" + jobId + "&roomId=" + roomId;

        UrlModel.getInstance(this).HttpGet(url, 3, new UrlModelImp() {
            @Override
            public void showSuccess(String result, int method) {
                hideLoading();
                try {
                    Log.i("info", "" + result);
                    beans2 = JSON.parseObject(result, RoomDetailsBeans2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starting the item request only after the records reply or error ensures beans2
                // is already set when setList runs.
                String url = NetUtil.GetPlaceItem() + "?uid=" + uid + "&idcard=" + idCrad;
                HttpGet(url, 1);

            }

            @Override
            public void showError(String result) {
                hideLoading();
                String url = NetUtil.GetPlaceItem() + "?uid=" + uid + "&idcard=" + idCrad;
                HttpGet(url, 1);
            }
        });


    }

    @Override
    public void showSuccess(String result, int method) {
        super.showSuccess(result, method);
        // Tag 1 is the item list, which is requested from both callbacks in initData.
        if (method == 1) {
            try {
                beans = JSON.parseObject(result, RoomDetailsBeans.class);
                if (beans != null && beans.getNewPlaceItems() != null && beans.getNewPlaceItems().size() > 0) {
                    setList(beans.getNewPlaceItems());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (method == 2) {
            // Tag 2 is a submission reply, and a code of "0" counts as success. optString returns
            // an empty string when the key is absent, so such a reply takes the failure branch and
            // only shows its message.
            Log.i("info", result);
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.optString("code").equals("0")) {
                    showToast(obj.optString("msg"));
                    // Setting "1" switches that row's button label to the submitted text on the
                    // next bind.
                    beans.getNewPlaceItems().get(tijiaoPositino).setIsTijiao("1");
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                } else {
                    showToast(obj.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void setList(List<RoomDetailsBeans.NewPlaceItemsBean> l_list) {
        // Nested scan of items against saved records, where the first record with the same itemId
        // wins. For example, a record with criteriaId 2 gives selecttype "2", which highlights the
        // second marker.
        if (beans2 != null && beans2.getNewPlaces() != null && beans2.getNewPlaces().size() > 0) {//说明有已经完成的数据
            for (int i = 0; i < l_list.size(); i++) {
                for (int j = 0; j < beans2.getNewPlaces().size(); j++) {
                    if (l_list.get(i).getItemId() == beans2.getNewPlaces().get(j).getItemId()) {//id相同的
                        // Marks the item as submitted so that its row shows the submitted label.
                        l_list.get(i).setIsTijiao("1");
                        l_list.get(i).setSelecttype("" + beans2.getNewPlaces().get(j).getCriteriaId());
                        // A null remark shows as an empty string.
                        l_list.get(i).setEditString(beans2.getNewPlaces().get(j).getRemarks() == null ? "" : "" + beans2.getNewPlaces().get(j).getRemarks());
                        break;
                    }
                }
            }
        }

        adapter = new QuickAdapter<RoomDetailsBeans.NewPlaceItemsBean>(l_list) {
            @Override
            public void convert(VH holder, RoomDetailsBeans.NewPlaceItemsBean data, int position) {
                TextView name = (TextView) holder.getView(R.id.item_name);
                // The row title joins the item name and its count, e.g. a name Door with count 2
                // shows as Door x 2.
                name.setText("" + data.getItemName() + " x " + data.getCount());

                //一排按钮
                Button tijiao = (Button) holder.getView(R.id.item_tijiao);
                TextView edit = (TextView) holder.getView(R.id.item_edit);
                LinearLayout yangpin1 = (LinearLayout) holder.getView(R.id.item_cenlayout1);
                LinearLayout yangpin2 = (LinearLayout) holder.getView(R.id.item_cenlayout2);
                LinearLayout yangpin3 = (LinearLayout) holder.getView(R.id.item_cenlayout3);
                View z1 = holder.getView(R.id.item_cenview1);
                View z2 = holder.getView(R.id.item_cenview2);
                View z3 = holder.getView(R.id.item_cenview3);


                // Values "1" to "3" highlight one of three markers. Any other value shows all
                // three markers unhighlighted. getSelecttype must not be null.
                if (data.getSelecttype().equals("1")) {
                    z1.setBackgroundResource(R.drawable.fir_v17);
                    z2.setBackgroundResource(R.drawable.fir_v13);
                    z3.setBackgroundResource(R.drawable.fir_v13);
                } else if (data.getSelecttype().equals("2")) {
                    z1.setBackgroundResource(R.drawable.fir_v13);
                    z2.setBackgroundResource(R.drawable.fir_v1);
                    z3.setBackgroundResource(R.drawable.fir_v13);
                } else if (data.getSelecttype().equals("3")) {
                    z1.setBackgroundResource(R.drawable.fir_v13);
                    z2.setBackgroundResource(R.drawable.fir_v13);
                    z3.setBackgroundResource(R.drawable.fir_v12);
                } else {
                    z1.setBackgroundResource(R.drawable.fir_v13);
                    z2.setBackgroundResource(R.drawable.fir_v13);
                    z3.setBackgroundResource(R.drawable.fir_v13);
                }


                // The concatenation shows a null remark as the text "null".
                edit.setText("" + data.getEditString());

                //底部提交按钮
                if (data.getIsTijiao().equals("-1")) {
                    tijiao.setText("提交");
                } else {
                    tijiao.setText("已提交");
                }
                // The button is hidden on every row after its label is set.
                tijiao.setVisibility(View.GONE);


            }

            @Override
            public int getLayoutId(int position) {
                // Every row uses the same layout regardless of position.
                return R.layout.room_details_item_layout;
            }
        };
        recycler.setAdapter(adapter);
    }

}
