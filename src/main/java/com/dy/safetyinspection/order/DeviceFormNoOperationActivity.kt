/*
 * Shows one equipment inspection record without letting the user edit it. Reads the equipment id
 * and record id from the "data" extra, then sets up the power and device tables with empty
 * adapters. initData then fetches the submit record over TecentNetworkApi and fills those tables,
 * an overall image grid and one row per submitted item, each row holding its own image grids. The
 * two table lists are fields shared by initView and the network callback, so initView has to run
 * first and the callback refreshes the adapters it built. Server images load by URL, local "new"
 * images load as files, and tapping any image opens ImagePagerActivity.
 */
package com.dy.safetyinspection.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.base.NetStaticString
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.dy.safetyinspection.order.beans.DeviceFormResultImageBeans
import com.dy.safetyinspection.order.beans.DeviceFormTijiaoPowerBeans
import com.dy.safetyinspection.order.beans.DeviceFormTijiaoPowerDeviceBeans
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans
import com.dy.safetyinspection.order.beans.GetPlanSubmitRecordBeans
import com.calmemex.ddgj.utils.UnitUtil

import java.io.File
import java.util.ArrayList

class DeviceFormNoOperationActivity : BaseActivity() {

    /**
     * Keeps the whole response from getPlanSubmitRecord; only its first response entry is ever
     * read.
     */
    var allBeans : GetPlanSubmitRecordBeans? = null
    /**
     * Adapter for the device table; created in recyclerinitPowerDevice before any data arrives and
     * refreshed from onSuccess.
     */
    var recyclerPowerDeviceadapter : QuickAdapter<DeviceFormTijiaoPowerDeviceBeans>? = null
    /**
     * Adapter for the power table; created in recyclerinitPower, which may first add one blank
     * placeholder row.
     */
    var recyclerPoweradapter : QuickAdapter<DeviceFormTijiaoPowerBeans>? = null
    /**
     * Row adapter for the submitted items; unlike the two table adapters, it is created only
     * inside onSuccess, once there is at least one submitRecord.
     */
    var recycleradapter : QuickAdapter<GetPlanSubmitRecordBeans.ResponseDTO.SubmitRecordDTO>? = null

