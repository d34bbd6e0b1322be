/*
 * Shows submitted records as selectable rows with a red repair price, and keeps the activity's
 * ModuleContentIdsList and allPrice in step with each row's isSelect flag. A tap flips isSelect
 * and calls notifyDataSetChanged, which rebinds the rows. Each bind then adds its record to the
 * shared list or removes it, and recomputes the total. The total is written to the activity's
 * all_price and money_number views.
 */
package com.dy.safetyinspection.order

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans

class WaiRecyclerAdapter(
    private val activity: InspectionDetailsActivity,
    list: ArrayList<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>
) : QuickAdapter<GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO>(list) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_inspection_details_item_layout_two;
    }

    override fun convert(
        holder: VH?,
        data: GetPlanEquipmentListBeans.ResponseDTO.PlanSubmitRecordDTO?,
        position: Int
    ) {
        val text = holder!!.getView(R.id.item_view) as View
        val rightText = holder.getView(R.id.item_right_text) as TextView
        val itemLayout = holder.getView(R.id.item_layout) as RelativeLayout
        val deviceName = holder.getView(R.id.device_name) as TextView
        val selectView = holder.getView(R.id.item_selectview) as View

        // These rows show the selection box in place of the state view.
        selectView.visibility = View.VISIBLE
        text.visibility = View.GONE

        rightText.setTextColor(activity.resources.getColor(R.color.recycler_red))
        rightText.setText("¥ ${data?.repairPrice}")
        deviceName.setText("${data?.moduleContent.toString()}")

        itemLayout.setOnClickListener{
            // Any value other than "no", including null, becomes "no" on a tap.
            if (data!!.isSelect == "no") {
                data!!.isSelect = "yes"
            }
            else {
                data!!.isSelect = "no"
            }
            // The shared list and the total are only updated during bind, so the tap takes effect
            // through this rebind.
            notifyDataSetChanged()
        }
        // Sync the selected list with this item's state, then recompute the total price
        if (data!!.isSelect == "no") {
            selectView.setBackgroundResource(R.drawable.yichang_noselect)

            // Removal finds the record through indexOf, so it depends on the record's equals; the
            // bounds check only confirms that the record was found.
            if (activity.ModuleContentIdsList.size > 0) {
                val indexCurrent = activity.ModuleContentIdsList.indexOf(data);
                if (indexCurrent >=0 && indexCurrent < activity.ModuleContentIdsList.size) {
                    activity.ModuleContentIdsList.remove(data)
                }
            }

            // The sum is rebuilt from zero on each bind, so rebinding never counts a record twice;
            // e.g. selected prices 120.0 and 35.5 give 155.5. Every selected record needs a
            // non-null repairPrice, or the !! throws.
            activity.allPrice = 0.0
            for (itemData in activity.ModuleContentIdsList) {
                activity.allPrice += itemData.repairPrice!!
            }
            activity.findViewById<TextView>(R.id.all_price).text = "${activity.allPrice}"
            activity.findViewById<TextView>(R.id.money_number).text = "${activity.allPrice}"
        }
        else {
            selectView.setBackgroundResource(R.drawable.yichang_select)

            val indexCurrent = activity.ModuleContentIdsList.indexOf(data);
            // Adding only when absent keeps each record in the list once, however often its row is
            // rebound.
            if (indexCurrent == -1) {
                activity.ModuleContentIdsList.add(data)
            }

            activity.allPrice = 0.0
            for (itemData in activity.ModuleContentIdsList) {
                activity.allPrice += itemData.repairPrice!!
            }
            activity.findViewById<TextView>(R.id.all_price).text = "${activity.allPrice}"
            activity.findViewById<TextView>(R.id.money_number).text = "${activity.allPrice}"
        }

    }
}
