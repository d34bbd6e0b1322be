/*
 * Sorts plan equipment entries in place by ascending order value and returns the same list, with
 * null orders placed last.
 */
package com.dy.safetyinspection.utils;

import com.dy.safetyinspection.order.beans.GetPlanEquipmentListBeans;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Paixu {
    /**
     * 升序排列
     */

    public  static List<GetPlanEquipmentListBeans.ResponseDTO> sortAsc(List<GetPlanEquipmentListBeans.ResponseDTO> list) {
        // Empty and single-entry lists are returned untouched.
        if (list.isEmpty() || list.size() == 1) return list;
        try{
        // Only the first two orders are checked for null here. A null order later on is
        // sorted to the end of the list.
        if (list.get(0).getOrder()==null&&list.get(1).getOrder()==null){
            return list;
        }
        //升序
        Collections.sort(list, new Comparator<GetPlanEquipmentListBeans.ResponseDTO>() {
            public int compare(GetPlanEquipmentListBeans.ResponseDTO o1, GetPlanEquipmentListBeans.ResponseDTO o2) {
                // A null order sorts after any non-null one and two nulls compare equal; orders 3,
                // null, 1 become 1, 3, null.
                if (o1.getOrder() == null || o2.getOrder() == null) {
                    return o1.getOrder() == null ? (o2.getOrder() == null ? 0 : 1) : -1;
                }
                int i = o1.getOrder()- o2.getOrder();
                if (i > 0) {
                    return 1;
                }
                if (i < 0) {
                    return -1;
                }
                return 0;
            }
        });
        }catch (Exception e){e.printStackTrace();}
        // After a printed exception the list comes back in whatever state the sort left it.
        return list;
    }

}
