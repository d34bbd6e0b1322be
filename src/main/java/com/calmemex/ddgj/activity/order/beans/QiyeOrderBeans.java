/*
 * Holds the parsed list of a user's service orders. Each order has its code, state, sender name,
 * phone and address, remarks, service type, creation time, assigned engineer and three charges.
 * Only the response list is kept; there are no status or message fields here.
 */
package com.calmemex.ddgj.activity.order.beans;

import java.util.List;

/**
 * Reply of GetServiceOrder: the user's service orders of one kind (type 1 personal, 0 company).
 */
public class QiyeOrderBeans {
    /**
     * Null unless set, so an absent array must be checked before iterating.
     */
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public static class ResponseBean {
        public String OrderCode;
        public int OrderState;
        public String SendUserName;
        public String SendUserPhone;
        public String SendAddress;
        public String Remarks;
        public String ServiceType;
        public String OrderCreatorTime;
        /**
         * Three separate amounts are kept (an advance charge, a patch charge and a charge), and
         * none is derived from the others here.
         */
        public double AdvanceCharge;
        public double PatchCharge;
        public double Charge;
        /**
         * Kept as text, as it is in the enterprise order replies.
         */
        public String EngineerId;

        public String getOrderCode() {
            return OrderCode;
        }

        public int getOrderState() {
            return OrderState;
        }

        public String getSendUserName() {
            return SendUserName;
        }

        public String getSendUserPhone() {
            return SendUserPhone;
        }

        public String getSendAddress() {
            return SendAddress;
        }

        public String getRemarks() {
            return Remarks;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public String getOrderCreatorTime() {
            return OrderCreatorTime;
        }

        public double getAdvanceCharge() {
            return AdvanceCharge;
        }

        public double getPatchCharge() {
            return PatchCharge;
        }

        public double getCharge() {
            return Charge;
        }

        public String getEngineerId() {
            return EngineerId;
        }
    }
}
