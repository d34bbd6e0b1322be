/*
 * Binds equipment rows into item_inspection_details_item_layout_for_wai. Before setting the name
 * and status, it builds the row's nested list and passes it to activity.initWaiRecycler. The name,
 * the setTextAttribute call and the details click follow the same rules as the other equipment
 * adapters in this package.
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
 * Equipment rows whose nested list holds only records in "异常待支付". newList is read once,
 * when the adapter is built, so a later reassignment by the caller is not seen.
 */
class RecyclerWaiAdapter(
    private val activity: InspectionDetailsActivity,
    private val newList: List<GetPlanEquipmentListBeans.ResponseDTO>
): QuickAdapter<GetPlanEquipmentListBeans.ResponseDTO>(
    newList
) {
    override fun convert(holder: QuickAdapter.VH?, data: GetPlanEquipmentListBeans.ResponseDTO?, position: Int) {
        val item_view = holder!!.getView<View>(R.id.item_view)
        val item_right_text = holder.getView<TextView>(R.id.item_right_text)
        val item_layout = holder.getView<RelativeLayout>(R.id.item_layout)
        val device_name = holder.getView<TextView>(R.id.device_name)
        val item_selectview = holder.getView<View>(R.id.item_selectview)
        val item_recycler = holder.getView<RecyclerView>(R.id.item_recycler)

        // The layout manager is attached and the list hidden on every bind, so a recycled row
        // shows a nested list only when this record has matching entries.
        item_recycler.layoutManager = LinearLayoutManager(activity as Context)
        val result = ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>()
        item_recycler.visibility = View.GONE
        if (data?.planSubmitRecord != null){
            if (data?.planSubmitRecord!!.size>0){
                // Example: records in "异常待支付", "待维修" and "异常待支付" give a result of two.
                data.planSubmitRecord.forEach { childValue ->
                    if (childValue.planState == "异常待支付"){
                        result.add(childValue)
                    }
                }
                // With zero matches the list stays hidden and initWaiRecycler is skipped.
                if (result.size > 0){
                    item_recycler.visibility = View.VISIBLE
                    activity.initWaiRecycler(item_recycler,result)
                }else{
                    item_recycler.visibility = View.GONE
                }
            }
        }
        // A null position stringifies to "null", and then only equipmentName is shown. Otherwise
        // position and name are joined with no separator.
        if (data?.equipmentPosition.toString() == "null"){
            device_name.text = data?.equipmentName.toString()
        }else{
            device_name.text = data?.equipmentPosition.toString()+data?.equipmentName
        }
        val inspect_state = data?.inspectState.toString()
        val equipment_state = data?.equipmentState.toString()
        activity.setTextAttribute(inspect_state,equipment_state,item_right_text,item_view)
        // The listener is replaced on each bind, and a null record leaves a listener that does
        // nothing.
        item_layout.setOnClickListener {
            if (data != null) {
                activity.toDetailsActivity(data)
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_inspection_details_item_layout_for_wai
    }
}
