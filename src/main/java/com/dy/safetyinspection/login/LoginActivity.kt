/*
 * Signs a user in and opens MainActivityK. initView wires the login button, the isXieyi toggle,
 * two links to other activities and a dismissable account popup. login checks the inputs, calls
 * HttpInterface.login and handles the reply through the observer passed to applySchedulers. A
 * reply with one account goes straight to nextActivity, while several accounts fill the popup and
 * nextActivity runs for the tapped row. nextActivity stores the chosen account's fields, sets a
 * JPush alias, starts MainActivityK and finishes this screen.
 */
package com.dy.safetyinspection.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.MainActivityK
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.home.XieyiActivity
import com.dy.safetyinspection.home.YonghuXieyiActivity
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.example.myeyepetizer.extension.showToast

class LoginActivity : BaseActivity() {

    /**
     * Starts false, so login refuses to continue until xieyi_view has been tapped an odd number of
     * times; each tap flips it and swaps the background to login_xy1 when on and login_xy2 when
     * off.
     */
    var isXieyi = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setStatusBarBackground(this, R.color._4D73FF)
        initView()
    }

    fun initView() {
        findViewById<Button>(R.id.login_btn).setOnClickListener{
           login()
        }
        findViewById<View>(R.id.xieyi_view).setOnClickListener{
            isXieyi = !isXieyi
            if (isXieyi){
                findViewById<View>(R.id.xieyi_view).setBackgroundResource(R.drawable.login_xy1)
            } else {
                findViewById<View>(R.id.xieyi_view).setBackgroundResource(R.drawable.login_xy2)
            }
        }
        findViewById<TextView>(R.id.xieyi_text).setOnClickListener {
            val intent = Intent()
            intent.setClass(this@LoginActivity, YonghuXieyiActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.xieyi_text2).setOnClickListener {
            val intent = Intent()
            intent.setClass(this@LoginActivity, XieyiActivity::class.java)
            startActivity(intent)
        }

        // The popup list needs its layout manager before login sets an adapter. Tapping
        // popBlcakView only hides poplayout and leaves the adapter in place, so the next
        // multi-account reply replaces it.
        findViewById<RecyclerView>(R.id.popRecycler).layoutManager = LinearLayoutManager(this@LoginActivity)
        findViewById<View>(R.id.popBlcakView).setOnClickListener{
            findViewById<RelativeLayout>(R.id.poplayout).visibility = View.GONE
        }
    }

    private fun login() {
        // The checks run in order and stop at the first one that fails: toggle, then empty
        // account, then empty password. Only input that passes all three reaches the network. A
        // password of one space is not empty, so it passes.
        if (isXieyi == false){
            "请阅读后勾选用户协议与隐私政策".showToast()
            return
        }
        val userName = findViewById<EditText>(R.id.edit_user).text.toString()
        if (userName == ""){
            "请输入账号".showToast()
            return
        }
        val userPss = findViewById<EditText>(R.id.edit_pass).text.toString()
        if (userPss == ""){
            "请输入密码".showToast()
            return
        }

        // cancelProgress is called in both onSuccess and onFailure, so the indicator shown here is
        // cleared whichever way the request ends.
        showProgress()
        val model = TecentNetworkApi.getService(HttpInterface::class.java)
        val ob = model.login(userName,userPss)
        ob?.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<LoginBeans>() {
            override fun onSuccess(beans: LoginBeans) {
               cancelProgress()
                // Any status other than 200, including a missing one, is treated as a rejected
                // login even when response holds entries.
                if (beans.status == null || beans.status != 200){
                  this@LoginActivity.showToast("用户名或密码错误")
                } else {
                    // A status of 200 with an empty list gets the same error toast. One entry logs
                    // in at once. With three entries, the popup lists three names and nothing is
                    // stored until one is tapped.
                    if (beans.response.size > 0){
                        if (beans.response.size > 1){
                            // several accounts match: let the user pick one from the popup list
                            findViewById<RelativeLayout>(R.id.poplayout).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.popRecycler).adapter = object : QuickAdapter<LoginBeans.ResponseDTO>(beans.response){
                                override fun convert(holder: QuickAdapter.VH?, itemBeans: LoginBeans.ResponseDTO?, position: Int) {
                                    var itemView = holder!!.getView(R.id.itemLayout) as TextView
                                    itemView.text = itemBeans!!.name.toString()
                                    // Each row captures its own item, so tapping the second row
                                    // passes response[1] to nextActivity.
                                    itemView.setOnClickListener {
                                        beans.msg?.showToast()
                                        nextActivity(itemBeans)
                                    }
                                }

                                override fun getLayoutId(viewType: Int): Int {
                                    return R.layout.item_login_recycler_item_layout
                                }

                            }
                        } else {
                            beans.msg?.showToast()
                            nextActivity(beans.response[0])
                        }

                    } else {
                        this@LoginActivity.showToast("用户名或密码错误")
                    }
                }
            }

            // Network and parsing errors show the same toast as wrong credentials, and the stack
            // trace is only printed.
            override fun onFailure(e: Throwable) {
              this@LoginActivity.showToast("用户名或密码错误")
                cancelProgress()
                e.printStackTrace()
            }
        }))

    }

    /**
     * Runs once for the single chosen account. The push alias is the id with every hyphen removed,
     * so ab-12-cd becomes ab12cd; the 1 is JPush's sequence argument.
     */
    fun nextActivity(itemBeans: LoginBeans.ResponseDTO){
        JPushInterface.setAlias(this@LoginActivity,1,itemBeans.id.toString().replace("-",""))
        // These keys are written before MainActivityK starts, so they are in place when it opens.
        // Calling finish() after startActivity removes this screen, so Back does not return to it.
        putBoolMMKV("isLogin",true)
        putStringMMKV("userid",itemBeans.id)
        putStringMMKV("NickName",itemBeans.name)
        putStringMMKV("Telephone",itemBeans.telephone)
        putStringMMKV("AccountManager",itemBeans.accountManager)
        putStringMMKV("AccountManagerTel",itemBeans.accountManagerTel)
        putStringMMKV("AccountManagerName",itemBeans.accountManagerName)
        putStringMMKV("MechanicId",itemBeans.mechanicId)
        putStringMMKV("MechanicTel",itemBeans.mechanicTel)
        putStringMMKV("MechanicName",itemBeans.mechanicName)
        putStringMMKV("CREATETIME",itemBeans.createTime)

        val intent = Intent(this@LoginActivity, MainActivityK::class.java)
        startActivity(intent)
        finish()
    }
}
