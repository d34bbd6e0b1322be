/*
 * Renders each submitted plan record as a row of item_inspection_details_item_layout_two, binding
 * it the same way as NoRecyclerAdapter: moduleContent as the name, a red price label, and a
 * background chosen by planState. QuickAdapter receives the list and drives getLayoutId and
 * convert.
 */
package com.dy.safetyinspection.order

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans

import java.util.ArrayList

class OkRecyclerAdapter(
    private val activity: InspectionDetailsActivity,
    private val list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>
): QuickAdapter<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>(list) {
    /**
     * Both parameters are dereferenced with !!, so a null holder or record throws. Each branch
     * below resets text, visibility and background, which keeps recycled rows from showing stale
     * values.
     */
    override fun convert(holder: VH?, data: GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO?, position: Int) {
        val item_view = holder!!.getView<View>(R.id.item_view)
        val item_right_text = holder.getView<TextView>(R.id.item_right_text)
        val item_right_text2 = holder.getView<TextView>(R.id.item_right_text2)
        val item_layout = holder.getView<RelativeLayout>(R.id.item_layout)
        val device_name = holder.getView<TextView>(R.id.device_name)
        val item_selectview = holder.getView<View>(R.id.item_selectview)
        item_selectview.visibility = View.VISIBLE
        item_view.visibility = View.GONE
        item_right_text.setTextColor(activity.resources.getColor(R.color.recycler_red))
        // toString is called on a nullable value, so a missing moduleContent appears as the word
        // "null".
        device_name.text = data?.moduleContent.toString()
        if (data!!.planState == "异常不修复"){
            item_right_text.text = ""
            item_right_text2.visibility = View.GONE
            item_selectview.setBackgroundResource(R.drawable.yichang_noselect)
        }else{
            // For repairPrice 45 the label reads "¥ 45". The second text view is shown only in
            // this branch.
            item_right_text.text = "¥ "+data.repairPrice
            item_right_text2.visibility = View.VISIBLE
            item_selectview.setBackgroundResource(R.drawable.yichang_select)
        }

    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_inspection_details_item_layout_two
    }

}
