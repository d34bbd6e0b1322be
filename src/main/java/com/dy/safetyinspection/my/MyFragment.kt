/*
 * Shows the user's nickname and phone number, read through getStringMMKV, and opens the contract,
 * personal info and about screens from its rows. initView runs on every onStart, so the text is
 * refreshed and the listeners rebound each time the fragment becomes visible. The map helpers look
 * for a package in the installed package list and either launch a navigation URI or open the store
 * page for that package.
 */
package com.dy.safetyinspection.my

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseFragment
import com.dy.safetyinspection.orteractivity.ContractActivity
import java.net.URISyntaxException

class MyFragment : BaseFragment() {
    /**
     * Package names used with isAvilible; gaodeGuide checks GAODE_PACKAGENAME.
     */
    val BAIDU_PACKAGENAME = "com.baidu.BaiduMap"
    val GAODE_PACKAGENAME = "com.autonavi.minimap"
    val TENCENT_PACKAGENAME = "com.tencent.map"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    /**
     * Views are set up in onStart rather than onViewCreated, so returning to the fragment reloads
     * the name and phone.
     */
    override fun onStart() {
        super.onStart()
        initView()
        initData()
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.name).text = "${getStringMMKV("NickName")}"
        requireView().findViewById<TextView>(R.id.phone).text = "${getStringMMKV("Telephone")}"
        requireView().findViewById<RelativeLayout>(R.id.contract_layout)
            .setOnClickListener {
                startActivity(Intent(requireActivity(), ContractActivity::class.java))
            }
        requireView().findViewById<RelativeLayout>(R.id.person_layout)
            .setOnClickListener {
                startActivity(Intent(requireActivity(), PersonInfoActivity::class.java))

            }
        requireView().findViewById<RelativeLayout>(R.id.aboutUsLayout).setOnClickListener {
            startActivity(Intent(requireActivity(), AboutUsActivity::class.java))
        }
    }


    private fun initData() {
        Log.i("info", "MyFragment - initData")
    }
    /**
     * 启动高德地图应用
     */
    fun gaodeGuide(context: Context, lat: String, lng: String) {
        // If the package is installed, a navigation URI carrying the app name, a fixed destination
        // label, lat, lon and dev=0 is launched; a malformed URI is only printed.
        if (isAvilible(context, GAODE_PACKAGENAME)) {
            try {
                val intent = Intent.getIntent(
                    "androidamap://navi?sourceApplication="
                            + context.resources.getString(R.string.app_name) + "&poiname=我的目的地&lat="
                            + lat + "&lon=" + lng + "&dev=0"
                )
                context.startActivity(intent)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
        } else {
            // Otherwise a toast is shown and a market: details page for the same package is opened
            // through ACTION_VIEW.
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show()
            val uri = Uri.parse("market://details?id=com.autonavi.minimap")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
    }
    /**
     * Copies the package name of each installed package into a list and returns true only on an
     * exact name match.
     */
    fun isAvilible(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        // Flags of 0 request only basic package info, which is enough to read packageName.
        val pinfo = packageManager.getInstalledPackages(0)
        val pName: MutableList<String> = ArrayList()
        var i = 0
        while (i < pinfo.size) {
            pName.add(pinfo[i].packageName)
            i++
        }
        return pName.contains(packageName)
    }

}
