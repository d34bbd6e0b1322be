/*
 * Binds each equipment entry of the inspection details screen into a row showing its position and
 * name, a state label styled by the activity, and a nested list of that entry's submitted records.
 * The adapter's type decides which records go into the nested list, and the activity fills that
 * list through showErrorLayoutRecyclerZiRecycler. Tapping the row hands the entry to the
 * activity's toDetailsActivity.
 */
package com.dy.safetyinspection.order

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans

class ErrorLayoutRecyclerAdapter(
    private val activity: InspectionDetailsActivity,
    private val type: String,
    array: ArrayList<GetPlanEquipmentListBeans.ResponseDTO>
) : QuickAdapter<GetPlanEquipmentListBeans.ResponseDTO>(array) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_inspection_show_errorlayout_recycler;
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
        val selectView = holder.getView(R.id.item_selectview) as View
        val itemRecycler = holder.getView(R.id.item_recycler) as RecyclerView
        // A new LinearLayoutManager is set on every bind, so a reused holder's nested list is set
        // up again each time.
        itemRecycler.setLayoutManager(LinearLayoutManager(activity))
        // The list is rebuilt on each bind; records matching neither filter stay out, and any type
        // other than "1" or "2" leaves it empty, so the nested list is hidden.
        var list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO> = arrayListOf()
        if (data?.planSubmitRecord != null && data.planSubmitRecord.size > 0) {
            // Type "1" keeps unresolved records, type "2" keeps repaired ones
            if (type == "1") {
                for (item in data!!.planSubmitRecord) {
                    when (item.planState) {
                        "异常稍后修复",
                        "待维修",
                        "异常不修复",
                        "异常待支付" -> {
                            list.add(item)
                        }
                    }
                }
            }
            else if (type == "2") {
                for (item in data!!.planSubmitRecord) {
                    if (item.planState == "异常已修复") {
                        list.add(item)
                    }
                }
            }
            // Both this branch and the outer else set visibility explicitly, because holders are
            // reused and would otherwise keep the visibility of the row they showed before.
            if (list.size > 0) {
                itemRecycler.visibility = View.VISIBLE
                activity.showErrorLayoutRecyclerZiRecycler(itemRecycler, list)
            }
            else {
                itemRecycler.visibility = View.GONE
            }
        }
        else {
            itemRecycler.visibility = View.GONE
        }

        // Calling toString on a null position gives the text "null", so this catches a null
        // position; e.g. position null and name "Pump" shows "Pump", while position "B1" shows
        // "B1Pump".
        if (data?.equipmentPosition.toString() == "null") {
            deviceName.setText("${data?.equipmentName.toString()}")
        }
        else {
            deviceName.setText("${data?.equipmentPosition}${data?.equipmentName}")
        }
        // Null states reach setTextAttribute as the text "null".
        activity.setTextAttribute(data?.inspectState.toString(),data?.equipmentState.toString(),rightText,text)

        // The listener does nothing for a null entry.
        itemLayout.setOnClickListener {
            if (data != null) {
                activity.toDetailsActivity(data)
            }
        }
    }
}
