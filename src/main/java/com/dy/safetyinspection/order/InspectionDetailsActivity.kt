/*
 * Shows one inspection plan record. The record passed in the intent fills the header, the contacts
 * and the state styling, and every resume reloads the plan's equipment list from the server. Each
 * load sums repair money and picks the latest planned end time. It then sorts devices into up to
 * five sorted sections, each with its own adapter, and hands item and device tallies to a
 * background thread. That thread returns its results through mHandler as message 17, which draws
 * the ring views and counters. The pay button's action depends on planState, on IsBeforePayment
 * taken from the devices, and on the waiting-section size kept in ModuleContentIdsListSize, so its
 * outcome depends on a list load having finished; both confirm calls close the screen whatever the
 * server answers.
 */
package com.dy.safetyinspection.order

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.login.NullBeans
import com.dy.safetyinspection.net.GetRequestBody
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.dy.safetyinspection.order.beans.CustomLeaderConfirmBeans
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans
import com.dy.safetyinspection.order.beans.GetPlanRecordListBeans
import com.dy.safetyinspection.utils.Paixu
import com.dy.safetyinspection.utils.ui.InspectionDetailsNumberViewOne
import com.dy.safetyinspection.utils.ui.InspectionDetailsNumberViewTwo
import com.dy.safetyinspection.utils.ui.InspectionDetailsNumberViewYixiufu
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import org.json.JSONObject
import www.linwg.org.lib.LCardView

class InspectionDetailsActivity :BaseActivity(){
    private var popFnWindow: PopupWindow? = null
    private var popEmptyFnWindow: PopupWindow? = null
    /**
     * Filled from the intent's record in initView. planRecordId keys the equipment request and
     * both confirm calls. planState picks the header styling, the money display and the pay button
     * action.
     */
    private var planRecordId = ""
    private var customerId = ""
    private var planState=""
    /**
     * The sentinel "-1" means not yet known. initAllListData replaces it from the devices while it
     * is "-1", "" or "null", so the first device with any other value fixes it for the rest of the
     * activity's life, reloads included. The pay flow only compares it with "是".
     */
    private var IsBeforePayment = "-1"
    /**
     * Size of the waiting section from the last load that had one. A later load with no waiting
     * devices does not reset it, so it is 0 only until the first such load.
     */
    private var ModuleContentIdsListSize = 0
    /**
     * JvmField exposes this as a plain public field with no getter. Inside this class it is only
     * read, to decide on the empty-selection popup and to build the comma-joined ids for
     * customLeaderConfirm.
     */
    @kotlin.jvm.JvmField
    var ModuleContentIdsList = ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
    /**
     * Cleared in initView for the first three states, so that a reload does not overwrite the
     * actual end time from the intent with the computed latest planned end time.
     */
    private var showEndTime = true

    /**
     * Only builds the views here. The equipment data is loaded from onResume, which also runs
     * after the first start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspection_details)
        setStatusBarBackground(this, R.color.order_details_topbg)
        initView()
    }

    /**
     * Reloads on every return to this screen, for example after DeviceFormNoOperationActivity was
     * opened through toDetailsActivity. That way the sections and tallies reflect whatever changed
     * there.
     */
    override fun onResume() {
        super.onResume()
        initDeviceList()
    }


