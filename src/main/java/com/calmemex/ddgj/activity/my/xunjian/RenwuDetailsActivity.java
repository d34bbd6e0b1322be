/*
 * Loads the patrol results for one room of one job and lists them. onCreate reads the room and job
 * ids from the intent and requests the results with both as query parameters. showSuccess then
 * parses the reply, titles the screen with the first result's place name and fills the list. The
 * row adapter lives in a static factory so that XJTongjiActivity can show its results with the
 * same rows.
 */
package com.calmemex.ddgj.activity.my.xunjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.xunjian.beans.XjGetReusltByIdAndTypeBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.List;

/**
 * The results of one patrolled room of an enterprise patrol job (extras roomId = the room's IdCard, jobid): each
 * item with its count, state, cost and remark; its photos open in ImagePagerActivity.
 */
public class RenwuDetailsActivity extends BaseActivity {

    RecyclerView recycler;
    TextView title_name;

    /**
     * Overwritten in onCreate by the intent extras, which become null if an extra is absent.
     */
    String roomId = "";
    String jobId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renwu_details);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        roomId = getIntent().getStringExtra("roomId");
        jobId = getIntent().getStringExtra("jobid");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_name = findViewById(R.id.title_name);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Flag 1 tags this request so that showSuccess handles only its reply.
        HttpGet(NetUtil.XjGetReusltByIdAndType() + "?jobId=" + jobId + "&idCard=" + roomId, 1);
    }

    @Override
    public void showSuccess(String result, int flag) {
        // Runs the base handling first, then acts on this screen's own request.
        super.showSuccess(result, flag);
        if (flag == 1) {
            try {
                XjGetReusltByIdAndTypeBeans beans = JSON.parseObject(result, XjGetReusltByIdAndTypeBeans.class);
                // An empty or missing list leaves the screen untouched, so the title is read from
                // the first result only when one exists.
                if (beans != null && beans.getData() != null && beans.getData().size() > 0) {
                    title_name.setText(beans.getData().get(0).getPlaceName());
                    recycler.setAdapter(resultAdapter(this, beans.getData()));
                }
            } catch (Exception e) {
                // A parse failure is only logged, which leaves the screen blank.
                e.printStackTrace();
            }
        }
    }

    /**
     * The rows of patrol results, shared with XJTongjiActivity: room, item x count, state, cost, remark, and the
     * photos (server paths) in ImagePagerActivity.
     */
    static QuickAdapter<XjGetReusltByIdAndTypeBeans.DataBean> resultAdapter(BaseActivity activity, List<XjGetReusltByIdAndTypeBeans.DataBean> list) {
        return new QuickAdapter<XjGetReusltByIdAndTypeBeans.DataBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.xj_result_item_layout;
            }

            @Override
            public void convert(VH holder, XjGetReusltByIdAndTypeBeans.DataBean data, int position) {
                TextView item_place = holder.getView(R.id.item_place);
                TextView item_name = holder.getView(R.id.item_name);
                TextView item_state = holder.getView(R.id.item_state);
                TextView item_price = holder.getView(R.id.item_price);
                TextView item_remark = holder.getView(R.id.item_remark);
                TextView item_images = holder.getView(R.id.item_images);
                item_place.setText("" + data.getPlaceName());
                // For example, an item Fan with count 2 shows as "Fan x 2".
                item_name.setText(data.getItemName() + " x " + data.getCount());
                // State 1 is normal and 2 needs maintenance; any other value, including 0, shows
                // as damaged.
                item_state.setText(data.getState() == 1 ? "正常" : data.getState() == 2 ? "需保养" : "已损坏");
                item_price.setText("费用：￥" + data.getPirce());
                item_remark.setText("备注：" + data.getRemarks());
                // Captured as final so that the click listener below can use it.
                final String images = data.getImgUrl();
                // The photo link is hidden when the result has no image paths, since there would
                // be nothing to open.
                item_images.setVisibility(images == null || images.isEmpty() ? View.GONE : View.VISIBLE);
                item_images.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ImagePagerActivity.class);
                        intent.putExtra("images", images);
                        // Every extra is sent as a string, including the row position, and the
                        // images text is passed on whole.
                        intent.putExtra("position", "" + position);
                        intent.putExtra("isCheck", "true");
                        activity.startActivity(intent);
                    }
                });
            }
        };
    }
}
