/*
 * Binds equipment entries into plain rows showing position plus name and a state label styled by
 * the activity. Unlike ErrorLayoutRecyclerAdapter, these rows have no nested record list. A tap
 * only shows a toast built from the entry's inspection state.
 */
package com.dy.safetyinspection.order

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans


/**
 * The list is read once, at construction. Assigning a new list to newList
 * later does not change what this adapter shows.
 */
class WeixunjianAdapter(
    private val activity: InspectionDetailsActivity,
    newList: List<GetPlanEquipmentListBeans.ResponseDTO>
) : QuickAdapter<GetPlanEquipmentListBeans.ResponseDTO>(newList) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_inspection_details_item_layout;
    }

    override fun convert(
        holder: VH?,
        data: GetPlanEquipmentListBeans.ResponseDTO?,
        position: Int
    ) {
        val text = holder!!.getView(R.id.item_view) as View
        val rightText = holder.getView(R.id.item_right_text) as TextView
        val itemLayout = holder.getView(R.id.item_layout) as RelativeLayout
        val deviceName = holder.getView(R.id.device_name) as TextView

        // A null position prints as "null" and is left out, so only the name shows.
        if (data?.equipmentPosition.toString() == "null") {
            deviceName.setText("${data?.equipmentName.toString()}")
        }
        else {
            deviceName.setText("${data?.equipmentPosition}${data?.equipmentName}")
        }
        activity.setTextAttribute(data?.inspectState.toString(),data?.equipmentState.toString(),rightText,text)

        itemLayout.setOnClickListener {
            // A null entry or state puts the text "null" into the toast.
            activity.showToast("设备${data?.inspectState},请稍后查看")
        }
    }
}