    private fun initView() {
        // The caller must put a GetPlanRecordListBeans.ResponseDTO under "data". The non-null cast
        // throws if the extra is missing or of another type.
        var data = intent.getSerializableExtra("data") as GetPlanRecordListBeans.ResponseDTO
        customerId = data.customerId
        planState = data.state
        planRecordId = data.id
        // Each section list gets its own LayoutManager, because a LayoutManager can be attached to
        // only one RecyclerView at a time.
        var layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_yichang).layoutManager = layoutManager
        var layoutManager2 = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_shaohou).layoutManager = layoutManager2
        var layoutManager3 = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_ok).layoutManager = layoutManager3
        var layoutManager4 = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_buxiufu).layoutManager = layoutManager4
        var layoutManager5 = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_weixunjian).layoutManager = layoutManager5

        var layoutManager6 = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.errorDeviceRecycler).layoutManager = layoutManager6

        // Styles the header per state. The first three states also set showEndTime false, and
        // "待巡检" leaves tjLayout as the layout defines it. The two user-confirm states show the pay
        // row and button up front, and a state not listed here changes none of these views.
        // initDeviceList may still show the money row later for "待维修" and "巡检完成".
        when(planState){
            "巡检中"->{
                findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.GONE
                findViewById<View>(R.id.all_item_view).setBackgroundResource(R.drawable.inspection_icon_running)
                findViewById<TextView>(R.id.all_xunjian_state).setTextColor(resources.getColor(R.color.order_details_topbg))
                showEndTime = false
                findViewById<LCardView>(R.id.tjLayout).visibility = View.GONE
            }
            "待分配"->{
                findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.GONE
                findViewById<View>(R.id.all_item_view).setBackgroundResource(R.drawable.inspection_icon_running)
                findViewById<TextView>(R.id.all_xunjian_state).setTextColor(resources.getColor(R.color.order_details_topbg))
                showEndTime = false
                findViewById<LCardView>(R.id.tjLayout).visibility = View.GONE
            }
            "待技工提交"->{
                findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.GONE
                findViewById<View>(R.id.all_item_view).setBackgroundResource(R.drawable.inspection_icon_running)
                findViewById<TextView>(R.id.all_xunjian_state).setTextColor(resources.getColor(R.color.order_details_topbg))
                showEndTime = false
                findViewById<LCardView>(R.id.tjLayout).visibility = View.GONE
            }
            "待技工维修确认"->{
                findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.GONE
                findViewById<View>(R.id.all_item_view).setBackgroundResource(R.drawable.inspection_icon_running)
                findViewById<TextView>(R.id.all_xunjian_state).setTextColor(resources.getColor(R.color.order_details_topbg))
                findViewById<LCardView>(R.id.tjLayout).visibility = View.VISIBLE
            }
            "待维修"->{
                findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.GONE
                findViewById<View>(R.id.all_item_view).setBackgroundResource(R.drawable.inspection_icon_jingao)
                findViewById<TextView>(R.id.all_xunjian_state).setTextColor(resources.getColor(R.color.recycler_saohou))
                findViewById<LCardView>(R.id.tjLayout).visibility = View.VISIBLE
            }
            "待巡检"->{
                findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.GONE
                findViewById<View>(R.id.all_item_view).setBackgroundResource(R.drawable.inspection_icon_jingao)
                findViewById<TextView>(R.id.all_xunjian_state).setTextColor(resources.getColor(R.color.recycler_saohou))
            }
            "巡检完成"->{
                findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.GONE
                findViewById<View>(R.id.all_item_view).setBackgroundResource(R.drawable.inspection_icon_ok)
                findViewById<TextView>(R.id.all_xunjian_state).setTextColor(resources.getColor(R.color.recycler_ok))
                findViewById<LCardView>(R.id.tjLayout).visibility = View.VISIBLE
            }
            "维修完成待用户确认"->{
                findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.VISIBLE
                findViewById<Button>(R.id.pay_btn).visibility = View.VISIBLE
                findViewById<LCardView>(R.id.tjLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.all_item_view).setBackgroundResource(R.drawable.inspection_icon_running2)
                findViewById<TextView>(R.id.all_xunjian_state).setTextColor(resources.getColor(R.color.lp_color_F0715F))
            }
            "待用户确认"->{
                findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.VISIBLE
                findViewById<Button>(R.id.pay_btn).visibility = View.VISIBLE
                findViewById<LCardView>(R.id.tjLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.all_item_view).setBackgroundResource(R.drawable.inspection_icon_running2)
                findViewById<TextView>(R.id.all_xunjian_state).setTextColor(resources.getColor(R.color.lp_color_F0715F))
            }

        }
        findViewById<TextView>(R.id.order_fuzeren_name).text = data.mechanicName
        findViewById<TextView>(R.id.order_phone_number).text = data.mechanicTel
        findViewById<TextView>(R.id.plan_start).text = data.planStartTime
        findViewById<TextView>(R.id.actual_time).text = data.actualStartTime
        findViewById<TextView>(R.id.actual_end_time).text = data.actualEndTime

        // The second contact row comes from stored account-manager values rather than from the
        // record.
        findViewById<TextView>(R.id.order_fuzeren_name2).text = getStringMMKV("AccountManagerName").toString()
        findViewById<TextView>(R.id.order_phone_number2).text = getStringMMKV("AccountManagerTel").toString()

        // ACTION_DIAL only opens the dialer with the number filled in. It needs no call permission
        // and places no call by itself.
        findViewById<RelativeLayout>(R.id.item_callphone).setOnClickListener {
            var mIntent = Intent(Intent.ACTION_DIAL)
            var uri = Uri.parse("tel:" + data.mechanicTel)
            mIntent.data = uri
            startActivity(mIntent)
        }
        findViewById<RelativeLayout>(R.id.item_callphone2).setOnClickListener {
            var mIntent = Intent(Intent.ACTION_DIAL)
            var uri = Uri.parse("tel:" + getStringMMKV("AccountManagerTel"))
            mIntent.data = uri
            startActivity(mIntent)
        }
        // The header label shows the raw planState string from the record.
        findViewById<TextView>(R.id.all_xunjian_state).text = planState
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            finish()
        }
        // Only the two user-confirm states act; in any other state the click does nothing. Example
        // for "待用户确认": with ModuleContentIdsListSize 2, IsBeforePayment "-1" and an empty
        // ModuleContentIdsList, popEmptyFnMenu asks first. Every other path calls
        // customLeaderConfirm straight away.
        findViewById<Button>(R.id.pay_btn).setOnClickListener {
            when (planState) {
                "待用户确认" -> {
                    // ModuleContentIdsListSize comes from initAllListData, so before the first
                    // load it is 0 and the click confirms directly.
                    if (ModuleContentIdsListSize > 0) {
                        if (IsBeforePayment == "是"){//巡检前支付
                            customLeaderConfirm()
                        }else{
                            if (ModuleContentIdsList.size == 0) {//未填报任何项目，弹窗提示
                                popEmptyFnMenu()
                            }else{
                                customLeaderConfirm()
                            }
                        }
                    }else{
                        customLeaderConfirm()
                    }
                }
                "维修完成待用户确认" -> {
                    CustomUpdateConfirm()
                }
            }
        }
        // All four tally views open the same abnormal-device overlay.
        findViewById<LinearLayout>(R.id.xiangNumberLayout).setOnClickListener {
            showErrorLayout()
        }
        findViewById<LinearLayout>(R.id.deviceNumberLayout).setOnClickListener {
            showErrorLayout()
        }
        findViewById<InspectionDetailsNumberViewTwo>(R.id.uiDeviceNumberView).setOnClickListener {
            showErrorLayout()
        }
        findViewById<InspectionDetailsNumberViewOne>(R.id.uiXiangView).setOnClickListener {
            showErrorLayout()
        }

        // The dimmed backdrop hides the overlay. white_layout gets an empty listener, so taps on
        // the panel are consumed by it.
        findViewById<View>(R.id.black_layout).setOnClickListener {
            findViewById<RelativeLayout>(R.id.errorDeviceLayout).visibility= View.GONE
        }
        findViewById<RelativeLayout>(R.id.white_layout).setOnClickListener {

        }

        // Both views open the same overlay, filled with the repaired devices instead.
        findViewById<LinearLayout>(R.id.YiweixiuNumberLayout).setOnClickListener {
            showYixiufuLayout()
        }
        findViewById<InspectionDetailsNumberViewYixiufu>(R.id.uiYiweixiuView).setOnClickListener {
            showYixiufuLayout()
        }





    }
    /**
     * errorDevice is replaced on the main thread after each background count. Until the first
     * count lands it is empty, so only the toast shows.
     */
    fun showErrorLayout(){
        if (errorDevice.size>0){
            findViewById<RelativeLayout>(R.id.errorDeviceLayout).visibility= View.VISIBLE
            showErrorLayoutRecycler("1",errorDevice)
        }else{
            showToast("暂无异常设备")
        }
    }
    /**
     * Works like showErrorLayout, but on yixiufuDevice, which holds only finished devices whose
     * equipmentState is "异常已修复".
     */
    fun showYixiufuLayout(){
        if (yixiufuDevice.size>0){
            findViewById<RelativeLayout>(R.id.errorDeviceLayout).visibility= View.VISIBLE
            showErrorLayoutRecycler("2",yixiufuDevice)
        }else{
            showToast("暂无修复项")
        }
    }
    /**
     * The abnormal and repaired lists share one RecyclerView. The type string "1" or "2" passed
     * with the list tells ErrorLayoutRecyclerAdapter which list it has, and every open installs a
     * new adapter in place of the old one.
     */
    private fun showErrorLayoutRecycler(
        type: String,
        array: ArrayList<GetPlanEquipmentListBeans.ResponseDTO>
    ) {
        findViewById<RecyclerView>(R.id.errorDeviceRecycler).adapter=ErrorLayoutRecyclerAdapter(this,type,array)
    }
    /**
     * Takes the inner RecyclerView and the records as arguments, so it can fill any row's nested
     * list. Each call makes a fresh adapter, so rows share no adapter state.
     */
    fun showErrorLayoutRecyclerZiRecycler(
        item_recycler: RecyclerView,
        list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>
    ) {
        item_recycler.adapter=ErrorLayoutZiRecyclerAdapter(list)
    }

    /**
     * Item-level tallies for the ring views and counters. The background count replaces them as
     * whole lists through mHandler; they are never changed in place and are read only in
     * handleMessage on the main thread.
     */
    private var allXiang=ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
    private var errorXiang=ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
    private var okXiang=ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
    private var xiufuXiang=ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()

    var allPrice=0.0
    /**
     * Fetches the plan's equipment list. When the list has entries, the main thread does these
     * steps in order: total the money and find the latest end time, set the money row, start the
     * background count, and build the sections through initAllListData. A null or empty response
     * only clears the progress dialog.
     */
    @SuppressLint("SetTextI18n")
    fun initDeviceList(){
        showProgress()
        var service = TecentNetworkApi.getService(HttpInterface::class.java)
        var observable = service.getPlanEquipmentInfoList(planRecordId)
        if (observable != null) {
            observable.compose(
                TecentNetworkApi.getInstance().applySchedulers(object:
                    BaseObserver<GetPlanEquipmentListBeans>(){
                    override fun onSuccess(t: GetPlanEquipmentListBeans) {
                        cancelProgress()
                        if (t.response != null) {
                            if (t.response.size > 0) {

                                // Seeds the latest end time with the first device. If that string
                                // does not parse, enDtimeStart stays 0 so any later parsable time
                                // wins; if none parse, enDtime keeps the first device's string.
                                var enDtime = t.response.get(0).planEndTime.toString()
                                var enDtimeStart = 0L
                                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                try {
                                    enDtimeStart = dateFormat.parse(enDtime).time

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // allMoney sums unpaid repair prices, and okMoney sums paid ones
                                // whose record state is "维修完成". Records priced 0 or less count in
                                // neither. Example: records priced 100 unpaid, 50 unpaid and 80
                                // paid and "维修完成" give allMoney 150.0 and okMoney 80.0.
                                var allMoney=0.0
                                var okMoney=0.0
                                for (item in t.response) {
                                    if (item.planSubmitRecord!=null){
                                        if (item.planSubmitRecord.size>0){
                                            for (item2 in item.planSubmitRecord){
                                                if (item2.repairPrice>0){
                                                    if (item2.payState=="未支付" ){
                                                        allMoney+=item2.repairPrice
                                                    }else if(item2.payState=="已支付"&& item2.planState=="维修完成"){
                                                        okMoney+=item2.repairPrice
                                                    }
                                                }

                                            }
                                        }
                                    }

                                    // Only strings containing "-" are parsed, so a missing value,
                                    // which toString turns into "null", is skipped without an
                                    // exception. Only a strictly later time replaces the current
                                    // latest, so on a tie the earlier device's string is kept.
                                    try {
                                        if (item.planEndTime.toString().contains("-") ){
                                            var date2= dateFormat.parse(item.planEndTime.toString())
                                            Log.i("info", item.planEndTime.toString() +"  ---  data=" + date2.time.toString())
                                            if (date2.time > enDtimeStart){
                                                enDtime=item.planEndTime.toString()
                                                enDtimeStart = date2.time
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // The latest planned end time replaces the actual end time only
                                // for states that kept showEndTime true.
                                if (showEndTime) {
                                    findViewById<TextView>(R.id.actual_end_time).text = enDtime
                                }
                                // Money row per state. "待维修" shows it without the button, and only
                                // when something is unpaid. "维修完成待用户确认" always shows the unpaid
                                // total with the button. "巡检完成" shows the unpaid total if there is
                                // one, otherwise the paid-and-done total, both without the button.
                                // Both texts get the Double's string, so 150.0 shows as "150.0".
                                if (planState == "待维修") {
                                    if (allMoney>0){
                                        findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.VISIBLE
                                        findViewById<Button>(R.id.pay_btn).visibility = View.GONE
                                        findViewById<TextView>(R.id.all_price).text= allMoney.toString()
                                        findViewById<TextView>(R.id.money_number).text= allMoney.toString()
                                    }
                                }
                                else if (planState == "维修完成待用户确认") {
                                    findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.VISIBLE
                                    findViewById<Button>(R.id.pay_btn).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.all_price).text= allMoney.toString()
                                    findViewById<TextView>(R.id.money_number).text= allMoney.toString()
                                } else if (planState == "巡检完成") {
                                    if (allMoney>0){
                                        findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.VISIBLE
                                        findViewById<Button>(R.id.pay_btn).visibility = View.GONE
                                        findViewById<TextView>(R.id.all_price).text= allMoney.toString()
                                        findViewById<TextView>(R.id.money_number).text= allMoney.toString()
                                    }else{
                                        findViewById<RelativeLayout>(R.id.pay_number_layout).visibility = View.VISIBLE
                                        findViewById<Button>(R.id.pay_btn).visibility = View.GONE
                                        findViewById<TextView>(R.id.all_price).text= okMoney.toString()
                                        findViewById<TextView>(R.id.money_number).text= okMoney.toString()
                                    }

                                }

                                // This statistics spinner stays visible until handleMessage hides
                                // it, or until a later load fails.
                                findViewById<ProgressBar>(R.id.tjPro).visibility= View.VISIBLE
                                // Counting runs on a plain thread that only reads t.response,
                                // while initAllListData below walks the same list on the main
                                // thread. Results reach the activity only through the two mHandler
                                // calls at the end.
                                Thread(
                                    Runnable{
                                        // Counted into fresh lists, so each resume recounts from
                                        // scratch and does not add to the previous load. They
                                        // replace the fields on the main thread when done.
                                        val allXiang=ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
                                        val okXiang=ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
                                        val errorXiang=ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
                                        val xiufuXiang=ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
                                        val allDevice=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()
                                        val okDevice=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()
                                        val errorDevice=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()
                                        val yixiufuDevice=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()
                                        for (item in t.response) {
                                            if (item.planSubmitRecord!=null){
                                                for (item2 in item.planSubmitRecord) {
                                                    allXiang.add(item2)
                                                    // Item buckets: "无", "正常" and "维修完成" count as ok,
                                                    // and "异常已修复" counts as both ok and repaired. The
                                                    // four waiting or unfixed states count as errors;
                                                    // any other state adds only to allXiang.
                                                    when(item2.planState){
                                                        "无","正常"->{
                                                            okXiang.add(item2)
                                                        }
                                                        "异常已修复"->{
                                                            okXiang.add(item2)
                                                            xiufuXiang.add(item2)
                                                        }
                                                        "异常不修复","异常待支付","待维修","异常稍后修复"->{
                                                            errorXiang.add(item2)
                                                        }
                                                        "维修完成"->{
                                                            okXiang.add(item2)
                                                        }
                                                    }
                                                }
                                            }

                                            allDevice.add(item)
                                            // Device buckets: "巡检中" and "待巡检" count as ok, and
                                            // "待维修" counts as an error. Finished devices split by
                                            // equipmentState, with "异常待修复" counted as an error. An
                                            // unlisted state such as "待支付" adds only to allDevice.
                                            when(item.inspectState){
                                                "巡检中","待巡检"->{
                                                    okDevice.add(item)
                                                }
                                                "巡检完成","维修完成"->{
                                                    when(item.equipmentState){
                                                        "正常"->{
                                                            okDevice.add(item)
                                                        }
                                                        "异常已修复"->{
                                                            okDevice.add(item)
                                                            yixiufuDevice.add(item)
                                                        }
                                                        "异常稍后修复","异常不修复","异常待修复"->{
                                                            errorDevice.add(item)
                                                        }
                                                    }
                                                }
                                                "待维修"->{
                                                    errorDevice.add(item)
                                                }
                                            }

                                        }

                                        // The post is queued on the main looper before message 17
                                        // is sent, and the looper handles both in order. So
                                        // handleMessage always reads this load's lists, not the
                                        // previous ones.
                                        mHandler.post {
                                            this@InspectionDetailsActivity.allXiang = allXiang
                                            this@InspectionDetailsActivity.okXiang = okXiang
                                            this@InspectionDetailsActivity.errorXiang = errorXiang
                                            this@InspectionDetailsActivity.xiufuXiang = xiufuXiang
                                            this@InspectionDetailsActivity.allDevice = allDevice
                                            this@InspectionDetailsActivity.okDevice = okDevice
                                            this@InspectionDetailsActivity.errorDevice = errorDevice
                                            this@InspectionDetailsActivity.yixiufuDevice = yixiufuDevice
                                        }
                                        //通知主线程刷新统计视图
                                        mHandler.sendEmptyMessage(17)

                                    }
                                ).start()
                                // Runs right after the thread starts, without waiting for the
                                // count. It also sets IsBeforePayment and
                                // ModuleContentIdsListSize, which the pay button reads.
                                initAllListData(t)

                            }
                        }
                    }
                    // A failed load leaves the previous sections, tallies and money row on screen
                    // and only drops the two spinners.
                    override fun onFailure(e: Throwable) {
                        cancelProgress()
                        findViewById<ProgressBar>(R.id.tjPro).visibility= View.GONE
                        e.printStackTrace()
                    }
                }))
        }
    }
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even though message 17 is
     * sent from the counting thread. Only what == 17 is handled.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 17){
                // Each ring fraction is errors over total, in float division. A zero total skips
                // that ring, so nothing is divided by zero. Example: 3 error items out of 12 set
                // 0.25, and all 12 in error set exactly 1.0.
                if (allXiang.size>0){
                    if (errorXiang.size>0){
                        if (errorXiang.size==allXiang.size){
                            findViewById<InspectionDetailsNumberViewOne>(R.id.uiXiangView).setSweepAngleRed(1.0)
                        }else{
                            var allItem= errorXiang.size.toFloat()/allXiang.size
                            findViewById<InspectionDetailsNumberViewOne>(R.id.uiXiangView).setSweepAngleRed(allItem.toDouble())
                        }
                    }else{
                        findViewById<InspectionDetailsNumberViewOne>(R.id.uiXiangView).setSweepAngleRed(0.0)
                    }
                }
                if (allDevice.size>0){
                    if (errorDevice.size>0){
                        if (errorDevice.size==allDevice.size){
                            findViewById<InspectionDetailsNumberViewTwo>(R.id.uiDeviceNumberView).setSweepAngleRed(1.0)
                        }else{
                            var allItem= errorDevice.size.toFloat()/allDevice.size
                            findViewById<InspectionDetailsNumberViewTwo>(R.id.uiDeviceNumberView).setSweepAngleRed(allItem.toDouble())
                        }
                    }else{
                        findViewById<InspectionDetailsNumberViewTwo>(R.id.uiDeviceNumberView).setSweepAngleRed(0.0)
                    }
                }
                // The repaired ring compares repaired items with those still in error. Example: 3
                // repaired and 1 in error give allItem 0.25, a sweep of 0.25 and the text
                // "75.00%". With no errors it shows "100%", and with no repaired items "0%". This
                // block is gated on allDevice, so with no devices the text keeps its earlier
                // value.
                if (allDevice.size>0){
                    if (xiufuXiang.size>0 && errorXiang.size>0){
                        var allItem= errorXiang.size.toFloat()/(xiufuXiang.size + errorXiang.size)
                        findViewById<TextView>(R.id.YiweixiuAll).text="${String.format("%.2f", ((1-allItem.toDouble())*100))}%"
                        findViewById<InspectionDetailsNumberViewYixiufu>(R.id.uiYiweixiuView).setSweepAngleRed(allItem.toDouble())
                    }else if (xiufuXiang.size>0 && errorXiang.size<=0){
                        findViewById<InspectionDetailsNumberViewYixiufu>(R.id.uiYiweixiuView).setSweepAngleRed(0.0)
                        findViewById<TextView>(R.id.YiweixiuAll).text="100%"
                    }else if (xiufuXiang.size<=0 && errorXiang.size>0){
                        findViewById<InspectionDetailsNumberViewYixiufu>(R.id.uiYiweixiuView).setSweepAngleRed(1.0)
                        findViewById<TextView>(R.id.YiweixiuAll).text="0%"
                    }else if (xiufuXiang.size<=0 && errorXiang.size<=0){
                        findViewById<InspectionDetailsNumberViewYixiufu>(R.id.uiYiweixiuView).setSweepAngleRed(0.0)
                        findViewById<TextView>(R.id.YiweixiuAll).text="0%"
                    }
                }

                // Counters are written even when the totals are zero, so an empty count shows "0".
                findViewById<TextView>(R.id.YiweixiuOk).text= xiufuXiang.size.toString()
                findViewById<TextView>(R.id.YiweixiuError).text= errorXiang.size.toString()

                findViewById<TextView>(R.id.xiangAll).text= allXiang.size.toString()
                findViewById<TextView>(R.id.xiangOk).text= okXiang.size.toString()
                findViewById<TextView>(R.id.xiangError).text= errorXiang.size.toString()

                findViewById<TextView>(R.id.deviceAll).text= allDevice.size.toString()
                findViewById<TextView>(R.id.deviceOk).text= okDevice.size.toString()
                findViewById<TextView>(R.id.deviceError).text= errorDevice.size.toString()
                findViewById<ProgressBar>(R.id.tjPro).visibility= View.GONE
            }

        }
    }
    /**
     * Device-level tallies, replaced by the background count in the same way as the item lists.
     * errorDevice and yixiufuDevice also feed the overlay.
     */
    private var allDevice=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()
    private var errorDevice=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()
    private var okDevice=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()
    private var yixiufuDevice=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()

    /**
     * Sorts devices into five sections by inspectState and, for finished or repaired devices, by
     * equipmentState. A device that matches no case appears in no section. Here "待维修" devices go
     * to the unfixed section, while the background count files them as errors.
     */
    fun initAllListData(t: GetPlanEquipmentListBeans) {
        if (t.response.size>0){
            var weixunjianArray=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()//巡检中 待巡检
            var okArray=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()//巡检完成 设备正常  已修复
            var shaohouArray=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()//巡检完成 设备异常 异常稍后修复
            var waiArray=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()//待支付 巡检完成 设备异常待修复
            var noArray=ArrayList<GetPlanEquipmentListBeans.ResponseDTO>()//待维修 设备异常不修复

            for (item in t.response){
                if (IsBeforePayment=="-1" || IsBeforePayment=="" || IsBeforePayment=="null"){
                    IsBeforePayment = item.isBeforePayment.toString()
                }

                when(item.inspectState){
                    "巡检完成"->{
                        when(item.equipmentState){
                            "正常"->{
                                okArray.add(item)
                            }
                            "异常待修复"->{
                                waiArray.add(item)
                            }
                            "异常已修复"->{
                                okArray.add(item)
                            }
                            "异常不修复"->{//异常不修复
                                noArray.add(item)
                            }
                            "异常稍后修复"->{
                                shaohouArray.add(item)
                            }
                        }
                    }
                    "维修完成"->{
                        if (item.equipmentState == "异常已修复"){
                            okArray.add(item)
                        }else if (item.equipmentState == "异常不修复"){
                            noArray.add(item)
                        }
                    }
                    "待巡检","巡检中"->{//待巡检,巡检中
                        weixunjianArray.add(item)
                    }
                    "待维修"->{
                        noArray.add(item)
                    }
                    "待支付"->{
                        waiArray.add(item)
                    }
                }
            }

            if (weixunjianArray.size>0){
                findViewById<RelativeLayout>(R.id.weixunjian_layout).visibility= View.VISIBLE
                initRecyclerWeixunjian(weixunjianArray)
            }else{
                findViewById<RelativeLayout>(R.id.weixunjian_layout).visibility= View.GONE
            }

            if (okArray.size>0){
                findViewById<RelativeLayout>(R.id.ok_layout).visibility= View.VISIBLE
                initRecyclerOk(okArray)
            }else{
                findViewById<RelativeLayout>(R.id.ok_layout).visibility= View.GONE
            }

            if (shaohouArray.size>0){
                findViewById<RelativeLayout>(R.id.shaohou_layout).visibility= View.VISIBLE
                initRecyclerShaohou(shaohouArray)
            }else{
                findViewById<RelativeLayout>(R.id.shaohou_layout).visibility= View.GONE
            }

            // The waiting section also drives the pay flow. Its size becomes
            // ModuleContentIdsListSize, and the button reads "巡检前支付" or "巡检后支付".
            if (waiArray.size>0){
                findViewById<RelativeLayout>(R.id.yichang_layout).visibility= View.VISIBLE
                findViewById<RelativeLayout>(R.id.type_pay).visibility = View.VISIBLE
                ModuleContentIdsListSize = waiArray.size
                if (IsBeforePayment=="是"){
                    findViewById<Button>(R.id.pay_btn).text = "巡检前支付"
                }else{
                    findViewById<Button>(R.id.pay_btn).text = "巡检后支付"
                }

                initRecyclerWai(waiArray)
            }else{
                // type_pay stays visible in both branches; only the button text and the waiting
                // section change.
                findViewById<Button>(R.id.pay_btn).text = "确认"
                findViewById<RelativeLayout>(R.id.type_pay).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.yichang_layout).visibility= View.GONE
            }

            // Each non-empty section is shown and gets fresh data; empty ones are hidden. So a
            // section emptied by a reload disappears instead of keeping its old rows.
            if (noArray.size>0){
                findViewById<RelativeLayout>(R.id.buxiufu_layout).visibility= View.VISIBLE
                initRecyclerNo(noArray)
            }else{
                findViewById<RelativeLayout>(R.id.buxiufu_layout).visibility= View.GONE
            }

        }else{
            findViewById<RecyclerView>(R.id.inspection_details_recycler_yichang).visibility = View.GONE
            findViewById<RecyclerView>(R.id.inspection_details_recycler_shaohou).visibility = View.GONE
            findViewById<RecyclerView>(R.id.inspection_details_recycler_ok).visibility = View.GONE
        }

    }

    /**
     * Each section builder sorts with Paixu.sortAsc and installs a new adapter on its
     * RecyclerView, replacing the one from the previous load.
     */
    private fun initRecyclerWeixunjian(list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO>) {
        var sortList = Paixu.sortAsc(list)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_weixunjian).adapter = WeixunjianAdapter(this,sortList)
    }

    private fun initRecyclerOk(list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO>) {
        var sortList = Paixu.sortAsc(list)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_ok).adapter = RecyclerOkAdapter(this,sortList)
    }
    /**
     * Like the other nested helpers, it takes the inner RecyclerView from its caller and gives it
     * a new adapter over one device's submit records.
     */
    fun initOKRecycler(item_recycler: RecyclerView, array: ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>){
        item_recycler.adapter=OkRecyclerAdapter(this,array)
    }

    /**
     * Maps a device's inspectState to a label, a color and an icon. For "巡检完成" and "维修完成" it also
     * uses equipmentState. Any other combination, a null equipmentState included, leaves both
     * views as they are. Under "维修完成" only two equipment states are styled, and "异常不修复" gets the
     * same label as under "巡检完成".
     */
    fun setTextAttribute(inspectState: String, equipmentState: String?, item_right_text: TextView, item_view: View) {
        when(inspectState){
            "巡检中"->{
                item_right_text.text="巡检中"
                item_right_text.setTextColor(resources.getColor(R.color.lp_color_blue))
                item_view.setBackgroundResource(R.drawable.inspection_icon_running)
            }
            "待巡检"->{
                item_right_text.text="待巡检"
                item_right_text.setTextColor(resources.getColor(R.color.recycler_saohou))
                item_view.setBackgroundResource(R.drawable.inspection_icon_jingao)
            }
            "待维修"->{
                item_right_text.text="待维修"
                item_view.setBackgroundResource(R.drawable.inspection_icon_jingao)
                item_right_text.setTextColor(resources.getColor(R.color.recycler_saohou))
            }
            "巡检完成"->{
                when(equipmentState){
                    "正常"->{
                        item_right_text.text="设备正常"
                        item_view.setBackgroundResource(R.drawable.inspection_icon_ok)
                        item_right_text.setTextColor(resources.getColor(R.color.recycler_ok))
                    }
                    "异常稍后修复"->{
                        item_right_text.text="设备异常稍后修复"
                        item_view.setBackgroundResource(R.drawable.inspection_icon_jingao)
                        item_right_text.setTextColor(resources.getColor(R.color.recycler_saohou))
                    }
                    "异常待修复"->{
                        item_right_text.text="设备异常待修复"
                        item_view.setBackgroundResource(R.drawable.inspection_icon_jingao)
                        item_right_text.setTextColor(resources.getColor(R.color.recycler_saohou))
                    }
                    "异常不修复"->{
                        item_right_text.text="设备异常不修复"
                        item_view.setBackgroundResource(R.drawable.inspection_icon_no)
                        item_right_text.setTextColor(resources.getColor(R.color.recycler_no))
                    }
                    "异常已修复"->{
                        item_right_text.text="设备异常已修复"
                        item_view.setBackgroundResource(R.drawable.inspection_icon_ok)
                        item_right_text.setTextColor(resources.getColor(R.color.recycler_ok))
                    }
                }

            }
            "维修完成"->{
                if (equipmentState == "异常已修复"){
                    item_right_text.text="维修完成已修复"
                    item_view.setBackgroundResource(R.drawable.inspection_icon_ok)
                    item_right_text.setTextColor(resources.getColor(R.color.recycler_ok))
                }else if (equipmentState == "异常不修复"){
                    item_right_text.text="设备异常不修复"
                    item_view.setBackgroundResource(R.drawable.inspection_icon_no)
                    item_right_text.setTextColor(resources.getColor(R.color.recycler_no))
                }
            }
        }

    }

    private fun initRecyclerShaohou(list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO>) {
        var sortList = Paixu.sortAsc(list)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_shaohou).adapter = RecyclerShaohouAdapter(this,sortList)
    }

    private fun initRecyclerWai(list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO>) {
        var sortList = Paixu.sortAsc(list)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_yichang).adapter = RecyclerWaiAdapter(this,sortList)
    }

    fun initWaiRecycler(item_recycler: RecyclerView, array: ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>){
        item_recycler.adapter=WaiRecyclerAdapter(this,array)
    }

    /**
     * Opens the device form with the whole device serialized under "data" and "fromtype" set to
     * "巡检完成", whatever the device's own state. onResume reloads the list on return.
     */
    fun toDetailsActivity(data: GetPlanEquipmentListBeans.ResponseDTO) {
        var mIntent = Intent(this, DeviceFormNoOperationActivity::class.java)
        var bundle = Bundle()
        bundle.putSerializable("data", data)
        mIntent.putExtras(bundle)
        mIntent.putExtra("fromtype","巡检完成")
        startActivity(mIntent)
    }

    private fun initRecyclerNo(list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO>) {
        var sortList = Paixu.sortAsc(list)
        findViewById<RecyclerView>(R.id.inspection_details_recycler_buxiufu).adapter = RecyclerNoAdapter(this,sortList)
    }

    fun initNoRecycler(item_recycler: RecyclerView, array: ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>){
        item_recycler.adapter=NoRecyclerAdapter(this,array)
    }





    /**
     * Builds the popup on the first call only and reuses it afterwards, so the inflated view and
     * its listeners persist. Each call shows it against the decor view with bottom gravity and a y
     * offset of 500 pixels.
     */
    fun popFnMenu() {
        if (popFnWindow == null) {
            val contentView =
                layoutInflater.inflate(R.layout.order_repair_details_pop_layout, null, false)

            val close_layout: View =
                contentView.findViewById(R.id.close_layout)
            val white_layout: RelativeLayout =
                contentView.findViewById(com.calmemex.ddgj.R.id.white_layout)
            // The empty listener makes the content panel consume its own taps. close_layout is the
            // view that dismisses through closeFnMenu.
            white_layout.setOnClickListener(View.OnClickListener {})
            close_layout.setOnClickListener(View.OnClickListener { closeFnMenu() })

            val window = PopupWindow(
                contentView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            popFnWindow = window


            // A background drawable lets outside touches and the back key dismiss the window on
            // older platform versions; this one is nearly transparent black. isFocusable also
            // gives the popup key focus.
            window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#05000000")))
            window.isOutsideTouchable = true
            window.isFocusable = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //让弹窗按整个屏幕布局
                try {
                    val mLayoutInScreen: Field = (PopupWindow::class.java).getDeclaredField("mLayoutInScreen")
                    mLayoutInScreen.isAccessible = true
                    mLayoutInScreen.set(window, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The !! holds because the branch above always assigns popFnWindow when it was null.
        popFnWindow!!.showAtLocation(this.window.decorView, Gravity.BOTTOM, 0, 500)

    }

    /**
     * Does nothing if the popup was never built or is not showing.
     */
    fun closeFnMenu() {
        popFnWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Joins the ids with commas in list order: ids a, b and c give "a,b,c", and an empty list
     * gives "". The request also carries planRecordId. On success or failure the progress is
     * cleared and the activity finishes; on success the server's msg is shown whatever the status.
     */
    private fun customLeaderConfirm() {
        var ModuleContentIds = ""
        for (item in ModuleContentIdsList){
            if (ModuleContentIds == ""){
                ModuleContentIds = item.id
            }else{
                ModuleContentIds = ModuleContentIds + "," +item.id
            }
        }
        val jsonObj = JSONObject()
        jsonObj.put("ModuleContentIds", ModuleContentIds)
        jsonObj.put("PlanRecordId", planRecordId)
        showProgress()
        val service = TecentNetworkApi.getService(HttpInterface::class.java)
        val body = GetRequestBody.getBody(jsonObj.toString())
        val observable = service.customLeaderConfirm(body)
        if (observable != null) {
            observable.compose(TecentNetworkApi.getInstance().applySchedulers(object:
                BaseObserver<CustomLeaderConfirmBeans>(){
                override fun onSuccess(t: CustomLeaderConfirmBeans) {
                    if (t.status != null && t.status == 200){
                        showToast(t.msg)
                    }else{
                        showToast(t.msg)
                    }
                    finish()
                    cancelProgress()
                }

                override fun onFailure(e: Throwable) {
                    cancelProgress()
                    finish()
                    e.printStackTrace()
                }
            }))
        }
    }

    /**
     * Confirms a finished repair for the record, sending the stored "userid" as
     * PlanRepairConfirmUse. Like customLeaderConfirm, it closes the screen on either outcome and
     * shows msg on success.
     */
    private fun CustomUpdateConfirm() {
        val jsonObj = JSONObject()
        jsonObj.put("Id", planRecordId)
        jsonObj.put("PlanRepairConfirmUse",getStringMMKV("userid") )
        showProgress()
        val service = TecentNetworkApi.getService(HttpInterface::class.java)
        val body = GetRequestBody.getBody(jsonObj.toString())
        val observable = service.customUpdateConfirm(body)
        if (observable != null) {
            observable.compose(TecentNetworkApi.getInstance().applySchedulers(object:
                BaseObserver<NullBeans>(){
                override fun onSuccess(t: NullBeans) {
                    if (t.status != null && t.status == 200){
                        showToast(t.msg)
                    }else{
                        showToast(t.msg)
                    }
                    finish()
                    cancelProgress()
                }

                override fun onFailure(e: Throwable) {
                    cancelProgress()
                    finish()
                    e.printStackTrace()
                }
            }))
        }
    }


    /**
     * Shown when the user confirms with waiting items but nothing in ModuleContentIdsList. no_btn
     * confirms anyway and closes the popup, while close_btn and close_layout only close it. The
     * window is built on the first call and reused afterwards.
     */
    fun popEmptyFnMenu() {
        val contentView =
            layoutInflater.inflate(R.layout.inspection_isselect_empty_pop_layout, null, false)
        if (popEmptyFnWindow == null) {

            // close_layout and white_layout are declared nullable and wired with ?., so a missing
            // view is simply skipped. close_btn and no_btn are non-null, so both must exist in
            // this layout.
            val close_layout: View? =
                contentView.findViewById(R.id.close_layout)
            val white_layout: RelativeLayout? =
                contentView.findViewById(com.calmemex.ddgj.R.id.white_layout)
            val close_btn: Button =
                contentView.findViewById(R.id.close_btn)
            val no_btn: Button =
                contentView.findViewById(R.id.no_btn)


            close_btn.setOnClickListener(View.OnClickListener { closeEmptyFnMenu() })
            // customLeaderConfirm starts its request before the popup closes, and it finishes the
            // activity once the server answers.
            no_btn.setOnClickListener(View.OnClickListener {
                customLeaderConfirm()
                closeEmptyFnMenu() })


            white_layout?.setOnClickListener(View.OnClickListener {})
            close_layout?.setOnClickListener(View.OnClickListener { closeEmptyFnMenu() })

            val window = PopupWindow(
                contentView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            popEmptyFnWindow = window


            window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#05000000")))
            window.isOutsideTouchable = true
            window.isFocusable = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //让弹窗按整个屏幕布局
                try {
                    val mLayoutInScreen: Field = (PopupWindow::class.java).getDeclaredField("mLayoutInScreen")
                    mLayoutInScreen.isAccessible = true
                    mLayoutInScreen.set(window, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The !! holds because the branch above assigns popEmptyFnWindow on first use.
        popEmptyFnWindow!!.showAtLocation(this.window.decorView, Gravity.BOTTOM, 0, 500)

    }

    /**
     * Does nothing if the popup was never built or is not showing.
     */
    fun closeEmptyFnMenu() {
        popEmptyFnWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }



}
