/*
 * Tests the coin screens for U1. Sign-in starts from a balance of 12.00 with one history row.
 * Signing in adds 2.00, so the balance reads 14.00, today's earnings read 2.00 and the button
 * label flips; a second tap is refused. The coins page then shows the same 14.00 and three log
 * entries. The withdrawal form is given 151 coins through its intent, and its checks are walked in
 * order.
 */
package com.calmemex.ddgj.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.CashWithdrawalActivity;
import com.calmemex.ddgj.activity.my.DYCNewActivity;
import com.calmemex.ddgj.activity.my.DYCqdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Coins, the daily sign-in and the withdrawal form. */
public class CoinsTest extends MeTest {

    @Test
    public void signsInOnceADayAndTheCoinsFollow() {
        login(U1);
        DYCqdActivity qd = open(DYCqdActivity.class);
        waitUntil(() -> "12.00".equals(text(qd, R.id.text_price)));
        assertEquals("签到", text(qd, R.id.dyc_qdbtn));
        RecyclerView history = qd.findViewById(R.id.dyc_recyc);
        // The adapter may still be null before the data arrives, so the wait checks for that
        // first.
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);

        click(qd, R.id.dyc_qdbtn);
        waitForToast("签到成功");
        waitUntil(() -> "已签到".equals(text(qd, R.id.dyc_qdbtn)) && "14.00".equals(text(qd, R.id.text_price)));
        assertEquals("今日收益 : 2.00 DYC", text(qd, R.id.dyc_jinri_text));
        click(qd, R.id.dyc_qdbtn);
        waitForToast("今日已签到");

        DYCNewActivity coins = open(DYCNewActivity.class);
        waitUntil(() -> "14.00".equals(text(coins, R.id.text_price)));
        RecyclerView log = coins.findViewById(R.id.dyc_recyc);
        waitUntil(() -> log.getAdapter() != null && log.getAdapter().getItemCount() == 3);
    }

    @Test
    public void withdrawalFormChecksItsInput() {
        login(U1);
        // The available amount comes from the int extra coins, 151 here, and is shown after a
        // currency sign.
        CashWithdrawalActivity cash = open(CashWithdrawalActivity.class, new Intent().putExtra("coins", 151));
        assertEquals("可提现金额 ￥151", text(cash, R.id.tixian_text));
        // right_layout submits, and each tap stops at the next unmet check: empty amount, then
        // zero, then no payment method.
        click(cash, R.id.right_layout);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) cash.findViewById(R.id.cz_price)).setText("0");
        click(cash, R.id.right_layout);
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) cash.findViewById(R.id.cz_price)).setText("50");
        click(cash, R.id.right_layout);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // In this environment vx_view only produces this toast, while the tap on zfb_view that
        // follows shows the account entry layout.
        click(cash, R.id.vx_view);
        assertEquals("您手机尚未安装微信，请安装后再登录", ShadowToast.getTextOfLatestToast());
        click(cash, R.id.zfb_view);
        assertTrue(cash.findViewById(R.id.zhf_edit_layout).isShown());
    }
}
