/*
 * Holds one contract's detail as Gson fills it: the envelope binds by field name under Gson's
 * default naming, and the contract and its two nested lists bind their capitalised keys through
 * @SerializedName. Unlike the list replies, response is a single object, so data runs from the
 * envelope into one ResponseDTO and from there into payment records and service relations.
 * Amounts, dates, states and most flags are Strings, while the two service-relation flags are
 * Booleans; missing keys leave null throughout.
 */
package com.dy.safetyinspection.order.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/Mechanic/GetContractInfo; response is one contract: the usual status/success/msg envelope around response.
 */
public class GetContractInfoBeans {

    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Must arrive as a JSON object; an array under response makes Gson fail the whole parse rather
     * than pick an element.
     */
    private ResponseDTO response;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseDTO getResponse() {
        return response;
    }

    public void setResponse(ResponseDTO response) {
        this.response = response;
    }

    public static class ResponseDTO {

        @SerializedName("CustomerName")
        private String customerName;
        @SerializedName("Address")
        private String address;
        @SerializedName("ChargeName")
        private String chargeName;
        @SerializedName("Telephone")
        private String telephone;
        @SerializedName("CustomerCategory")
        private String customerCategory;
        /**
         * PlanCycle is kept as text; no unit or count is derived from it here.
         */
        @SerializedName("PlanCycle")
        private String planCycle;
        /**
         * TotalAmount is text; a JSON number is read here as its literal, so 1200.50 becomes
         * "1200.50", and any sum needs parsing first.
         */
        @SerializedName("TotalAmount")
        private String totalAmount;
        @SerializedName("PayWay")
        private String payWay;
        @SerializedName("PayState")
        private String payState;
        @SerializedName("ContractState")
        private String contractState;
        /**
         * SignStartTime and SignEndTime stay as the server's text; nothing here parses or orders
         * them.
         */
        @SerializedName("SignStartTime")
        private String signStartTime;
        @SerializedName("SignEndTime")
        private String signEndTime;
        @SerializedName("ServiceRelation")
        private String serviceRelation;
        @SerializedName("ContractType")
        private String contractType;
        /**
         * This flag is a String, unlike the Boolean flags in CCServiceRelationDTO, so its value is
         * kept as sent and not interpreted here.
         */
        @SerializedName("IsContainHunder")
        private String isContainHunder;
        /**
         * FeeCap, like the other money fields, is text, and no limit is checked against it here.
         */
        @SerializedName("FeeCap")
        private String feeCap;
        /**
         * ContractPhoto is held as a single String; nothing here splits it into several photos.
         */
        @SerializedName("ContractPhoto")
        private String contractPhoto;
        /**
         * Null when PaymentRecord is absent and empty for []; entries keep the order of the JSON
         * array.
         */
        @SerializedName("PaymentRecord")
        private List<PaymentRecordDTO> paymentRecord;
        /**
         * The field name cCServiceRelation plays no part in parsing; the annotation alone sets the
         * key CCServiceRelation.
         */
        @SerializedName("CCServiceRelation")
        private List<CCServiceRelationDTO> cCServiceRelation;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getChargeName() {
            return chargeName;
        }

        public void setChargeName(String chargeName) {
            this.chargeName = chargeName;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getCustomerCategory() {
            return customerCategory;
        }

        public void setCustomerCategory(String customerCategory) {
            this.customerCategory = customerCategory;
        }

        public String getPlanCycle() {
            return planCycle;
        }

        public void setPlanCycle(String planCycle) {
            this.planCycle = planCycle;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getContractState() {
            return contractState;
        }

        public void setContractState(String contractState) {
            this.contractState = contractState;
        }

        public String getSignStartTime() {
            return signStartTime;
        }

        public void setSignStartTime(String signStartTime) {
            this.signStartTime = signStartTime;
        }

        public String getSignEndTime() {
            return signEndTime;
        }

        public void setSignEndTime(String signEndTime) {
            this.signEndTime = signEndTime;
        }

        public String getServiceRelation() {
            return serviceRelation;
        }

        public void setServiceRelation(String serviceRelation) {
            this.serviceRelation = serviceRelation;
        }

        public String getContractType() {
            return contractType;
        }

        public void setContractType(String contractType) {
            this.contractType = contractType;
        }

        public String getIsContainHunder() {
            return isContainHunder;
        }

        public void setIsContainHunder(String isContainHunder) {
            this.isContainHunder = isContainHunder;
        }

        public String getFeeCap() {
            return feeCap;
        }

        public void setFeeCap(String feeCap) {
            this.feeCap = feeCap;
        }

        public String getContractPhoto() {
            return contractPhoto;
        }

        public void setContractPhoto(String contractPhoto) {
            this.contractPhoto = contractPhoto;
        }

        public List<PaymentRecordDTO> getPaymentRecord() {
            return paymentRecord;
        }

        public void setPaymentRecord(List<PaymentRecordDTO> paymentRecord) {
            this.paymentRecord = paymentRecord;
        }

        /**
         * Gson fills fields directly, so these getter and setter names can differ from the field
         * without affecting parsing.
         */
        public List<CCServiceRelationDTO> getCCServiceRelation() {
            return cCServiceRelation;
        }

        public void setCCServiceRelation(List<CCServiceRelationDTO> cCServiceRelation) {
            this.cCServiceRelation = cCServiceRelation;
        }

        /**
         * Static nested, as are its siblings, so Gson can create entries without an enclosing
         * instance.
         */
        public static class PaymentRecordDTO {

            @SerializedName("PaymentDate")
            private String paymentDate;
            /**
             * PaySumMoney is text like TotalAmount, so any arithmetic on it needs parsing first.
             */
            @SerializedName("PaySumMoney")
            private String paySumMoney;
            /**
             * This PayState belongs to one payment and is separate from the contract-level
             * PayState; the same key is bound on its own at each level.
             */
            @SerializedName("PayState")
            private String payState;

            public String getPaymentDate() {
                return paymentDate;
            }

            public void setPaymentDate(String paymentDate) {
                this.paymentDate = paymentDate;
            }

            public String getPaySumMoney() {
                return paySumMoney;
            }

            public void setPaySumMoney(String paySumMoney) {
                this.paySumMoney = paySumMoney;
            }

            public String getPayState() {
                return payState;
            }

            public void setPayState(String payState) {
                this.payState = payState;
            }
        }

        public static class CCServiceRelationDTO {

            @SerializedName("ServiceName")
            private String serviceName;
            /**
             * Gson reads JSON true and false here, and also the strings "true" and "false"; any
             * other string, such as "yes", becomes false, and a number like 1 fails the parse.
             */
            @SerializedName("IsContainWork")
            private Boolean isContainWork;
            /**
             * The key is spelled IsContailStuff; the annotation must keep that exact spelling or
             * the field stays null.
             */
            @SerializedName("IsContailStuff")
            private Boolean isContailStuff;

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            /**
             * Returns null when the key was absent, so unboxing the result into a primitive
             * boolean would throw.
             */
            public Boolean getIsContainWork() {
                return isContainWork;
            }

            public void setIsContainWork(Boolean isContainWork) {
                this.isContainWork = isContainWork;
            }

            public Boolean getIsContailStuff() {
                return isContailStuff;
            }

            public void setIsContailStuff(Boolean isContailStuff) {
                this.isContailStuff = isContailStuff;
            }
        }
    }
}
