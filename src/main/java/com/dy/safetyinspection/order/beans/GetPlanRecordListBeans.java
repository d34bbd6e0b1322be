/*
 * Holds the parsed reply of a call that lists plan records: an envelope with a status, a success
 * flag, a message and a flat list of record entries. Gson fills the entry fields from the
 * PascalCase JSON keys named by @SerializedName, and it fills the envelope fields by their own
 * names. Each record carries planned and actual times, the people involved, equipment counts, a
 * payment state and two parallel groups of report flags, one plain and one under keys prefixed
 * with R. Both classes implement Serializable so a reply can travel as one object graph, and
 * nothing here validates or converts values.
 */
package com.dy.safetyinspection.order.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetPlanRecordListBeans implements Serializable {

    /**
     * These fields have no annotations, so Gson matches the JSON keys status, success, msg and
     * response by exact field name. The boxed Integer and Boolean stay null when their key is
     * absent.
     */
    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * This is null when the key is absent and empty for [], and the getter returns this same list,
     * not a copy.
     */
    private List<ResponseDTO> response;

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

    public List<ResponseDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseDTO> response) {
        this.response = response;
    }

    /**
     * This is one plan record. It is a different type from GetPlanEquipmentListBeans.ResponseDTO
     * despite the same simple name, so code that uses both must qualify one of them.
     */
    public static class ResponseDTO implements Serializable {

        /**
         * The actual start and end times are kept apart from PlanStartTime and PlanEndTime. All
         * four stay raw strings, with no parsing and no check that start comes before end.
         */
        @SerializedName("ActualEndTime")
        private String actualEndTime;
        @SerializedName("ActualStartTime")
        private String actualStartTime;
        @SerializedName("MechanicId")
        private String mechanicId;
        @SerializedName("MechanicTel")
        private String mechanicTel;
        @SerializedName("MechanicName")
        private String mechanicName;
        @SerializedName("Id")
        private String id;
        @SerializedName("State")
        private String state;
        @SerializedName("PlanEndTime")
        private String planEndTime;
        @SerializedName("PlanStartTime")
        private String planStartTime;
        @SerializedName("PlanName")
        private String planName;
        @SerializedName("PlanId")
        private String planId;
        /**
         * TotalEquipment and IncompleteCount are boxed, so a missing key leaves the value null.
         * Working out a done count as total minus incomplete, for example 12 - 5 = 7, would then
         * throw a NullPointerException on unboxing.
         */
        @SerializedName("TotalEquipment")
        private Integer totalEquipment;
        @SerializedName("IncompleteCount")
        private Integer incompleteCount;
        @SerializedName("CustomerId")
        private String customerId;
        @SerializedName("MechanicConfirmUser")
        private String mechanicConfirmUser;
        /**
         * IsBeforePayment and PayState arrive as strings, and what values they take is set by the
         * server, not checked in this class.
         */
        @SerializedName("IsBeforePayment")
        private String isBeforePayment;
        @SerializedName("PlanConfirmUser")
        private String planConfirmUser;
        /**
         * The JSON key must match the annotation string exactly as written for Gson to fill this
         * field. A key spelled any other way leaves it null.
         */
        @SerializedName("PlanRepairConfirmUse")
        private String planRepairConfirmUse;
        @SerializedName("InspectorName")
        private String inspectorName;
        @SerializedName("InspectorId")
        private String inspectorId;
        @SerializedName("CustomerName")
        private String customerName;
        @SerializedName("PayState")
        private String payState;
        /**
         * The fields from InspectionReport down to IsUserReporConfirm have a twin further down
         * under an R-prefixed key. Each field is filled on its own, and nothing here ties a field
         * to its twin.
         */
        @SerializedName("InspectionReport")
        private String inspectionReport;
        @SerializedName("IsPushUser")
        private String isPushUser;
        @SerializedName("PushUserDate")
        private String pushUserDate;
        @SerializedName("GenerateReport")
        private String generateReport;
        @SerializedName("ReportNumber")
        private String reportNumber;
        @SerializedName("IsConfirm")
        private String isConfirm;
        @SerializedName("IsUserReporConfirm")
        private String isUserReporConfirm;
        /**
         * Fields whose Java name begins with a lower-case r get accessors like
         * getrInspectionReport, with that r kept after get and set.
         */
        @SerializedName("RInspectionReport")
        private String rInspectionReport;
        @SerializedName("RPushUserDate")
        private String rPushUserDate;
        @SerializedName("RGenerateReport")
        private String rGenerateReport;
        @SerializedName("RIsPushUser")
        private String rIsPushUser;
        @SerializedName("RIsConfirm")
        private String rIsConfirm;
        @SerializedName("RIsUserReporConfirm")
        private String rIsUserReporConfirm;//用户运维报告用户确认

        /**
         * Like the other flags, this returns a string, so tests on it should compare with equals
         * rather than ==, and should allow for null when the key was missing.
         */
        public String getrGenerateReport() {
            return rGenerateReport;
        }

        public void setrGenerateReport(String rGenerateReport) {
            this.rGenerateReport = rGenerateReport;
        }

        public String getrIsConfirm() {
            return rIsConfirm;
        }

        public void setrIsConfirm(String rIsConfirm) {
            this.rIsConfirm = rIsConfirm;
        }

        public String getrInspectionReport() {
            return rInspectionReport;
        }

        public void setrInspectionReport(String rInspectionReport) {
            this.rInspectionReport = rInspectionReport;
        }

        public String getrIsPushUser() {
            return rIsPushUser;
        }

        public void setrIsPushUser(String rIsPushUser) {
            this.rIsPushUser = rIsPushUser;
        }

        public String getrPushUserDate() {
            return rPushUserDate;
        }

        public void setrPushUserDate(String rPushUserDate) {
            this.rPushUserDate = rPushUserDate;
        }

        public String getrIsUserReporConfirm() {
            return rIsUserReporConfirm;
        }

        public void setrIsUserReporConfirm(String rIsUserReporConfirm) {
            this.rIsUserReporConfirm = rIsUserReporConfirm;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public String getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }

        public String getMechanicId() {
            return mechanicId;
        }

        public void setMechanicId(String mechanicId) {
            this.mechanicId = mechanicId;
        }

        public String getMechanicTel() {
            return mechanicTel;
        }

        public void setMechanicTel(String mechanicTel) {
            this.mechanicTel = mechanicTel;
        }

        public String getMechanicName() {
            return mechanicName;
        }

        public void setMechanicName(String mechanicName) {
            this.mechanicName = mechanicName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getActualStartTime() {
            return actualStartTime;
        }

        public void setActualStartTime(String actualStartTime) {
            this.actualStartTime = actualStartTime;
        }

        public String getActualEndTime() {
            return actualEndTime;
        }

        public void setActualEndTime(String actualEndTime) {
            this.actualEndTime = actualEndTime;
        }

        /**
         * The value may be null when the JSON lacked the key, so callers should check it before
         * unboxing to int.
         */
        public Integer getTotalEquipment() {
            return totalEquipment;
        }

        public void setTotalEquipment(Integer totalEquipment) {
            this.totalEquipment = totalEquipment;
        }

        public Integer getIncompleteCount() {
            return incompleteCount;
        }

        public void setIncompleteCount(Integer incompleteCount) {
            this.incompleteCount = incompleteCount;
        }

        public String getMechanicConfirmUser() {
            return mechanicConfirmUser;
        }

        public void setMechanicConfirmUser(String mechanicConfirmUser) {
            this.mechanicConfirmUser = mechanicConfirmUser;
        }

        public String getIsBeforePayment() {
            return isBeforePayment;
        }

        public void setIsBeforePayment(String isBeforePayment) {
            this.isBeforePayment = isBeforePayment;
        }

        public String getPlanConfirmUser() {
            return planConfirmUser;
        }

        public void setPlanConfirmUser(String planConfirmUser) {
            this.planConfirmUser = planConfirmUser;
        }

        public String getPlanRepairConfirmUse() {
            return planRepairConfirmUse;
        }

        public void setPlanRepairConfirmUse(String planRepairConfirmUse) {
            this.planRepairConfirmUse = planRepairConfirmUse;
        }

        public String getInspectorName() {
            return inspectorName;
        }

        public void setInspectorName(String inspectorName) {
            this.inspectorName = inspectorName;
        }

        public String getInspectorId() {
            return inspectorId;
        }

        public void setInspectorId(String inspectorId) {
            this.inspectorId = inspectorId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getInspectionReport() {
            return inspectionReport;
        }

        public void setInspectionReport(String inspectionReport) {
            this.inspectionReport = inspectionReport;
        }

        public String getIsPushUser() {
            return isPushUser;
        }

        public void setIsPushUser(String isPushUser) {
            this.isPushUser = isPushUser;
        }

        public String getPushUserDate() {
            return pushUserDate;
        }

        public void setPushUserDate(String pushUserDate) {
            this.pushUserDate = pushUserDate;
        }

        public String getGenerateReport() {
            return generateReport;
        }

        public void setGenerateReport(String generateReport) {
            this.generateReport = generateReport;
        }

        public String getReportNumber() {
            return reportNumber;
        }

        public void setReportNumber(String reportNumber) {
            this.reportNumber = reportNumber;
        }

        public String getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(String isConfirm) {
            this.isConfirm = isConfirm;
        }

        /**
         * The getter hands back whatever string was parsed or last set. No default value is given,
         * so it stays null until one of those happens.
         */
        public String getIsUserReporConfirm() {
            return isUserReporConfirm;
        }

        public void setIsUserReporConfirm(String isUserReporConfirm) {
            this.isUserReporConfirm = isUserReporConfirm;
        }
    }
}
