/*
 * Runs the app's three-tab main screen, where each of the three RelativeLayout tabs in the bottom
 * bar switches between one HomeFragment, one OrderFragment and one MyFragment, all kept for the
 * activity's life. fromFragment records the visible tab. A tab click or toOrderFragment resets
 * every tab to the unselected style, highlights the chosen tab, recolours the status bar and hides
 * the old fragment before adding or showing the new one, then bounces the tab icon. The activity
 * is on the default EventBus from onCreate to onDestroy and closes itself on a logout message.
 * Leaving by back needs two presses within two seconds.
 */
package com.dy.safetyinspection

import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dy.safetyinspection.base.BaseActivity
import com.dy.safetyinspection.base.eventbeans.MessageEvent
import com.dy.safetyinspection.my.HomeFragment
import com.dy.safetyinspection.my.MyFragment
import com.dy.safetyinspection.order.OrderFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivityK : BaseActivity() {

    /**
     * The tab now on screen, compared by identity with the three instances below. It must be set
     * after switchFragment so that the next switch hides the right fragment.
     */
    var fromFragment: Fragment? = null
    /**
     * Each fragment is built once and reused, so a hidden tab keeps its state and is not rebuilt.
     */
    var homeFragment = HomeFragment()
    var orderFragment = OrderFragment()
    var myFragment = MyFragment()

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 until the first
     * press.
     */
    private var backPressTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This guard keeps the same subscriber from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setStatusBarBackground(this)
        initView()
    }

    private fun initView() {
        Log.i("info", "MainActivityK - initData")

        //默认显示首页
        fromFragment = homeFragment
        // Home goes in with replace, so it counts as added; a later switch back to it takes the
        // show branch of switchFragment.
        supportFragmentManager.beginTransaction().replace(R.id.container, fromFragment!!, fromFragment!!.javaClass.simpleName).commit()

        findViewById<RelativeLayout>(R.id.r1).setOnClickListener {
            // The restyle and the switch run only when another tab was showing; tapping the
            // current tab again still plays the bounce below.
            if (fromFragment != homeFragment) {
                setBottomViewChange()
                setStatusBarBackground(this, R.color.lp_main_color)
                findViewById<View>(R.id.i1).setBackgroundResource(R.drawable.main_bottom_0101)
                findViewById<TextView>(R.id.t1).setTextColor(ContextCompat.getColor(this, R.color.lp_text_select))
                switchFragment(fromFragment, homeFragment)
                fromFragment = homeFragment
            }
            val view = findViewById<View>(R.id.i1)
            viewChangeAnimator(view)
        }
        findViewById<RelativeLayout>(R.id.r2).setOnClickListener {
            if (fromFragment != orderFragment) {
                setBottomViewChange()
                setStatusBarBackground(this, R.color.white)
                findViewById<View>(R.id.i2).setBackgroundResource(R.drawable.main_bottom_0201)
                findViewById<TextView>(R.id.t2).setTextColor(ContextCompat.getColor(this, R.color.lp_text_select))
                switchFragment(fromFragment, orderFragment)
                fromFragment = orderFragment
            }
            val view = findViewById<View>(R.id.i2)
            viewChangeAnimator(view)
        }
        findViewById<RelativeLayout>(R.id.r3).setOnClickListener {
            if (fromFragment != myFragment) {
                setBottomViewChange()
                setStatusBarBackground(this, R.color.lp_main_color2)
                findViewById<View>(R.id.i3).setBackgroundResource(R.drawable.main_bottom_0301)
                findViewById<TextView>(R.id.t3).setTextColor(ContextCompat.getColor(this, R.color.lp_text_select))
                switchFragment(fromFragment, myFragment)
                fromFragment = myFragment
            }
            val view = findViewById<View>(R.id.i3)
            viewChangeAnimator(view)
        }

    }

    /**
     * Sets all three icons and labels to the unselected look; callers restyle only the chosen tab
     * after this, so it must run first.
     */
    fun setBottomViewChange() {
        findViewById<View>(R.id.i1).setBackgroundResource(R.drawable.main_bottom_0102)
        findViewById<View>(R.id.i2).setBackgroundResource(R.drawable.main_bottom_0202)
        findViewById<View>(R.id.i3).setBackgroundResource(R.drawable.main_bottom_0302)
        findViewById<TextView>(R.id.t1).setTextColor(ContextCompat.getColor(this, R.color.lp_text_noselect))
        findViewById<TextView>(R.id.t2).setTextColor(ContextCompat.getColor(this, R.color.lp_text_noselect))
        findViewById<TextView>(R.id.t3).setTextColor(ContextCompat.getColor(this, R.color.lp_text_noselect))
    }

    /**
     * Scales the view from 95% up to 105% and back to 100% over 200 ms, with the same value on
     * both axes.
     */
    fun viewChangeAnimator(view: View) {
        val animator = ValueAnimator.ofFloat(0.95F, 1.05F, 1.00F)
        animator.duration = 200
        animator.start()
        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            view.scaleX = animatedValue
            view.scaleY = animatedValue
        }
    }


    /**
     * In one committed transaction, hides the outgoing fragment, then adds the target on first use
     * or just shows it. Nothing is removed, so views and state persist. from may be null, to may
     * not.
     */
    private fun switchFragment(from: Fragment?, to: Fragment?) {
        if (from != to) {
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            if (!to!!.isAdded) { // 切换到下一个Fragment，如果没有被添加
                if (from != null) {
                    transaction.hide(from) // 切换后Fragment隐藏不可见
                }
                transaction.add(R.id.container, to, to.javaClass.name).commit() // 添加Fragment
            } else {
                if (from != null) {
                    transaction.hide(from) // 切换后Fragment隐藏不可见
                }
                transaction.show(to).commit() // 切换后Fragment可见
            }
        }
    }

    /**
     * Public form of the order tab's click logic, so code that holds this activity can open that
     * tab.
     */
    fun toOrderFragment() {
        if (fromFragment != orderFragment) {
            setBottomViewChange()
            setStatusBarBackground(this, R.color.white)
            findViewById<View>(R.id.i2).setBackgroundResource(R.drawable.main_bottom_0201)
            findViewById<TextView>(R.id.t2).setTextColor(ContextCompat.getColor(this, R.color.lp_text_select))

            switchFragment(fromFragment, orderFragment)
            fromFragment = orderFragment
        }
        val view = findViewById<View>(R.id.i2)
        viewChangeAnimator(view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    fun onMessageEvent(msg: MessageEvent?) {
        // Finishes only when sender, receiver and message text all match; the !! makes a null
        // event throw.
        if(msg!!.from.equals("PersonInfoActivity") && msg!!.to.equals("MainActivityK") && msg!!.msg.equals("loginOut")){
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Tab switches are never put on the back stack, so only other entries get popped here.
     */
    override fun onBackPressed() {
        // 如果返回栈中有 Fragment，则返回到上一页
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // 需要用户点击两次返回键退出应用
            processBackPressed()
        }
    }

    private fun processBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: a press at 10000 ms with backPressTime 0 gives 10000 > 2000, so the hint shows
        // and 10000 is stored. A second press at 11500 gives 1500 and exits. A gap of exactly 2000
        // also exits.
        if (currentTime - backPressTime > 2000) { // 如果距离上次点击已经超过2秒
            showToast("再按一次退出程序")
            backPressTime = currentTime
        } else {
            super.onBackPressed() // 两次点击间隔小于2秒，执行默认返回操作，即退出应用
        }
    }

}
