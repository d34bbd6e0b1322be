/*
 * Fills three submission forms one field at a time, pressing submit after each step. Each press
 * checks that the toast names the first field still missing or malformed, until the server accepts
 * the form and the screen finishes. The decoration quote also starts the province, city and
 * district picker from the intent the form launched, then hands the picker's result back to the
 * form by hand.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.ShengShiXianActivity;
import com.calmemex.ddgj.activity.home.YueyuActivity;
import com.calmemex.ddgj.activity.ui30.JsonUsActivity;
import com.calmemex.ddgj.activity.ui30.ZnJzActivity;

import org.junit.Test;

public class FormsTest extends HomeAreaTest {

    /**
     * Sets the text directly, with no focus or key events, which is enough for forms that read
     * their fields when submit is pressed.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The appointment form asks for each field in turn, then the server stores it and the screen closes. */
    @Test
    public void appointment() {
        YueyuActivity a = start(YueyuActivity.class, new Intent());
        // The address check comes first; filling t1 and t2 together moves the next refusal on to
        // the service time.
        click(a, R.id.tijiao_btn);
        waitForToast("请输入地址");
        type(a, R.id.t1, "历下区经十路1号");
        type(a, R.id.t2, "张明");
        click(a, R.id.tijiao_btn);
        waitForToast("请选择服务时间");
        click(a, R.id.t3);
        ((DatePicker) a.findViewById(R.id.dpPicker)).updateDate(2024, 5, 20);
        assertEquals("2024-6-20", text(a, R.id.t3));
        click(a, R.id.tijiao_btn);
        waitForToast("请输入联系方式");
        type(a, R.id.t4, "13900000001");
        click(a, R.id.tijiao_btn);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void joinUsNeedsElevenDigits() {
        JsonUsActivity a = start(JsonUsActivity.class, new Intent());
        type(a, R.id.join_edit1, "李华");
        // Ten digits are refused as 手机号异常; the same number with an eleventh digit passes below.
        type(a, R.id.join_edit2, "1390000000");
        type(a, R.id.join_edit3, "青岛市南区");
        click(a, R.id.tijiao_btn);
        waitForToast("手机号异常");
        type(a, R.id.join_edit2, "13900000002");
        click(a, R.id.tijiao_btn);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
    }

    /** The decoration quote: the place from the asset's three columns, then budget, contact and phone; posted as JSON. */
    @Test
    public void decorationQuote() {
        session("65");
        ZnJzActivity a = start(ZnJzActivity.class, new Intent());
        click(a, R.id.tijiao_btn);
        waitForToast("请选择房屋所在地");
        click(a, R.id.ssx_select_layout);
        // The same launched intent both starts the picker and goes to receiveResult, so the result
        // matches the form's request.
        Intent pick = nextStarted(a);
        ShengShiXianActivity p = start(ShengShiXianActivity.class, pick);
        // ListView rows come from the adapter's getView, so the click goes to item_layout. Rows 1,
        // 1 and 0 give the district with code 370202.
        row((ListView) p.findViewById(R.id.listview1), 1).findViewById(R.id.item_layout).performClick();
        row((ListView) p.findViewById(R.id.listview2), 1).findViewById(R.id.item_layout).performClick();
        row((ListView) p.findViewById(R.id.listview3), 0).findViewById(R.id.item_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        Intent place = shadowOf(p).getResultIntent();
        assertEquals("370202", place.getStringExtra("code"));
        assertEquals("山东省", place.getStringExtra("province"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, place);
        assertEquals("青岛 市南区", text(a, R.id.ssx_select_layout));

        type(a, R.id.yusuan_text, "50000");
        type(a, R.id.lianxiren_text, "王强");
        // Nine digits fail the same phone check the join form uses.
        type(a, R.id.phone_text, "139000000");
        click(a, R.id.tijiao_btn);
        waitForToast("手机号异常");
        type(a, R.id.phone_text, "13900000003");
        click(a, R.id.tijiao_btn);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
    }
}
