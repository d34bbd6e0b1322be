/*
 * Files an on-site repair request from the Home shortcut, then reads it back through the app's own
 * network service. The form opens with the session's phone number and fills two spinners, where
 * the chosen category reloads the type list. A submit without a description is refused, and a
 * successful submit finishes the form. The new order must then appear among the customer's
 * unrepaired orders, with the chosen type and a pending-assignment state.
 */
package com.dy.safetyinspection.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.cn.ixtero.TecentNetworkApi;
import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.net.interface_.HttpInterface;
import com.dy.safetyinspection.order.beans.GetMaintainListByCustomBeans;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OnsiteRepairTest extends TabTest {

    @Test
    public void aRequestFromTheHomeShortcutBecomesAnOpenRepairOrder() {
        MainActivityK main = main();
        click(main, R.id.onsite_layout);
        OnsiteRepairActivity repair = follow(main, OnsiteRepairActivity.class);
        assertEquals("13800000001", text(repair, R.id.phone_edit));
        Spinner par = repair.findViewById(R.id.par_spinner);
        Spinner type = repair.findViewById(R.id.type_spinner);
        // Both spinners are filled by requests, so their adapters appear only after the replies
        // arrive.
        waitUntil(() -> par.getAdapter() != null && type.getAdapter() != null);
        assertEquals(3, par.getAdapter().getCount());
        par.setSelection(1);
        // Choosing the category at index 1 reloads the types. The wait ends when the first type
        // belongs to that category's list.
        waitUntil(() -> type.getAdapter().getItem(0).equals("变压器异常"));
        type.setSelection(1);

        click(repair, R.id.submit_btn);
        // Without a description, the submit is refused at once with a toast and no request is
        // sent.
        assertEquals("请输入故障描述", ShadowToast.getTextOfLatestToast());
        ((EditText) repair.findViewById(R.id.explain_edit)).setText("柜门无法关闭");
        click(repair, R.id.submit_btn);
        waitForToast("提交成功");
        assertTrue(repair.isFinishing());

        // Filtering by the unique description picks this order out of the customer's other open
        // orders. blockingFirst holds the test until the reply arrives.
        GetMaintainListByCustomBeans.ResponseDTO order = TecentNetworkApi.getService(HttpInterface.class)
                .getMaintainListByCustom(CUSTOMER, "未维修").blockingFirst().getResponse().stream()
                .filter(o -> "柜门无法关闭".equals(o.getUserExplain())).findFirst().get();
        assertEquals("柜体损坏", order.getMaintainTypeName());
        assertEquals("待分配", order.getMaintainState());
    }
}
