/*
 * Shows one repair order passed in through the Intent, switches which cards, buttons and labels
 * are visible according to the order's maintainState text, and lets the user answer the order.
 * initView fills the header from the passed object and calls initGetOrderDetail, but only for
 * orders whose isMaintenanceScope is not "是". That request loads the fee items asynchronously,
 * keeps the first one in firstData and recomputes allPrice, which reaches the screen through
 * mHandler. maintainStateString is read again by the detail callback, the row adapter and the
 * order button, so it must be set before any of them run. The bottom buttons submit through
 * finalLoad or finalwaitrepairLoad, while popFnMenu and closeFnMenu manage a full-screen popup
 * that is built once and reused.
 */
package com.dy.safetyinspection.order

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
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.base.NetStaticString
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.login.NullBeans
import com.dy.safetyinspection.net.GetRequestBody
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.dy.safetyinspection.order.beans.GetMaintainListByCustomBeans
import com.dy.safetyinspection.order.beans.GetOrderDetailBeans
import com.dy.safetyinspection.order.beans.RepairDetailsTijiaoBeans
import com.calmemex.ddgj.utils.UnitUtil

import www.linwg.org.lib.LCardView

//维修详情
class RepairDetailsActivity : BaseActivity() {
    /**
     * The order being shown, read from the "data" extra. Every header label and state branch reads
     * it, and when it is null each beans?.x.toString() yields the text "null".
     */
    private var beans: GetMaintainListByCustomBeans.ResponseDTO? = null
    /**
     * Order id sent to getOrderDetail and as "Id" in both submit bodies. Because it is built with
     * toString(), a missing order or id becomes the string "null" rather than an empty value.
     */
    private var orderId: String = ""
    /**
     * Reused buffer for finalLoad's MaintainRecord array. It is cleared at the start of each
     * submit, so repeated taps never send duplicate entries.
     */
    private val addList = ArrayList<RepairDetailsTijiaoBeans>()
    private var allBeans: GetOrderDetailBeans? = null
    /**
     * Backs the per-row adapter in initProblem. Each successful detail load replaces it with the
     * response list, so an adapter only sees those rows if it is built after that assignment.
     */
    var allBeansList = ArrayList<GetOrderDetailBeans.ResponseDTO>()
    var maintainStateString = ""//状态
    /**
     * Running fee total shown in allPriceText. Every calculation resets it to 0 before summing, so
     * it never accumulates across recalculations.
     */
    var allPrice = 0//总价格
    /**
     * First element of the detail response. The single-problem card, the material toggle and
     * finalLoad all work on this one item, and it stays null until the detail request succeeds
     * with at least one item.
     */
    var firstData: GetOrderDetailBeans.ResponseDTO? = null//主要问题
    /**
     * Set to "1" only in the "运维完成" out-of-scope branch when payState is missing. The detail
     * callback then shows a zero total for that order.
     */
    private var isBuweixiu = "-1"// 是否选择不维修 -1 代表默认 1代表选择不维修
    /**
     * Decides whether finalLoad includes firstData in MaintainRecord. Tapping noWeixiu_btn sets it
     * false, and tapping order_btn in "待用户确认" sets it back to true.
     */
    private var isWeixiu: Boolean = true//是否进行维修  true 正常维修 false 不维修
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repair_details)
        setStatusBarBackground(this, R.color.order_details_topbg)
        // All setup runs synchronously in initView. Only the fee details and the submits finish
        // later, in network callbacks.
        initView()
    }

    private fun initView() {
        // The cast accepts null, so a missing extra leaves beans null. The screen then still
        // fills, with "null" text, instead of throwing here.
        beans = intent.getSerializableExtra("data") as GetMaintainListByCustomBeans.ResponseDTO?
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            finish()
        }

        // Example: if beans or its id is null this yields the four-letter text "null", which is
        // then used as the order id in every request.
        orderId = beans?.id.toString()

        // Each label shows the field's toString(), so a null field is displayed as the literal
        // text "null", not as a blank.
        findViewById<TextView>(R.id.order_fuzeren_name).text = beans?.mechanicName.toString()
        findViewById<TextView>(R.id.order_phone_number).text = beans?.mechanicTel.toString()

        findViewById<TextView>(R.id.order_fuzeren_name2).text = beans?.accountManagerName.toString()
        findViewById<TextView>(R.id.order_phone_number2).text = beans?.accountManagerTel.toString()


        findViewById<TextView>(R.id.firstType).text = beans?.maintainTypeName.toString()
        findViewById<TextView>(R.id.secondType).text = beans?.orderLabel.toString()

        findViewById<TextView>(R.id.repairState).text = beans?.maintainState.toString()
        findViewById<TextView>(R.id.orderTime).text = beans?.createTime.toString()
        findViewById<TextView>(R.id.yuyueTime).text = beans?.orderTime.toString()

        findViewById<TextView>(R.id.remarkText).text = beans?.userExplain.toString()
        findViewById<TextView>(R.id.addressText).text = beans?.addressMark.toString()


        //联系负责人
        findViewById<RelativeLayout>(R.id.item_callphone).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in, and nothing is dialled
            // until the user confirms there. A null mechanicTel becomes "tel:null".
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:" + beans?.mechanicTel)
            intent.data = data

            startActivity(intent)
        }
        // Same dial flow, using the account manager's number instead of the mechanic's.
        findViewById<RelativeLayout>(R.id.item_callphone2).setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:" + beans?.accountManagerTel)
            intent.data = data

            startActivity(intent)
        }
        //状态
        maintainStateString = beans?.maintainState.toString()
        // Each branch sets the status colour, the icon and the visible cards for one exact state
        // string. A state that matches none of them leaves every view as the layout declares it
        // and never loads fee details.
        when (maintainStateString) {
            "待分配" -> {//待分配
                // In this state the repair, problem and payment cards and the after-repair remarks
                // are all hidden, leaving only the header and photos.
                findViewById<TextView>(R.id.repairState).setTextColor(resources.getColor(R.color.lp_main_color2))
                findViewById<View>(R.id.repairStateView).setBackgroundResource(R.drawable.inspection_icon_running)
                findViewById<LCardView>(R.id.repair_layout).visibility = View.GONE
                findViewById<LCardView>(R.id.problemLayout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.bottom_pay_layout).visibility = View.GONE
                findViewById<TextView>(R.id.item_remarks_text_bj_afterrepair).visibility =
                    View.GONE
                findViewById<RelativeLayout>(R.id.item_remarks_layout_afterrepair).visibility =
                    View.GONE
            }
            "待维修" -> {//待维修

                // In-scope orders show only the scope label. Out-of-scope ones show the problem
                // and payment cards with both action buttons hidden, and load fee details
                // read-only.
                findViewById<TextView>(R.id.repairState).setTextColor(resources.getColor(R.color.lp_main_color2))
                findViewById<View>(R.id.repairStateView).setBackgroundResource(R.drawable.inspection_icon_running)
                findViewById<LCardView>(R.id.repair_layout).visibility = View.VISIBLE
                findViewById<LCardView>(R.id.problemLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.item_remarks_text_bj_afterrepair).visibility =
                    View.GONE
                findViewById<RelativeLayout>(R.id.item_remarks_layout_afterrepair).visibility =
                    View.GONE
                //维保范围
                if (beans?.isMaintenanceScope.toString() == "是") {//维保范围内
                    // Scope is an exact match on "是". Any other value, including a null field that
                    // toString() turns into "null", takes the out-of-scope path.
                    findViewById<TextView>(R.id.scopeOfServices).text = "维保范围内"
                    findViewById<LCardView>(R.id.problemLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.bottom_pay_layout).visibility = View.GONE
                } else {//维保范围外
                    findViewById<TextView>(R.id.scopeOfServices).text = "维保范围外"
                    findViewById<LCardView>(R.id.problemLayout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.bottom_pay_layout).visibility = View.VISIBLE
                    findViewById<Button>(R.id.noWeixiu_btn).visibility = View.GONE
                    findViewById<Button>(R.id.order_btn).visibility = View.GONE
                    initGetOrderDetail()
                }
            }
            "运维完成" -> {//运维完成

                // Completed orders show the engineer's after-repair note, falling back to "暂无说明"
                // when afterRepairExplain is null or the text "null".
                findViewById<TextView>(R.id.repairState).setTextColor(resources.getColor(R.color.recycler_ok))
                findViewById<View>(R.id.repairStateView).setBackgroundResource(R.drawable.inspection_icon_ok)
                findViewById<LCardView>(R.id.repair_layout).visibility = View.VISIBLE
                findViewById<LCardView>(R.id.problemLayout).visibility = View.VISIBLE
                if (beans?.afterRepairExplain.toString() == "null") {
                    findViewById<TextView>(R.id.engineerRemarksText_afterrepair).text =
                        "暂无说明"
                } else {
                    findViewById<TextView>(R.id.engineerRemarksText_afterrepair).text =
                        beans?.afterRepairExplain.toString()
                }
                //维保范围
                if (beans?.isMaintenanceScope.toString() == "是") {//维保范围内
                    findViewById<TextView>(R.id.scopeOfServices).text = "维保范围内"
                    findViewById<LCardView>(R.id.problemLayout).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.bottom_pay_layout).visibility = View.GONE
                    findViewById<TextView>(R.id.item_remarks_text_bj_afterrepair).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.item_remarks_layout_afterrepair).visibility = View.GONE
                } else {//维保范围外

                    findViewById<TextView>(R.id.scopeOfServices).text = "维保范围外"
                    findViewById<LCardView>(R.id.problemLayout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.item_remarks_text_bj_afterrepair).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.item_remarks_layout_afterrepair).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.bottom_pay_layout).visibility = View.VISIBLE
                    findViewById<Button>(R.id.noWeixiu_btn).visibility = View.GONE
                    findViewById<Button>(R.id.order_btn).visibility = View.GONE
                    // A missing payState on an out-of-scope completed order is treated as the
                    // declined case: the status text, colour and icon change. isBuweixiu is set
                    // before initGetOrderDetail runs, so the callback sees it and shows a zero
                    // total.
                    if (beans?.payState == null || beans?.payState.toString()=="null") {
                        findViewById<TextView>(R.id.repairState).text="运维完成-用户不维修"
                        findViewById<TextView>(R.id.repairState).setTextColor(resources.getColor(R.color.recycler_red))
                        findViewById<View>(R.id.repairStateView).setBackgroundResource(R.drawable.inspection_icon_no)
                        isBuweixiu = "1"
                    }
                    initGetOrderDetail()
                }
            }
            "待技工确认" -> {//待技工确认

                // Same hidden-card layout as "待分配". Nothing beyond the header and photos is shown
                // and no fee request is made.
                findViewById<TextView>(R.id.repairState).setTextColor(resources.getColor(R.color.lp_main_color2))
                findViewById<View>(R.id.repairStateView).setBackgroundResource(R.drawable.inspection_icon_running)
                findViewById<LCardView>(R.id.repair_layout).visibility = View.GONE
                findViewById<LCardView>(R.id.problemLayout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.bottom_pay_layout).visibility = View.GONE
                findViewById<TextView>(R.id.item_remarks_text_bj_afterrepair).visibility =
                    View.GONE
                findViewById<RelativeLayout>(R.id.item_remarks_layout_afterrepair).visibility =
                    View.GONE
            }
            "待用户确认" -> {//待用户确认

                // This is the only state where the user chooses. In-scope orders get a single "确认"
                // button; out-of-scope ones get both buttons, with order_btn relabelled "立即维修",
                // and load the editable fee item.
                findViewById<TextView>(R.id.repairState).setTextColor(resources.getColor(R.color._FC5936))
                findViewById<View>(R.id.repairStateView).setBackgroundResource(R.drawable.inspection_icon_running2)
                findViewById<LCardView>(R.id.repair_layout).visibility = View.VISIBLE
                findViewById<LCardView>(R.id.problemLayout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.bottom_pay_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.item_remarks_text_bj_afterrepair).visibility =
                    View.GONE
                findViewById<RelativeLayout>(R.id.item_remarks_layout_afterrepair).visibility =
                    View.GONE
                //维保范围
                if (beans?.isMaintenanceScope.toString() == "是") {//维保范围内
                    findViewById<TextView>(R.id.scopeOfServices).text = "维保范围内"
                    findViewById<LCardView>(R.id.problemLayout).visibility = View.GONE
                    findViewById<Button>(R.id.noWeixiu_btn).visibility = View.GONE
                    findViewById<Button>(R.id.order_btn).text = "确认"
                    findViewById<Button>(R.id.order_btn).visibility = View.VISIBLE
                } else {//维保范围外
                    findViewById<TextView>(R.id.scopeOfServices).text = "维保范围外"
                    findViewById<LCardView>(R.id.problemLayout).visibility = View.VISIBLE
                    findViewById<Button>(R.id.noWeixiu_btn).visibility = View.VISIBLE
                    findViewById<Button>(R.id.order_btn).text = "立即维修"
                    findViewById<Button>(R.id.order_btn).visibility = View.VISIBLE

                    // The detail request starts after the buttons become visible. A tap before it
                    // returns reaches finalLoad with firstData still null, so no fee item is sent.
                    initGetOrderDetail()
                }

            }
            "待用户维修确认" -> {//待用户维修确认
                // The repair is done and waits for the user's confirmation. order_btn here goes to
                // finalwaitrepairLoad whatever the scope, while fee details load only for
                // out-of-scope orders.
                findViewById<TextView>(R.id.repairState).setTextColor(resources.getColor(R.color._FC5936))
                findViewById<View>(R.id.repairStateView).setBackgroundResource(R.drawable.inspection_icon_running2)
                findViewById<LCardView>(R.id.repair_layout).visibility = View.VISIBLE
                findViewById<LCardView>(R.id.problemLayout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.bottom_pay_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.item_remarks_text_bj_afterrepair).visibility =
                    View.VISIBLE
                findViewById<RelativeLayout>(R.id.item_remarks_layout_afterrepair).visibility =
                    View.VISIBLE
                if (beans?.afterRepairExplain.toString() == "null") {
                    findViewById<TextView>(R.id.engineerRemarksText_afterrepair).text =
                        "暂无说明"
                } else {
                    findViewById<TextView>(R.id.engineerRemarksText_afterrepair).text =
                        beans?.afterRepairExplain.toString()
                }

                // Here the payment bar and the "确认" button are shown for both scopes, unlike
                // "待用户确认", where the button set depends on scope.
                findViewById<RelativeLayout>(R.id.bottom_pay_layout).visibility = View.VISIBLE
                findViewById<Button>(R.id.noWeixiu_btn).visibility = View.GONE
                findViewById<Button>(R.id.order_btn).text = "确认"
                findViewById<Button>(R.id.order_btn).visibility = View.VISIBLE
                //维保范围
                if (beans?.isMaintenanceScope.toString() == "是") {//维保范围内
                    findViewById<TextView>(R.id.scopeOfServices).text = "维保范围内"
                    findViewById<LCardView>(R.id.problemLayout).visibility = View.GONE
                } else {//维保范围外
                    findViewById<TextView>(R.id.scopeOfServices).text = "维保范围外"
                    findViewById<LCardView>(R.id.problemLayout).visibility = View.VISIBLE
                    initGetOrderDetail()
                }

            }
        }

        // The three picture grids use four columns, which matches the quarter-width cell size
        // computed in initStratAdapter.
        findViewById<RecyclerView>(R.id.yicihangRecycler).layoutManager =
            GridLayoutManager(this@RepairDetailsActivity, 4)
        findViewById<RecyclerView>(R.id.start_img_recycler).layoutManager =
            GridLayoutManager(this@RepairDetailsActivity, 4)
        findViewById<RecyclerView>(R.id.end_img_recycler).layoutManager =
            GridLayoutManager(this@RepairDetailsActivity, 4)
        findViewById<TextView>(R.id.engineerRemarksText).text =
            beans?.problemDetail.toString()

        // The problem list gets a vertical linear layout here; its adapter is attached by
        // initProblem.
        findViewById<RecyclerView>(R.id.problemRecycler).layoutManager =
            LinearLayoutManager(this@RepairDetailsActivity)

        //问题描述
        initStratAdapter(findViewById<RecyclerView>(R.id.yicihangRecycler), beans?.descriptionPicture?.toString() ?: "")

        //维修前照片
        if (beans?.problemPicture.toString() == "null") {
            // A null problemPicture turns into the text "null" and is mapped to "", so the grid
            // stays empty instead of loading a picture named "null". The description pictures
            // above reach the same "" through ?:.
            initStratAdapter(findViewById<RecyclerView>(R.id.start_img_recycler), "")
        } else {
            initStratAdapter(findViewById<RecyclerView>(R.id.start_img_recycler), beans?.problemPicture.toString())
        }

        //维修后照片
        if (beans?.afterRepairPhotor.toString() == "null") {
            initStratAdapter(findViewById<RecyclerView>(R.id.end_img_recycler), "")
        } else {
            initStratAdapter(findViewById<RecyclerView>(R.id.end_img_recycler), beans?.afterRepairPhotor.toString())
        }


        //不维修
        findViewById<Button>(R.id.noWeixiu_btn).setOnClickListener {
            // Sends the choice without any fee item: with isWeixiu false, finalLoad posts an empty
            // MaintainRecord array.
            isWeixiu = false
            finalLoad()
        }
        //确认
        findViewById<Button>(R.id.order_btn).setOnClickListener {
            // Only these two states act on the button; a tap in any other state does nothing.
            if (maintainStateString == "待用户确认") {
                isWeixiu = true
                finalLoad()
            }else if (maintainStateString == "待用户维修确认") {
                finalwaitrepairLoad()
            }

        }
    }

    /**
     * Bound to the main looper, so the total label is always written on the UI thread. Messages
     * other than 0x12 are ignored, and the label shows allPrice as it is when the message is
     * handled, not when it was sent.
     */
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0x12) {
                findViewById<TextView>(R.id.allPriceText).text = allPrice.toString()

            }
        }
    }

    /**
     * Loads the order's fee items and, for the current maintainStateString, fills the main problem
     * card and recomputes allPrice from the first item.
     */
    private fun initGetOrderDetail() {
        showProgress()

        val observable =
            TecentNetworkApi.getService(HttpInterface::class.java).getOrderDetail(
                orderId
            )
        // The observer passed to applySchedulers gets the parsed GetOrderDetailBeans in onSuccess
        // or the error in onFailure. Both dismiss the progress shown above.
        observable?.compose(TecentNetworkApi.getInstance().applySchedulers(object :
            BaseObserver<GetOrderDetailBeans>() {
            override fun onSuccess(beans: GetOrderDetailBeans) {
                cancelProgress()
                // An empty response leaves firstData null, allPrice at 0 and the card texts as
                // laid out, so finalLoad later sends no fee item.
                if (beans.response.size > 0) {
                    allBeans = beans
                    allBeansList = beans.response as ArrayList<GetOrderDetailBeans.ResponseDTO>

                    // Only the first item drives this card, even when the response holds several.
                    firstData = beans.response[0]
                    //主要问题
                    findViewById<TextView>(R.id.wentiText).text =
                        firstData?.repairExplain.toString()
                    findViewById<TextView>(R.id.priceText).text =
                        firstData?.repairArtificial.toString()
                    findViewById<TextView>(R.id.cailiaoPrice).text =
                        firstData?.repairMaterial.toString()
                    //待用户确认
                    if (maintainStateString == "待用户确认") {
                        // In this state the material choice is editable. The icon reflects
                        // isMaterialSelect, and tapping item_layout2 flips it between "1" and "-1"
                        // and sets the matching "是" or "否" text, which finalLoad submits.
                        findViewById<RelativeLayout>(R.id.repairRemarkLayout).visibility =
                            View.GONE
                        if (firstData?.isMaterialSelect == "1") {
                            findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.yichang_noselect)
                        }
                        findViewById<RelativeLayout>(R.id.item_layout2).setOnClickListener {
                            if (firstData?.isMaterialSelect == "1") {//选中
                                firstData?.isMaterialSelect = "-1"
                                firstData?.isMaterialSelectText = "否"
                                findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.yichang_noselect)
                            } else {
                                firstData?.isMaterialSelect = "1"
                                firstData?.isMaterialSelectText = "是"
                                findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.inspection_icon_ok2)
                            }
                            // Example: repairArtificial 200 and repairMaterial 50 give 250 with
                            // material selected, and 200 after the toggle turns it off. If a
                            // needed value is null, !! throws and the catch prints it. The label
                            // then keeps its previous text, while allPrice holds whatever was
                            // summed before the throw.
                            try {
                                //计算费用
                                allPrice = 0
                                if (firstData?.isMaterialSelect == "1") {//需要耗材
                                    allPrice += firstData!!.repairArtificial!!
                                    allPrice += firstData!!.repairMaterial!!
                                } else {//不需要耗材
                                    allPrice += firstData!!.repairArtificial!!
                                }
                                mHandler.sendEmptyMessage(0x12)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }


                        }
                        // The same sum also runs once on load, so the first total shown matches
                        // the server's isMaterialSelect before any tap.
                        try {
                            //计算费用
                            allPrice = 0
                            if (firstData?.isMaterialSelect == "1") {//需要耗材
                                allPrice += firstData!!.repairArtificial!!
                                allPrice += firstData!!.repairMaterial!!
                            } else {//不需要耗材
                                allPrice += firstData!!.repairArtificial!!
                            }
                            mHandler.sendEmptyMessage(0x12)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (maintainStateString == "待维修") {
                        // Read-only view: the material need comes from isMaterialProvide being "是"
                        // instead of the editable isMaterialSelect, and no click listener is
                        // attached.
                        findViewById<RelativeLayout>(R.id.repairRemarkLayout).visibility =
                            View.GONE
                        //是否需要耗材
                        if (firstData?.isMaterialProvide == "是") {
                            findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.yichang_noselect)
                        }
                        try {
                            //计算费用
                            allPrice = 0
                            if (firstData?.isMaterialProvide == "是") {//需要耗材
                                allPrice += firstData!!.repairArtificial!!
                                allPrice += firstData!!.repairMaterial!!
                            } else {//不需要耗材
                                allPrice += firstData!!.repairArtificial!!
                            }
                            mHandler.sendEmptyMessage(0x12)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (maintainStateString == "待用户维修确认") {
                        // After repair, the engineer's remark for the item is shown, with "暂无说明"
                        // when repairAfterExplain is null or the text "null".
                        findViewById<RelativeLayout>(R.id.repairRemarkLayout).visibility =
                            View.VISIBLE
                        if (firstData?.repairAfterExplain.toString() == "null") {
                            findViewById<TextView>(R.id.repairRemark).text =
                                "暂无说明"
                        } else {
                            findViewById<TextView>(R.id.repairRemark).text =
                                firstData?.repairAfterExplain.toString()
                        }
                        //是否需要耗材
                        if (firstData?.isMaterialProvide == "是") {
                            findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.yichang_noselect)
                        }


                        try {
                            //计算费用
                            allPrice = 0
                            if (firstData?.isMaterialProvide == "是") {//需要耗材
                                allPrice += firstData!!.repairArtificial!!
                                allPrice += firstData!!.repairMaterial!!
                            } else {//不需要耗材
                                allPrice += firstData!!.repairArtificial!!
                            }
                            mHandler.sendEmptyMessage(0x12)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }else if (maintainStateString == "运维完成") {
                        findViewById<RelativeLayout>(R.id.repairRemarkLayout).visibility =
                            View.VISIBLE
                        if (firstData?.repairAfterExplain.toString() == "null") {
                            findViewById<TextView>(R.id.repairRemark).text =
                                "暂无说明"
                        } else {
                            findViewById<TextView>(R.id.repairRemark).text =
                                firstData?.repairAfterExplain.toString()
                        }
                        //是否需要耗材
                        if (firstData?.isMaterialProvide == "是") {
                            findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            findViewById<View>(R.id.item_layout2_view).setBackgroundResource(R.drawable.yichang_noselect)
                        }
                        // Declined orders skip the fee sum entirely. The repair icon is cleared
                        // and the total is forced to 0, whatever the item prices are.
                        if (isBuweixiu == "1") {
                            findViewById<View>(R.id.item_layout_view).setBackgroundResource(R.drawable.yichang_noselect)
                            allPrice = 0
                            mHandler.sendEmptyMessage(0x12)
                        } else {
                            try {
                                //计算费用
                                allPrice = 0
                                if (firstData?.isMaterialProvide == "是") {//需要耗材
                                    allPrice += firstData!!.repairArtificial!!
                                    allPrice += firstData!!.repairMaterial!!
                                } else {//不需要耗材
                                    allPrice += firstData!!.repairArtificial!!
                                }
                                mHandler.sendEmptyMessage(0x12)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

            // A failure only dismisses the progress and prints the error. The cards keep their
            // layout defaults and firstData stays null.
            override fun onFailure(e: Throwable) {
                cancelProgress()
                e.printStackTrace()
            }
        }))
    }

    /**
     * Builds a multi-row problem list over allBeansList, one row per fee item. In "待用户确认" each row
     * has two toggles and the total is summed across all rows.
     */
    private fun initProblem() {
        findViewById<RecyclerView>(R.id.problemRecycler).adapter =
            object : QuickAdapter<GetOrderDetailBeans.ResponseDTO>(
                allBeansList
            ) {
                override fun convert(
                    holder: VH?,
                    data: GetOrderDetailBeans.ResponseDTO?,
                    position: Int
                ) {
                    val wentiText = holder!!.getView<TextView>(R.id.wentiText)
                    val priceText = holder.getView<TextView>(R.id.priceText)
                    val cailiaoPrice = holder.getView<TextView>(R.id.cailiaoPrice)
                    val item_layout1 = holder.getView<RelativeLayout>(R.id.item_layout1)
                    val item_layout1_view = holder.getView<View>(R.id.item_layout1)
                    val item_layout2 = holder.getView<RelativeLayout>(R.id.item_layout2)
                    val item_layout2_view = holder.getView<View>(R.id.item_layout2_view)
                    val item_select = holder.getView<RelativeLayout>(R.id.item_select)
                    val item_select_view = holder.getView<View>(R.id.item_select_view)
                    val repairRemarkLayout = holder.getView<RelativeLayout>(R.id.repairRemarkLayout)
                    val repairRemark = holder.getView<TextView>(R.id.repairRemark)

                    //主要问题
                    wentiText.text = data?.repairExplain.toString()
                    priceText.text = data?.repairArtificial.toString()
                    cailiaoPrice.text = data?.repairMaterial.toString()

                    //待确认
                    if (maintainStateString == "待用户确认") {
                        // The row toggles change the objects in allBeansList directly, then
                        // notifyDataSetChanged rebinds every row so the icons follow the new
                        // flags.
                        repairRemarkLayout.visibility = View.GONE
                        //是否维修
                        if (data?.isSelect == "1") {
                            item_select_view.setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            item_select_view.setBackgroundResource(R.drawable.yichang_noselect)
                        }
                        //是否需要耗材
                        if (data?.isMaterialSelect == "1") {
                            item_layout2_view.setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            item_layout2_view.setBackgroundResource(R.drawable.yichang_noselect)
                        }
                        item_select.setOnClickListener {
                            if (data?.isSelect == "1") {//选中
                                data?.isSelect = "-1"
                            } else {
                                data?.isSelect = "1"
                            }
                            notifyDataSetChanged()
                            // The total counts only rows whose isSelect is "1", and adds material
                            // only when that row's isMaterialSelect is also "1". Example: rows
                            // (100, 30, selected, material) and (80, 20, selected, no material)
                            // give 130 + 80 = 210, and deselecting the second leaves 130. A null
                            // price in a counted row throws from !!, with no catch here.
                            allPrice = 0
                            for (i in allBeansList) {
                                if (i?.isSelect == "1") {
                                    if (i.isMaterialSelect == "1") {
                                        allPrice += i.repairArtificial!!
                                        allPrice += i.repairMaterial!!
                                    } else {
                                        allPrice += i.repairArtificial!!
                                    }
                                }
                            }
                            mHandler.sendEmptyMessage(0x12)


                        }
                        // Flipping material runs the same total, so changing material on an
                        // unselected row changes its icon but not allPrice.
                        item_layout2.setOnClickListener {
                            if (data?.isMaterialSelect == "1") {//选中
                                data?.isMaterialSelect = "-1"
                                data?.isMaterialSelectText = "否"
                            } else {
                                data?.isMaterialSelect = "1"
                                data?.isMaterialSelectText = "是"
                            }
                            notifyDataSetChanged()
                            allPrice = 0
                            for (i in allBeansList) {
                                if (i?.isSelect == "1") {
                                    if (i.isMaterialSelect == "1") {
                                        allPrice += i.repairArtificial!!
                                        allPrice += i.repairMaterial!!
                                    } else {
                                        allPrice += i.repairArtificial!!
                                    }
                                }
                            }
                            mHandler.sendEmptyMessage(0x12)

                        }
                    } else if (maintainStateString == "待维修") {//待维修
                        // In this and the later states the rows only mirror the server's isRepair
                        // and isMaterialProvide flags, and no click handlers are set.
                        repairRemarkLayout.visibility = View.GONE
                        //是否维修
                        if (data?.isRepair == "是") {
                            item_select_view.setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            item_select_view.setBackgroundResource(R.drawable.yichang_noselect)
                        }
                        //是否需要耗材
                        if (data?.isMaterialProvide == "是") {
                            item_layout2_view.setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            item_layout2_view.setBackgroundResource(R.drawable.yichang_noselect)
                        }

                    } else if (maintainStateString == "待用户维修确认") {
                        // Each row shows its own after-repair remark, with the same "暂无说明"
                        // fallback used for the main card.
                        repairRemarkLayout.visibility = View.VISIBLE
                        if (data?.repairAfterExplain.toString() == "null") {
                            repairRemark.text =
                                "暂无说明"
                        } else {
                            repairRemark.text =
                                data?.repairAfterExplain.toString()
                        }
                        //是否维修
                        if (data?.isRepair == "是") {
                            item_select_view.setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            item_select_view.setBackgroundResource(R.drawable.yichang_noselect)
                        }
                        //是否需要耗材
                        if (data?.isMaterialProvide == "是") {
                            item_layout2_view.setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            item_layout2_view.setBackgroundResource(R.drawable.yichang_noselect)
                        }

                    }else if (maintainStateString == "运维完成") {
                        repairRemarkLayout.visibility = View.VISIBLE
                        if (data?.repairAfterExplain.toString() == "null") {
                            repairRemark.text =
                                "暂无说明"
                        } else {
                            repairRemark.text =
                                data?.repairAfterExplain.toString()
                        }
                        //是否维修
                        if (data?.isRepair == "是") {
                            item_select_view.setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            item_select_view.setBackgroundResource(R.drawable.yichang_noselect)
                        }
                        //是否需要耗材
                        if (data?.isMaterialProvide == "是") {
                            item_layout2_view.setBackgroundResource(R.drawable.inspection_icon_ok2)
                        } else {
                            item_layout2_view.setBackgroundResource(R.drawable.yichang_noselect)
                        }

                    }


                }

                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_repair_add_item_layout
                }
            }

    }


    /**
     * Turns a comma-separated picture string into a list and binds it to the given grid; an empty
     * string gives an empty grid.
     */
    private fun initStratAdapter(id: RecyclerView, oldString: String) {
        val list2 = ArrayList<String>()
        if (oldString!!.length > 0) {
            //用逗号分割图片路径
            if (oldString.contains(",")) {
                // Example: "a.jpg,b.jpg" gives two cells. split keeps empty pieces, so "a.jpg,"
                // gives a second, empty entry that is still bound and loaded.
                val list = oldString.split(",")
                for (i in list) {
                    list2.add(i)
                }
            } else {
                list2.add(oldString)
            }
        }

        id.adapter = object : QuickAdapter<String>(list2) {
            override fun convert(holder: VH?, data: String?, position: Int) {
                val item_img = holder!!.getView<ImageView>(R.id.item_img)

                // The cell side is a quarter of the screen width after 100 dp is removed, to fit
                // the four-column grids. Example: a 1080 px wide screen with dp2Px returning 300
                // leaves 780, so each cell is 195 px square.
                val imgHeight = ((resources.displayMetrics.widthPixels - UnitUtil.dp2Px(
                    this@RepairDetailsActivity, 100f
                )) / 4).toInt()
                item_img.layoutParams =
                    RelativeLayout.LayoutParams(imgHeight, imgHeight)
                // FIT_XY stretches each picture to that square, so its aspect ratio is not kept.
                // Each relative path is appended to a fixed server prefix and passed through
                // NetStaticString.local before Glide loads it.
                item_img.scaleType = ImageView.ScaleType.FIT_XY

                //网络图片
                Glide.with(this@RepairDetailsActivity).load(NetStaticString.local("http://203.0.113.10:6015/" + data!!))
                    .into(item_img)

                // Tapping passes the whole comma-separated string, not just this cell, plus the
                // cell's position, to ImagePagerActivity. That activity is started for result with
                // request code 0x113.
                item_img.setOnClickListener {
                    var intent: Intent = Intent(
                        this@RepairDetailsActivity,
                        ImagePagerActivity::class.java
                    )
                    intent.putExtra("bendipath", "")
                    intent.putExtra("wangluopath", "" + oldString)
                    intent.putExtra("clickIndex", "0")
                    intent.putExtra("clickPosition", position)
                    intent.putExtra("clickIndexImageType", "before")
                    this@RepairDetailsActivity.startActivityForResult(intent, 0x113)

                }
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_device_form_img_layout
            }
        }
    }


    /**
     * Submits the user's choice for a "待用户确认" order. The body is {"Id": orderId, "MaintainRecord":
     * [...]}, where the array holds at most one item built from firstData.
     */
    private fun finalLoad() {
        addList.clear()
        // The item is added only when detail data has loaded and the user chose to repair.
        // Otherwise MaintainRecord goes out as an empty array, for example after noWeixiu_btn, or
        // for an in-scope order, which never loads details.
        if (firstData != null&& isWeixiu) {
            addList.add(
                RepairDetailsTijiaoBeans(
                    firstData!!.id,
                    firstData?.isMaterialSelectText
                )
            )
        }


        // Serialising the bean list and parsing it back gives a fastjson JSONArray, so it nests as
        // a real array inside jsonObject rather than as a quoted string.
        val textString = JSON.toJSONString(addList)
        val jsonTextArr = JSONArray.parseArray(textString)

        //构建JsonObject
        val jsonObject = JSONObject()
        jsonObject["Id"] = orderId
        jsonObject["MaintainRecord"] = jsonTextArr // 添加 JSONArray 到 JsonObject 中
        showProgress()

        Log.i("info", "0x123 - jsonObject.toString() = $jsonObject")

        val observable = TecentNetworkApi.getService(
            HttpInterface::class.java
        )
            .userchoiceRepair(GetRequestBody.getBody(jsonObject.toString()))
        observable?.compose(TecentNetworkApi.getInstance().applySchedulers(
            object : BaseObserver<NullBeans>() {
                override fun onSuccess(beans: NullBeans) {
                    cancelProgress()
                    // Only status 200 counts as success and closes the screen. Any other status
                    // shows the server's msg and leaves the screen open, so the user can tap
                    // again.
                    if (beans.status == 200) {
                        //回调成功
                        showToast("提交成功")
                        finish()
                    } else {
                        showToast(beans.msg.toString())
                    }
                }

                // A network failure also closes the screen, and no toast is shown.
                override fun onFailure(e: Throwable) {
                    cancelProgress()
                    finish()
                    e.printStackTrace()
                }
            }))

    }

    /**
     * Confirms a "待用户维修确认" order with a body that holds only "Id"; unlike finalLoad, it sends no
     * fee items.
     */
    private fun finalwaitrepairLoad() {

        //构建JsonObject
        val jsonObject = JSONObject()
        jsonObject["Id"] = orderId
        val observable = TecentNetworkApi.getService(
            HttpInterface::class.java
        )
            .userRepairSubmit(GetRequestBody.getBody(jsonObject.toString()))
        observable?.compose(TecentNetworkApi.getInstance().applySchedulers(
            object : BaseObserver<NullBeans>() {
                // Same reply handling as finalLoad: status 200 shows a toast and finishes, and any
                // other status shows msg and stays.
                override fun onSuccess(beans: NullBeans) {
                    cancelProgress()
                    if (beans.status == 200) {
                        //回调成功
                        showToast("提交成功")
                        finish()
                    } else {
                        showToast(beans.msg.toString())
                    }
                }

                // As in finalLoad, a failure finishes the activity without a toast.
                override fun onFailure(e: Throwable) {
                    finish()
                    cancelProgress()
                    e.printStackTrace()
                }
            }))
    }


    /**
     * Created on the first popFnMenu call and reused afterwards, so the view is inflated and its
     * listeners are attached only once.
     */
    private var popFnWindow: PopupWindow? = null
    fun popFnMenu() {
        if (popFnWindow == null) {
            val view = layoutInflater.inflate(
                R.layout.order_repair_details_pop_layout, null, false
            )
            val white_layout = view.findViewById<RelativeLayout>(R.id.white_layout)
            val close_layout = view.findViewById<View>(R.id.close_layout)
            // An empty listener makes the white panel handle its own taps, so a tap on it does
            // nothing.
            white_layout.setOnClickListener {
            }
            //取消
            close_layout.setOnClickListener {
                closeFnMenu()
            }
            popFnWindow = PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The popup takes focus, and touches outside it are set to dismiss it.
            popFnWindow?.let { _popFnWindow ->
                _popFnWindow.setBackgroundDrawable(ColorDrawable(Color.parseColor("#05000000")))
                //点击窗口外部，关闭pop
                _popFnWindow.isOutsideTouchable = true
                _popFnWindow.isFocusable = true

                // On API 21 and later, the private mLayoutInScreen field is set to true by
                // reflection. If the field cannot be found or set, the exception is printed and
                // the popup keeps its default setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        val mLayoutInScreen = PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
                        mLayoutInScreen.setAccessible(true)
                        mLayoutInScreen.set(_popFnWindow, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Shown against the decor view with bottom gravity and a 500 px vertical offset.
        popFnWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 500)
    }

    /**
     * Does nothing if the popup was never built or is already hidden. The window is kept for reuse
     * rather than set back to null.
     */
    fun closeFnMenu() {
        if (popFnWindow != null) {
            if (popFnWindow!!.isShowing) {
                popFnWindow!!.dismiss()
            }
        }
    }

}