    var equipmentId: String = ""//设备Id
    var PEquipmentRecordId : String = ""//设备记录id
    /**
     * Comma-separated server image paths for the whole equipment, taken from the first
     * submitRecord; a null value is stored as "" so that initAllAdapter adds no entries for it.
     */
    var allImageString : String  = ""
    /**
     * Backing list of the power table, filled in place from the response powers so the adapter
     * built over it in initView can simply be notified.
     */
    var tijiaoPowerList : ArrayList<DeviceFormTijiaoPowerBeans> = arrayListOf()
    /**
     * Backing list of the device table, filled in place from the response powerInfos.
     */
    var tijiaoPowerDeviceList : ArrayList<DeviceFormTijiaoPowerDeviceBeans> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_form_no_operation)
        setStatusBarBackground(this,R.color.lp_main_color2)
        initView()
        // initView calls finish() when either id is empty, and this check then stops the network
        // request from being sent for a closing activity.
        if (!isFinishing) initData()
    }
    private fun initView(){
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            finish()
        }
        // The cast requires the caller to put a GetPlanEquipmentListBeans.ResponseDTO under
        // "data"; a missing or different extra makes the cast throw.
        val serializableExtra = intent.getSerializableExtra("data") as GetPlanEquipmentListBeans.ResponseDTO
        // Both ids go through toString(), so a null field is stored as the text "null" rather than
        // as "".
        equipmentId = serializableExtra.equipmentId.toString()
        PEquipmentRecordId = serializableExtra.pEquipmentRecordId.toString()
        if (equipmentId == "" || PEquipmentRecordId == ""){
            showToast("数据异常,请重试")
            finish()
        }
        // Tapping blank_view hides the whole blank_layout overlay.
        findViewById<View>(R.id.blank_view).setOnClickListener {
            findViewById<RelativeLayout>(R.id.blank_layout).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.form_recycler).layoutManager = LinearLayoutManager(this)
        // The start button is always hidden on this screen.
        findViewById<Button>(R.id.device_start_btn).visibility = View.GONE
        //        div中的表格
        findViewById<RecyclerView>(R.id.powerRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.powerDeviceRecycler).layoutManager = LinearLayoutManager(this)
        // Both table adapters are built here, before initData, so the notifyDataSetChanged calls
        // in onSuccess find them already attached.
        recyclerinitPower()
        recyclerinitPowerDevice()
        // The overall image grid uses four columns, which matches the quarter-width cells sized in
        // initAllAdapter.
        findViewById<RecyclerView>(R.id.all_img_recycler).layoutManager = GridLayoutManager(this,4)
    }
    private fun initData(){
        // The progress indicator is cleared in both onSuccess and onFailure.
        showProgress()
        TecentNetworkApi.getService(HttpInterface::class.java)
            .getPlanSubmitRecord(equipmentId,PEquipmentRecordId)
            ?.compose(TecentNetworkApi.getInstance().applySchedulers(object :
                BaseObserver<GetPlanSubmitRecordBeans>() {
                override fun onSuccess(beansd: GetPlanSubmitRecordBeans) {
                    cancelProgress()
                    // The !! calls below require response, powers, powerInfos and submitRecord to
                    // be non-null; only response[0] is shown.
                    allBeans = beansd
                    if (allBeans?.response!!.size > 0){
                        val it = allBeans?.response!![0]
//                        获取到表头信息
                        if (it.powers?.size!! > 0){
                            // Clearing here also drops the blank placeholder row that
                            // recyclerinitPower adds when the list starts empty; if powers is
                            // empty, the placeholder stays.
                            tijiaoPowerList.clear()
                            for (mm in it.powers!!){
                                // Each field is passed through toString(), so a null value becomes
                                // the text "null"; the power adapter later turns a "null"
                                // temperature into an empty cell.
                                tijiaoPowerList.add(DeviceFormTijiaoPowerBeans(mm.planEquipmentRecordId.toString(),mm.ab.toString(),
                                    mm.ac.toString(),mm.bc.toString(),mm.an.toString(),mm.bn.toString(),
                                    mm.cn.toString(),mm.a.toString(),mm.b.toString(),mm.c.toString(),
                                    mm.temperature.toString(),mm.order.toString()))
                            }
                        }
                        if (it.powerInfos?.size!! > 0){
                            tijiaoPowerDeviceList.clear()
                            for (gg in it.powerInfos!!){
                                // Rows take this activity's PEquipmentRecordId rather than an id
                                // from the response; order is stored, but the table numbers rows
                                // by position.
                                tijiaoPowerDeviceList.add(DeviceFormTijiaoPowerDeviceBeans(PEquipmentRecordId,gg.order.toString(),gg.name.toString(),gg.model.toString(),gg.number.toString(),gg.record.toString()))
                            }
                        }
                        // Both tables are refreshed together, even when only one of the two lists
                        // changed.
                        recyclerPoweradapter?.notifyDataSetChanged()
                        recyclerPowerDeviceadapter?.notifyDataSetChanged()
//                        设备主体图片
                        if (it.submitRecord?.size!! > 0){
                            // toString() on a null picture gives "null", which the next check
                            // turns into "" so no grid cells are created for it.
                            allImageString = it.submitRecord?.get(0)?.recordEquipmentPicture.toString()
                            if (allImageString == "" || allImageString == "null"){
                                allImageString = ""
                            }
                            // The overall grid gets only server paths: the local string is "", the
                            // row index is 0 and the type is "allimage".
                            initAllAdapter(findViewById(R.id.all_img_recycler),allImageString,"",0,"allimage")
                            val submitRecord = it.submitRecord
                            // Cleans the three picture strings in place on the response items
                            // before the row adapter reads them, so every later rebind sees the
                            // cleaned values.
                            submitRecord?.forEach { item ->
                                if (item.planBeforePicture != null){
                                    // "null," is removed before the bare "null" so that the comma
                                    // separators between real paths are kept. For example,
                                    // "null,a,null" becomes "a,null" and then "a" once the
                                    // trailing comma is trimmed.
                                    if (item.planBeforePicture.contains("null,")){
                                        item.planBeforePicture = item.planBeforePicture.replace("null,","")
                                    }
                                    if (item.planBeforePicture.contains("null")){
                                        // trimEnd(',') matters because initStratAdapter splits on
                                        // commas and would otherwise add an empty path entry for a
                                        // trailing comma.
                                        item.planBeforePicture = item.planBeforePicture.replace("null","").trimEnd(',')
                                    }
                                }
                                if (item.planAfterPicture != null){
                                    if (item.planAfterPicture.contains("null,")){
                                        item.planAfterPicture = item.planAfterPicture.replace("null,","")
                                    }
                                    if (item.planAfterPicture.contains("null")){
                                        item.planAfterPicture = item.planAfterPicture.replace("null","").trimEnd(',')
                                    }
                                }
                                if (item.repairPicture != null){
                                    if (item.repairPicture.contains("null,")){
                                        item.repairPicture = item.repairPicture.replace("null,","")
                                    }
                                    if (item.repairPicture.contains("null")){
                                        item.repairPicture = item.repairPicture.replace("null","").trimEnd(',')
                                    }
                                }
                            }
                            // One row per submitRecord; each bind builds fresh adapters for the
                            // row's three nested image grids.
                            recycleradapter = object :
                                QuickAdapter<GetPlanSubmitRecordBeans.ResponseDTO.SubmitRecordDTO>(submitRecord) {
                                override fun getLayoutId(viewType: Int): Int {
                                    return R.layout.item_device_form_repair_recycler_layout
                                }
                                @SuppressLint("SetTextI18n")
                                override fun convert(
                                    holder: VH?,
                                    data: GetPlanSubmitRecordBeans.ResponseDTO.SubmitRecordDTO?,
                                    position: Int
                                ) {
                                    // holder?.getView with an as-cast requires every one of these
                                    // ids to exist in item_device_form_repair_recycler_layout; a
                                    // missing view makes the cast throw.
                                    val start_img_recycler = holder?.getView(R.id.start_img_recycler) as RecyclerView
                                    val end_img_recycler = holder?.getView(R.id.end_img_recycler) as RecyclerView
                                    val item_price_layout = holder?.getView(R.id.item_price_layout) as RelativeLayout
                                    val item_remarks_layout = holder?.getView(R.id.item_remarks_layout) as RelativeLayout
                                    val item_state_text = holder?.getView(R.id.item_state_text) as TextView
                                    val item_title = holder?.getView(R.id.item_title) as TextView
                                    val price_edit = holder?.getView(R.id.price_edit) as TextView
                                    val remarks_text = holder?.getView(R.id.remarks_text) as TextView
                                    val repair_img_recycler = holder?.getView(R.id.repair_img_recycler) as RecyclerView
                                    val repair_text = holder?.getView(R.id.repair_text) as TextView
                                    val state_layout_onclick = holder?.getView(R.id.state_layout_onclick) as RelativeLayout
                                    val item_faxian_layout = holder?.getView(R.id.item_faxian_layout) as RelativeLayout
                                    val item_chuli_layout = holder?.getView(R.id.item_chuli_layout) as RelativeLayout
                                    val faxian_text = holder?.getView(R.id.faxian_text) as TextView
                                    val chuli_text = holder?.getView(R.id.chuli_text) as TextView
                                    val yichangjiluLayout = holder?.getView(R.id.yichangjiluLayout) as LinearLayout
                                    item_title.text = data?.inspectContent.toString()
                                    price_edit.text = data?.repairPrice.toString()
                                    remarks_text.text = data?.planExplain.toString()

                                    // Multi-part text is joined with "&.&" on the server side of
                                    // this screen, so "leak&.&noise" is shown as "leak;noise";
                                    // text without the separator is shown unchanged, and a null
                                    // value leaves the view empty.
                                    if (data?.fieldProblems != null && data?.fieldProblems!!.length > 0 && data?.fieldProblems!!.contains("&.&")){
                                        faxian_text.text = data?.fieldProblems?.replace("&.&",";")
                                    }else{
                                        faxian_text.text = data?.fieldProblems
                                    }
                                    if (data?.rOpinions != null && data?.rOpinions!!.length > 0 && data?.rOpinions!!.contains("&.&")){
                                        chuli_text.text = data?.rOpinions?.replace("&.&",";")
                                    }else{
                                        chuli_text.text = data?.rOpinions
                                    }

//                                    维修单价显示逻辑
                                    if ("异常待支付" == data?.planState || "待维修" == data?.planState || "维修完成" == data?.planState){
                                        item_price_layout.visibility = View.VISIBLE
                                    }else{
                                        item_price_layout.visibility = View.GONE
                                    }
                                    if (data?.repairExplain != null && data?.repairExplain!!.length > 0 && data?.repairExplain!!.contains("&.&")){
                                        repair_text.text = data?.repairExplain?.replace("&.&",";")
                                    }else{
                                        // toString() on a null repairExplain gives "null", which
                                        // is shown as an empty line instead.
                                        if (data?.repairExplain.toString() == "null"){
                                            repair_text.text = ""
                                        }else{
                                            repair_text.text = data?.repairExplain.toString()
                                        }
                                    }
                                    // The abnormal-record section is shown for every planState
                                    // other than "正常" and "无", including null or unknown states.
                                    if ("正常" != data?.planState && "无" != data?.planState){
                                        yichangjiluLayout.visibility = View.VISIBLE
                                    }else{
                                        yichangjiluLayout.visibility = View.GONE
                                    }

                                    // Each known planState sets both the displayed label and its
                                    // colour and stores the same label in planNewStateCopy on the
                                    // item; an unmatched state changes neither the label, the
                                    // colour nor planNewStateCopy.
                                    when(data?.planState){
                                        "正常" -> {
                                            data?.planNewStateCopy = "设备巡检正常"
                                            item_state_text.text = "设备巡检正常"
                                            item_state_text.setTextColor(resources.getColor(R.color.lp_main_color2))
                                        }
                                        "异常已修复" -> {
                                            data?.planNewStateCopy = "设备巡检异常已修复"
                                            item_state_text.text = "设备巡检异常已修复"
                                            item_state_text.setTextColor(resources.getColor(R.color.recycler_ok))
                                        }
                                        "异常待支付" -> {
                                            data?.planNewStateCopy = "维保服务范围外设备异常待修复"
                                            item_state_text.text = "维保服务范围外设备异常待修复"
                                            item_state_text.setTextColor(resources.getColor(R.color.app_color_yellow))
                                        }
                                        "待维修" -> {
                                            data?.planNewStateCopy = "维保服务范围外设备异常待维修"
                                            item_state_text.text = "维保服务范围外设备异常待维修"
                                            item_state_text.setTextColor(resources.getColor(R.color.app_color_yellow))
                                        }
                                        "维修完成" -> {
                                            data?.planNewStateCopy = "维保服务范围外设备维修完成"
                                            item_state_text.text = "维保服务范围外设备维修完成"
                                            item_state_text.setTextColor(resources.getColor(R.color.recycler_ok))
                                        }
                                        "异常不修复" -> {
                                            data?.planNewStateCopy = "维保服务范围外设备异常不修复"
                                            item_state_text.text = "维保服务范围外设备异常不修复"
                                            item_state_text.setTextColor(resources.getColor(R.color.app_color_red))
                                        }
                                        "异常稍后修复" -> {
                                            data?.planNewStateCopy = "设备巡检异常稍后修复"
                                            item_state_text.text = "设备巡检异常稍后修复"
                                            item_state_text.setTextColor(resources.getColor(R.color.lp_color_F0715F))
                                        }
                                        "无" -> {
                                            data?.planNewStateCopy = "无"
                                            item_state_text.text = "无"
                                            item_state_text.setTextColor(resources.getColor(R.color.lp_color_blank))
                                        }
                                    }
                                    // All three nested grids use four columns, matching the
                                    // quarter-width image cells.
                                    start_img_recycler.layoutManager = GridLayoutManager(this@DeviceFormNoOperationActivity,4)
                                    end_img_recycler.layoutManager = GridLayoutManager(this@DeviceFormNoOperationActivity,4)
                                    repair_img_recycler.layoutManager = GridLayoutManager(this@DeviceFormNoOperationActivity,4)
                                    // The before and after grids combine server paths, which were
                                    // cleaned above, with local paths from planNewBeforePicture
                                    // and planNewAfterPicture. A null field reaches the adapter
                                    // as "".
                                    initStratAdapter(start_img_recycler,data?.planBeforePicture ?: "",data?.planNewBeforePicture ?: "",position,"before",data?.planState.toString())
                                    // The last argument, planState, is accepted by
                                    // initStratAdapter but does not affect what it shows.
                                    initStratAdapter(end_img_recycler,data?.planAfterPicture ?: "",data?.planNewAfterPicture ?: "",position,"after",data?.planState.toString())
                                    // A null repairPicture gives the text "null" here, so it is
                                    // replaced by "" and the repair grid stays empty.
                                    if (data?.repairPicture.toString() == "null"){
                                        initStratRepairAdapter(repair_img_recycler,"",position,"repair")
                                    }else{
                                        initStratRepairAdapter(repair_img_recycler,data?.repairPicture.toString(),position,"repair")
                                    }

                                    state_layout_onclick.setOnClickListener {
                                    }
                                    item_price_layout.setOnClickListener {
                                    }
                                    item_remarks_layout.setOnClickListener {
                                    }
                                }
                            }
                            // The row adapter is attached only when submitRecord is non-empty;
                            // otherwise form_recycler has no adapter.
                            findViewById<RecyclerView>(R.id.form_recycler).adapter = recycleradapter
                        }
                    }

                }
                override fun onFailure(e: Throwable) {
                    cancelProgress()
                    e.printStackTrace()
                }
            }))
    }
    //        电气设备中的表格
    private fun recyclerinitPower(){
        // A blank row, with only the record id set, keeps the power table visible before data
        // arrives or when the response has no powers.
        if(tijiaoPowerList.size == 0){
            tijiaoPowerList.add(DeviceFormTijiaoPowerBeans(PEquipmentRecordId.toString(),"","","","","","","","","","",""))
        }
        recyclerPoweradapter = object :
            QuickAdapter<DeviceFormTijiaoPowerBeans>(tijiaoPowerList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_device_form_power_layout
            }
            @SuppressLint("SetTextI18n")
            override fun convert(
                holder: VH?,
                data: DeviceFormTijiaoPowerBeans?,
                position: Int
            ) {
                // Cells t1 to t10 take the nine values and the temperature in order; the record id
                // and order fields are not shown.
                val t1 = holder?.getView(R.id.t1) as TextView
                val t2 = holder?.getView(R.id.t2) as TextView
                val t3 = holder?.getView(R.id.t3) as TextView
                val t4 = holder?.getView(R.id.t4) as TextView
                val t5 = holder?.getView(R.id.t5) as TextView
                val t6 = holder?.getView(R.id.t6) as TextView
                val t7 = holder?.getView(R.id.t7) as TextView
                val t8 = holder?.getView(R.id.t8) as TextView
                val t9 = holder?.getView(R.id.t9) as TextView
                val t10 = holder?.getView(R.id.t10) as TextView
                val itemLayout = holder?.getView(R.id.itemLayout) as RelativeLayout

                t1.text = data?.ab
                t2.text = data?.ac
                t3.text = data?.bc
                t4.text = data?.an
                t5.text = data?.bn
                t6.text = data?.cn
                t7.text = data?.a
                t8.text = data?.b
                t9.text = data?.c
                // The "null" text comes from the toString() in onSuccess; only temperature gets
                // this treatment, so the other cells can show the word "null".
                if (data?.temperature == "null"){
                    t10.text = ""
                }else{
                    t10.text = data?.temperature
                }

                itemLayout.setOnClickListener {
                }
            }
        }
        findViewById<RecyclerView>(R.id.powerRecycler).adapter = recyclerPoweradapter
    }
    //        设备表格
    private fun recyclerinitPowerDevice(){
        recyclerPowerDeviceadapter = object :
            QuickAdapter<DeviceFormTijiaoPowerDeviceBeans>(tijiaoPowerDeviceList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_device_form_powerdevice_layout
            }
            @SuppressLint("SetTextI18n")
            override fun convert(
                holder: VH?,
                data: DeviceFormTijiaoPowerDeviceBeans?,
                position: Int
            ) {
                val t1 = holder?.getView(R.id.t1) as TextView
                val t2 = holder?.getView(R.id.t2) as TextView
                val t3 = holder?.getView(R.id.t3) as TextView
                val t4 = holder?.getView(R.id.t4) as TextView
                val t5 = holder?.getView(R.id.t5) as TextView
                val itemLayout = holder?.getView(R.id.itemLayout) as RelativeLayout

                // The first column is a running number from the position, so the third row shows 3
                // whatever the order value of that row is.
                t1.text = (position+1).toString()
                t2.text = data?.name
                t3.text = data?.model
                t4.text = data?.number
                t5.text = data?.record
                itemLayout.setOnClickListener {
                }
            }
        }
        findViewById<RecyclerView>(R.id.powerDeviceRecycler).adapter = recyclerPowerDeviceadapter
    }

    /**
     * 全局图片Adapter
     */
    private fun initAllAdapter(recyclerView: RecyclerView,old : String, s : String,position : Int,type:String){
        val list2 = arrayListOf<DeviceFormResultImageBeans>()
        // An empty string adds nothing; a string without a comma adds one entry, so "a" and "a,"
        // are handled differently.
        if (old.isNotEmpty() && old.isNotEmpty()){
            if (old.contains(",")){
                old.split(",").forEach { img ->
                    list2.add(DeviceFormResultImageBeans(img,position,type,"old"))
                }
            }else{
                list2.add(DeviceFormResultImageBeans(old,position,type,"old"))
            }
        }
        if (s.isNotEmpty() && s.isNotEmpty()){
            if (s.contains(",")){
                s.split(",").forEach { img ->
                    list2.add(DeviceFormResultImageBeans(img,position,type,"new"))
                }
            }else{
                list2.add(DeviceFormResultImageBeans(s,position,type,"new"))
            }
        }
        val quickAdapter: QuickAdapter<DeviceFormResultImageBeans> =
            object : QuickAdapter<DeviceFormResultImageBeans>(list2) {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_device_form_img_layout
                }

                override fun convert(
                    holder: VH?,
                    data: DeviceFormResultImageBeans?,
                    position: Int
                ) {
                    val itemImg = holder?.getView(R.id.item_img) as ImageView
                    val dp100 = UnitUtil.dp2Px(this@DeviceFormNoOperationActivity, 100f)
                    // Cell size is the screen width minus 100dp, divided into four equal squares;
                    // on a 1080-pixel screen where 100dp is 300 pixels, each cell is 195 by 195.
                    val pointWidth = ((resources.displayMetrics.widthPixels - dp100) / 4).toInt()
                    val itemLayout = RelativeLayout.LayoutParams(pointWidth, pointWidth)
                    itemImg.layoutParams = itemLayout
                    // FIT_XY stretches each picture to the square cell without keeping its aspect
                    // ratio.
                    itemImg.scaleType = ImageView.ScaleType.FIT_XY
                    // "old" paths are relative server paths, prefixed with the host and passed
                    // through NetStaticString.local; any other path type is loaded as a local
                    // File.
                    if (data!!.pathType == "old"){
                        com.bumptech.glide.Glide.with(this@DeviceFormNoOperationActivity)
                            .load(NetStaticString.local("http://203.0.113.77:6015/${data.imgPath}"))
                            .into(itemImg)
                    }else{
                        com.bumptech.glide.Glide.with(this@DeviceFormNoOperationActivity)
                            .load(File(data.imgPath))
                            .into(itemImg)
                    }
                    itemImg.setOnClickListener {
                        val intent = Intent(this@DeviceFormNoOperationActivity, ImagePagerActivity::class.java)
                        intent.putExtra("bendipath", "")
                        // The pager receives the full comma-separated server string, not just the
                        // tapped path, together with the tapped index, so it can page through all
                        // of them; local "new" paths are not passed.
                        intent.putExtra("wangluopath", "$old")
                        // Inside this listener, position is the grid position from convert, so
                        // list2[position] is the tapped image; its parendIndex is the row position
                        // given to the outer call.
                        intent.putExtra("clickIndex", "${list2[position].parendIndex}")
                        intent.putExtra("clickPosition", position)
                        intent.putExtra("clickIndexImageType", "${list2[position].type}")
                        // The request code 275 is used by all three image grids, so a result
                        // cannot tell which grid opened the pager.
                        startActivityForResult(intent, 275)
                    }
                }
            }
        recyclerView.adapter = quickAdapter
    }


    /**
     * 巡检项目表格，系统图片Adapter
     */
    internal fun initStratAdapter(recyclerView: RecyclerView,old : String, s : String,position : Int,type : String,planState : String){
        val list2 = arrayListOf<DeviceFormResultImageBeans>()
        if (old.isNotEmpty() && old.isNotEmpty()){
            if (old.contains(",")){
                old.split(",").forEach { img ->
                    list2.add(DeviceFormResultImageBeans(img,position,type,"old"))
                }
            }else{
                list2.add(DeviceFormResultImageBeans(old,position,type,"old"))
            }
        }
        if (s.isNotEmpty() && s.isNotEmpty()){
            if (s.contains(",")){
                s.split(",").forEach { img ->
                    list2.add(DeviceFormResultImageBeans(img,position,type,"new"))
                }
            }else{
                list2.add(DeviceFormResultImageBeans(s,position,type,"new"))
            }
        }

        val quickAdapter: QuickAdapter<DeviceFormResultImageBeans> =
            object : QuickAdapter<DeviceFormResultImageBeans>(list2) {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_device_form_img_layout
                }

                override fun convert(
                    holder: VH?,
                    data: DeviceFormResultImageBeans?,
                    position: Int
                ) {
                    val itemImg = holder?.getView(R.id.item_img) as ImageView
                    val dp100 = UnitUtil.dp2Px(this@DeviceFormNoOperationActivity, 100f)
                    // Uses the same quarter-width square sizing as the overall grid, so images
                    // line up across all grids.
                    val pointWidth = ((resources.displayMetrics.widthPixels - dp100) / 4).toInt()
                    val itemLayout = RelativeLayout.LayoutParams(pointWidth, pointWidth)
                    itemImg.layoutParams = itemLayout
                    itemImg.scaleType = ImageView.ScaleType.FIT_XY

                    // Only "old" entries are fetched from the server; "new" entries are read from
                    // local files.
                    if (data!!.pathType == "old"){
                        com.bumptech.glide.Glide.with(this@DeviceFormNoOperationActivity)
                            .load(NetStaticString.local("http://203.0.113.77:6015/${data.imgPath}"))
                            .into(itemImg)
                    }else{
                        com.bumptech.glide.Glide.with(this@DeviceFormNoOperationActivity)
                            .load(File(data.imgPath))
                            .into(itemImg)
                    }


                    itemImg.setOnClickListener {
                        val intent = Intent(this@DeviceFormNoOperationActivity, ImagePagerActivity::class.java)
                        intent.putExtra("bendipath", "")
                        // old is captured from the outer call, so every image in this grid opens
                        // the pager with that row's full server string.
                        intent.putExtra("wangluopath", "${old}")
                        intent.putExtra("clickIndex", "${list2[position].parendIndex}")
                        intent.putExtra("clickPosition", position)
                        intent.putExtra("clickIndexImageType", "${list2[position].type}")
                        startActivityForResult(intent, 275)
                    }
                }
            }
        recyclerView.adapter = quickAdapter
    }

    /**
     * 维修过的图片Adapter
     */

    internal fun initStratRepairAdapter(recyclerView: RecyclerView,old : String,position: Int,type:String){
        val list2 = arrayListOf<DeviceFormResultImageBeans>()
        // An empty old string leaves the grid empty, which is the case onSuccess creates for a
        // null repairPicture.
        if (old.isNotEmpty() && old.isNotEmpty()){
            if (old.contains(",")){
                old.split(",").forEach { img ->
                    list2.add(DeviceFormResultImageBeans(img,position,type,"old"))
                }
            }else{
                list2.add(DeviceFormResultImageBeans(old,position,type,"old"))
            }
        }

        val quickAdapter: QuickAdapter<DeviceFormResultImageBeans> =
            object : QuickAdapter<DeviceFormResultImageBeans>(list2) {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_device_form_img_layout
                }

                override fun convert(
                    holder: VH?,
                    data: DeviceFormResultImageBeans?,
                    position: Int
                ) {
                    val itemImg = holder?.getView(R.id.item_img) as ImageView
                    val dp100 = UnitUtil.dp2Px(this@DeviceFormNoOperationActivity, 100f)
                    val pointWidth = ((resources.displayMetrics.widthPixels - dp100) / 4).toInt()
                    val itemLayout = RelativeLayout.LayoutParams(pointWidth, pointWidth)
                    itemImg.layoutParams = itemLayout
                    itemImg.scaleType = ImageView.ScaleType.FIT_XY
                    // Every entry here is "old", so this branch always loads from the server;
                    // there is no local-file branch.
                    if (data!!.pathType == "old"){
                        com.bumptech.glide.Glide.with(this@DeviceFormNoOperationActivity)
                            .load(NetStaticString.local("http://203.0.113.77:6015/${data.imgPath}"))
                            .into(itemImg)
                    }

                    itemImg.setOnClickListener {
                        val intent = Intent(this@DeviceFormNoOperationActivity, ImagePagerActivity::class.java)
                        intent.putExtra("bendipath", "")
                        // As in the other grids, the pager gets the row's whole repair string and
                        // the tapped grid position.
                        intent.putExtra("wangluopath", "${old}")
                        intent.putExtra("clickIndex", "${list2[position].parendIndex}")
                        intent.putExtra("clickPosition", position)
                        intent.putExtra("clickIndexImageType", "${list2[position].type}")
                        startActivityForResult(intent, 275)
                    }
                }
            }
        recyclerView.adapter = quickAdapter
    }
}
