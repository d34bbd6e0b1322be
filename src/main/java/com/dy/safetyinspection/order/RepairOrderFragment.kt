/*
 * Shows the current user's repair orders in a pull-to-refresh list, filtered by one of four status
 * tabs. Every fetch calls getMaintainListByCustom with the MMKV "userid" and typeName. initData
 * stores the result in allBeans and rebuilds list and adapter through initRecycler, while
 * initData2, run from onResume, updates the rows already shown or swaps their contents. On both
 * success and failure each path cancels the progress and posts message 2 so mHandler stops the
 * refresh spinner. typeName, allBeansResponseList and alladapter are shared by both paths, and
 * initData2's changes only reach the screen once initRecycler has set an adapter.
 */
package com.dy.safetyinspection.order

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseFragment
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.dy.safetyinspection.order.beans.GetMaintainListByCustomBeans

class RepairOrderFragment:BaseFragment(){
    /**
     * Filled from the "id" argument in onCreateView; requireArguments throws when the fragment has
     * no arguments, and a missing key becomes the text "null" through toString.
     */
    var pageId: String=""
    var allBeans: GetMaintainListByCustomBeans? = null
    /**
     * Status filter sent with every request; the tabs in initView overwrite it, so a reload from
     * onResume keeps the last chosen tab.
     */
    var typeName="全部"
    /**
     * Rows the adapter was built over; initRecycler assigns a new list here, while initData2 only
     * changes this one in place.
     */
    var allBeansResponseList= ArrayList<GetMaintainListByCustomBeans.ResponseDTO>()
    var alladapter:QuickAdapter<GetMaintainListByCustomBeans.ResponseDTO>?=null
    /**
     * Holds a copy of the latest response in initData2 so its ids can be compared with the rows on
     * screen.
     */
    var tempAllBeansResponseList=ArrayList<GetMaintainListByCustomBeans.ResponseDTO>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pageId = requireArguments().getString("id").toString()
        return inflater.inflate(R.layout.fragment_repair, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example after coming back from RepairDetailsActivity, and
        // refreshes rows without building a new adapter.
        initData2()
    }
    /**
     * Full reload for the current typeName: on success the empty layout follows the row count and
     * initRecycler builds a new list and adapter from the response; on failure the previous rows
     * stay as they are.
     */
    private fun initData() {
        showProgress()
        TecentNetworkApi.getService(HttpInterface::class.java).getMaintainListByCustom(
            getStringMMKV("userid"),typeName
        )?.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<GetMaintainListByCustomBeans>() {
            override fun onSuccess(beans: GetMaintainListByCustomBeans) {
                // Stops the swipe spinner whether this load came from a pull, a tab tap or
                // initView.
                mHandler.sendEmptyMessage(2)
                cancelProgress()
                // empty_layout is toggled here and in initData2.
                if (beans.response.size>0){
                    view?.findViewById<RelativeLayout>(R.id.empty_layout)?.visibility=View.GONE
                }else{
                    view?.findViewById<RelativeLayout>(R.id.empty_layout)?.visibility=View.VISIBLE
                }
                // Must be set before initRecycler, which reads allBeans with !!.
                allBeans = beans
                initRecycler()
            }
            override fun onFailure(e: Throwable) {
                mHandler.sendEmptyMessage(2)
                cancelProgress()
                e.printStackTrace()
            }
        }))
    }
    // Reloads the list: with the same ids in the same order entries are updated by id, otherwise the list is replaced
    private fun initData2() {
        showProgress()
        TecentNetworkApi.getService(HttpInterface::class.java).getMaintainListByCustom(
            getStringMMKV("userid"),typeName
        )?.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<GetMaintainListByCustomBeans>() {
            override fun onSuccess(beans: GetMaintainListByCustomBeans) {
                mHandler.sendEmptyMessage(2)
                cancelProgress()
                allBeans = beans
                // A new list on each call, so the comparison below never sees rows from an earlier
                // response.
                tempAllBeansResponseList= ArrayList<GetMaintainListByCustomBeans.ResponseDTO>()
                if (allBeans!!.response.size>0){
                    tempAllBeansResponseList.addAll(allBeans!!.response)
                }
                // Example: a response with 0 rows shows empty_layout and one with 3 rows hides it.
                view?.findViewById<RelativeLayout>(R.id.empty_layout)?.visibility=if (tempAllBeansResponseList.size>0) View.GONE else View.VISIBLE
              // The list is compared by size and by the ids in order; any difference replaces the list.
              if (allBeansResponseList.size==tempAllBeansResponseList.size && allBeansResponseList.map { it.id }==tempAllBeansResponseList.map { it.id }){
                  // Example: rows on screen with ids [7, 9] and a response with [7, 9] take this
                  // branch and each row gets the new field values; a response with [9, 7] or [7]
                  // goes to the else branch. The same row objects stay in the list, so anything
                  // still holding one sees the new values, and break stops at the first row with a
                  // matching id.
                  for (i in allBeansResponseList){
                      for (j in tempAllBeansResponseList){
                          if (i.id==j.id){
                              i.id=j.id
                              i.maintainTypePar=j.maintainTypePar
                              i.maintainTypeParName=j.maintainTypeParName
                              i.maintainType=j.maintainType
                              i.maintainTypeName=j.maintainTypeName
                              i.userExplain=j.userExplain
                              i.descriptionPicture=j.descriptionPicture
                              i.orderTime=j.orderTime
                              i.mechanicId=j.mechanicId
                              i.mechanicName=j.mechanicName
                              i.mechanicTel=j.mechanicTel
                              i.customerId=j.customerId
                              i.customerName=j.customerName
                              i.customerAdress=j.customerAdress
                              i.customerChargeName=j.customerChargeName
                              i.customerTelephone=j.customerTelephone
                              i.createTime=j.createTime
                              i.repairMechanicId=j.repairMechanicId
                              i.problemDetail=j.problemDetail
                              i.problemPicture=j.problemPicture
                              i.afterRepairPhotor=j.afterRepairPhotor
                              i.isMaintenanceScope=j.isMaintenanceScope
                              i.maintainState=j.maintainState
                              i.payState=j.payState
                              i.mechanicConfirmDate=j.mechanicConfirmDate
                              i.userConfirmDate=j.userConfirmDate
                              i.mechanicRepairDate=j.mechanicRepairDate
                              i.userRConfirmDate=j.userRConfirmDate
                              i.afterRepairExplain=j.afterRepairExplain
                              i.accountManagerId=j.accountManagerId
                              i.accountManagerName=j.accountManagerName
                              i.accountManagerTel=j.accountManagerTel
                              i.addressMark=j.addressMark
                              break
                          }
                      }
                  }
                  // alladapter stays null until initRecycler has run; then the copied values are
                  // not shown until an adapter exists.
                  alladapter?.notifyDataSetChanged()
              }else{
                  // Cleared and refilled rather than reassigned, so the instance handed to the
                  // adapter in initRecycler is the one that receives the new rows.
                  allBeansResponseList.clear()
                  allBeansResponseList.addAll(tempAllBeansResponseList)
                  alladapter?.notifyDataSetChanged()
              }
            }
            override fun onFailure(e: Throwable) {
                mHandler.sendEmptyMessage(2)
                cancelProgress()
                e.printStackTrace()
            }
        }))
    }
    /**
     * Copies allBeans.response into a new allBeansResponseList, builds a new adapter over it and
     * attaches it to order_recycler_repair, replacing any earlier adapter; allBeans must already
     * be non-null.
     */
    private fun initRecycler() {
        allBeansResponseList= ArrayList<GetMaintainListByCustomBeans.ResponseDTO>()
        if (allBeans!!.response.size>0){
            allBeansResponseList.addAll(allBeans!!.response)
        }
      alladapter= object : QuickAdapter<GetMaintainListByCustomBeans.ResponseDTO>(allBeansResponseList) {
            override fun convert(holder: VH?, data: GetMaintainListByCustomBeans.ResponseDTO?, position: Int) {
                // holder is asserted non-null, so a null holder throws before anything is bound.
                val itemLayout = holder!!.getView<RelativeLayout>(R.id.item_layout)
                // This id is read from com.calmemex.ddgj.R, not from the app's own R class.
                val itemCallphone= holder!!.getView<RelativeLayout>(com.calmemex.ddgj.R.id.item_callphone)
                val itemPay= holder!!.getView<RelativeLayout>(R.id.item_pay)
                val itemTime= holder!!.getView<TextView>(R.id.item_time)
                val itemEnginner= holder!!.getView<TextView>(R.id.item_enginner)
                val itemState= holder!!.getView<TextView>(R.id.item_state)
                val itemTitle= holder!!.getView<TextView>(R.id.item_title)
                val itemStateview= holder!!.getView<RelativeLayout>(R.id.item_stateview)
                val itemStateText= holder!!.getView<TextView>(R.id.itemStateText)
                val phoneLayout= holder!!.getView<RelativeLayout>(R.id.phoneLayout)
                val itemEnginner2= holder!!.getView<TextView>(R.id.item_enginner2)
                val phoneLayout2= holder!!.getView<RelativeLayout>(R.id.phoneLayout2)
                // Shows the text "null" when data or maintainTypeName is null, since toString on a
                // null value gives that text.
                itemTitle.text = data?.maintainTypeName.toString()
                // After data!! the compiler treats data as non-null for the rest of convert, which
                // is why later reads such as data.mechanicTel need no further check.
                itemTime.text = data!!.orderTime.toString()
                itemCallphone.setOnClickListener {
                }
                itemEnginner.text="工程:"+data!!.mechanicName
                phoneLayout.setOnClickListener {
                    val intent = Intent(Intent.ACTION_DIAL)
                    // The new local data is not in scope inside its own initializer, so
                    // data.mechanicTel still reads the order, not the Uri; ACTION_DIAL opens the
                    // dialer with the number filled in and places no call.
                    val data = Uri.parse("tel:" + data.mechanicTel)
                    intent.data = data
                    startActivity(intent)
                }
                itemEnginner2.text="客户经理:"+data!!.accountManagerName
                phoneLayout2.setOnClickListener {
                    val intent = Intent(Intent.ACTION_DIAL)
                    // Same shadowing as the engineer button: data.accountManagerTel reads the
                    // order before the local Uri named data exists.
                    val data = Uri.parse("tel:" + data.accountManagerTel)
                    intent.data = data
                    startActivity(intent)
                }
                // Both views are hidden on every row; itemPay still gets a click listener further
                // down.
                itemCallphone.visibility=View.GONE
                itemPay.visibility=View.GONE
                // Maps the state text to a label and badge; for example "待分配" shows "已预约" on the
                // small blue badge, and both "待用户确认" and "待用户维修确认" show "待确认" in orange. A state
                // with no branch leaves the label and badge as the layout or an earlier binding of
                // this holder set them.
                when (data.maintainState.toString()) {
                    "待分配" -> {
                        itemStateText.text = "已预约"
                        itemStateview.setBackgroundResource(R.drawable.icon_stateview_smallbule)
                    }
                    "待维修" -> {
                        itemStateText.text = "待维修"
                        itemStateview.setBackgroundResource(R.drawable.icon_stateview_fense)
                    }
                    "待用户确认" -> {
                        itemStateText.text = "待确认"
                        itemStateview.setBackgroundResource(R.drawable.icon_stateview_orange)
                    }
                    "运维完成" -> {
                        itemStateText.text = "运维完成"
                        itemStateview.setBackgroundResource(R.drawable.icon_stateview_green)
                        // Only a row outside the maintenance scope with no pay state changes the
                        // label; every other finished row keeps the green "运维完成" set above.
                        if (data.isMaintenanceScope.toString() == "是") {

                        } else {
                            // A null payState is tested first, as toString() on it would throw;
                            // the text "null" also counts as missing. A finished order outside the
                            // maintenance scope and with no pay state is shown with its own red label.
                            if (data.payState == null || data.payState.toString() == "null") {
                                itemStateText.text = "完成-不维修"
                                itemStateview.setBackgroundResource(R.drawable.icon_stateview_red4)

                            } else {
                                if (data.payState.toString() == "已支付") {
                                }
                            }
                        }

                    }
                    "待技工确认" -> {
                        itemStateText.text = "待技工确认"
                        itemStateview.setBackgroundResource(R.drawable.icon_stateview_blue)
                    }
                    "待用户维修确认" -> {
                        itemStateText.text = "待确认"
                        itemStateview.setBackgroundResource(R.drawable.icon_stateview_orange)
                    }
                }
                // The whole order goes as a Serializable extra under "data"; the started activity
                // gets a serialized copy, so changes it makes do not reach this row.
                itemLayout.setOnClickListener {
                    val intent = Intent()
                    intent.setClass(requireActivity(), RepairDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("data",data)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                // Opens the same screen as a tap on the row.
                itemPay.setOnClickListener {
                    val intent = Intent()
                    intent.setClass(requireActivity(), RepairDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("data",data)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }

            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_order_recycler_repair_layout
            }
        }
        // If the view is gone when the response arrives, view is null and the new adapter is built
        // but never attached.
        view?.findViewById<RecyclerView>(R.id.order_recycler_repair)?.adapter = alladapter
    }
    /**
     * Bound to the main looper so handleMessage can touch views; a message that arrives after the
     * view is destroyed is ignored.
     */
    private val mHandler:Handler=object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what == 2 does anything; both fetch paths send it on success and on failure.
            when(msg.what){
                2->{
                    view?.findViewById<SwipeRefreshLayout>(R.id.order_swipeRefresh_repair)?.isRefreshing=false
                }
                else->{}
            }
        }
    }
    /**
     * Only logs; loading is driven by initView, the tabs, pull-to-refresh and onResume, not by
     * visibility.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.i("info","RepairOrderFragment - setUserVisibleHint - initData")

    }
    /**
     * Wires the four status tabs, pull-to-refresh and the layout manager, then loads the list once
     * for the current typeName; the view!! calls throw if the fragment has no view when this runs.
     */
    override fun initView() {
        // Each tab sets typeName before calling initData, so both this request and later resume
        // reloads use it; the chosen tab gets shape_lan_25bg with white text and the other three
        // go back to shape_white_25bg with lp_text_color1.
        view!!.findViewById<TextView>(R.id.order_state_all).setOnClickListener {
            typeName="全部"
            initData()
            view!!.findViewById<TextView>(R.id.order_state_all).setBackgroundResource(R.drawable.shape_lan_25bg)
            view!!.findViewById<TextView>(R.id.order_state_no).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_ing).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_ok).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_all).setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
            view!!.findViewById<TextView>(R.id.order_state_no).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
            view!!.findViewById<TextView>(R.id.order_state_ing).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
            view!!.findViewById<TextView>(R.id.order_state_ok).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
        }
        view!!.findViewById<TextView>(R.id.order_state_no).setOnClickListener {
            // Same pattern as the "全部" tab, with "未维修" as the filter and order_state_no
            // highlighted.
            typeName="未维修"
            initData()
            view!!.findViewById<TextView>(R.id.order_state_all).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_no).setBackgroundResource(R.drawable.shape_lan_25bg)
            view!!.findViewById<TextView>(R.id.order_state_ing).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_ok).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_all).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
            view!!.findViewById<TextView>(R.id.order_state_no).setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
            view!!.findViewById<TextView>(R.id.order_state_ing).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
            view!!.findViewById<TextView>(R.id.order_state_ok).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
        }
        view!!.findViewById<TextView>(R.id.order_state_ing).setOnClickListener {
            // Same pattern with "维修中" as the filter and order_state_ing highlighted.
            typeName="维修中"
            initData()
            view!!.findViewById<TextView>(R.id.order_state_all).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_no).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_ing).setBackgroundResource(R.drawable.shape_lan_25bg)
            view!!.findViewById<TextView>(R.id.order_state_ok).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_all).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
            view!!.findViewById<TextView>(R.id.order_state_no).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
            view!!.findViewById<TextView>(R.id.order_state_ing).setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
            view!!.findViewById<TextView>(R.id.order_state_ok).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
        }
        view!!.findViewById<TextView>(R.id.order_state_ok).setOnClickListener {
            // Same pattern with "维修完成" as the filter and order_state_ok highlighted.
            typeName="维修完成"
            initData()
            view!!.findViewById<TextView>(R.id.order_state_all).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_no).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_ing).setBackgroundResource(R.drawable.shape_white_25bg)
            view!!.findViewById<TextView>(R.id.order_state_ok).setBackgroundResource(R.drawable.shape_lan_25bg)
            view!!.findViewById<TextView>(R.id.order_state_all).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
            view!!.findViewById<TextView>(R.id.order_state_no).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
            view!!.findViewById<TextView>(R.id.order_state_ing).setTextColor(ContextCompat.getColor(requireActivity(),R.color.lp_text_color1))
            view!!.findViewById<TextView>(R.id.order_state_ok).setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.order_swipeRefresh_repair).setOnRefreshListener {
            // A pull goes through initData, so it rebuilds list and adapter instead of updating
            // rows in place as the resume path does.
            initData()
        }
        // Set before the first load so the recycler already has a layout manager when initRecycler
        // attaches the adapter.
        view!!.findViewById<RecyclerView>(R.id.order_recycler_repair).layoutManager = LinearLayoutManager(activity)
        initData()
    }
}
