/*
 * Shows the logged-in customer's contracts in a RecyclerView. onCreate wires the back button,
 * pull-to-refresh and the layout manager, then initData shows a progress dialog and requests the
 * list for the "userid" stored in MMKV. Success and failure both post message 1 to mHandler, which
 * stops the refresh spinner and closes the dialog. A non-empty response becomes a new QuickAdapter
 * whose rows open ContractDetailsActivity with the contract id. Pull-to-refresh only posts message
 * 1 after a second and does not start a new request.
 */
package com.dy.safetyinspection.orteractivity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.dy.safetyinspection.order.beans.GetContractListByCustomerBeans
import io.reactivex.Observable

class ContractActivity : BaseActivity() {
	protected override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_contract)
		setStatusBarBackground(this, R.color.white)

		// The layout manager is set before the request starts, so the recycler can take the
		// adapter as soon as a response arrives.
		initView()
		initData()
	}

	private fun initData() {
		showProgress()
		val body = TecentNetworkApi.getService(HttpInterface::class.java).getContractListByCustomer(getStringMMKV("userid"))
		// The request is subscribed only when getService returned an Observable.
		if (body != null) {
			body.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<GetContractListByCustomerBeans>() {
				override fun onSuccess(beans: GetContractListByCustomerBeans) {
					// The dialog and spinner are stopped before rows are bound, through the
					// main-looper handler.
					mHandler.sendEmptyMessage(1)
					// An empty response leaves the recycler without a new adapter.
					if (beans.response.size > 0) {
						findViewById<RecyclerView>(R.id.contract_recycler).setAdapter(object : QuickAdapter<GetContractListByCustomerBeans.ResponseDTO?>(beans.response) {
							override fun convert(holder: QuickAdapter.VH?, data: GetContractListByCustomerBeans.ResponseDTO?, position: Int) {
								val layout = holder!!.getView(R.id.item_layout) as RelativeLayout
								val name = holder.getView(com.calmemex.ddgj.R.id.name) as TextView
								val company = holder.getView(R.id.contract_company) as TextView
								val time = holder.getView(R.id.time) as TextView
								val state = holder.getView(R.id.state) as TextView

								name.setText(data?.conttractName.toString())
								company.setText("服务商:" + data?.serviceProviderName)
								try {
									// Only the part of the end time before its first space is
									// kept, so "A B" is shown as "A", while the start time is
									// shown whole.
									time.setText(data?.signStartTime.toString() + " - " + data?.signEndTime.toString().split(" ").get(0))
								} catch (e: Exception) {
									e.printStackTrace()
									// In this fallback, a null end time (or null data) converts to
									// the text "null", and then only the start time is shown.
									if (data?.signEndTime.toString() == "null") {
										time.setText(data?.signStartTime.toString())
									} else {
										time.setText(data?.signStartTime.toString() + " - " + data?.signEndTime)
									}
								}
								state.setText(data?.contractState.toString())
								layout.setOnClickListener {
									val intent = Intent(this@ContractActivity, ContractDetailsActivity::class.java)
									// The id travels as a string, and null data yields "null".
									intent.putExtra("id", data?.id.toString())
									startActivity(intent)
								}
							}

							override fun getLayoutId(viewType: Int): Int {
								return R.layout.item_contract_recycler_layout
							}
						})
					}
				}

				override fun onFailure(e: Throwable) {
					mHandler.sendEmptyMessage(1)
					e.printStackTrace()
				}
			}))
		}
	}

	private fun initView() {
		findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener(View.OnClickListener { v: View? -> finish() })
		// A refresh triggers no new request; it just posts message 1 after 1000 ms to stop the
		// spinner.
		findViewById<SwipeRefreshLayout>(R.id.contract_swipeRefresh).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { mHandler.sendEmptyMessageDelayed(1, 1000) })

		findViewById<RecyclerView>(R.id.contract_recycler).setLayoutManager(LinearLayoutManager(this))
	}

	// Message 1 ends the refresh indicator and the progress dialog
	private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
		override fun handleMessage(msg: Message) {
			super.handleMessage(msg)
			// Message codes other than 1 are ignored.
			if (msg.what == 1) {
				findViewById<SwipeRefreshLayout>(R.id.contract_swipeRefresh).setRefreshing(false)
				cancelProgress()
			}
		}
	}
}
