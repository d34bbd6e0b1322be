/*
 * A fragment that lists inspection plan records for the stored user, filtered by a state tab, and
 * lets each row dial a phone, open a details screen, or view or share its inspection and
 * rectification PDF reports. initView wires the tabs and pull-to-refresh, then calls initData,
 * which fetches records and builds a new adapter through initRecycler; onResume calls initData2,
 * which refreshes the same list in place. A report tap goes through xunjianClick or zhenggaiClick:
 * an unconfirmed report first needs a server confirm (UserConfirm or UserZhenggaiConfirm), and a
 * report not yet on disk opens the download popup. The popup's start button calls goToLoadFile and
 * then LoadFile, whose Downloader callbacks post messages to mHandler, which records the file name
 * under "filePath" and opens the viewer. The pop* fields, baogaoType and baogaoClickNumber carry
 * the chosen report between these steps, so each click handler must set them before the popup or
 * dialog acts.
 */
package com.dy.safetyinspection.order

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.base.NetStaticString
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseFragment
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.login.NullBeans
import com.dy.safetyinspection.net.GetRequestBody
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.dy.safetyinspection.order.beans.GetPlanRecordListBeans
import com.dy.safetyinspection.utils.Downloader
import com.hanlyjiang.library.fileviewer.FileViewer

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONObject

/**
 * initView and onCreateView are overrides from BaseFragment, and showProgress, cancelProgress,
 * showToast, showDialog and the MMKV getters and setters come from it as well.
 */
class InspectionOrderFragment : BaseFragment() {
    /**
     * Holds the last response from initData or initData2; initRecycler dereferences it with !!, so
     * it must be set before initRecycler runs.
     */
    var allBeans: GetPlanRecordListBeans?=null
    /**
     * Stays null until the first successful initData; before that, the ?. calls in initData2 leave
     * the screen unchanged.
     */
    var alladapter:QuickAdapter<GetPlanRecordListBeans.ResponseDTO>?=null
    /**
     * Replaced by a new Downloader on every LoadFile call, so only the latest download is
     * referenced here.
     */
    private var down: Downloader? = null
    /**
     * Found inside the popup layout the first time popFnMenu builds the window; until then the
     * handler's ?. progress calls do nothing.
     */
    var loadPopProgress:ProgressBar?=null

