/*
 * Loads the engineer list for the area id stored in preference CityId with one GET (code 1), then
 * fills the list from the reply in showSuccess. Each row shows a short title, the years of work
 * and whether the engineer takes orders, and tapping a row opens the detail screen for that
 * engineer.
 */
package com.calmemex.ddgj.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.JigongLeidaBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import java.util.List;

/**
 * 技工雷达: the engineers of the user's area (pref CityId); one opens his card (JigongDetailsActivity, extra id).
 */
public class JigongLeidaActivity extends BaseActivity {

    private RecyclerView rv_jigong;
    private TextView empty_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigong_leida);
        findViewById(R.id.back_layout).setOnClickListener(this);
        empty_text = findViewById(R.id.empty_text);
        rv_jigong = findViewById(R.id.rv_jigong);
        rv_jigong.setLayoutManager(new LinearLayoutManager(this));
        showLoading();
        // A missing CityId sends an empty areaId.
        HttpGet(NetUtil.GetEngineersByAreaId() + "?areaId=" + getString("CityId", ""), 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }

    @Override
    public void showSuccess(String result, int type) {
        super.showSuccess(result, type);
        // Loading is hidden before parsing, so it also closes when the list turns out empty.
        hideLoading();
        JigongLeidaBeans beans = JSON.parseObject(result, JigongLeidaBeans.class);
        List<JigongLeidaBeans.ResponseBean> list = beans.getResponse();
        // A null or empty list shows the empty text and sets no adapter.
        if (list == null || list.isEmpty()) {
            empty_text.setVisibility(View.VISIBLE);
            return;
        }
        empty_text.setVisibility(View.GONE);
        rv_jigong.setAdapter(new QuickAdapter<JigongLeidaBeans.ResponseBean>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.jigong_leida_item_layout;
            }

            @Override
            public void convert(VH holder, final JigongLeidaBeans.ResponseBean data, int position) {
                // A null name becomes empty, so the substring below needs no null check. Only the
                // first character plus 师傅 is shown, so "王伟" becomes "王师傅". An empty name stays
                // empty, because substring(0, 1) would throw on it.
                String name = data.getName() == null ? "" : "" + data.getName();
                ((TextView) holder.getView(R.id.name_text)).setText(name.isEmpty() ? name : name.substring(0, 1) + "师傅");
                ((TextView) holder.getView(R.id.gongling_text)).setText("工龄" + data.getWorkingAge() + "年");
                ((TextView) holder.getView(R.id.state_text)).setText(data.isTakingOrders() ? "接单中" : "休息中");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JigongLeidaActivity.this, JigongDetailsActivity.class);
                        // The numeric id goes as a string, so 12 becomes "12".
                        intent.putExtra("id", "" + data.getId());
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
