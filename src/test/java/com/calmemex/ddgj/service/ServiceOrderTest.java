/*
 * Runs the service-ordering flows end to end under Robolectric against the server at the
 * safety.host property: the catalogue, order forms, engineer booking, the order map, the photo
 * pager and WeChat payment. Before each test, userInfoFile receives the logged-in user and the
 * user's city. Tests that need another case overwrite or remove a single key afterwards. The
 * helpers act as a user would: type fills a field, pickAddress runs the map picker and hands its
 * result back to the form, and pickPhoto returns a PNG to the gallery request. After a form sends,
 * awaitStarted catches the pay screen, and get reads the saved order back from port 5051 to check
 * what was stored.
 */
package com.calmemex.ddgj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.city.SelectCitySSXActivity;
import com.calmemex.ddgj.activity.home.FabuPayActivity;
import com.calmemex.ddgj.activity.home.FuwuFabuActivity;
import com.calmemex.ddgj.activity.home.FuwufenleiActivity;
import com.calmemex.ddgj.activity.home.FuwuYuyueActivity;
import com.calmemex.ddgj.activity.home.JigongDetailsActivity;
import com.calmemex.ddgj.activity.home.JigongLeidaActivity;
import com.calmemex.ddgj.activity.home.TrFwSanjiFabuActivity;
import com.calmemex.ddgj.activity.home.TrFwSanjiFenleiActivity;
import com.calmemex.ddgj.activity.home.YuyuePayActivity;
import com.calmemex.ddgj.activity.map.OrderMapDetailsActivity3;
import com.calmemex.ddgj.activity.service.ImagePagerActivity;
import com.calmemex.ddgj.wxapi.WXPayEntryActivity;
import com.dy.safetyinspection.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

/**
 * Ordering a service against the stand-in server's stubs/server/ddgj/service.json, as the seed's first
 * user, whose city is 历下区 (area 219, code 370102).
 */
public class ServiceOrderTest extends AppTest {

    /** This test's application (each test has its own). */
    static Application APP;

    /**
     * Runs before every test. It refreshes APP, because each test has its own application, and
     * commits the login and city keys the screens read. commit() writes synchronously, so the
     * first activity sees them.
     */
    @Before
    public void session() {
        APP = RuntimeEnvironment.getApplication();
        APP.getSharedPreferences("userInfoFile", Context.MODE_PRIVATE).edit()
                .putString("userid", "101").putBoolean("isLogin", true)
                .putString("CityShen", "山东省").putString("CityShi", "济南市").putString("City", "历下区")
                .putString("CityId", "219").putString("CityCode", "370102")
                .putFloat("Latitude", 36.665f).putFloat("Longitude", 117.025f).commit();
    }

