/*
 * Binds equipment rows the same way as RecyclerNoAdapter, but selects completed repairs by price
 * rather than payment state. The kept records go to activity.initOKRecycler with the row's inner
 * RecyclerView. Each row shows position plus name, a status label from setTextAttribute, and opens
 * details on click.
 */
package com.dy.safetyinspection.order

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans

import java.util.ArrayList


/**
 * Equipment rows that each embed a filtered list of their records. newList is read once,
 * when the adapter is built, so assigning a new list to the caller's variable later does not change these rows.
 */
class RecyclerOkAdapter(
    private val activity: InspectionDetailsActivity,
    private val newList: List<GetPlanEquipmentListBeans.ResponseDTO>
):QuickAdapter<GetPlanEquipmentListBeans.ResponseDTO>(newList) {
    override fun convert(holder: VH?, data: GetPlanEquipmentListBeans.ResponseDTO?, position: Int) {
        val item_view = holder!!.getView<View>(R.id.item_view)
        val item_right_text = holder.getView<TextView>(R.id.item_right_text)
        val item_layout = holder.getView<RelativeLayout>(R.id.item_layout)
        val device_name = holder.getView<TextView>(R.id.device_name)
        val item_recycler = holder.getView<RecyclerView>(R.id.item_recycler)
        // The string form of a null position is "null", so that case shows the equipment name
        // alone.
        if (data?.equipmentPosition.toString() == "null"){
            device_name.text = data?.equipmentName.toString()
        }else{
            device_name.text = data?.equipmentPosition.toString()+data?.equipmentName
        }
        val inspect_state = data?.inspectState.toString()
        val equipment_state = data?.equipmentState.toString()
        // Null inspect or equipment states reach setTextAttribute as the text "null".
        activity.setTextAttribute(inspect_state,equipment_state,item_right_text,item_view)
        item_layout.setOnClickListener {
            if (data != null) {
                activity.toDetailsActivity(data)
            }
        }
        // A fresh LinearLayoutManager is attached on each bind, and the nested list starts hidden,
        // so a recycled row drops any list it showed before.
        item_recycler.layoutManager = LinearLayoutManager(activity as Context)
        item_recycler.visibility = View.GONE

        val result = ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
        if (data?.planSubmitRecord != null){
            if (data?.planSubmitRecord!!.size>0){
                data.planSubmitRecord.forEach{childValue ->
                    if (childValue.planState == "待维修"){
                        result.add(childValue)
                    }
                    else if (childValue.planState == "异常不修复"){
                        result.add(childValue)
                    }
                    else if (childValue.planState == "维修完成"){
                        if (childValue.repairPrice.toDouble() > 0){
                            result.add(childValue)
                        }
                    }
                }
                // The nested list is shown only if at least one record passed the filter, and an
                // empty or null planSubmitRecord leaves it hidden.
                if (result.size > 0){
                    item_recycler.visibility = View.VISIBLE
                    activity.initOKRecycler(item_recycler,result)
                }else{
                    item_recycler.visibility = View.GONE
                }
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_inspection_details_item_layout_for_wai
    }
}
