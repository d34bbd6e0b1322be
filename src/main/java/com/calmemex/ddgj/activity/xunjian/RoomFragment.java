/*
 * Lists the sub-areas of one area inside a Room2Activity page and opens a room's details on tap.
 * onCreateView reads the job, area id, address, time, type and uid that the pager adapter put in
 * the arguments. It then requests the children of that area under tag 1. showSuccess binds a
 * non-empty result to the RecyclerView, and a row click starts RoomDetailsActivity only when the
 * type is "1".
 */
package com.calmemex.ddgj.activity.xunjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.xunjian.beans.RoomBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseFragment;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 房间
 */
public class RoomFragment extends BaseFragment {

    SharedPreferencesUtil sharedPreferencesUtil;

    View view;
    RecyclerView recycler;

    String jobId = "";
    String Id = "";
    String address = "";
    String time = "";
    String typeAll="";
    String uidAll="";
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls. The arguments, layout manager and request are
        // still set up again on every onCreateView, so each call fetches the list again.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.room_fragment, null);
        }
        sharedPreferencesUtil = new SharedPreferencesUtil(getActivity());

        // getArguments must be non-null; Room2Activity's adapter sets all these keys before
        // returning the fragment.
        jobId = getArguments().getString("jobId");
        Id = getArguments().getString("Id");
        address = getArguments().getString("address");
        time = getArguments().getString("time");
        typeAll=getArguments().getString("type");
        uidAll=getArguments().getString("uid");
        initView();
        initData();
        return view;
    }

    private void initView() {
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    private void initData() {
        // Same endpoint as Room2Activity, but with this area's Id as parentId, so it lists one
        // level deeper.
        String url = NetUtil.GetAreas() + "?uid="+uidAll+"&parentId="+Id+"&jobId="+jobId;
        HttpGet(url, 1);
    }


    @Override
    public void showSuccess(String result, int method) {
        super.showSuccess(result, method);
        if (method == 1) {
            try {
                RoomBeans beans = JSON.parseObject(result, RoomBeans.class);
                // An empty or missing list leaves the RecyclerView without an adapter, and parse
                // failures are only printed.
                if (beans != null && beans.getNewPlaces() != null && beans.getNewPlaces().size() > 0) {
                    setlist(beans.getNewPlaces());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setlist(List<RoomBeans.NewPlacesBean> list) {
        recycler.setAdapter(new QuickAdapter<RoomBeans.NewPlacesBean>(list) {
            @Override
            public void convert(VH holder, RoomBeans.NewPlacesBean data, int position) {
                TextView title = (TextView) holder.getView(R.id.item_title);
                title.setText(""+data.getName());

                RelativeLayout item_layout = (RelativeLayout) holder.getView(R.id.item_layout);
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // typeAll must not be null; any value other than "1" makes the tap do
                        // nothing.
                        if (typeAll.equals("1")){
                            //进入到房屋详情
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), RoomDetailsActivity.class);
                            intent.putExtra("address", address);
                            intent.putExtra("time", time);
                            // These extra keys match what RoomDetailsActivity reads, including the
                            // idCrad spelling. The room's idCared value becomes the idcard query
                            // of that screen's item list request.
                            intent.putExtra("roomId", "" + data.getId());
                            intent.putExtra("type", typeAll);
                            intent.putExtra("name", ""+data.getName());
                            intent.putExtra("jobId", ""+jobId);
                            intent.putExtra("idCrad",""+data.getIdCared());
                            intent.putExtra("uid",""+uidAll);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.room_fragment_item_layout;
            }
        });
    }


}
