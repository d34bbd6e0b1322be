/*
 * Binds each equipment ResponseDTO into item_inspection_details_item_layout with a display name, a
 * status label styled by the activity's setTextAttribute, and a click that calls
 * toDetailsActivity. Unlike the other equipment adapters, it filters no records.
 */
package com.dy.safetyinspection.order

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans


/**
 * Equipment rows with no nested record list, which is why they use the layout without
 * item_recycler. newList is read once, at construction.
 */
class RecyclerShaohouAdapter(
    private val activity: InspectionDetailsActivity,
    private val newList: List<GetPlanEquipmentListBeans.ResponseDTO>
): QuickAdapter<GetPlanEquipmentListBeans.ResponseDTO>(
    newList
) {
    /**
     * holder is forced with !!, but data is read with ?. throughout, so a null record still binds,
     * showing "null" text and a listener that does nothing.
     */
    override fun convert(holder: QuickAdapter.VH?, data: GetPlanEquipmentListBeans.ResponseDTO?, position: Int) {
        val item_view = holder!!.getView<View>(R.id.item_view)
        val item_right_text = holder.getView<TextView>(R.id.item_right_text)
        val item_layout = holder.getView<RelativeLayout>(R.id.item_layout)
        val device_name = holder.getView<TextView>(R.id.device_name)
        if (data?.equipmentPosition.toString() == "null"){
            device_name.text = data?.equipmentName.toString()
        }else{
            device_name.text = data?.equipmentPosition.toString()+data?.equipmentName
        }
        val inspect_state = data?.inspectState.toString()
        val equipment_state = data?.equipmentState.toString()
        activity.setTextAttribute(inspect_state,equipment_state,item_right_text,item_view)
        // The listener is reassigned on each bind, so the click always carries this row's current
        // record.
        item_layout.setOnClickListener {
            if (data != null) {
                activity.toDetailsActivity(data)
            }
        }

    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_inspection_details_item_layout
    }
}