    /**
     * Built once in popFnMenu and then reused; closeFnMenu only hides it and never clears it.
     */
    private var popFnWindow: PopupWindow? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // requireArguments throws when the fragment has no arguments; a missing "id" key becomes
        // the text "null", because toString on a null String? returns that word.
        pageId = requireArguments().getString("id").toString()
        return inflater.inflate(R.layout.fragment_inspection, container, false)
    }

    var pageId = ""
    /**
     * Sent as the state filter in every list request; the default "全部" matches the "all" tab,
     * which the tab handlers set back on click.
     */
    var typeName = "全部"
    /**
     * File name of the inspection report chosen last; xunjianClick builds it, and the popup's
     * start button downloads to it when baogaoType is "1".
     */
    var popIdString = ""
    /**
     * Server-side path of that report, which goToLoadFile appends to the fixed base URL.
     */
    var popInspectionReport = ""

    /**
     * Full reload used at start, on pull-to-refresh and on tab change; on success it always throws
     * away the old adapter and builds a new one.
     */
    private fun initData() {
        showProgress()

        // Both list requests send the stored "userid" and the current typeName, so a tab change
        // takes effect only through the reload that follows it.
        TecentNetworkApi.getService<HttpInterface>(HttpInterface::class.java)
            .getPlanRecordList(getStringMMKV("userid"),typeName)?.compose(
                TecentNetworkApi.getInstance().applySchedulers(
                    object : BaseObserver<GetPlanRecordListBeans>() {
                        override fun onSuccess(beans: GetPlanRecordListBeans) {
                            // Message 1 hides the progress indicator and stops the swipe
                            // animation; it is sent on both success and failure, so neither path
                            // leaves the spinner running.
                            mHandler.sendEmptyMessage(1)

                            // An empty response shows the empty layout; the recycler is still
                            // rebuilt with zero rows below it.
                            val size = beans.getResponse().size //数据条数
                            if(size > 0){
                                getView()?.findViewById<RelativeLayout>(R.id.empty_layout)?.visibility = View.GONE
                            }else{
                                getView()?.findViewById<RelativeLayout>(R.id.empty_layout)?.visibility = View.VISIBLE

                            }
                            // allBeans must be assigned before initRecycler, which reads it with
                            // !!.
                            allBeans = beans
                            initRecycler()
                        }

                        override fun onFailure(e: Throwable) {
                            // On failure the current rows stay on screen; only the stack trace is
                            // printed.
                            mHandler.sendEmptyMessage(1)
                            e.printStackTrace()

                        }

                    }
                )
            )
    }

    /**
     * Rectification counterparts of popIdString and popInspectionReport, set by zhenggaiClick and
     * used when baogaoType is "2".
     */
    var popzhenggaiIdString = ""
    var popzhenggaiInspectionReport = ""
    /**
     * Selects which report the popup's start button downloads: "1" for inspection, "2" for
     * rectification; "-1" matches neither, so the start button falls to the rectification branch
     * until one is set.
     */
    var baogaoType = "-1"
    /**
     * Row position saved when the confirm dialog is accepted, so the confirm callbacks know which
     * local row to mark; -1 until the first dialog confirm.
     */
    var baogaoClickNumber = -1
    /**
     * Same request as initData but never builds an adapter, so the RecyclerView, its scroll
     * position and alladapter stay as they are.
     */
    private fun initData2() {
        showProgress()
        TecentNetworkApi.getService<HttpInterface>(HttpInterface::class.java)
            .getPlanRecordList(getStringMMKV("userid"),typeName)?.compose(
                TecentNetworkApi.getInstance().applySchedulers(
                    object : BaseObserver<GetPlanRecordListBeans>() {
                        override fun onSuccess(beans: GetPlanRecordListBeans) {
                            mHandler.sendEmptyMessage(1)
                            allBeans = beans
                            // A fresh temp list each call, so rows from an earlier refresh never
                            // mix into the comparison.
                            tempAllBeansResponseList = ArrayList()
                            if(allBeans!!.getResponse().size > 0){
                                tempAllBeansResponseList.addAll(allBeans!!.getResponse())
                            }
                            // A refresh from onResume keeps the existing row objects when the rows
                            // have the same ids in the same order. It copies every field from the
                            // fresh row with the same id onto them, so the adapter's list and any
                            // held item references stay valid. Otherwise the whole list is
                            // swapped instead. Like initData, this toggles the empty layout.
                            getView()?.findViewById<RelativeLayout>(R.id.empty_layout)?.visibility = if (tempAllBeansResponseList.size > 0) View.GONE else View.VISIBLE
                            // Example: old ids [a, b, c] and new [a, b, c] take the in-place path;
                            // new [a, c] or [c, b, a] fail the size or order check and replace the
                            // list.
                            if(allBeansResponseList.size == tempAllBeansResponseList.size && allBeansResponseList.map { it.getId() } == tempAllBeansResponseList.map { it.getId() }){
                                // For each existing row, scans the fresh list for the row with the
                                // same id and copies its fields across; the order check above
                                // means the match sits at the same index.
                                allBeansResponseList.forEach { response ->
                                    for (it in tempAllBeansResponseList) {
                                        if(response.getId() == it.getId()){
                                            it.let { it1 -> response.setId(it1.getId()) }
                                            it.let { it1 -> response.setPlanId(it1.getPlanId()) }
                                            it.let { it1 -> response.setPlanName(it1.getPlanName()) }
                                            it.let { it1 -> response.setPlanStartTime(it1.getPlanStartTime()) }
                                            it.let { it1 -> response.setPlanEndTime(it1.getPlanEndTime()) }
                                            it.let { it1 -> response.setMechanicId(it1.getMechanicId()) }
                                            it.let { it1 -> response.setMechanicTel(it1.getMechanicTel()) }
                                            it.let { it1 -> response.setMechanicName(it1.getMechanicName()) }
                                            it.let { it1 -> response.setState(it1.getState()) }
                                            it.let { it1 -> response.setActualStartTime(it1.getActualStartTime()) }
                                            it.let { it1 -> response.setActualEndTime(it1.getActualEndTime()) }
                                            it.let { it1 -> response.setTotalEquipment(it1.getTotalEquipment()) }
                                            it.let { it1 -> response.setIncompleteCount(it1.getIncompleteCount()) }
                                            it.let { it1 -> response.setMechanicConfirmUser(it1.getMechanicConfirmUser()) }
                                            it.let { it1 -> response.setIsBeforePayment(it1.getIsBeforePayment()) }
                                            it.let { it1 -> response.setPlanConfirmUser(it1.getPlanConfirmUser()) }
                                            it.let { it1 -> response.setPlanRepairConfirmUse(it1.getPlanRepairConfirmUse()) }
                                            it.let { it1 -> response.setInspectorName(it1.getInspectorName()) }
                                            it.let { it1 -> response.setInspectorId(it1.getInspectorId()) }
                                            it.let { it1 -> response.setCustomerId(it1.getCustomerId()) }
                                            it.let { it1 -> response.setCustomerName(it1.getCustomerName()) }
                                            it.let { it1 -> response.setPayState(it1.getPayState()) }
                                            it.let { it1 -> response.setInspectionReport(it1.getInspectionReport()) }
                                            it.let { it1 -> response.setIsPushUser(it1.getIsPushUser()) }
                                            it.let { it1 -> response.setPushUserDate(it1.getPushUserDate()) }
                                            it.let { it1 -> response.setGenerateReport(it1.getGenerateReport()) }
                                            it.let { it1 -> response.setReportNumber(it1.getReportNumber()) }
                                            it.let { it1 -> response.setIsConfirm(it1.getIsConfirm()) }
                                            it.let { it1 -> response.setIsUserReporConfirm(it1.getIsUserReporConfirm()) }
                                            it.let { it1 -> response.setrGenerateReport(it1.getrGenerateReport()) }
                                            it.let { it1 -> response.setrIsConfirm(it1.getrIsConfirm()) }
                                            it.let { it1 -> response.setrInspectionReport(it1.getrInspectionReport()) }
                                            it.let { it1 -> response.setrIsPushUser(it1.getrIsPushUser()) }
                                            it.let { it1 -> response.setrPushUserDate(it1.getrPushUserDate()) }
                                            it.let { it1 -> response.setrIsUserReporConfirm(it1.getrIsUserReporConfirm()) }

                                            // Ids are matched one to one, so the scan stops at the
                                            // first match.
                                            break
                                        }
                                    }
                                }
                                // One full rebind covers every copied field, since this path does
                                // not track which fields changed.
                                alladapter?.notifyDataSetChanged()
                            }else{
                                // clear plus addAll changes the contents of the list object passed
                                // to the adapter in initRecycler rather than assigning a new list,
                                // which would leave the adapter holding the old object.
                                allBeansResponseList.clear()
                                allBeansResponseList.addAll(tempAllBeansResponseList)
                                alladapter?.notifyDataSetChanged()
                            }

                        }

                        override fun onFailure(e: Throwable) {
                            mHandler.sendEmptyMessage(1)
                            e.printStackTrace()

                        }

                    }
                )
            )
    }

    /**
     * Backing list for alladapter; initRecycler assigns a new object, and later refreshes change
     * only its contents.
     */
    var allBeansResponseList: ArrayList<GetPlanRecordListBeans.ResponseDTO> = ArrayList()
    var tempAllBeansResponseList: ArrayList<GetPlanRecordListBeans.ResponseDTO> = ArrayList()
    /**
     * Copies allBeans' rows into a new list and binds a new adapter to the recycler; allBeans must
     * be non-null, or the !! throws.
     */
    private fun initRecycler() {
        allBeansResponseList = ArrayList()
        if(allBeans!!.getResponse().size > 0){
            allBeansResponseList.addAll(allBeans!!.getResponse())
        }
        // convert binds one row; because holders are reused for other rows, every view it touches
        // gets a value or visibility set on each call, not only when it changes.
        alladapter = object : QuickAdapter<GetPlanRecordListBeans.ResponseDTO>(allBeansResponseList) {
            override fun convert(
                holder: VH?,
                data: GetPlanRecordListBeans.ResponseDTO?,
                position: Int
            ) {
                // holder!! throws if the adapter ever passes a null holder; the later getView
                // calls rely on that check.
                var item_layout = holder!!.getView(R.id.item_layout) as RelativeLayout
                var itemtitle = holder.getView(R.id.item_title) as TextView
                var item_enginner = holder.getView(R.id.item_enginner) as TextView
                var item_time = holder.getView(R.id.item_time) as TextView
                var item_callphone = holder.getView(R.id.item_callphone) as RelativeLayout

                var item_state = holder.getView(R.id.item_state) as TextView
                var item_stateview = holder.getView(R.id.item_stateview) as RelativeLayout
                var itemStateText = holder.getView(R.id.itemStateText) as TextView
                val phoneLayout = holder.getView(R.id.phoneLayout) as RelativeLayout

                val xunjianBaogao = holder.getView(R.id.xunjianBaogao) as RelativeLayout
                val xunjianGengduo = holder.getView(R.id.xunjianGengduo) as TextView
                val zhenggaiBaogao = holder.getView(R.id.zhenggaiBaogao) as RelativeLayout
                val zhenggaiGengduo = holder.getView(R.id.zhenggaiGengduo) as TextView

                var item_enginner2 = holder.getView(R.id.item_enginner2) as TextView
                val phoneLayout2 = holder.getView(R.id.phoneLayout2) as RelativeLayout

                itemtitle.setText(data?.getPlanName().toString())
                // data!! throws on a null row; after it, data is treated as non-null for the rest
                // of the binding.
                item_enginner.text = "工程:  "+data!!.getMechanicName()
                item_time.text = data.getPlanStartTime()+ " - " +data.getPlanEndTime()
                // The account manager's name and phone come from stored values, not from the row,
                // so every row shows the same contact.
                item_enginner2.text = "客户经理:  "+getStringMMKV("AccountManagerName")
                phoneLayout.setOnClickListener {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no call permission is needed.
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    // This local data shadows the row parameter; its initializer still reads the
                    // row's mechanic phone, because the new name only takes effect after the
                    // declaration.
                    val data = Uri.parse("tel:" + data.getMechanicTel())
                    dialIntent.data = data
                    startActivity(dialIntent)
                }
                phoneLayout2.setOnClickListener {
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:" + getStringMMKV("AccountManagerTel"))
                    dialIntent.data = data
                    startActivity(dialIntent)
                }
                //巡检报告
                if(data.getIsPushUser() == "是" && data.getIsConfirm() == "是"){
                    xunjianBaogao.visibility = View.VISIBLE
                }else{
                    xunjianBaogao.visibility = View.GONE
                }
                // Type "1" opens the viewer, and any other type, here "2", shares the file; both
                // handlers capture this row's data and position.
                xunjianBaogao.setOnClickListener {
                    xunjianClick(data,position,"1")
                }
                xunjianGengduo.setOnClickListener {
                    xunjianClick(data,position,"2")
                }
                //整改报告
                if(data.getrIsPushUser() == "是" && data.getrIsConfirm() == "是"){
                    zhenggaiBaogao.visibility = View.VISIBLE
                }else{
                    zhenggaiBaogao.visibility = View.GONE
                }
                zhenggaiBaogao.setOnClickListener {
                    zhenggaiClick(data,position,"1")
                }
                zhenggaiGengduo.setOnClickListener {
                    zhenggaiClick(data,position,"2")
                }

                // item_state is cleared and the state badge forced visible on every bind so a
                // recycled holder never keeps the previous row's values.
                item_state.text = ""
                item_stateview.visibility = View.VISIBLE
                // Maps the raw state to a badge label and color. Some states share a label:
                // "待技工维修确认" shows "待技工提交", and both "待用户确认" and "维修完成待用户确认" show "待确认". Any
                // unlisted state, including null, shows its raw text, or "null", on the green
                // badge.
                when(data.getState()){
                    "待巡检"->{
                        itemStateText.text = "待巡检"
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_yellow)
                    }
                    "巡检中"->{
                        itemStateText.text = "巡检中"
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_blue)
                    }
                    "巡检完成"->{
                        itemStateText.text = "巡检完成"
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_green)
                    }
                    "待技工提交"->{
                        itemStateText.text = "待技工提交"
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_blue)
                    }
                    "待技工维修确认"->{
                        itemStateText.text = "待技工提交"
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_blue)
                    }
                    "待用户确认"->{
                        itemStateText.text = "待确认"
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_orange)
                    }
                    "待维修"->{
                        itemStateText.text = "待维修"
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_yellow)
                    }
                    "待分配"->{
                        itemStateText.text = "待分配"
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_smallbule)
                    }
                    "维修完成待用户确认"->{
                        itemStateText.text = "待确认"
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_orange)
                    }
                    else->{
                        itemStateText.text = data.getState().toString()
                        item_stateview.setBackgroundResource(R.drawable.icon_stateview_green)
                    }
                }

                // The whole row object travels to the details screen as a Serializable extra under
                // "data", so ResponseDTO must stay Serializable.
                item_layout.setOnClickListener {
                    var intent = Intent(requireActivity(), InspectionDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("data", data)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_order_recycler_layout
            }
        }
        // Assigning a new adapter resets the list, so every initData call also loses the scroll
        // position.
        getView()?.findViewById<RecyclerView>(R.id.order_recycler)?.adapter = alladapter

    }
    /**
     * Builds the file name from customer name, plan start time and a fixed suffix; for example,
     * customer "K" and start "S" give "KS巡检报告.pdf", and a null row gives "nullnull" before the
     * suffix. Then: already confirmed and recorded, view or share; confirmed but not recorded,
     * open the download popup; not confirmed, ask first.
     */
    fun xunjianClick(data:GetPlanRecordListBeans.ResponseDTO?,position: Int,type:String){
        popIdString = data?.getCustomerName().toString()+data?.getPlanStartTime().toString()+"巡检报告.pdf"
        popInspectionReport = data?.getInspectionReport().toString()
        if(data?.getIsUserReporConfirm() == "是"){
            // The record is a comma-joined string, so this is a substring test; a name that is
            // part of a longer recorded name also counts as present.
            if((getStringMMKV("filePath")?:"").contains(popIdString)){
                if(type == "1"){
                    startMuPDFActivityWithExampleFile(popIdString)
                }else{
                    try {
                        excel_fenxiang(popIdString)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else{
                // baogaoType is set before the popup shows, because the popup's start button reads
                // it when clicked, not when the popup is built.
                baogaoType = "1"
                popFnMenu()
            }
        }else{
            // Accepting stores the row position first, so UserConfirm's callback can mark the
            // right local row; cancelling does nothing.
            showDialog(
                "您有新的巡检报告", null,
                "取消", {
                },
                "确认",
                { _: View? ->
                    baogaoClickNumber = position
                    UserConfirm(data?.getId().toString())
                }
            )
        }
    }
    /**
     * Same flow as xunjianClick, but for the rectification report: it reads the r-prefixed fields
     * and the popzhenggai* names and sets baogaoType to "2".
     */
    fun zhenggaiClick(data:GetPlanRecordListBeans.ResponseDTO?,position: Int,type:String){
        popIdString = data?.getId()?.replace("-","")+".pdf"
        popzhenggaiIdString = data?.getCustomerName().toString()+data?.getPlanStartTime().toString()+"整改报告.pdf"
        popzhenggaiInspectionReport = data?.getrInspectionReport().toString()
        if(data?.getrIsUserReporConfirm() == "是"){
            // Same substring lookup in the shared "filePath" record; both report kinds are stored
            // in one list and differ only by their name suffix.
            if((getStringMMKV("filePath")?:"").contains(popzhenggaiIdString)){
                if(type == "1"){
                    startMuPDFActivityWithExampleFile(popzhenggaiIdString)
                }else{
                    try {
                        excel_fenxiang(popzhenggaiIdString)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else{
                baogaoType = "2"
                popFnMenu()
            }
        }else{
            showDialog(
                "您有新的整改报告", null,
                "取消", {
                },
                "确认",
                { _: View? ->
                    baogaoClickNumber = position
                    UserZhenggaiConfirm(data?.getId().toString())
                }
            )
        }
    }
    /**
     * Order matters: the tab listeners and the layout manager are in place before the first
     * initData, so the adapter it binds has a layout manager and taps on tabs already reload.
     */
    override fun initView() {
        changeTopView()
        // The !! calls throw if the layout lacks these ids or the view is not yet created.
        getView()?.findViewById<SwipeRefreshLayout>(R.id.order_swipeRefresh)!!.setColorSchemeColors(
            getResources().getColor(
                R.color.lp_color_F0715F
            )
        )
        // Pull-to-refresh reruns the full reload with the current typeName; message 1 from
        // initData ends the refresh animation.
        getView()?.findViewById<SwipeRefreshLayout>(R.id.order_swipeRefresh)!!.setOnRefreshListener {
            initData()
        }
        getView()?.findViewById<RecyclerView>(R.id.order_recycler)!!.setLayoutManager(
            LinearLayoutManager(
                getActivity()
            )
        )
        initData()
    }

    /**
     * Runs on every resume, for example after returning from the details screen or the viewer, so
     * row states and report flags refresh without rebuilding the adapter.
     */
    override fun onResume() {
        super.onResume()
        initData2()
    }
    /**
     * Wires four tabs. Each highlights itself, with the blue shape and white text, resets the
     * other three, then sets typeName and reloads: all to "全部", no to "待巡检", ing to "巡检中", ok to
     * "巡检完成".
     */
    private fun changeTopView() {
        getView()?.findViewById<TextView>(R.id.order_state_all)!!.setOnClickListener {
            getView()?.findViewById<TextView>(R.id.order_state_all)!!.setBackgroundResource(R.drawable.shape_lan_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_no)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_ing)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_ok)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_all)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.white)
            )
            getView()?.findViewById<TextView>(R.id.order_state_no)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            getView()?.findViewById<TextView>(R.id.order_state_ing)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            getView()?.findViewById<TextView>(R.id.order_state_ok)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            typeName = "全部"
            initData()
        }
        getView()?.findViewById<TextView>(R.id.order_state_no)!!.setOnClickListener {
            getView()?.findViewById<TextView>(R.id.order_state_all)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_no)!!.setBackgroundResource(R.drawable.shape_lan_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_ing)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_ok)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_all)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            getView()?.findViewById<TextView>(R.id.order_state_no)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.white)
            )
            getView()?.findViewById<TextView>(R.id.order_state_ing)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            getView()?.findViewById<TextView>(R.id.order_state_ok)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )

            typeName = "待巡检"
            initData()
        }
        getView()?.findViewById<TextView>(R.id.order_state_ing)!!.setOnClickListener {
            getView()?.findViewById<TextView>(R.id.order_state_all)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_no)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_ing)!!.setBackgroundResource(R.drawable.shape_lan_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_ok)!!.setBackgroundResource(R.drawable.shape_white_25bg)

            getView()?.findViewById<TextView>(R.id.order_state_all)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            getView()?.findViewById<TextView>(R.id.order_state_no)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            getView()?.findViewById<TextView>(R.id.order_state_ing)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.white)
            )
            getView()?.findViewById<TextView>(R.id.order_state_ok)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            typeName = "巡检中"
            initData()
        }
        getView()?.findViewById<TextView>(R.id.order_state_ok)!!.setOnClickListener {
            getView()?.findViewById<TextView>(R.id.order_state_all)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_no)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_ing)!!.setBackgroundResource(R.drawable.shape_white_25bg)
            getView()?.findViewById<TextView>(R.id.order_state_ok)!!.setBackgroundResource(R.drawable.shape_lan_25bg)

            getView()?.findViewById<TextView>(R.id.order_state_all)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            getView()?.findViewById<TextView>(R.id.order_state_no)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            getView()?.findViewById<TextView>(R.id.order_state_ing)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.lp_text_color1)
            )
            getView()?.findViewById<TextView>(R.id.order_state_ok)!!.setTextColor(
                ContextCompat.getColor(requireActivity(),R.color.white)
            )

            typeName = "巡检完成"
            initData()
        }
    }




    //PDF浏览
    private fun goToLoadFile(urlString: String, name: String) {
        // Write storage is a runtime permission from API 23 on. If it is missing, the request is
        // shown with code 101 and the method returns without downloading, so the user has to tap
        // start again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val PERMISSIONS_STORAGE = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            for (permission in PERMISSIONS_STORAGE) {
                if (requireActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requireActivity().requestPermissions(
                        PERMISSIONS_STORAGE,
                        101
                    )
                    return
                } else {
                    // The report path is appended to a fixed base URL, and the result goes through
                    // NetStaticString.local before download; name becomes the local file name.
                    LoadFile(NetStaticString.local("http://203.0.113.10:6015/$urlString"), name)
                }
            }
        } else {
            LoadFile(NetStaticString.local("http://203.0.113.10:6015/$urlString"), name)
        }
    }

    /**
     * Looks for the report in the app's external files directory. If it is there, it opens the
     * viewer; if not, it shows a toast and removes the name from "filePath", so the next tap takes
     * the download path instead of failing again.
     */
    fun startMuPDFActivityWithExampleFile(fileName: String?) {
        val filePath = requireActivity().getExternalFilesDir(null).toString() + "/" + fileName
        val file = File(filePath)
        if (file.isFile) {
            val uri = Uri.fromFile(file)
            FileViewer.startMuPDFActivityByUri(requireActivity(), uri)
        } else {
            Toast.makeText(requireActivity(), "文件不存在", Toast.LENGTH_SHORT).show()
            val s = getStringMMKV("filePath" )
            if (s != null) {
                if (s.contains(fileName!!)) {
                    // Only the name is removed, not its comma; for example, "a.pdf,b.pdf" without
                    // b.pdf becomes "a.pdf,", which still works with the substring lookups.
                    putStringMMKV("filePath", s.replace(fileName,""))
                }
            }
        }
    }

    /**
     * Sets up a Downloader for url and streams it into a file called name. Its callbacks map to
     * handler messages: 3 means finished and carries the name, 2 means error and carries the
     * message, and 4 carries the percent done.
     */
    private fun LoadFile(url: String, name: String) {
        down = Downloader(requireActivity())
        down?.setURL(url)

        down?.setListener(object : Downloader.DownloadListener {
            override fun onConnectionFinished(http: Downloader) {
                Log.i("info", "onConnectionFinished=")
                // Each callback posts to mHandler rather than touching views, so the popup and
                // viewer are updated on the main thread whatever thread Downloader calls back on.
                val msg: Message = Message.obtain()
                msg.obj = name
                msg.what = 3
                mHandler.sendMessage(msg)
            }

            override fun onError(http: Downloader, erroCode: Int, errmsg: String?) {
                Log.i("info", "onError=")
                val msg: Message = Message.obtain()
                msg.obj = errmsg.toString()
                msg.what = 2
                mHandler.sendMessage(msg)

            }

            override fun onDownloadProgress(http: Downloader, currentSize: Long, totalSize: Long) {
                // Multiplying before dividing keeps integer precision: 250 of 1000 bytes gives
                // 250*100/1000 = 25, whereas 250/1000*100 would give 0.
                val progress: Int = (currentSize * 100 / totalSize).toInt()
                Log.i("info", "onDownloadProgress=$progress")
                val msg = Message.obtain()
                msg.obj = progress
                msg.what = 4
                mHandler.sendMessage(msg)
            }

            override fun onSendProgress(http: Downloader, currentSize: Long, totalSize: Long) {
                Log.i("info", "onSendProgress=$currentSize -- $totalSize")
            }
        })
        try {
            val file =
                File(requireActivity().getExternalFilesDir(null), name)
            // createNewFile leaves an existing file in place; the FileOutputStream opened next
            // truncates it, so a repeated download overwrites the old copy.
            file.createNewFile()
            down?.setOutPutStream(FileOutputStream(file))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        down?.request(null)
    }


    // 主线程中创建一个Handler
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    cancelProgress()
                    getView()?.findViewById<SwipeRefreshLayout>(R.id.order_swipeRefresh)?.isRefreshing = false
                }
                // On error the popup closes and the bar resets, so the next popup starts at 0
                // percent.
                2 -> {
                    showToast(msg.obj as String)
                    closeFnMenu()
                    loadPopProgress?.setProgress(0)
                }
                // On completion the name is recorded before the viewer opens; if the viewer then
                // finds no file, it removes the name again.
                3 -> {
                    closeFnMenu()
                    loadPopProgress?.setProgress(0)
                    var objString = msg.obj as String
                    // "filePath" is a comma-joined list of downloaded report file names. An empty
                    // or unset record gets the bare name with no leading comma. Lookups elsewhere are
                    // plain substring checks on this string.
                    val sr = getStringMMKV("filePath")
                    var s: String
                    if (sr.isNullOrEmpty()) {
                        s = objString
                    } else {
                        // Example: a record of "a.pdf" plus a new "b.pdf" becomes "a.pdf,b.pdf";
                        // downloading the same name twice adds it twice.
                        s = "$sr,$objString"
                    }
                    putStringMMKV("filePath",s)
                    startMuPDFActivityWithExampleFile(objString)
                }
                4 -> {
                    // Progress arrives as a boxed Int from onDownloadProgress, so the cast matches
                    // only that message.
                    val objInt: Int = (msg.obj as Int).toInt()
                    loadPopProgress?.setProgress(objInt)
                }
            }
        }
    }



    /**
     * The layout is inflated on every call but used only when the window is first built; later
     * calls show the same window again. Its listeners therefore read baogaoType and the pop*
     * fields at click time, which is why callers set them first.
     */
    fun popFnMenu() {
        var layout = layoutInflater.inflate(R.layout.inspection_loadfile_pop_layout, null, false)
        if (popFnWindow == null) {
            var whiteLayout: RelativeLayout
            val close_layout = layout.findViewById<View>(R.id.close_layout)
            whiteLayout = layout.findViewById(R.id.white_layout)
            loadPopProgress = layout.findViewById(R.id.loadPopProgress)
            var delectBtn: Button = layout.findViewById<View>(R.id.device_delect_btn) as Button
            var startBtn: Button = layout.findViewById<View>(R.id.device_start_btn) as Button

            // An empty listener on the white panel consumes taps on it, so they do not fall
            // through to the views underneath.
            whiteLayout.setOnClickListener { }
            close_layout.setOnClickListener {
                closeFnMenu()
            }
            delectBtn.setOnClickListener {
                closeFnMenu()
            }
            startBtn.setOnClickListener {
                if(baogaoType == "1"){
                    goToLoadFile(popInspectionReport, popIdString)
                }else{
                    goToLoadFile(popzhenggaiInspectionReport, popzhenggaiIdString)
                }
            }
            popFnWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A nearly transparent background drawable is set alongside the outside-touchable
            // flag; PopupWindow needs a background for outside taps to dismiss it on older
            // platform versions.
            popFnWindow?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#05000000")));
            //设置外观点击消失
            popFnWindow?.setOutsideTouchable(true)
            popFnWindow?.setFocusable(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Sets the private field mLayoutInScreen through reflection so the window is
                    // laid out over the whole screen; if the field is missing, the exception is
                    // printed and the popup still shows.
                    val method = PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
                    method.isAccessible = true
                    method[popFnWindow] = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Anchored to the activity's decor view at the bottom with a 500 px vertical offset.
        popFnWindow?.showAtLocation(requireActivity().window.decorView, Gravity.BOTTOM, 0, 500)
    }

    /**
     * Does nothing if the popup was never built or is already hidden, so the handler can call it
     * after any download outcome.
     */
    fun closeFnMenu() {
        if (popFnWindow != null) {
            if (popFnWindow!!.isShowing) {
                popFnWindow!!.dismiss()
            }
        }
    }
    /**
     * Confirms the inspection report on the server with the row id and the stored "userid" as a
     * JSON body. On success it marks the local row confirmed and opens the download popup, so the
     * next tap on that row skips the dialog without a refresh.
     */
    private fun UserConfirm(Id: String) {
        showProgress()
        val josnmap = JSONObject()
        josnmap.put("Id", Id)
        josnmap.put("ReporConfirmtUser", getStringMMKV("userid"))
        showProgress()
        TecentNetworkApi.getService(HttpInterface::class.java)
            .userReporyConfirm(GetRequestBody.getBody(josnmap.toString()))?.compose(
                TecentNetworkApi.getInstance().applySchedulers(
                    object : BaseObserver<NullBeans>() {
                        override fun onSuccess(beans: NullBeans) {
                            // && binds tighter than ||, so this reads (status not null and 200) or
                            // (status not null and 0); both codes count as success.
                            if (beans.getStatus() != null && beans.getStatus() == 200 || beans.getStatus() != null && beans.getStatus() == 0) {
                                baogaoType = "1"
                                // The size check keeps a stale position from indexing past the end
                                // if a refresh shrank the list after the dialog opened.
                                if(allBeansResponseList.size > baogaoClickNumber){
                                    allBeansResponseList[baogaoClickNumber].setIsUserReporConfirm("是")
                                }
                                popFnMenu()
                                cancelProgress()
                            } else {
                                showToast(beans.getMsg())
                                cancelProgress()
                            }

                        }

                        override fun onFailure(e: Throwable) {
                            cancelProgress()
                            e.printStackTrace()
                        }
                    }
                )
            )
    }
    /**
     * Rectification confirm: passes only the row id to getUserReporyConfirm, without a JSON body
     * or user id, then follows the same success handling with baogaoType "2" and the r-prefixed
     * flag.
     */
    private fun UserZhenggaiConfirm(Id: String) {
        showProgress()

        showProgress()
        TecentNetworkApi.getService(HttpInterface::class.java)
            .getUserReporyConfirm(Id)?.compose(
                TecentNetworkApi.getInstance().applySchedulers(
                    object : BaseObserver<NullBeans>() {
                        override fun onSuccess(beans: NullBeans) {
                            if (beans.getStatus() != null && beans.getStatus() == 200 || beans.getStatus() != null && beans.getStatus() == 0) {
                                baogaoType = "2"
                                if(allBeansResponseList.size > baogaoClickNumber){
                                    allBeansResponseList[baogaoClickNumber].setrIsUserReporConfirm("是")
                                }
                                popFnMenu()
                                cancelProgress()
                            } else {
                                showToast(beans.getMsg())
                                cancelProgress()
                            }
                        }

                        override fun onFailure(e: Throwable) {
                            cancelProgress()
                            e.printStackTrace()
                        }
                    }
                )
            )
    }

    fun excel_fenxiang( baogaoName:String) {
        val filePath = requireActivity().getExternalFilesDir(null).toString() + "/" + baogaoName
        val file = File(filePath)
        if (file.isFile) {
            val uri = Uri.fromFile(file)
            val shareIntent = Intent("android.intent.action.SEND")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val contentUri = FileProvider.getUriForFile(requireActivity(), "com.calmemex.ddgj.fileProvider", file)
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            }
            shareIntent.type = "application/pdf"
            // Assigning flags replaces the read grant added in the API 24 branch, so the next line
            // adds it back.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            requireActivity().startActivity(Intent.createChooser(shareIntent, "分享文件"))
        } else {
            // Missing file: same handling as in the viewer path, with a toast and removal of the
            // name from "filePath", so the next tap downloads again.
            Toast.makeText(requireActivity(), "文件不存在", Toast.LENGTH_SHORT).show()
            val s = getStringMMKV("filePath" )
            if (s != null) {
                if (s.contains(baogaoName)) {
                    putStringMMKV("filePath", s.replace(baogaoName,""))
                }
            }
        }
    }

}
