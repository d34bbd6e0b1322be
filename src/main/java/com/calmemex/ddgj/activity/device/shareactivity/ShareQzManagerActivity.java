/*
 * Loads the current user's share group, lists its members, and lets the user delete one member or
 * the whole group. Each request goes through HttpGet with a numeric tag, and showSuccess switches
 * on that tag: 1 fills the list, 2 reloads after a member delete, and 3 closes the screen after
 * the group delete. Every URL carries the value stored under "userid" as mainid.
 */
package com.calmemex.ddgj.activity.device.shareactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.adapter.ShareDeviceAdapter;
import com.calmemex.ddgj.activity.device.beans.ShareQzManagerBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShareQzManagerActivity extends BaseActivity {

    ListView listview;
    RelativeLayout del_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_manager);
        initView();
        initData();
    }

    private void initView() {

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        del_layout = (RelativeLayout) findViewById(R.id.del_layout);
        // Deleting the group asks for confirmation first, and the request goes out with tag 3, so
        // a successful reply closes this screen.
        del_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ConfirmDialogUtils confirmDialog =new ConfirmDialogUtils(ShareQzManagerActivity.this, "您确定删除群组么", "取消", "确定");
                confirmDialog.show();
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();

                    }

                    @Override
                    public void doCancel() {
                        HttpGet(NetUtil.device_deluserShare() + "?mainid=" + getString("userid", ""), 3);
                        confirmDialog.dismiss();
                    }
                });
            }
        });

    }

    private void initData() {
        // Tag 1 routes the reply to the list-building branch. This method is also called again
        // after a member delete, so the list reflects the server's current state.
        HttpGet(NetUtil.device_getShare() + "?mainid=" + getString("userid", ""), 1);
    }

    /**
     * Removes the member whose id is sent as childid once the user confirms. Tag 2 makes a
     * successful reply call initData, which fetches the list again.
     */
    public void deviceDevice(final String userid) {
        final ConfirmDialogUtils confirmDialog =new ConfirmDialogUtils(ShareQzManagerActivity.this, "您确定删除成员么", "取消", "确定");
        confirmDialog.show();
        confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();

            }

            @Override
            public void doCancel() {
                HttpGet(NetUtil.device_delShare() + "?mainid=" + getString("userid", "") + "&childid=" + userid, 2);
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public void showSuccess(String date, int tag) {
        super.showSuccess(date, tag);
        if (tag == 1) {
            try {
                ShareQzManagerBeans bean = JSON.parseObject(date, ShareQzManagerBeans.class);
                // Only the first entry of the data list is shown, and any later entries are
                // ignored. A null or empty list, or a first entry with no children, still sets an
                // empty adapter, so rows from an earlier load are cleared.
                if (bean.getDataList() != null && bean.getDataList().size() > 0) {
                    ShareQzManagerBeans.DataListBean beans = bean.getDataList().get(0);

                    if (beans.getChildList() != null && beans.getChildList().size() > 0) {
                        listview.setAdapter(new ShareDeviceAdapter(ShareQzManagerActivity.this, beans.getChildList()));
                    } else {
                        listview.setAdapter(new ShareDeviceAdapter(ShareQzManagerActivity.this, new ArrayList<ShareQzManagerBeans.DataListBean.ChildListBean>()));
                    }
                } else {
                    listview.setAdapter(new ShareDeviceAdapter(ShareQzManagerActivity.this, new ArrayList<ShareQzManagerBeans.DataListBean.ChildListBean>()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag == 2) {
            try {
                JSONObject json = new JSONObject(date);
                // "00" is treated as success. Any other flag, including a missing one that
                // optString reads as empty, shows the server's msg text instead.
                if (json.optString("flag").equals("00")) {
                    initData();
                } else {
                    showToast(json.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag == 3) {
            try {
                JSONObject json = new JSONObject(date);
                if (json.optString("flag").equals("00")) {
                    // After a successful group delete there is nothing left to manage here, so the
                    // screen closes.
                    finish();
                } else {
                    showToast(json.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
