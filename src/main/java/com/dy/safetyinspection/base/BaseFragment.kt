/*
 * Gives fragments shared helpers: a one-time initView hook on the first onResume, toasts, reads
 * and writes on the default MMKV instance, a loading indicator and a two-button dialog. The host
 * activity is cached in onAttach for toasts and the loader, so those helpers need the fragment
 * attached first.
 */
package com.dy.safetyinspection.base

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dy.safetyinspection.utils.CustomDialog
import com.dy.safetyinspection.utils.CustomProgressDialog
import com.tencent.mmkv.MMKV

open class BaseFragment : Fragment() {

    private lateinit var activity: Activity

    var dialog: CustomDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = requireActivity()
    }

    /**
     * Set after the first initView, so later resumes of the same instance do not run it again.
     */
    private var mHasLoadedData = false

    override fun onResume() {
        super.onResume()
        if (!mHasLoadedData) {
            initView()
            mHasLoadedData = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the stored view from its old container.
        if (rootView?.parent != null) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
    }

    protected var rootView: View? = null

    /**
     * Not the framework override; subclasses pass their inflated view here to store it as rootView
     * and get it back.
     */
    fun onCreateView(view: View): View {
        rootView = view
        return view
    }

    open fun initView() {}//首次 onResume 时调用一次

    open fun showToast(msg: String?) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * MMKV gives false for a missing key.
     */
    open fun getBoolMMKV(key: String?): Boolean? {
            return MMKV.defaultMMKV().decodeBool(key)
    }

    open fun putBoolMMKV(key: String?, bool: Boolean?) {
        // A null bool throws at the !!.
        MMKV.defaultMMKV().encode(key, bool!!)
    }

    open fun getStringMMKV(key: String?): String? {
            return MMKV.defaultMMKV().decodeString(key)
    }

    open fun putStringMMKV(key: String?, msg: String?) {
        MMKV.defaultMMKV().encode(key, msg)
    }

    open fun showProgress() {
        // Handler() binds to the calling thread's looper, so the loader call is queued there and
        // not run inline.
        val handler = Handler()
        handler.post { CustomProgressDialog.showLoading(activity) }
    }

    open fun cancelProgress() {
        val handler = Handler()
        handler.post { CustomProgressDialog.stopLoading() }
    }


    open fun showDialog(title:String?,c:View?,lt:String?,lc: View.OnClickListener?,rt:String?,rc: View.OnClickListener?) {
        getActivity()?.runOnUiThread {
            // 检查对话框是否已经显示
            if (dialog != null && dialog!!.isShowing) {
                return@runOnUiThread // 对话框已显示，不执行操作
            }

            // 创建并显示对话框 弹选择框

            dialog = CustomDialog(requireActivity())
            dialog!!.setMessage(title)
            dialog!!.setPositiveButton(lt, lc)
            dialog!!.setNegativeButton(rt,rc)
            dialog!!.setCancelable(false) // 设置对话框是否可取消
            dialog!!.show()

        }
    }
}
