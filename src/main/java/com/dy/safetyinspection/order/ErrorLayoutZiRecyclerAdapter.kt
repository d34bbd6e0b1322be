/*
 * Binds each submitted record into a row showing its module content, the problem found and the
 * resolution opinion, with fixed labels in front of the last two.
 */
package com.dy.safetyinspection.order

import android.widget.RelativeLayout
import android.widget.TextView

import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans

class ErrorLayoutZiRecyclerAdapter(
    list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>
) : QuickAdapter<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>(list) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_inspection_show_errorlayout_zi_recycler;
    }

    override fun convert(
        holder: VH?,
        data: GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO?,
        position: Int
    ) {
        val itemLayout = holder!!.getView(R.id.item_layout) as RelativeLayout
        val deviceName = holder.getView(R.id.device_name) as TextView
        val wenti = holder.getView(R.id.wenti) as TextView
        val banfa = holder.getView(R.id.banfa) as TextView

        deviceName.setText("${data?.moduleContent.toString()}")
        // A null value appears as the text "null" after the label, because string templates print
        // null that way.
        wenti.setText("发现的问题 : ${data?.fieldProblems}")
        banfa.setText("解决意见 : ${data?.getrOpinions()}")
    }
}