    /** The next screen the activity starts, once it has started one. */
    static Intent awaitStarted(Activity activity) {
        // The one-element array lets the lambda keep the intent it polls for. Each poll calls
        // nextStarted, the loop stops on the first non-null intent, and that intent is returned.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /**
     * Reads a whole response body as one string, because the \A delimiter matches only at the
     * start of input. An empty body would make next() throw NoSuchElementException.
     * try-with-resources closes the stream either way.
     */
    static String get(String path) throws Exception {
        try (InputStream in = new URL("http://" + System.getProperty("safety.host") + ":5051" + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /**
     * Sets the text directly. The view with this id has to be an EditText, or the cast throws.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the form's map picker, types the street and confirms, as the user does; the form gets the result. */
    static void pickAddress(Activity form, String street) {
        // The layout4 view opens the map picker. The intent the form sent is then launched as the
        // picker activity itself.
        click(form, R.id.layout4);
        Intent request = nextStarted(form);
        Activity picker = start(request);
        type(picker, R.id.street_text, street);
        click(picker, R.id.ok_btn);
        // Passes the picker's recorded result code and intent back to the form against the
        // original request, which is how the form receives the address.
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks one photo in the system's picker that the form opens (a PNG in the app's files). */
    static void pickPhoto(Activity form) throws Exception {
        // Granted before the tap, so the tap is expected to open the gallery directly with
        // ACTION_GET_CONTENT, as the assertion below checks.
        shadowOf(APP).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(form, R.id.upload_image);
        Intent gallery = nextStarted(form);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // System.nanoTime gives each file a distinct name, so repeated picks never overwrite an
        // earlier photo.
        File photo = new File(APP.getFilesDir(), "fault" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 ARGB bitmap compressed to PNG gives a small but real image file. PNG
            // ignores the quality argument of 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file URI as the picked data with RESULT_OK, as the gallery would.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Catalogue, both order kinds, the form with an address and a photo, the order on the server, the pay screen. */
    @Test
    public void catalogueOrderIsCreatedWithItsPhotoAndOpensPay() throws Exception {
        TrFwSanjiFenleiActivity catalogue = start(new Intent(APP, TrFwSanjiFenleiActivity.class));
        RecyclerView left = catalogue.findViewById(R.id.rv_service);
        RecyclerView right = catalogue.findViewById(R.id.rv_fenlei_two);
        // The left list holds three service groups. Clicking child 1 loads its subcategories on
        // the right.
        waitUntil(() -> left.getChildCount() == 3);
        left.getChildAt(1).performClick();
        // Waits for one section on the right whose grid has at least one entry. Grid child 0 is
        // the airConditioner item, which is clicked under both tabs.
        waitUntil(() -> right.getChildCount() == 1 && right.getChildAt(0).<GridView>findViewById(R.id.gridview).getChildCount() > 0);
        View airConditioner = right.getChildAt(0).<GridView>findViewById(R.id.gridview).getChildAt(0).findViewById(R.id.item_image);

        TabLayout tabs = catalogue.findViewById(R.id.tabLayout);
        // Tab 1 yields orderType "0" and tab 0 yields "1". Clicking the same item under each tab
        // shows that the order kind follows the selected tab.
        tabs.getTabAt(1).select();
        airConditioner.performClick();
        assertEquals("0", nextStarted(catalogue).getStringExtra("orderType"));
        tabs.getTabAt(0).select();
        airConditioner.performClick();
        Intent personal = nextStarted(catalogue);
        assertEquals("1", personal.getStringExtra("orderType"));
        assertEquals("空调维修", personal.getStringExtra("typeName"));

        // The personal-order intent is launched as the form, so the form receives the type name
        // and order kind as extras.
        TrFwSanjiFabuActivity form = start(personal);
        type(form, R.id.lianxiren_text, "张明");
        type(form, R.id.phone_text, "13900000001");
        type(form, R.id.miaoshu_text, "空调不制冷");
        type(form, R.id.details_address_text, "3号楼201");
        pickAddress(form, "泉城路1号");
        // This wait follows pickAddress, so it covers the form getting the price for the picked
        // area before the photo and the pay click.
        waitUntil(() -> text(form, R.id.geren_price_text).equals("￥ 60.00"));
        pickPhoto(form);
        // upload_image_txt counts the photos, and 1 shows the picked PNG was taken in.
        waitUntil(() -> text(form, R.id.upload_image_txt).equals("1"));
        click(form, R.id.pay_btn);

        // The pay screen starts only after the order is sent, so the test polls for it instead of
        // reading it right after the click.
        Intent pay = awaitStarted(form);
        assertEquals(FabuPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("60.00", pay.getStringExtra("money"));
        assertEquals("1", pay.getStringExtra("orderType"));
        // The pay intent's orderNum is the new order's code, so the server's record of exactly
        // this order is fetched.
        String order = get("/api/user/OrderInfoByCode?OrderCode=" + pay.getStringExtra("orderNum") + "&Type=1");
        // The stored address joins province, city, district, the picked street and the typed
        // detail in that order: 山东省济南市历下区 + 泉城路1号 + 3号楼201.
        assertTrue(order, order.contains("\"OrderAddess\":\"山东省济南市历下区泉城路1号3号楼201\""));
        assertTrue(order, order.contains("\"ImgUrl\":\"upload/img/"));
        // The advance charge equals the 60.00 shown on the form and passed to the pay screen as
        // money.
        assertTrue(order, order.contains("\"AdvanceCharge\":60.00"));
    }

    /** An address where the service isn't offered blocks the order with the server's reason. */
    @Test
    public void areaNotServedBlocksTheOrder() {
        // Replacing only CityCode with another code makes the area unserved, while the rest of the
        // session stays as the setup left it.
        APP.getSharedPreferences("userInfoFile", Context.MODE_PRIVATE).edit().putString("CityCode", "370199").commit();
        TrFwSanjiFabuActivity form = start(new Intent(APP, TrFwSanjiFabuActivity.class)
                .putExtra("orderType", "1").putExtra("typeName", "空调维修").putExtra("typeId", "15"));
        pickAddress(form, "泉城路1号");
        // The toast already comes after the address pick. Resetting the toasts means the next
        // assertion can only see a toast raised by the pay click.
        waitForToast("区域内服务暂未开通");
        ShadowToast.reset();
        click(form, R.id.pay_btn);
        assertEquals("区域内服务暂未开通", ShadowToast.getTextOfLatestToast());
        // The blocked click starts no screen.
        assertEquals(null, nextStarted(form));
    }

    /** The area's engineers, one's card and service types, the booking form, the order assigned to him. */
    @Test
    public void bookingAnEngineerAssignsTheOrderToHim() throws Exception {
        // The radar lists the area's two engineers, and clicking child 0 opens that engineer's
        // card.
        JigongLeidaActivity radar = start(new Intent(APP, JigongLeidaActivity.class));
        RecyclerView engineers = radar.findViewById(R.id.rv_jigong);
        waitUntil(() -> engineers.getChildCount() == 2);
        engineers.getChildAt(0).performClick();
        JigongDetailsActivity card = start(nextStarted(radar));
        waitUntil(() -> text(card, R.id.name_text).equals("王师傅"));
        assertEquals("8年", text(card, R.id.gongling_text));
        TagFlowLayout types = card.findViewById(R.id.pl_suggest);
        // The card shows three service types. Tapping child 2 selects the type that becomes
        // typeName in the booking intent.
        assertEquals(3, types.getChildCount());
        types.getChildAt(2).performClick();
        click(card, R.id.yuyue_btn);
        Intent booking = nextStarted(card);
        // mid and typeName come from the card and the selected type, and they travel through the
        // form into the order.
        assertEquals("7001", booking.getStringExtra("mid"));
        assertEquals("空调维修", booking.getStringExtra("typeName"));

        FuwuYuyueActivity form = start(booking);
        type(form, R.id.lianxiren_text, "张明");
        type(form, R.id.phone_text, "13900000001");
        type(form, R.id.miaoshu_text, "空调漏水");
        type(form, R.id.details_address_text, "5号楼");
        pickAddress(form, "经十路9号");
        waitUntil(() -> text(form, R.id.geren_price_text).equals("￥ 60.00"));
        click(form, R.id.pay_btn);
        Intent pay = awaitStarted(form);
        assertEquals(YuyuePayActivity.class.getName(), pay.getComponent().getClassName());
        // The server record is checked for the engineer's full name and the chosen service type,
        // which shows the order was assigned to him.
        String order = get("/api/user/OrderInfoByCode?OrderCode=" + pay.getStringExtra("orderNum") + "&Type=1");
        assertTrue(order, order.contains("\"EngineerName\":\"王建国\""));
        assertTrue(order, order.contains("\"ServiceType\":\"空调维修\""));
    }

    /** An engineer who takes no orders can't be booked. */
    @Test
    public void engineerWhoStoppedTakingOrdersCannotBeBooked() {
        // For engineer id 502 the toast appears as soon as the card loads. After a reset, it
        // appears again when booking is attempted.
        JigongDetailsActivity card = start(new Intent(APP, JigongDetailsActivity.class).putExtra("id", "502"));
        waitForToast("该工程师已停止接单");
        ShadowToast.reset();
        click(card, R.id.yuyue_btn);
        assertEquals("该工程师已停止接单", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(card));
    }

    /** A booking the server refuses (here a mistyped phone number) shows its reason and opens no pay screen. */
    @Test
    public void refusedBookingOpensNoPayScreen() {
        // The extras are the ones the card would pass, so the form opens without the radar and
        // card steps.
        FuwuYuyueActivity form = start(new Intent(APP, FuwuYuyueActivity.class).putExtra("typeName", "空调维修")
                .putExtra("typeId", "15").putExtra("charge", "60.00").putExtra("mid", "7001")
                .putExtra("EngineerId", "501").putExtra("orderType", "1"));
        type(form, R.id.lianxiren_text, "张明");
        // The number starts with 2, and the server refuses it with the reason 手机号码有误.
        type(form, R.id.phone_text, "23900000001");
        type(form, R.id.miaoshu_text, "空调漏水");
        type(form, R.id.details_address_text, "5号楼");
        pickAddress(form, "经十路9号");
        waitUntil(() -> text(form, R.id.geren_price_text).equals("￥ 60.00"));
        click(form, R.id.pay_btn);
        waitForToast("手机号码有误");
        assertEquals(null, nextStarted(form));
    }

    /** The photo pager removes the photo shown and gives the form the rest. */
    @Test
    public void photoPagerReturnsThePhotosLeft() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        ImagePagerActivity pager = start(new Intent(APP, ImagePagerActivity.class).putStringArrayListExtra("list", photos));
        // The index text reads position over count. After the first of three photos is deleted,
        // the next photo becomes 1 of 2.
        assertEquals("1/3", text(pager, R.id.index_text));
        click(pager, R.id.delete_layout);
        assertEquals("1/2", text(pager, R.id.index_text));
        // The result is set as soon as a photo is deleted: result code 18, with the remaining
        // paths under the key lists.
        assertEquals(18, shadowOf(pager).getResultCode());
        assertEquals(Arrays.asList("/sdcard/b.jpg", "/sdcard/c.jpg"), shadowOf(pager).getResultIntent().getStringArrayListExtra("lists"));
    }

    /** An enterprise order whose amount isn't a number is not sent (it would open the pay screen with it). */
    @Test
    public void enterpriseOrderWithoutANumberIsNotSent() {
        TrFwSanjiFabuActivity form = start(new Intent(APP, TrFwSanjiFabuActivity.class)
                .putExtra("orderType", "0").putExtra("typeName", "空调维修").putExtra("typeId", "15"));
        // "." is an amount that is not a number. The pay click has to show a toast and send
        // nothing.
        type(form, R.id.qiye_price_text, ".");
        type(form, R.id.lianxiren_text, "李华");
        type(form, R.id.phone_text, "13900000002");
        type(form, R.id.miaoshu_text, "空调不制冷");
        type(form, R.id.details_address_text, "2号");
        pickAddress(form, "经四路2号");
        waitUntil(() -> text(form, R.id.geren_price_text).equals("￥ 60.00"));
        click(form, R.id.pay_btn);
        // The toast is read right after the click, before any waiting.
        assertEquals("该地区无该服务类型", ShadowToast.getTextOfLatestToast());
        // Idling the main looper for a second runs any posted or delayed work, so a pay screen
        // opened late would still be caught by the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, nextStarted(form));
    }

    /** No city yet, so the city picker first; then the city's services and prices, the form, the order, the pay screen. */
    @Test
    public void perAreaOrderAsksForACityThenIsCreatedAndPaid() throws Exception {
        // The package manager has to know the WeChat package for the final pay click to start an
        // intent into it.
        installWeChat();
        // Without CityId, the list screen opens the city picker before loading any services.
        APP.getSharedPreferences("userInfoFile", Context.MODE_PRIVATE).edit().remove("CityId").commit();
        FuwufenleiActivity list = start(new Intent(APP, FuwufenleiActivity.class));
        Intent cityPicker = nextStarted(list);
        assertEquals(SelectCitySSXActivity.class.getName(), cityPicker.getComponent().getClassName());
        // The list receives result code 1 with the city fields, and then loads that city's five
        // services.
        shadowOf(list).receiveResult(cityPicker, 1, new Intent().putExtra("city", "历下区").putExtra("cityid", "219")
                .putExtra("cityCode", "370102").putExtra("cityShen", "山东省").putExtra("cityShi", "济南市"));
        RecyclerView services = list.findViewById(R.id.rv_service);
        waitUntil(() -> services.getChildCount() == 5);
        // Child 3 is the airConditioner service priced at ￥60.00. Its next view opens the order
        // form.
        View airConditioner = services.getChildAt(3);
        assertEquals("空调维修", ((TextView) airConditioner.findViewById(R.id.item_text)).getText().toString());
        assertEquals("￥60.00", ((TextView) airConditioner.findViewById(R.id.item_price)).getText().toString());
        airConditioner.findViewById(R.id.next).performClick();

        FuwuFabuActivity form = start(nextStarted(list));
        type(form, R.id.lianxiren_text, "张明");
        type(form, R.id.phone_text, "13900000001");
        type(form, R.id.miaoshu_text, "空调异响");
        pickAddress(form, "泉城路1号");
        click(form, R.id.pay_btn);
        // Here the pay intent is launched, so the order code and amount are read from the screen
        // itself instead of from extras.
        FabuPayActivity pay = start(awaitStarted(form));
        assertEquals("60.00", text(pay, R.id.text_t7));
        String order = get("/api/user/OrderInfoByCode?OrderCode=" + text(pay, R.id.text_t2) + "&Type=1");
        // This form has no detail address typed, so the stored address ends with the street.
        assertTrue(order, order.contains("\"OrderAddess\":\"山东省济南市历下区泉城路1号\""));
        click(pay, R.id.pay_btn);
        // The pay click starts an intent into the WeChat package installed at the start.
        assertEquals("com.tencent.mm", awaitStarted(pay).getComponent().getPackageName());
    }

    /** Backing out of the city picker without a choice leaves the service list; the picker does not open again. */
    @Test
    public void backingOutOfTheCityPickerDoesNotReopenIt() {
        APP.getSharedPreferences("userInfoFile", Context.MODE_PRIVATE).edit().remove("CityId").commit();
        FuwufenleiActivity list = start(new Intent(APP, FuwufenleiActivity.class));
        Intent cityPicker = nextStarted(list);
        assertEquals(SelectCitySSXActivity.class.getName(), cityPicker.getComponent().getClassName());
        // RESULT_CANCELED with no data stands for backing out, and the list must not start the
        // picker a second time.
        shadowOf(list).receiveResult(cityPicker, Activity.RESULT_CANCELED, null);
        assertEquals(null, nextStarted(list));
    }

    /** The order's and the engineer's markers, his card, the order's fees and photos; calling him; refreshing. */
    @Test
    public void orderMapShowsTheEngineerOnTheWay() {
        // The order code and type select the order whose engineer is on the way.
        OrderMapDetailsActivity3 map = start(new Intent(APP, OrderMapDetailsActivity3.class)
                .putExtra("OrderCodeString", "SO20240601001").putExtra("OrderTypeString", "1"));
        waitUntil(() -> text(map, R.id.enginner_name).equals("王师傅"));
        assertEquals("空调不制冷", text(map, R.id.guzhang_text));
        assertEquals("银牌技工", text(map, R.id.enginner_dengji));
        assertEquals("60.0", text(map, R.id.fiyong_text1));
        AMap aMap = map.<MapView>findViewById(R.id.map).getMap();
        // The two markers are the order's and the engineer's. Marker 1 sits at latitude 36.67,
        // checked to 1e-9, and the camera zoom is 18.
        assertEquals(2, aMap.getMapScreenMarkers().size());
        assertEquals(36.67, aMap.getMapScreenMarkers().get(1).getPosition().latitude, 1e-9);
        assertEquals(18, aMap.getCameraPosition().zoom, 0);
        RecyclerView photos = map.findViewById(R.id.image_recycler);
        waitUntil(() -> photos.getChildCount() == 2);
        photos.getChildAt(0).findViewById(R.id.item_image).performClick();
        // Tapping photo 0 opens the pager with every photo path of the order, in the order shown.
        assertEquals(Arrays.asList("upload/img/order1a.png", "upload/img/order1b.png"), nextStarted(map).getStringArrayListExtra("list"));
        click(map, R.id.call_enginner_phone);
        // Calling starts an intent whose data is a tel: URI with the engineer's number.
        assertEquals("tel:13700000501", nextStarted(map).getDataString());
        map.findViewById(R.id.shaungxin_layout).performClick();
        // Refreshing clears the markers at once. The test then waits for both markers to be drawn
        // again, so the map is reloaded rather than kept.
        assertEquals(0, aMap.getMapScreenMarkers().size());
        waitUntil(() -> aMap.getMapScreenMarkers().size() == 2);
    }

    /** WeChat answering a payment, as the WeChat app does, through the WeChat SDK's own channel. */
    static void answerFromWeChat(int errCode) {
        // Builds a PayResp carrying the chosen code and writes it into the bundle that travels to
        // the entry activity.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle gets this token entry. send then starts an activity intent aimed at the app's
        // WXPayEntryActivity with the bundle.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = APP.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(APP, args);
        // The entry activity is built from the intent that send just started. Idling the main
        // looper then runs whatever it posted before the caller asserts.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(APP).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The WeChat app on the phone, as far as the WeChat SDK looks at it: its package and the screen that takes payments. */
    static void installWeChat() {
        // Only the package name and the pay-entry metadata entry are filled in. Nothing else of
        // the app is installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(APP.getPackageManager()).installPackage(wechat);
    }

    /** The order shown, its prepay order made, the request sent to WeChat; only a paid answer closes the screen. */
    @Test
    public void wechatPayIsRequestedAndOnlyAPaidAnswerClosesThePayScreen() {
        installWeChat();
        // The extras carry everything the screen shows, so it opens without an order form before
        // it.
        FabuPayActivity pay = start(new Intent(APP, FabuPayActivity.class).putExtra("weixiuType", "灯具安装")
                .putExtra("orderNum", "SO20240603001").putExtra("time", "2024-06-03 10:00").putExtra("name", "张明")
                .putExtra("phone", "13900000001").putExtra("money", "45.00").putExtra("orderType", "1").putExtra("orderTypeState", "0"));
        assertEquals("45.00", text(pay, R.id.text_t7));
        click(pay, R.id.pay_btn);
        Intent wechat = awaitStarted(pay);
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // The request intent carries the app id and a prepay id from the server, which starts with
        // wx.
        assertEquals("wx00000000000000a1", wechat.getStringExtra("_wxapi_payreq_appid"));
        assertTrue(wechat.getStringExtra("_wxapi_payreq_prepayid").startsWith("wx"));

        // A cancelled answer has to leave the screen open. The cancel is sent first, because after
        // a finish the cancel check would prove nothing.
        answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(pay.isFinishing());
        answerFromWeChat(BaseResp.ErrCode.ERR_OK);
        assertTrue(pay.isFinishing());
    }

    /** The pay screen shows why no prepay order is signed: an amount the order doesn't owe, an order that owes nothing, an unknown code. */
    @Test
    public void payScreenShowsWhyAnOrderIsNotPaid() {
        installWeChat();
        // Each row is the order code, the amount sent and the expected toast. The rows cover wrong
        // amounts, orders owing nothing and an unknown code. Codes starting with C are sent as
        // orderType 0, and the others as 1.
        String[][] refused = {{"P2024060101", "0.01", "支付金额与订单不符"}, {"P2024060201B", "1", "支付金额与订单不符"},
                {"P2024060501", "60", "订单无需支付"}, {"C2024060701", "999", "订单无需支付"}, {"P2099010101", "50", "订单不存在"}};
        for (String[] order : refused) {
            FabuPayActivity pay = start(new Intent(APP, FabuPayActivity.class).putExtra("orderNum", order[0]).putExtra("money", order[1])
                    .putExtra("orderType", order[0].startsWith("C") ? "0" : "1").putExtra("orderTypeState", "0"));
            // Toasts are reset on each pass, so waitForToast matches this order's reason and not
            // the previous one.
            ShadowToast.reset();
            click(pay, R.id.pay_btn);
            waitForToast(order[2]);
            assertEquals(null, nextStarted(pay));
        }
    }
}
