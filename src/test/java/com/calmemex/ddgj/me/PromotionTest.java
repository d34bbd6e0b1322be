/*
 * Tests the promotion flow. U1 is a member whose dashboard shows 150 coins, the invite code A1B2C3
 * and 30 days. Signing in raises the coins to 151 and the list to three rows, a second sign-in is
 * refused, and the withdraw button passes 151 on to the withdrawal screen. U2 picks a package and
 * must enter an invite code that exists. The purchase then stays unpaid until a payment-success
 * event is posted.
 */
package com.calmemex.ddgj.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.CashWithdrawalActivity;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import com.calmemex.ddgj.huodong.v1.JinpingDetailsActivity;
import com.calmemex.ddgj.huodong.v1.JinpingFanxianActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The promotion's purchase, a member's dashboard, sign-in and withdrawal. */
public class PromotionTest extends MeTest {

    @Test
    public void memberSignsInOnceADayAndWithdrawsAbove100() {
        login(U1);
        JinpingDetailsActivity details = open(JinpingDetailsActivity.class);
        RecyclerView rows = details.findViewById(R.id.recycler);
        waitUntil(() -> "150".equals(text(details, R.id.s_t2)) && rows.getAdapter() != null);
        assertEquals("A1B2C3", text(details, R.id.yqm_text));
        assertEquals("30天", text(details, R.id.tr_t3));
        assertEquals("立即提现", text(details, R.id.right_tx_cz_text));

        click(details, R.id.qiandao_btn);
        waitForToast("签到成功");
        // One sign-in adds one coin, so 150 becomes 151, and the list grows to three rows.
        waitUntil(() -> "151".equals(text(details, R.id.s_t2)) && rows.getAdapter().getItemCount() == 3);
        click(details, R.id.qiandao_btn);
        waitForToast("今日已签到");

        click(details, R.id.tixian_layout);
        Intent cash = nextStarted(details);
        assertEquals(CashWithdrawalActivity.class.getName(), cash.getComponent().getClassName());
        // The balance is forwarded as the int extra coins, the value the withdrawal form shows.
        assertEquals(151, cash.getIntExtra("coins", 0));
    }

    @Test
    public void purchaseWithAnInviteCodeStaysUnpaidUntilWeChatSaysPaid() {
        login(U2);
        JinpingFanxianActivity buy = open(JinpingFanxianActivity.class);
        click(buy, R.id.btn1_499);
        assertEquals("活动暂未开放，请购买其他套餐", ShadowToast.getTextOfLatestToast());
        // The 1999 package opens the invite-code panel, while the 499 package is refused above.
        click(buy, R.id.btn2_1999);
        assertTrue(buy.findViewById(R.id.tc_layout).isShown());
        click(buy, R.id.tc_jc);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.tc_edittext)).setText("XYZ999");
        click(buy, R.id.tc_jc);
        waitForToast("邀请码不存在");
        ((EditText) buy.findViewById(R.id.tc_edittext)).setText("a1b2c3");
        click(buy, R.id.tc_jc);

        // The dashboard now shows the pay-now label: the order exists but is unpaid, and the
        // purchase screen is still open.
        JinpingDetailsActivity details = open(JinpingDetailsActivity.class);
        waitUntil(() -> "立即支付".equals(text(details, R.id.right_tx_cz_text)));
        assertFalse(buy.isFinishing());

        // Only this posted success event finishes the purchase screen and moves on to the
        // dashboard.
        EventBus.getDefault().post(new OrderPaySuccessBeans(true));
        assertTrue(buy.isFinishing());
        assertEquals(JinpingDetailsActivity.class.getName(), nextStarted(buy).getComponent().getClassName());
    }
}
