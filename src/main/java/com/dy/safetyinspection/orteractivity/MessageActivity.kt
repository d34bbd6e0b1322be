/*
 * Fetches the notice list for the stored user id and binds it to a RecyclerView through a
 * QuickAdapter built inside the reply callback. initView must run first so the recycler already
 * has its layout manager when the adapter arrives. Each bind decides from noticeState how the row
 * looks and whether a tap does anything. readNotice is the only path that changes a row: it edits
 * that row's DTO in place and asks the adapter to rebind the position, so convert runs again and
 * draws the row as read.
 */
package com.dy.safetyinspection.orteractivity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.home.beans.GetNoticeListBeans
import com.dy.safetyinspection.home.beans.UpdateNoticeStateBeans
import com.dy.safetyinspection.net.interface_.HttpInterface

/**
 * Lists the notices sent to the user id stored under "userid". An unread notice shows only its
 * title; tapping it marks it read on the server and then shows its explanation.
 */
class MessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initView and the reply callback look up views with
        // findViewById.
        setContentView(R.layout.activity_message)
        setStatusBarBackground(this, R.color.white)

        // The layout manager is set here, ahead of the request, because a RecyclerView lays out
        // nothing until it has one.
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.message_recycler).layoutManager = LinearLayoutManager(this)
    }

    private fun initData() {
        showProgress()
        // The user id is read from MMKV under "userid"; the call's result is used through ?., so a
        // null observable sends no request.
        val noticeList = TecentNetworkApi.getService(HttpInterface::class.java).getNoticeList(getStringMMKV("userid"))
        noticeList?.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<GetNoticeListBeans>() {
            override fun onSuccess(beans: GetNoticeListBeans) {
                // The progress is cancelled before anything else on both success and failure, so
                // the spinner never outlives the request.
                cancelProgress()
                // A null response counts as an empty list: the empty text shows and the adapter
                // has no rows.
                val list = beans.response ?: ArrayList()
                findViewById<TextView>(R.id.empty_text).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                findViewById<RecyclerView>(R.id.message_recycler).adapter = object : QuickAdapter<GetNoticeListBeans.ResponseDTO>(list) {
                    override fun convert(holder: VH?, data: GetNoticeListBeans.ResponseDTO?, position: Int) {
                        // The string form of noticeState is compared, so a null state becomes
                        // "null" and the row counts as read.
                        val unread = "${data?.noticeState}" == "未读"
                        // String templates turn a null field into the text "null" rather than
                        // failing.
                        holder!!.getView<TextView>(R.id.title).text = "${data?.title}"
                        holder.getView<TextView>(R.id.time).text = "${data?.createTime}"
                        holder.getView<TextView>(R.id.state).text = "${data?.noticeState}"
                        holder.getView<TextView>(R.id.state).setTextColor(ContextCompat.getColor(this@MessageActivity,
                            if (unread) R.color.app_color_red else R.color.lp_color_hui_order_title))
                        val explain = holder.getView<TextView>(R.id.explain)
                        explain.text = "${data?.noticeExplain}"
                        // The explanation stays hidden while the notice is unread and appears
                        // after the rebind that readNotice triggers.
                        explain.visibility = if (unread) View.GONE else View.VISIBLE
                        // The listener is replaced on every bind, so it always sees the unread
                        // value of the latest bind; a row already read ignores taps.
                        holder.getView<View>(R.id.item_layout).setOnClickListener {
                            if (unread) {
                                // The adapter itself and the bound position are passed so the
                                // reply can rebind just this row.
                                readNotice(data!!, this, position)
                            }
                        }
                    }

                    override fun getLayoutId(viewType: Int): Int {
                        return R.layout.item_message_layout
                    }
                }
            }

            override fun onFailure(e: Throwable) {
                cancelProgress()
                e.printStackTrace()
            }
        }))
    }

    /**
     * Marks the notice read on the server. Only a 200 reply changes the row, which then shows as
     * read with its explanation; otherwise the server's message is shown.
     */
    private fun readNotice(data: GetNoticeListBeans.ResponseDTO, adapter: RecyclerView.Adapter<*>, position: Int) {
        // The id is sent as text, so a null id goes out as "null".
        val update = TecentNetworkApi.getService(HttpInterface::class.java).updateNoticeState("${data.id}")
        update?.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<UpdateNoticeStateBeans>() {
            override fun onSuccess(beans: UpdateNoticeStateBeans) {
                // Any status other than 200 leaves the row unread and shows the server's msg, so
                // tapping again retries.
                if (beans.status == 200) {
                    // "已读" differs from "未读", so on the rebind convert shows the explanation and
                    // the row's tap does nothing.
                    data.noticeState = "已读"
                    // The position from bind time is still valid because this screen never
                    // inserts, removes or reorders rows.
                    adapter.notifyItemChanged(position)
                } else {
                    showToast("${beans.msg}")
                }
            }

            override fun onFailure(e: Throwable) {
                // A failed request is only logged; the row stays unread and can be tapped again.
                e.printStackTrace()
            }
        }))
    }
}
