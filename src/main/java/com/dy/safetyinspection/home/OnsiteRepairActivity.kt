/*
 * Loads the repair categories, fills a category spinner with their names and, on each category
 * choice, fills a type spinner with that category's types. submit reads both spinner positions
 * back into the same categories list to get the ids, checks that a description was typed, and
 * posts the order as JSON. Both requests show the progress indicator, hide it on success or
 * failure, and deliver their results on the main thread.
 */
package com.dy.safetyinspection.home

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.home.beans.GetMaintainTypeParBeans
import com.dy.safetyinspection.login.NullBeans
import com.dy.safetyinspection.net.GetRequestBody
import com.dy.safetyinspection.net.interface_.HttpInterface
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * On-site repair request: the user picks a repair category and a type within it, describes the
 * problem and submits. The telephone is prefilled from the stored session. Closes once the server
 * accepts the order (status 200).
 */
class OnsiteRepairActivity : BaseActivity() {

    /**
     * Empty until the load succeeds; spinner positions index into this list.
     */
    private var categories: List<GetMaintainTypeParBeans.ResponseDTO> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onsite_repair)
        setStatusBarBackground(this, R.color.white)

        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener { finish() }
        // An absent stored number leaves the field empty rather than showing the text null.
        findViewById<EditText>(R.id.phone_edit).setText("${getStringMMKV("Telephone") ?: ""}")
        // Choosing a category refills the type list with that category's types.
        findViewById<Spinner>(R.id.par_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A category without types gives an empty type spinner, whose position then reads
                // -1 and blocks submit.
                val types = categories[position].maintainTypes ?: ArrayList()
                findViewById<Spinner>(R.id.type_spinner).adapter = nameAdapter(types.map { "${it.name}" })
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        findViewById<Button>(R.id.submit_btn).setOnClickListener { submit() }
    }

    private fun initData() {
        showProgress()
        val typePar = TecentNetworkApi.getService(HttpInterface::class.java).getMaintainTypePar()
        typePar?.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<GetMaintainTypeParBeans>() {
            override fun onSuccess(beans: GetMaintainTypeParBeans) {
                cancelProgress()
                // Assigned before the adapter is set, because the selection listener that the new
                // adapter triggers indexes this list.
                categories = beans.response ?: ArrayList()
                findViewById<Spinner>(R.id.par_spinner).adapter = nameAdapter(categories.map { "${it.name}" })
            }

            override fun onFailure(e: Throwable) {
                cancelProgress()
                // The error is only logged: the user sees no message and the spinners stay empty.
                e.printStackTrace()
            }
        }))
    }

    private fun nameAdapter(names: List<String>): ArrayAdapter<String> {
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, names)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return adapter
    }

    private fun submit() {
        val parPosition = findViewById<Spinner>(R.id.par_spinner).selectedItemPosition
        val typePosition = findViewById<Spinner>(R.id.type_spinner).selectedItemPosition
        // -1 means nothing is selected, as before the categories load or when a category has no
        // types.
        if (parPosition < 0 || typePosition < 0) {
            showToast("请选择维修类型")
            return
        }
        val explain = findViewById<EditText>(R.id.explain_edit).text.toString()
        // Whitespace-only text is rejected, but the text is sent untrimmed.
        if (explain.trim() == "") {
            showToast("请输入故障描述")
            return
        }
        val category = categories[parPosition]
        val json = JSONObject()
        // A null stored id removes the key from the JSON instead of sending null.
        json.put("CustomerId", getStringMMKV("userid"))
        json.put("MaintainTypePar", category.id)
        json.put("MaintainType", category.maintainTypes[typePosition].id)
        json.put("UserExplain", explain)
        // Formatted in the device's default time zone, with hours from 00 to 23.
        json.put("OrderTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()))
        json.put("CustomerAdress", findViewById<EditText>(R.id.address_edit).text.toString())
        json.put("CustomerTelephone", findViewById<EditText>(R.id.phone_edit).text.toString())

        showProgress()
        val order = TecentNetworkApi.getService(HttpInterface::class.java).userSubmitRepairOrder(GetRequestBody.getBody(json.toString()))
        order?.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<NullBeans>() {
            override fun onSuccess(beans: NullBeans) {
                cancelProgress()
                // The server's message is shown whatever the status; only status 200 closes the
                // screen.
                showToast("${beans.msg}")
                if (beans.status == 200) {
                    finish()
                }
            }

            override fun onFailure(e: Throwable) {
                cancelProgress()
                e.printStackTrace()
            }
        }))
    }
}
