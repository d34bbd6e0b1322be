/*
 * Shows the details of one contract. initView reads the contract id from the launching intent, and
 * initData sends it to getContractInfo. On success the response fills the text fields, shows or
 * hides two fee rows by contract type, and feeds the photo grid and payment list adapters. Tapping
 * a photo sets isShowTP and opens an enlarged view. The back button, the back key and a tap on the
 * dim area all clear that flag first, so back closes the viewer before it finishes the activity.
 * The prolayoyut layout is hidden by a tap or by handler message 17 ten seconds after initView.
 */
package com.dy.safetyinspection.orteractivity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.base.NetStaticString
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.home.GlideRoundTransform
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.dy.safetyinspection.order.beans.GetContractInfoBeans
import com.calmemex.ddgj.utils.UnitUtil

class ContractDetailsActivity : BaseActivity() {
    /**
     * True while the enlarged photo layout biglayout is visible; back handling checks it to decide
     * between closing that layout and finishing.
     */
    var isShowTP = false

    /**
     * Holds the contract id from the intent; when the extra is missing, toString() turns the null
     * into the text "null" instead of throwing.
     */
    var id:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_details)
        setStatusBarBackground(this, R.color.white)
        // initView must run before initData, because initView assigns the id that the request
        // sends.
        initView()
        initData()
    }

    private fun initView() {
        id= intent.getStringExtra("id").toString()
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            if (isShowTP) {
                isShowTP = false
                findViewById<RelativeLayout>(R.id.biglayout).visibility = View.GONE
            } else {
                finish()
            }
        }
        // Uses three columns, which matches the division by 3 in the photo width calculation in
        // initAllAdapter.
        findViewById<RecyclerView>(R.id.imagerecycler).layoutManager =
            GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.fanweirecycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.pay_recycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<View>(R.id.bigview).setOnClickListener {
            isShowTP = false
            findViewById<RelativeLayout>(R.id.biglayout).visibility = View.GONE
        }

        // This listener makes the enlarged image clickable, so a tap on the picture itself is
        // consumed there and does not reach bigview, which would close the viewer.
        findViewById<ImageView>(R.id.bigiamge).setOnClickListener {  }
        findViewById<RelativeLayout>(R.id.prolayoyut).setOnClickListener {
            findViewById<RelativeLayout>(R.id.prolayoyut).visibility = View.GONE
        }
        // Queues message 17 for 10 000 ms from now; mHandler then hides prolayoyut if no tap has
        // done so already.
        mHandler.sendEmptyMessageDelayed(17, (10 * 1000).toLong())
    }

    /**
     * Bound to the main looper, so handleMessage can touch views directly; onDestroy removes its
     * pending messages.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 17) {
                findViewById<RelativeLayout>(R.id.prolayoyut).visibility = View.GONE
            }
        }
    }

    var imageString = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fhbimg.b0.upaiyun.com%2F945cad7c7105d352aa3c513c94846bb0c2f1a61342067-OWFZcE_fw658&refer=http%3A%2F%2Fhbimg.b0.upaiyun.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1641968392&t=d215d3848cd71c9038d2dcc1f58247ef"

    private fun initData() {
        showProgress()
        val api = TecentNetworkApi.getService(
            HttpInterface::class.java
        ).getContractInfo(id)
        api?.compose(
            TecentNetworkApi.getInstance()
                .applySchedulers(object : BaseObserver<GetContractInfoBeans>() {
                    override fun onSuccess(getContractInfoBeans: GetContractInfoBeans) {
                        cancelProgress()
                        // A reply with a null response changes nothing on screen; the progress
                        // indicator has already been cancelled above.
                        if(getContractInfoBeans?.response!=null){
                            findViewById<TextView>(R.id.company_name).text = getContractInfoBeans?.response?.customerName.toString()
                            findViewById<TextView>(R.id.company_address).text = getContractInfoBeans?.response?.address.toString()
                            findViewById<TextView>(R.id.company_lianxiren).text = getContractInfoBeans?.response?.chargeName.toString()
                            findViewById<TextView>(R.id.company_phone).text = getContractInfoBeans?.response?.telephone.toString()
                            findViewById<TextView>(R.id.company_type).text = getContractInfoBeans?.response?.customerCategory.toString()

                            findViewById<TextView>(R.id.content_zhouqi).text = getContractInfoBeans?.response?.planCycle.toString()
                            findViewById<TextView>(R.id.content_jine).text = getContractInfoBeans?.response?.totalAmount.toString()
                            findViewById<TextView>(R.id.content_fangshi).text = getContractInfoBeans?.response?.payWay.toString()
                            findViewById<TextView>(R.id.content_payzhaungtai).text = getContractInfoBeans?.response?.payState.toString()
                            findViewById<TextView>(R.id.content_hetongzhaungtai).text = getContractInfoBeans?.response?.contractState.toString()
                            // Sets a provisional range with only the start time; the try block
                            // below always overwrites it, either with the trimmed end date or with
                            // the raw one.
                            findViewById<TextView>(R.id.content_time).text = getContractInfoBeans?.response?.signStartTime+" - "

                            findViewById<TextView>(R.id.fanwei).text = getContractInfoBeans?.response?.serviceRelation.toString()
                            findViewById<TextView>(R.id.content_leixing).text = getContractInfoBeans?.response?.contractType.toString()
                            // Compares the whole contractType string with three exact values, so
                            // only these combinations show the two fee rows. For example, a value
                            // with the same words in another order, or with a space after the
                            // comma, takes the else branch and hides them.
                            if(getContractInfoBeans?.response?.contractType.toString()=="巡检,运维"||getContractInfoBeans?.response?.contractType.toString()=="整改,运维"||getContractInfoBeans?.response?.contractType.toString()=="运维"){
                                findViewById<RelativeLayout>(R.id.fangleiLayout).visibility=View.VISIBLE
                                findViewById<RelativeLayout>(R.id.shangxianLayout).visibility=View.VISIBLE
                                findViewById<TextView>(R.id.content_fanglei).text = getContractInfoBeans?.response?.isContainHunder.toString()
                                findViewById<TextView>(R.id.content_shangxian).text = getContractInfoBeans?.response?.feeCap.toString()

                            }else{
                                findViewById<RelativeLayout>(R.id.fangleiLayout).visibility=View.GONE
                                findViewById<RelativeLayout>(R.id.shangxianLayout).visibility=View.GONE
                            }
                            try {
                                val endTime = getContractInfoBeans?.response?.signEndTime.toString()
                                // Keeps only the text before the first space, so "2022-01-31
                                // 00:00:00" shows as "2022-01-31"; any exception falls back to the
                                // full end value.
                                findViewById<TextView>(R.id.content_time).text = getContractInfoBeans?.response?.signStartTime+" - "+endTime!!.split(" ")[0]
                            }catch (e:Exception){
                                e.printStackTrace()
                                findViewById<TextView>(R.id.content_time).text = getContractInfoBeans?.response?.signStartTime+" - "+getContractInfoBeans?.response?.signEndTime.toString()
                            }

                            //contractPhoto 相关合同照片集合
                            initAllAdapter(findViewById(R.id.imagerecycler),getContractInfoBeans?.response?.contractPhoto.toString())
                            // The payment list gets an adapter only when there is at least one
                            // record; the !! cannot fail here because response was checked for
                            // null above.
                            if(getContractInfoBeans?.response!!.paymentRecord.size>0){
                                //paymentRecord 缴费记录集合
                                initPayAdapter(findViewById(R.id.pay_recycler),getContractInfoBeans?.response!!.paymentRecord)

                            }

                        }
                    }

                    // On failure the progress indicator is hidden and the fields keep their layout
                    // defaults; the request is not retried.
                    override fun onFailure(e: Throwable) {
                        cancelProgress()
                        e.printStackTrace()
                    }
                })
        )
    }

    /**
     * Turns a comma-separated photo path string into list items. For example, "a.jpg,b.jpg" gives
     * two cells, a string without commas gives one, and an empty string gives an empty grid.
     */
    private fun initAllAdapter(rev: RecyclerView,image:String) {
        var list:MutableList<String > = ArrayList<String>()
        if(image.length>0){
            if(image.contains(",")){
                val imags = image.split(",")
                for (image in imags){
                    list.add(image)
                }
            }else{
                list.add(image)
            }
        }

        rev.adapter = object : QuickAdapter<String?>(list) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_device_form_img_layout
            }
            override fun convert(holder: VH, data: String?, position: Int) {
                val image = holder.getView<ImageView>(R.id.item_img)
                //设置手机屏幕的宽度
                val  wm: DisplayMetrics = resources.displayMetrics
                // Divides the screen width, less 90 dp of margins, evenly among three columns. For
                // example, with a 1080 px screen and dp2Px returning 270, each cell is (1080 −
                // 270) / 3 = 270 px wide and 270 × 1.3 = 351 px tall.
                val witeh = ((wm.widthPixels- UnitUtil.dp2Px(this@ContractDetailsActivity,90f))/3).toInt()
                image.setLayoutParams(RelativeLayout.LayoutParams(witeh,  (witeh*1.3).toInt()))
                // FIT_XY stretches whatever Glide delivers; the centerCrop and rounded-corner
                // transform in options have already shaped the bitmap.
                image.scaleType = ImageView.ScaleType.FIT_XY;
                val options = RequestOptions().centerCrop() //设置加载图片方式
                    .placeholder(R.drawable.htempty) //设置占位图片
                    .error(R.drawable.htempty) //设置异常图片
                    .transform(GlideRoundTransform(3))
                // Each item is a relative path that is appended to the server base address and
                // passed through NetStaticString.local before Glide loads it.
                Glide.with(this@ContractDetailsActivity).load(NetStaticString.local("http://203.0.113.10:6015/"+data)).apply(options).into(image)
                // Opens the viewer by setting isShowTP and showing biglayout, then loads the same
                // path with the same options plus fitCenter into bigiamge.
                image.setOnClickListener {
                    isShowTP = true
                    findViewById<RelativeLayout>(R.id.biglayout).visibility = View.VISIBLE
                    Glide.with(this@ContractDetailsActivity)
                        .load(NetStaticString.local("http://203.0.113.10:6015/"+data))
                        .apply(options).fitCenter().into(findViewById<ImageView>(R.id.bigiamge))
                }


            }
        }
    }

    private fun initCCServiceRelationAdapter(rev: RecyclerView, parData: List<GetContractInfoBeans.ResponseDTO.CCServiceRelationDTO>) {

        rev.adapter = object : QuickAdapter<GetContractInfoBeans.ResponseDTO.CCServiceRelationDTO?>(parData) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_device_form_ccservice_layout
            }

            override fun convert(holder: VH, data: GetContractInfoBeans.ResponseDTO.CCServiceRelationDTO?, position: Int) {
                var name = holder.getView<TextView>(com.calmemex.ddgj.R.id.name)
                var img1 = holder.getView<View>(R.id.v1)
                var img2 = holder.getView<View>(R.id.v2)
                name.text = data?.serviceName.toString()
                if(data!!.isContainWork){
                    img1.setBackgroundResource(R.drawable.inspection_icon_ok)
                }else{
                    img1.setBackgroundResource(R.drawable.inspection_icon_no)
                }
                if(data.isContailStuff){
                    img2.setBackgroundResource(R.drawable.inspection_icon_ok)
                }else{
                    img2.setBackgroundResource(R.drawable.inspection_icon_no)
                }
            }
        }
    }

    /**
     * Binds one row per payment record: the date and amount get fixed label prefixes, while the
     * payment state is shown as received.
     */
    private fun initPayAdapter(rev: RecyclerView, parData: List<GetContractInfoBeans.ResponseDTO.PaymentRecordDTO>) {

        rev.adapter = object : QuickAdapter<GetContractInfoBeans.ResponseDTO.PaymentRecordDTO?>(parData) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_contract_form_pay_layout
            }

            override fun convert(holder: VH, data: GetContractInfoBeans.ResponseDTO.PaymentRecordDTO?, position: Int) {
                var time = holder.getView<TextView>(R.id.time)
                var price = holder.getView<TextView>(R.id.price)
                var state = holder.getView<TextView>(R.id.state)
                time.text = "支付时间 : "+data?.paymentDate.toString()
                price.text = "支付金额 : "+data?.paySumMoney.toString()
                state.text = data?.payState.toString()
            }
        }
    }


    /**
     * Sends the back key to back() and returns true to consume it, so the default back handling
     * never finishes the activity while the viewer is open.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("info", "onKeyDown  processBackPressed-------------------------")
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Uses the same two-step logic as the back_layout listener: it first closes an open viewer,
     * and only a later press finishes the activity.
     */
    fun back() {
        if (isShowTP) {
            isShowTP = false
            findViewById<RelativeLayout>(R.id.biglayout).visibility = View.GONE
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Drops a still-pending message 17 so the handler does not call findViewById on a
        // destroyed activity; this runs before super.onDestroy.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
