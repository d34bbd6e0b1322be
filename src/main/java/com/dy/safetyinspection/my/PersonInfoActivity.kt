/*
 * Shows the stored name and phone and wires three actions from the layout: opening
 * ZhanghuActivity, changing the password and signing out. The password change reads both inputs
 * and sends them with the stored user id. It keeps a progress indicator up until the reply or a
 * failure arrives. Signing out writes the isLogin flag before it posts its EventBus message and
 * opens LoginActivity.
 */
package com.dy.safetyinspection.my

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.base.eventbeans.MessageEvent
import com.dy.safetyinspection.login.LoginActivity
import com.dy.safetyinspection.login.NullBeans
import com.dy.safetyinspection.login.ZhanghuActivity
import com.dy.safetyinspection.net.interface_.HttpInterface
import org.greenrobot.eventbus.EventBus

/**
 * The signed-in account: name and telephone from the stored session, switching account, changing
 * the password and signing out.
 */
class PersonInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, since initView finds its views by id.
        setContentView(R.layout.activity_person_info)
        setStatusBarBackground(this, R.color.white)
        initView()
    }

    /**
     * Re-read on every resume, so a switch made in ZhanghuActivity shows on return.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.name).text = "${getStringMMKV("NickName")}"
        findViewById<TextView>(R.id.phone).text = "${getStringMMKV("Telephone")}"
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.switch_layout).setOnClickListener {
            startActivity(Intent(this@PersonInfoActivity, ZhanghuActivity::class.java))
        }
        findViewById<Button>(R.id.update_pass_btn).setOnClickListener { updatePassword() }
        findViewById<Button>(R.id.logout_btn).setOnClickListener { loginOut() }
    }

    private fun updatePassword() {
        val oldPass = findViewById<EditText>(R.id.old_pass).text.toString()
        // Only an exactly empty field is refused; text made of spaces passes and is sent.
        if (oldPass == "") {
            showToast("请输入原密码")
            return
        }
        val newPass = findViewById<EditText>(R.id.new_pass).text.toString()
        if (newPass == "") {
            showToast("请输入新密码")
            return
        }
        showProgress()
        // Arguments go as stored user id, new password, old password and a fixed "1", so the
        // passwords are passed in the reverse of the order they are read above.
        val update = TecentNetworkApi.getService(HttpInterface::class.java)
            .updatePassword(getStringMMKV("userid"), newPass, oldPass, "1")
        update?.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<NullBeans>() {
            override fun onSuccess(beans: NullBeans) {
                cancelProgress()
                showToast("${beans.msg}")
                // Kotlin's == on the boxed status is false for null, so a reply without status
                // keeps the typed passwords, just as any non-200 status does.
                if (beans.status == 200) {
                    findViewById<EditText>(R.id.old_pass).setText("")
                    findViewById<EditText>(R.id.new_pass).setText("")
                }
            }

            // A failure only hides the progress and prints the trace; no message is shown.
            override fun onFailure(e: Throwable) {
                cancelProgress()
                e.printStackTrace()
            }
        }))
    }

    /**
     * Clears the login flag, tells MainActivityK to close and returns to the login screen.
     */
    private fun loginOut() {
        putBoolMMKV("isLogin", false)
        EventBus.getDefault().post(MessageEvent("PersonInfoActivity", "MainActivityK", "loginOut"))
        startActivity(Intent(this@PersonInfoActivity, LoginActivity::class.java))
        // Finishing after starting LoginActivity takes this screen off the back stack, so pressing
        // back on the login screen does not return here.
        finish()
    }
}
