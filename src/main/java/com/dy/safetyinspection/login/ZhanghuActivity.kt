/*
 * Signs in again with a password for the account whose Telephone value was stored earlier, then
 * overwrites the stored account fields and closes. initView prefills edit_user from the stored
 * Telephone and wires a back area and the account popup. login checks the fields, calls
 * HttpInterface.login and branches on the reply in the same way as LoginActivity.login, but it
 * writes the fields inline. It calls finish() instead of starting MainActivityK, so control goes
 * back to whatever activity is below it.
 */
package com.dy.safetyinspection.login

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
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.example.myeyepetizer.extension.showToast

class ZhanghuActivity : BaseActivity() {

    var isXieyi = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhanghu)
        setStatusBarBackground(this, R.color.white)
        initView()
    }

    fun initView() {
        findViewById<Button>(R.id.login_btn).setOnClickListener{
           login()
        }
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            finish()
        }
        // If getStringMMKV returns null, the string template turns it into the text null, which is
        // not empty and so passes the account check in login.
        val phone = getStringMMKV("Telephone")
        findViewById<TextView>(R.id.edit_user).setText("$phone")
        findViewById<RecyclerView>(R.id.popRecycler).layoutManager = LinearLayoutManager(this@ZhanghuActivity)
        findViewById<View>(R.id.popBlcakView).setOnClickListener{
            findViewById<RelativeLayout>(R.id.poplayout).visibility = View.GONE
        }
    }

    private fun login() {
        // edit_user is read as a TextView, so the prefilled or edited text is sent. No isXieyi
        // check runs here, so only the two empty checks guard the request.
        val userName = findViewById<TextView>(R.id.edit_user).text.toString()
        if (userName == ""){
            "请输入账号".showToast()
            return
        }
        val userPss = findViewById<EditText>(R.id.edit_pass).text.toString()
        if (userPss == ""){
            "请输入密码".showToast()
            return
        }

        // cancelProgress runs in both onSuccess and onFailure, so the indicator is cleared
        // whichever way the request ends.
        showProgress()
        val model = TecentNetworkApi.getService(HttpInterface::class.java)
        val ob = model.login(userName,userPss)
        ob?.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<LoginBeans>() {
            override fun onSuccess(beans: LoginBeans) {
               cancelProgress()
                // A missing status or any value other than 200 counts as a rejected login,
                // whatever response contains.
                if (beans.status == null || beans.status != 200){
                  this@ZhanghuActivity.showToast("用户名或密码错误")
                } else {
                    // A status of 200 with an empty list gets the error toast. One entry is stored
                    // at once. Two or more entries show the popup and wait for a tap, so with
                    // three entries nothing is written until the user picks one.
                    if (beans.response.size > 0){
                        if (beans.response.size > 1){
                            // several accounts match: let the user pick one from the popup list
                            findViewById<RelativeLayout>(R.id.poplayout).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.popRecycler).adapter = object : QuickAdapter<LoginBeans.ResponseDTO>(beans.response){
                                override fun convert(holder: QuickAdapter.VH?, itemBeans: LoginBeans.ResponseDTO?, position: Int) {
                                    var itemView = holder!!.getView(R.id.itemLayout) as TextView
                                    itemView.text = itemBeans!!.name.toString()
                                    itemView.setOnClickListener {
                                        // Tapping a row writes that account's fields under the
                                        // same keys as the single-entry branch below. It then
                                        // calls finish() without starting another activity, so the
                                        // popup stays visible until the screen closes.
                                        beans.msg?.showToast()
                                        // The push alias is the id with every hyphen removed, so
                                        // 1a-2b becomes 1a2b; the literal 1 is JPush's sequence
                                        // argument.
                                        JPushInterface.setAlias(this@ZhanghuActivity,1,itemBeans.id.toString().replace("-",""))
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
                                        finish()
                                    }
                                }

                                override fun getLayoutId(viewType: Int): Int {
                                    return R.layout.item_login_recycler_item_layout
                                }

                            }
                        } else {
                            beans.msg?.showToast()
                            // With exactly one entry, response[0] is used without asking, and its
                            // id becomes the alias in the same hyphen-free form.
                            JPushInterface.setAlias(this@ZhanghuActivity,1,beans.response[0].id.toString().replace("-",""))
                            // isLogin and the account keys are overwritten here with the new
                            // account's values.
                            putBoolMMKV("isLogin",true)
                            putStringMMKV("userid",beans.response[0].id)
                            putStringMMKV("NickName",beans.response[0].name)
                            putStringMMKV("Telephone",beans.response[0].telephone)
                            putStringMMKV("AccountManager",beans.response[0].accountManager)
                            putStringMMKV("AccountManagerTel",beans.response[0].accountManagerTel)
                            putStringMMKV("AccountManagerName",beans.response[0].accountManagerName)
                            putStringMMKV("MechanicId",beans.response[0].mechanicId)
                            putStringMMKV("MechanicTel",beans.response[0].mechanicTel)
                            putStringMMKV("MechanicName",beans.response[0].mechanicName)
                            putStringMMKV("CREATETIME",beans.response[0].createTime)
                            // Closes this screen only after every key is written.
                            finish()
                        }

                    } else {
                        this@ZhanghuActivity.showToast("用户名或密码错误")
                    }
                }
            }

            // Network and parsing errors show the same toast as wrong credentials, and the stack
            // trace is only printed.
            override fun onFailure(e: Throwable) {
              this@ZhanghuActivity.showToast("用户名或密码错误")
                cancelProgress()
                e.printStackTrace()
            }
        }))

    }
}
