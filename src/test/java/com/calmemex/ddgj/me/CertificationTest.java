/*
 * Tests enterprise certification across several screens and the server. The first test takes U1
 * through the form's checks in order (licence photo, company name, phone), then submits. It
 * confirms on the server that the address was stored. It then follows the status on the Me tab
 * from under review to awaiting payment once review approves it. The second test approves U2
 * directly, pays the fee through posted payment events and reads the certified company back.
 * Screens started with open are destroyed after each test.
 */
package com.calmemex.ddgj.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.TrFragmentMy;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzDzfActivity3;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShActivity1;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShZActivity2;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzYrzActivity4;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The enterprise certification, from the form to the certified company. */
public class CertificationTest extends MeTest {

    /**
     * Replaces the field's whole text; the view must be an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void formIsCheckedAndSubmittedForReview() throws Exception {
        login(U1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        QyRzShActivity1 form = open(QyRzShActivity1.class);
        click(form, R.id.renzheng_btn);
        // This check runs straight after the click, so the licence check must toast without any
        // server round trip.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        click(form, R.id.qiye_yyzz_img);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The file written by picked is returned as if the picker had chosen it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked("license.jpg"));
        // qiye_yyzz_xianshi_view is hidden once a licence is chosen.
        assertEquals(View.GONE, form.findViewById(R.id.qiye_yyzz_xianshi_view).getVisibility());
        click(form, R.id.renzheng_btn);
        waitForToast("请输入企业名称");

        type(form, R.id.qiye_mincheng, "张江智能电气有限公司");
        type(form, R.id.qiye_jigou, "91310115MA1H000001");
        click(form, R.id.qiye_address_layout);
        Intent map = shadowOf(form).getNextStartedActivityForResult().intent;
        // The map screen's answer arrives with result code 17, not RESULT_OK. It carries the
        // address name, area code and coordinates as strings, and the form shows the address name.
        shadowOf(form).receiveResult(map, 17, new Intent().putExtra("addressName", "上海市浦东新区科苑路88号")
                .putExtra("AreaCode", "310115").putExtra("lat", "31.19").putExtra("lng", "121.59"));
        assertEquals("上海市浦东新区科苑路88号", text(form, R.id.qiye_address));
        type(form, R.id.qiye_lianxiren, "张明");
        // Seven digits, so the phone check rejects it.
        type(form, R.id.qiye_phone, "1390000");
        click(form, R.id.renzheng_btn);
        waitForToast("请输入正确的手机号");
        type(form, R.id.qiye_phone, "13900000001");
        click(form, R.id.renzheng_btn);
        waitForToast("提交成功，请等待审核");
        assertTrue(form.isFinishing());
        // The stored record is read back from the server by uid, so the submit must have reached
        // it.
        assertTrue(call("/api/user/GetAuthenInfo?uid=" + U1).contains("上海市浦东新区科苑路88号"));

        // The Me fragment is hosted in a plain FragmentActivity, and its status label must show
        // the under-review text for this user.
        FragmentActivity me = host(new TrFragmentMy());
        waitUntil(() -> "审核中".equals(text(me, R.id.renzheng_text)));
        click(me, R.id.renzheng_layout);
        waitUntil(() -> opened(me, QyRzShZActivity2.class));
        review(U1, true);
        // A new fragment is hosted after the review instead of reusing the first one, and its
        // label must move to awaiting payment.
        FragmentActivity approved = host(new TrFragmentMy());
        waitUntil(() -> "待支付".equals(text(approved, R.id.renzheng_text)));
        click(approved, R.id.renzheng_layout);
        waitUntil(() -> opened(approved, QyRzDzfActivity3.class));
    }

    @Test
    public void approvedCompanyPaysItsFeeAndIsCertified() throws Exception {
        login(U2);
        // U2 is approved without filling the form in this test, so the company shown later comes
        // from data already on the server for U2.
        review(U2, true);
        QyRzDzfActivity3 fee = open(QyRzDzfActivity3.class);
        waitUntil(() -> "980.00".equals(text(fee, R.id.price_t2)));
        click(fee, R.id.ok_btn);
        // A payment event with false must leave the fee screen open; only the true one finishes it
        // and starts the certified screen.
        EventBus.getDefault().post(new OrderPaySuccessBeans(false));
        assertFalse(fee.isFinishing());
        EventBus.getDefault().post(new OrderPaySuccessBeans(true));
        assertTrue(fee.isFinishing());
        assertEquals(QyRzYrzActivity4.class.getName(), nextStarted(fee).getComponent().getClassName());

        QyRzYrzActivity4 certified = open(QyRzYrzActivity4.class);
        waitUntil(() -> "华信机电有限公司".equals(text(certified, R.id.qiye_mincheng)));
        assertEquals("91310000MA1K000000", text(certified, R.id.qiye_jigou));
        assertEquals("13900000002", text(certified, R.id.qiye_phone));
    }
}
