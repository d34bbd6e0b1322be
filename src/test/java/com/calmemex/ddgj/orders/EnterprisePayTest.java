/*
 * Opens the enterprise payment screen with the extras the orders list passes and checks what the
 * pay button does for a matching amount, a wrong amount and a zero amount. The screen finishes
 * only on an OrderPaySuccessBeans post carrying true, which the test posts itself on the default
 * EventBus.
 */
package com.calmemex.ddgj.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.order.QyBnPayActivity;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An enterprise repair order paid through WeChat stays unpaid until WeChat reports it paid. */
public class EnterprisePayTest extends OrdersTest {

    /**
     * All three tests use the same seeded order number; only the amount changes between them.
     */
    private QyBnPayActivity pay(String money) {
        return open(QyBnPayActivity.class, "orderNum", "E2024061201",
                "weixiuType", "配电柜更换", "dingdnaType", "普修", "ordertime", "2024-06-12 08:00:00", "jiedanUser", "孙师傅",
                "money", money);
    }

    @Test
    public void theOrderIsPaidOnlyWhenWeChatSaysSo() {
        QyBnPayActivity a = pay("180.00");
        assertEquals("E2024061201", text(a, R.id.text_t1));
        assertEquals("180.00", text(a, R.id.text_t7));
        click(a, R.id.pay_btn);
        // The WeChat SDK was handed the prepay order the server signed: it registered the app under the server's app id.
        waitUntil(() -> shadowOf(a.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "weixin://registerapp?appid=wx00000000000000a1".equals(i.getStringExtra("_mmessage_content"))));
        assertFalse(a.isFinishing());
        // A failed payment report leaves the screen open, and only a success report finishes it.
        EventBus.getDefault().post(new OrderPaySuccessBeans(false));
        assertFalse(a.isFinishing());
        EventBus.getDefault().post(new OrderPaySuccessBeans(true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anAmountOtherThanTheOrdersIsRefused() {
        // The mismatch is reported after the pay tap has been handled, so the toast is waited for.
        click(pay("1.00"), R.id.pay_btn);
        waitForToast("支付金额与订单不符");
    }

    @Test
    public void anOrderWithoutAnAmountIsNotPaid() {
        QyBnPayActivity a = pay("0");
        click(a, R.id.pay_btn);
        // A zero amount is refused at once: the toast is already there and no dialog has been
        // opened.
        assertEquals("订单异常", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
