/*
 * Covers the Orders tab list. Before each test the tab is opened and the test waits until all 7
 * plans show. The state tabs filter the list, and pull-to-refresh reloads it after a plan has been
 * started on the server. A row opens its plan detail with the plan bean as an extra. Each report
 * button confirms a dialog, starts a download from a popup and opens the PDF in a viewer, and
 * confirming marks the report as confirmed on the server. The downloaded file is shared through a
 * FileProvider. Once the file is deleted, tapping the report again shows a toast and removes its
 * name from the stored path.
 */
package com.dy.safetyinspection.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dy.safetyinspection.MainActivityK;
import com.dy.safetyinspection.R;
import com.dy.safetyinspection.order.beans.GetPlanRecordListBeans;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Plans of the Orders tab, sorted newest first: A5 A6 A3 A1 A2 A4 A7. */
public class InspectionOrderTest extends OrderTest {

    private MainActivityK main;
    private View root;

    @Before
    public void open() {
        main = ordersTab();
        // page finds the InspectionOrderFragment inside the tab, and its view is the root for
        // every row lookup.
        root = page(main, InspectionOrderFragment.class).requireView();
        waitUntil(() -> count(root, R.id.order_recycler) == 7);
    }

    private void tab(int id, int rows) {
        // Delegates to the shared tab helper with the order list as the recycler.
        tab(root, R.id.order_recycler, id, rows);
    }

    @Test
    public void stateTabsAndPullToRefreshShowWhatTheServerHolds() throws Exception {
        // The three state tabs split the 7 plans as 4, 2 and 1.
        tab(R.id.order_state_ing, 4);
        tab(R.id.order_state_ok, 2);
        tab(R.id.order_state_no, 1);
        // The single row of the last tab is identified by its title.
        assertEquals("2024年6月巡检", ((TextView) row(root, R.id.order_recycler, 0, R.id.item_title)).getText().toString());
        // Starting A5 on the server moves it out of the selected tab's state. After the refresh
        // that tab is empty and the empty layout shows.
        server("api/Mechanic/StartPlanRecord?Id=" + plan(5), "POST");
        SwipeRefreshLayout swipe = root.findViewById(R.id.order_swipeRefresh);
        pull(swipe);
        waitUntil(() -> count(root, R.id.order_recycler) == 0 && !swipe.isRefreshing());
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_layout).getVisibility());
        // The all tab still lists 7 plans, since starting a plan only moves it between states.
        tab(R.id.order_state_all, 7);
    }

    @Test
    public void leavingWhileAListLoadsLeavesItUnused() {
        // The click starts a request. Removing the fragment right after it must leave the old list
        // of 7 untouched once the reply has had a second to arrive.
        root.findViewById(R.id.order_state_ing).performClick();
        main.getSupportFragmentManager().beginTransaction().remove(main.getOrderFragment()).commitNow();
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(7, count(root, R.id.order_recycler));
    }

    @Test
    public void aRowOpensThePlanDetail() {
        // Row index 2 is A3 in the newest-first order A5, A6, A3, which the id check confirms.
        tap(row(root, R.id.order_recycler, 2, R.id.item_layout));
        Intent i = nextStarted(main);
        assertEquals(InspectionDetailsActivity.class, classOf(i));
        assertEquals(plan(3), ((GetPlanRecordListBeans.ResponseDTO) i.getSerializableExtra("data")).getId());
    }

    /** Confirms the dialog, taps 开始下载 and waits for the file viewer. */
    private Intent confirmAndDownload(int rowIndex, int button, String dialogText) {
        // Granting storage write permission lets the download proceed without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(row(root, R.id.order_recycler, rowIndex, button));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(dialogText, ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        tap(d.findViewById(R.id.dialog_confirm));
        // The download popup appears only after the dialog is confirmed, and its start button
        // begins the download.
        waitUntil(() -> popup() != null && popup().isShowing());
        tap(popup().getContentView().findViewById(R.id.device_start_btn));
        // The viewer is started only when the download finishes, so the test peeks at the next
        // start without consuming it and then returns it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return nextStarted(main);
    }

    @Test
    public void newReportIsConfirmedDownloadedOpenedSharedAndMissedWhenGone() throws Exception {
        String name = "星河电子厂2024-03-05 09:00:00巡检报告.pdf";
        // Row 3 is A1 in the newest-first order, and its report is the stub file
        // inspection-a1.pdf.
        Intent view = confirmAndDownload(3, R.id.xunjianBaogao, "您有新的巡检报告");
        // Confirming the dialog sets the report-confirmed field on the server.
        assertTrue(server("api/Customer/GetPlanRecordList?CustomerId=" + CUSTOMER, "GET")
                .contains("\"IsUserReporConfirm\":\"是\""));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is saved in the app's external files directory under a name built from the
        // customer name and the plan time.
        File pdf = new File(main.getExternalFilesDir(null), name);
        assertEquals(pdf.getPath(), view.getData().getPath());
        // Matching the stub server file's byte length shows the whole file was written.
        assertEquals(new File("stubs/server/files/upload/report/inspection-a1.pdf").length(), pdf.length());
        assertEquals(name, MMKV.defaultMMKV().decodeString("filePath"));

        tap(row(root, R.id.order_recycler, 3, R.id.xunjianGengduo));
        // The more button starts a chooser whose EXTRA_INTENT holds the ACTION_SEND carrying the
        // file.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calmemex.ddgj.fileProvider", stream.getAuthority());
        // The content URI maps the external files directory to /files/, followed by the file name.
        assertEquals("/files/" + name, stream.getPath());

        // Deleting the file makes the next report tap find it missing, and its name is then
        // dropped from the stored filePath.
        assertTrue(pdf.delete());
        tap(row(root, R.id.order_recycler, 3, R.id.xunjianBaogao));
        waitForToast("文件不存在");
        assertFalse(MMKV.defaultMMKV().decodeString("filePath").contains(name));
    }

    @Test
    public void rectificationReportIsConfirmedAndDownloaded() throws Exception {
        // Row 4 is A2. The rectification report has its own button, dialog text, file name and
        // confirm field.
        Intent view = confirmAndDownload(4, R.id.zhenggaiBaogao, "您有新的整改报告");
        assertTrue(view.getData().getPath().endsWith("星河电子厂2024-02-05 09:00:00整改报告.pdf"));
        assertTrue(server("api/Customer/GetPlanRecordList?CustomerId=" + CUSTOMER, "GET")
                .contains("\"RIsUserReporConfirm\":\"是\""));
    }
}
