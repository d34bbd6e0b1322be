package com.calmemex.ddgj.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzDzfActivity3;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzYrzActivity4;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import com.cn.ixtero.base.NetStaticString;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 7: the enterprise certification, from the form to the certified company. */
public class CertificationTest extends MeTest {

    /** The back office's review of the user's form. */
    static void review(String uid, boolean pass) throws Exception {
        Request request = new Request.Builder().url(NetStaticString.local("http://203.0.113.10:5051/api/admin/ReviewAuthen"))
                .post(new FormBody.Builder().add("uid", uid).add("pass", pass ? "1" : "0").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"200\""));
        }
    }

    @Test
    public void approvedCompanyPaysItsFeeAndIsCertified() throws Exception {
        login(U2);
        review(U2, true);
        QyRzDzfActivity3 fee = Robolectric.buildActivity(QyRzDzfActivity3.class).setup().get();
        waitUntil(() -> "980.00".equals(text(fee, R.id.price_t2)));
        click(fee, R.id.ok_btn);
        EventBus.getDefault().post(new OrderPaySuccessBeans(false));
        assertFalse(fee.isFinishing());
        EventBus.getDefault().post(new OrderPaySuccessBeans(true));
        assertTrue(fee.isFinishing());
        assertEquals(QyRzYrzActivity4.class.getName(), nextStarted(fee).getComponent().getClassName());

        QyRzYrzActivity4 certified = Robolectric.buildActivity(QyRzYrzActivity4.class).setup().get();
        waitUntil(() -> "华信机电有限公司".equals(text(certified, R.id.qiye_mincheng)));
        assertEquals("91310000MA1K000000", text(certified, R.id.qiye_jigou));
        assertEquals("13900000002", text(certified, R.id.qiye_phone));
    }
}
