/*
 * Runs a customer-service chat screen whose message list is backed by one shared list, data, and
 * one adapter. initData sends request 1, and its result in showSuccess fills the list from the
 * built-in welcome text in pathss. The send button appends a local outgoing message and posts it
 * on EventBus. Incoming XiaoxiMessageBeans events arrive on the main thread through Event and
 * jiesou, which append incoming messages. ensureAdapter lets whichever of these comes first create
 * the list. The EventBus registration in onCreate is matched by the unregister in onDestroy.
 */
package com.calmemex.ddgj.activity.kefu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.adapter.KefuChat_old_ListAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.KefuOneBeans;
import com.calmemex.ddgj.beans.SocketEventBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.service.SocketSendMsgBeans;
import com.calmemex.ddgj.service.XiaoxiMessageBeans;
import com.calmemex.ddgj.utils.FlexibleListView;
import com.calmemex.ddgj.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class KefuActivity extends BaseActivity {

    @BindView(R.id.fb_pinlun_edit)
    EditText fbPinlunEdit;

    @BindView(R.id.editlayout)
    RelativeLayout editlayout;

    @BindView(R.id.fb_pinlun_btn)
    Button fbPinlunBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        // Binding has to happen before any use of fbPinlunEdit or the click handlers;
        // KefuActivity_ViewBinding does the lookups.
        ButterKnife.bind(this);
        // Registration lets Event receive messages from here until onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();

    }

    FlexibleListView kefuListview;
    /**
     * data is the same list object the adapter shows, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    List<KefuOneBeans.DataBean> data;
    KefuChat_old_ListAdapter kefuChatListAdapter;
    List<KefuOneBeans.DataBean> listss = new ArrayList<>();

    private void initView() {
        kefuListview = findViewById(R.id.kefu_listview);
        kefuListview.setOnPullListener(new FlexibleListView.OnPullListener() {
            @Override
            public void onPullDown() {
                LogUtil.i("info", "");
                if (isRef) {
                    return;
                }
            }

            @Override
            public void onPullUp() {
                LogUtil.i("info", "");
            }
        });

        // Runs once, 1000 ms after setup, and scrolls to the last row; getCount is read at that
        // moment, so rows added before then are counted.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                kefuListview.setSelection(kefuListview.getCount() - 1);
            }
        }, 1000);

        replyId = getIntent().getStringExtra("replyId");
        replyType = getIntent().getStringExtra("replyType");
        replyCode = getIntent().getStringExtra("replyCode");
        // If any one of the three extras is missing, all three are reset together, so a partial
        // set is never kept.
        if (replyId == null || replyType == null || replyCode == null) {
            replyId = "";
            replyType = "";
            replyCode = "0x004401";
        }
    }


    private int indexPage = 1;
    /**
     * Set to true while request 1 is pending and cleared when showSuccess gets any result.
     */
    private boolean isRef = false;

    private void initData() {
        isRef = true;
        showLoading();
        // Request id 1 sends the reply to the history branch of showSuccess, which also calls
        // hideLoading to match showLoading.
        HttpGet(NetUtil.getSysCustomer() + "?Id=" + getString("userid", "") + "&IdType=0&pageIndex=" + indexPage + "&pageSize=10", 1);
    }

    @Override
    public void showSuccess(String path, int id) {
        super.showSuccess(path, id);
        isRef = false;
        if (id == 1) {
            try {
                hideLoading();
                // 使用本地的欢迎语数据
                KefuOneBeans kefuOneBeans = JSON.parseObject(pathss, KefuOneBeans.class);
                // A result that finds no adapter yet becomes the adapter's own list. Later results
                // are put in at index 0, and the selection moves to the last inserted item so the
                // earlier top message stays in view. For example, 10 inserted items set the
                // selection to 9.
                if(kefuOneBeans!=null && kefuOneBeans.getData()!=null && kefuOneBeans.getData().size()>0){
                    if(kefuChatListAdapter==null){
                        data = kefuOneBeans.getData();
                        kefuChatListAdapter = new KefuChat_old_ListAdapter(this, data);
                        kefuListview.setAdapter(kefuChatListAdapter);
                    }else{
                        data.addAll(0, kefuOneBeans.getData());
                        kefuChatListAdapter.notifyDataSetChanged();
                        kefuListview.setSelection(kefuOneBeans.getData().size()-1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (id == 2) {
                    JSONObject jsonObject = new JSONObject(path);
                    // optString gives an empty string for a missing flag, so a missing flag also
                    // shows the failure toast. Unparseable text goes to the catch and only prints.
                    if (!jsonObject.optString("flag").equals("00")) {
                        showToast("发送失败");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String replyId = "";
    private String replyType = "";
    private String replyCode = "";

    @OnClick({R.id.back_layout, R.id.fb_pinlun_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.fb_pinlun_btn:
                //发送信息
                String content = fbPinlunEdit.getText().toString();
                // Empty text adds and sends nothing, but text made only of spaces passes the
                // check.
                if (content.equals("")) {
                    return;
                }
                KefuOneBeans.DataBean dataBean = new KefuOneBeans.DataBean();
                dataBean.setAID(1);
                dataBean.setId(1);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                Long time = new Long(System.currentTimeMillis() + "");
                String date = simpleDateFormat.format(new Date(time));
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");//设置日期格式
                Long time2 = new Long(System.currentTimeMillis() + "");
                String date2 = simpleDateFormat2.format(new Date(time2));

                // Gives CTime the form yyyy-MM-ddTHH:mm:ss, the same shape as CTime in pathss.
                dataBean.setCTime(date + "T" + date2);
                dataBean.setContent(content);
                dataBean.setName("小红");
                dataBean.setHeadImgUrl("");
                // IdType 0 marks this local outgoing message; jiesou uses 3 for incoming ones.
                dataBean.setIdType(0);
                dataBean.setRowId(1);
                // data and kefuChatListAdapter are set by the first id-1 result, or here if it
                // has not arrived yet.
                ensureAdapter();
                data.add(dataBean);
                kefuChatListAdapter.notifyDataSetChanged();
                //推送给其他人并显示在界面
                EventBus.getDefault().post(new SocketEventBeans(SocketSendMsgBeans.sendMsgJsontoString(replyCode, content, "-1"), replyType + replyId, replyType, false));
                initSend(getString("userid", ""), replyId, content, "0", replyType);
                // Cleared only after content has been read and posted.
                fbPinlunEdit.setText("");
                Handler handler = new Handler();
                // getCount is read after 100 ms, so the scroll lands on the row just added.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        kefuListview.setSelection(kefuListview.getCount() - 1);
                    }
                }, 100);



                break;
        }
    }

    /**
     * Built-in list with one welcome item of IdType 3, parsed by the id-1 branch.
     */
    String pathss = "{\n" +
            "\t\"flag\": \"00\",\n" +
            "\t\"msg\": \"保存成功\",\n" +
            "\t\"pageNum\": 1,\n" +
            "\t\"Data\": [\n" +
            "\n" +
            "\t\t{\n" +
            "\t\t\t\"AID\": 1,\n" +
            "\t\t\t\"Id\": 1,\n" +
            "\t\t\t\"CTime\": \"2015-04-13T13:41:30\",\n" +
            "\t\t\t\"content\": \"您好，欢迎使用鼎电管家，请问有什么可以帮助您的呢？\",\n" +
            "\t\t\t\"Name\": \"xitong\",\n" +
            "\t\t\t\"headImgUrl\": \"\",\n" +
            "\t\t\t\"IdType\": 3,\n" +
            "\t\t\t\"RowId\": 1\n" +
            "\t\t}\n" +
            "\t]\n" +
            "\n" +
            "}";

    int issss = 100;

    private void initSend(String Id, String replyId, String content, String kefuId, String replyType) {
    }

    /**
     * Builds an incoming message with the same timestamp format as a sent one, appends it, and
     * scrolls to it.
     */
    private void jiesou(String xinxi) {
        KefuOneBeans.DataBean dataBean = new KefuOneBeans.DataBean();
        dataBean.setAID(1);
        dataBean.setId(1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Long time = new Long(System.currentTimeMillis() + "");
        String date = simpleDateFormat.format(new Date(time));
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");//设置日期格式
        Long time2 = new Long(System.currentTimeMillis() + "");
        String date2 = simpleDateFormat2.format(new Date(time2));

        dataBean.setCTime(date + "T" + date2);
        dataBean.setContent(xinxi);
        dataBean.setName("小红");
        dataBean.setHeadImgUrl("");
        dataBean.setIdType(3);
        dataBean.setRowId(1);
        ensureAdapter();
        data.add(dataBean);
        kefuChatListAdapter.notifyDataSetChanged();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                kefuListview.setSelection(kefuListview.getCount() - 1);
            }
        }, 100);
    }

    /**
     * If a message arrives before the id-1 result, this creates an empty list. The later welcome
     * item then takes the else branch in showSuccess and is inserted at index 0, above that
     * message.
     */
    private void ensureAdapter() {
        if (kefuChatListAdapter == null) {
            data = new ArrayList<>();
            kefuChatListAdapter = new KefuChat_old_ListAdapter(this, data);
            kefuListview.setAdapter(kefuChatListAdapter);
        }
    }

    /**
     * MAIN delivery makes jiesou run on the UI thread, where the list and adapter may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XiaoxiMessageBeans mXiaoxiMessageBeans) {
        LogUtil.i("info", mXiaoxiMessageBeans.getXioaxiString());
        jiesou(mXiaoxiMessageBeans.getXioaxiString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check means a second unregister is never attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
