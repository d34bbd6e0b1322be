/*
 * Runs a chat screen between the user and one shop: it loads the chat history page by page over
 * HTTP, shows it in a pull-to-refresh list, and appends the messages sent and received while the
 * screen is open. A send first posts the text to the server through initSend (tag 2) or initSend2
 * (tag 4). Only a "00" flag in that response makes KcbSend add the message to the list and hand it
 * to the socket layer as a SocketEventBeans over EventBus. Incoming messages arrive as
 * XiaoxiMessageBeans events and go through jiesou. All of these share the data list behind the
 * adapter: history pages are added at its front and new messages at its end.
 */
package com.calmemex.ddgj.activity.kefu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.adapter.KefuChatListAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.SocketEventBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.service.SocketSendMsgBeans;
import com.calmemex.ddgj.service.XiaoxiMessageBeans;
import com.calmemex.ddgj.utils.FlexibleListView;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 在线聊天
 */

public class LiaotianActivity extends BaseActivity {

    @BindView(R.id.fb_pinlun_edit)
    EditText fbPinlunEdit;
    @BindView(R.id.editlayout)
    RelativeLayout editlayout;
    @BindView(R.id.fb_pinlun_btn)
    Button fbPinlunBtn;
    /**
     * Looked up by findViewById in initView rather than bound by ButterKnife, so it stays null
     * until initView runs.
     */
    FlexibleListView kefuListview;
    String shopid = "";
    /**
     * Holds only the latest history page, in display order; it is cleared for each page before
     * that page is added to the front of data.
     */
    List<LiaotianBeans.DataBean> listss = new ArrayList<>();
    /**
     * Backing list of the adapter. It is replaced by a copy of the first page only while no
     * adapter exists and is afterward changed in place, so the adapter always sees the same
     * instance; reassigning it after the adapter is built would detach the list from the screen.
     */
    List<LiaotianBeans.DataBean> data;
    KefuChatListAdapter kefuChatListAdapter;
    private ProgressBar progress;
    /**
     * Sent as PageNo; starts at 1 and goes up by one for each accepted pull-down.
     */
    private int indexPage = 1;
    /**
     * True while a history request is pending. initData sets it, and the history response
     * arriving in showSuccess or a failed request in showError clears it.
     */
    private boolean isRef = false;
    /**
     * When true, the next KcbSend swaps its socket code (see there) and then resets the flag.
     */
    private boolean isFirst = false;
    /**
     * replyType + replyId forms the second SocketEventBeans argument for every socket post in this
     * class.
     */
    private String replyId = "";
    private String replyType = "";
    /**
     * Stored as the Code of every message built in KcbSend, and used as the socket code for sends
     * made from the send button.
     */
    private String replyCode = "";
    private String slogo = "";
    /**
     * Logo for the user's own new messages (KcbSend); the next field is the logo for incoming shop
     * messages (jiesou). Both are empty until a history page containing such messages has loaded.
     */
    private String logeString = "";
    private String shangjialogeString = "";
    int issss = 100;

