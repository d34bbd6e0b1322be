/*
 * Sets a device screen's title and lets the user rename a device through a dialog. The rename runs
 * from the dialog callback onto the UI thread and changes the name label at once. It then sends
 * the new name to the server as a GET query. Depending on the reply, it either keeps the label and
 * posts an UpdataDevNameBeans event, or restores the previous text. The previous name is captured
 * before the label changes, so both failure callbacks can roll it back.
 */
package com.calmemex.ddgj.activity.device.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.calmemex.ddgj.beans.UpdataDevNameBeans;
import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataNameUtils {

    //设置标题栏名称
    public String setDevNameUpdata(Context context, TextView dev_namea, TextView title_name, String devNumber, String devName, String devModel, String uid, String userId) {
        title_name.setText(DeviceFlagUtils.getTabLyaoutName(uid));
        return "";
    }

    //设置点击修改名字
    public void setOnClickUpdata(Activity context, String devModel, TextView devName, String uid, String userId, String devTel, String devSim, String deviceFlag, String deviceNumber) {
                ConfirmDialogUtilsTwo confirmDialogD = new ConfirmDialogUtilsTwo(context, "编辑此设备名称", "取消", "确定");
                confirmDialogD.show();
                confirmDialogD.setClicklistener(new ConfirmDialogUtilsTwo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialogD.dismiss();
                    }

                    @Override
                    public void doCancel(final String sz) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Read before setText so showError or a non-"00" flag can put the
                                // old name back.
                                final String oldName = devName.getText().toString();
                                devName.setText(sz);
                                // Only the name is URI-encoded, so spaces or an & in it stay
                                // inside the deviceName value; deviceType is fixed at 2.
                                String sss = NetUtil.device_UpdateDeviceName() + "?deviceNumber=" + deviceNumber + "&deviceFlag=" + deviceFlag + "&deviceName=" + Uri.encode(sz) + "&deviceType=2"+"&userid="+uid;
                                // Request code 1 is passed through to showSuccess as requstCode.
                                UrlModel.getInstance(context).HttpGet(sss, 1, new UrlModelImp() {
                                    @Override
                                    public void showError(String result) {
                                        // Switches to the UI thread because the label and the
                                        // toast are touched here.
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                devName.setText(oldName);
                                                Toast.makeText(context, "修改名称失败", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void showSuccess(String result, int requstCode) {
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(result);
                                            // optString yields an empty string when flag is
                                            // absent, so that reply falls into the rollback
                                            // branch.
                                            String result1 = jsonObject.optString("flag");
                                            if (result1.equals("00")) {
                                                Toast.makeText(context, "修改名称成功", Toast.LENGTH_LONG).show();
                                                // Posted only after the server answers with flag
                                                // "00".
                                                EventBus.getDefault().post(new UpdataDevNameBeans("devNameUpdata"));
                                            } else {
                                                devName.setText(oldName);
                                                Toast.makeText(context, "修改名称失败", Toast.LENGTH_LONG).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                        // Runs right after the runnable is queued, so the dialog closes without
                        // waiting for the request.
                        confirmDialogD.dismiss();
                    }
                });
    }
}