    /**
     * Views must be bound and the list set up before initData, because its responses write into
     * the list and the controls; registering with EventBus first lets jiesou receive messages from
     * the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaotian);
        //绑定
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        kefuListview = findViewById(R.id.kefu_listview);
        progress = findViewById(R.id.progress);
        data = new ArrayList<>();
        kefuListview.setOnPullListener(new FlexibleListView.OnPullListener() {
            @Override
            public void onPullDown() {
                LogUtil.i("info", "");
                // The page number advances and a new request starts only when none is pending.
                if (!isRef) {
                    indexPage = indexPage + 1;
                    initData();
                }
            }

            @Override
            public void onPullUp() {
                LogUtil.i("info", "");
            }
        });
        // Scrolls to the last row one second after start, whether or not the history has arrived
        // yet; showSuccess scrolls again when the first page is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                kefuListview.setSelection(kefuListview.getCount() - 1);
            }
        }, 1000);//延迟1秒
        //接受上个界面传来的参数
        replyId = getIntent().getStringExtra("replyId");
        replyType = getIntent().getStringExtra("replyType");
        replyCode = getIntent().getStringExtra("replyCode");
        slogo = getIntent().getStringExtra("slogo");//商家的固定logo
        shopid = getIntent().getStringExtra("shopid");//商家固定id
        //当前聊天窗口标识
        SharedPreferencesUtil.getInstall(LiaotianActivity.this).putString("userInfoFile", "ChatOnleId", "" + replyId);
        // Any missing extra ends the screen with a toast.
        if (replyId == null || replyType == null || replyCode == null) {
            showToast("系统异常");
            finish();
        }
    }

    @Override
    public void showSuccess(String result, int messageFlag) {
        super.showSuccess(result, messageFlag);
        if (messageFlag == 1) {
            // Cleared only by the history response, not by the unread-clear response (3).
            isRef = false;
            try {
                hideLoading();
                LiaotianBeans oneBeans = JSON.parseObject(result, LiaotianBeans.class);
                if (oneBeans != null) {
                    if (oneBeans.getData() != null && oneBeans.getData().size() > 0) {
                        listss.clear();
                        // Reverses the server order: for data [c, b, a], a=1 takes index 2, a=2
                        // takes index 1 and a=3 takes index 0, giving [a, b, c] with the oldest
                        // message first.
                        for (int a = 1; a < oneBeans.getData().size() + 1; a++) {//倒着遍历，保证顺序正确性
                            listss.add(oneBeans.getData().get(oneBeans.getData().size() - a));
                        }
                        if(listss.size()<=0){
                            isFirst = true;
                            EventBus.getDefault().post(new SocketEventBeans(SocketSendMsgBeans.sendMsgJsontoString("0x002212", getString("userid", ""), "-1"), replyType + replyId, replyType, false));
                        }
                        //初始化适配器
                        if (kefuChatListAdapter == null) {
                            // The first page becomes a new list, so the adapter never shares an
                            // instance with listss, which is cleared on the next page.
                            data = new ArrayList<>(listss);
                            kefuChatListAdapter = new KefuChatListAdapter(this, data, slogo);
                            kefuListview.setAdapter(kefuChatListAdapter);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    kefuListview.setSelection(kefuListview.getCount() - 1);
                                }
                            }, 100);//延迟100毫秒
                        } else {
                            // Older pages go in front of what is shown: with [d, e] shown and a
                            // page [a, b, c], data becomes [a, b, c, d, e].
                            data.addAll(0, listss);
                            kefuChatListAdapter.notifyDataSetChanged();
                            if (listss.size() > 2) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Selects the last of the older messages just added: with
                                        // 30 prepended, position 29, which keeps the message that
                                        // was at the top before the load just below it.
                                        kefuListview.setSelection(oneBeans.getData().size() - 1);
                                    }
                                }, 100);//延迟100毫秒
                            }
                        }
                        // Later entries overwrite earlier ones, so the newest shop message
                        // supplies the shop logo and the newest message of any other role supplies
                        // the user logo.
                        for (int i = 0; i < listss.size(); i++) {
                            if (listss.get(i).getOrole().equals("商家")) {
                                shangjialogeString = listss.get(i).getLogo();
                            } else {
                                logeString = listss.get(i).getLogo();
                            }
                        }
                    }else{
                        // With an empty page, the "0x002212" socket message carrying the user id
                        // is posted only when the server msg is exactly this text and nothing has
                        // been loaded yet.
                        if(oneBeans.getMsg().equals("暂无聊天信息") && listss.size()<=0){
                            EventBus.getDefault().post(new SocketEventBeans(SocketSendMsgBeans.sendMsgJsontoString("0x002212", getString("userid", ""), "-1"), replyType + replyId, replyType, false));
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (messageFlag == 2) {
            try {
                progress.setVisibility(View.GONE);
                // The controls are enabled again whatever the flag. The text to show is then read
                // back from the edit box, which kept it unchanged while disabled, because only the
                // flag field of the response is read here.
                fbPinlunBtn.setEnabled(true);
                fbPinlunEdit.setEnabled(true);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("flag").equals("00")) {
                    String str = fbPinlunEdit.getText().toString();
                    if (str.equals("")) {

                    } else {
                        if (!str.contains("|")) {
                            // KcbSend adds the message to the list and empties the box; empty text
                            // or text containing '|' adds nothing here.
                            KcbSend(str,replyCode);//发送--发送socket
                        } else {
                            showToast("含有非法字符 '|' ");
                        }
                    }
                } else {
                    showToast("发送失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (messageFlag == 4) {
            try {
                progress.setVisibility(View.GONE);
                fbPinlunBtn.setEnabled(true);
                fbPinlunEdit.setEnabled(true);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("flag").equals("00")) {
                    String str = fbPinlunEdit.getText().toString();
                    if (str.equals("")) {

                    } else {
                        if (!str.contains("|")) {
                            // Same handling as tag 2, except that the fixed code "0x002213"
                            // replaces replyCode as the socket code.
                            KcbSend(str,"0x002213");
                            fbPinlunEdit.setText("");
                        } else {
                            showToast("含有非法字符 '|' ");
                        }
                    }
                } else {
                    showToast("发送失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (messageFlag == 3) {
            try {
                // The unread-clear response is parsed, but neither branch acts on it.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("flag").equals("00")) {
                } else {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * A failed request ends a pending history load or send, so pull-down and the send button work
     * again.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        isRef = false;
        fbPinlunBtn.setEnabled(true);
        fbPinlunEdit.setEnabled(true);
    }

    @OnClick({R.id.back_layout, R.id.fb_pinlun_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.fb_pinlun_btn:
                // Empty text is ignored and text containing '|' is refused before any request; the
                // send handlers in showSuccess repeat the same check on the text they read back.
                String str = fbPinlunEdit.getText().toString();
                if (str.equals("")) {

                } else {
                    if (!str.contains("|")) {
                        // initSend disables the button and the edit box until the response.
                        initSend(getString("userid", ""), shopid, str, replyType);
                    } else {
                        showToast("含有非法字符 '|' ");
                    }
                }
                break;
        }
    }

    //联网请求初始数据
    private void initData() {
        // Each call sends both requests, but only the history response (tag 1) or showError resets
        // isRef.
        isRef = true;
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("Userid", getString("userid", ""));
        map.put("TargetId", shopid);
        map.put("orole", "用户");
        map.put("stype", replyType);
        // Page size is fixed at 30; pull-down asks for page indexPage, so page 2 follows the first
        // 30 messages.
        map.put("PageSize", "30");
        map.put("PageNo", "" + indexPage);
        HttpPost(NetUtil.ReadChat(), map, 1);
        // Marks the shop's messages as read for this user (readType 2, IdType 0); its tag-3
        // response is not acted on.
        HttpGet(NetUtil.deleteUnRead() + "?Id=" + getString("userid", "") + "&IdType=0&readId=" + shopid + "&readType=2", 3);
    }


    /**
     * Builds the user's own message, adds it to the end of data, posts it to the socket layer,
     * scrolls to it and empties the edit box.
     */
    public void KcbSend(String str,String Code) {//聊天信息
        LiaotianBeans.DataBean chatBeans = new LiaotianBeans.DataBean();
        // usid is the user and targetId is replyId; jiesou builds incoming messages with the two
        // reversed.
        chatBeans.setUsid(Integer.valueOf(getString("userid", "")));
        chatBeans.setTargetId(Integer.valueOf(replyId));
        //标准时间精确到日
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Long time = new Long(System.currentTimeMillis() + "");

        String times = formatter.format(new Date(time));
        SimpleDateFormat formatteruu = new SimpleDateFormat("HH:mm:ss");
        Long timeuu = new Long(System.currentTimeMillis() + "");
        String dateString = formatteruu.format(new Date(timeuu));
        //当前时间结合
        String oldMs = times + "T" + dateString;
        chatBeans.setChatime(oldMs);
        chatBeans.setChatcontent(str);

        chatBeans.setLogo(logeString);
        chatBeans.setOrole("用户");
        chatBeans.setRowId(0);

        // The bean's Code is always replyCode, whatever Code argument picked the socket code.
        chatBeans.setCode(replyCode);
        data.add(chatBeans);
        if (kefuChatListAdapter == null) {
            kefuChatListAdapter = new KefuChatListAdapter(this, data, slogo);
            kefuListview.setAdapter(kefuChatListAdapter);
        } else {
            kefuChatListAdapter.notifyDataSetChanged();
        }
        // While isFirst is set, a Code of "0x002213" is kept and any other Code is replaced by
        // "0x002205"; afterward Code is used as given.
        if (isFirst) {
            isFirst = false;
            if (Code.equals("0x002213")) {
                EventBus.getDefault().post(new SocketEventBeans(SocketSendMsgBeans.sendMsgJsontoString("0x002213", str, "-1"), replyType + replyId, replyType, false));
            } else {
                EventBus.getDefault().post(new SocketEventBeans(SocketSendMsgBeans.sendMsgJsontoString("0x002205", str, "-1"), replyType + replyId, replyType, false));
            }

        } else {
            EventBus.getDefault().post(new SocketEventBeans(SocketSendMsgBeans.sendMsgJsontoString(Code, str, "-1"), replyType + replyId, replyType, false));
        }

        // The scroll is posted 100 ms later so the adapter change reaches the list before it moves
        // to the last row.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                kefuListview.setSelection(kefuListview.getCount() - 1);
            }
        }, 100);//延迟100毫秒
        fbPinlunEdit.setText("");
    }

    /**
     * Disables the send button and the edit box until the flag-4 response enables them again.
     */
    private void initSend2(String Uid, String stid, String str, String mSType) {
        progress.setVisibility(View.VISIBLE);
        fbPinlunBtn.setEnabled(false);
        fbPinlunEdit.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("Userid", Uid);
        map.put("TargetId", stid);
        map.put("orole", "用户");
        map.put("stype", mSType);
        map.put("Chatcontent", str);
        HttpPost(NetUtil.ADDChat(), map, 4);

    }

    /**
     * Puts str into the edit box because the tag-4 handler in showSuccess reads the text to send
     * from there.
     */
    public void kcbSendTwo(String str, String Code) {
        fbPinlunEdit.setText(str);
        initSend2(getString("userid", ""), shopid, str, replyType);//存储后台列表
    }

    private void initSend(String Uid, String stid, String str, String mSType) {
        progress.setVisibility(View.VISIBLE);
        fbPinlunBtn.setEnabled(false);
        fbPinlunEdit.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("Userid", Uid);
        map.put("TargetId", stid);
        map.put("orole", "用户");
        map.put("stype", mSType);
        map.put("Chatcontent", str);
        // The response arrives as flag 2, which enables the send button and edit box again.
        HttpPost(NetUtil.ADDChat(), map, 2);
    }

    /**
     * Builds an incoming shop message from a socket event, adds it to the end of data and scrolls
     * to it. It then clears the unread count again, since a message shown on this screen counts as
     * read.
     */
    private void jiesou(String msgString,String code,String msg) {//聊天信息
        LiaotianBeans.DataBean chatBeans = new LiaotianBeans.DataBean();
        chatBeans.setUsid(Integer.valueOf(replyId));
        chatBeans.setTargetId(Integer.valueOf(getString("userid", "")));
        //标准时间精确到日
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Long time = new Long(System.currentTimeMillis() + "");

        String times = formatter.format(new Date(time));
        SimpleDateFormat formatteruu = new SimpleDateFormat("HH:mm:ss");
        Long timeuu = new Long(System.currentTimeMillis() + "");
        String dateString = formatteruu.format(new Date(timeuu));
        //当前时间结合
        String oldMs = times + "T" + dateString;
        chatBeans.setChatime(oldMs);
        chatBeans.setChatcontent(msgString);
        chatBeans.setLogo(shangjialogeString);
        // Only incoming messages carry a CodeString, taken from the event's msg.
        chatBeans.setCodeString(msg);
        chatBeans.setOrole("商家");
        chatBeans.setRowId(0);
        chatBeans.setCode(code);
        data.add(chatBeans);
        if (kefuChatListAdapter == null) {
            kefuChatListAdapter = new KefuChatListAdapter(this, data, slogo);
            kefuListview.setAdapter(kefuChatListAdapter);
        } else {
            kefuChatListAdapter.notifyDataSetChanged();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                kefuListview.setSelection(kefuListview.getCount() - 1);
            }
        }, 100);//延迟100毫秒
        HttpGet(NetUtil.deleteUnRead() + "?Id=" + getString("userid", "") + "&IdType=0&readId=" + shopid + "&readType=2", 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XiaoxiMessageBeans beans) {
        LogUtil.i("info", beans.getXioaxiString());
        jiesou(beans.getXioaxiString(), beans.getCode(),beans.getMsg());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity; the isRegistered check
        // keeps a second unregister from being attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }

    }
}
