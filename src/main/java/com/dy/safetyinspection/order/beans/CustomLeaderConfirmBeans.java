/*
 * Holds a Gson-parsed reply made of a status code, a success flag, a message and a list of
 * equipment records. Gson fills the outer fields by their own names and the inner record fields
 * through their @SerializedName keys. The Java names can therefore change freely, while the quoted
 * keys must match the reply exactly. Callers read the list through getResponse and then each
 * record through its getters. Nothing here checks, converts or parses a value, so times and states
 * stay as the raw text the reply carried.
 */
package com.dy.safetyinspection.order.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomLeaderConfirmBeans {

    /**
     * Wrapper types stay null when the reply omits the key, so unboxing getStatus or getSuccess
     * into int or boolean throws NullPointerException in that case.
     */
    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Null when the reply has no "response" key and empty when it carries an empty array, so
     * callers handle both before iterating.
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
     * Static nested, so Gson can build it without an enclosing instance; each element of the
     * "response" array becomes one instance.
     */
    public static class ResponseDTO {
        /**
         * The annotation, not the Java name, decides which JSON key feeds the field, so a key
         * spelled differently in the reply leaves the field null without any error.
         */
        @SerializedName("IsBeforePayment")
        private String isBeforePayment;
        /**
         * Gson reads and writes fields directly, so the accessor names getPEquipmentRecordId and
         * setPEquipmentRecordId have no effect on which key fills this field.
         */
        @SerializedName("PEquipmentRecordId")
        private String pEquipmentRecordId;
        @SerializedName("PlanRecordId")
        private String planRecordId;
        @SerializedName("EquipmentId")
        private String equipmentId;
        /**
         * Kept as plain text, so any ordering or comparison of the start and end times needs
         * parsing first.
         */
        @SerializedName("PlanStartTime")
        private String planStartTime;
        @SerializedName("PlanEndTime")
        private String planEndTime;
        @SerializedName("InspectState")
        private String inspectState;
        @SerializedName("EquipmentState")
        private String equipmentState;
        @SerializedName("InspectEName")
        private String inspectEName;
        @SerializedName("EquipmentName")
        private String equipmentName;
        @SerializedName("ModuleId")
        private String moduleId;
        @SerializedName("EquipmentQRCode")
        private String equipmentQRCode;
        /**
         * Declared as Object, so Gson keeps whatever JSON shape arrives: a string stays a String,
         * a number becomes a Double, an array becomes a List and an object becomes a Map. Callers
         * check the runtime type before casting, since a wrong cast throws ClassCastException.
         */
        @SerializedName("EquipmentPicture")
        private Object equipmentPicture;
        @SerializedName("EquipmentPosition")
        private String equipmentPosition;

        public String getPlanRecordId() {
            return planRecordId;
        }

        public void setPlanRecordId(String planRecordId) {
            this.planRecordId = planRecordId;
        }

        public String getInspectState() {
            return inspectState;
        }

        public void setInspectState(String inspectState) {
            this.inspectState = inspectState;
        }

        public String getEquipmentState() {
            return equipmentState;
        }

        public void setEquipmentState(String equipmentState) {
            this.equipmentState = equipmentState;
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

        public String getInspectEName() {
            return inspectEName;
        }

        public void setInspectEName(String inspectEName) {
            this.inspectEName = inspectEName;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getEquipmentQRCode() {
            return equipmentQRCode;
        }

        public void setEquipmentQRCode(String equipmentQRCode) {
            this.equipmentQRCode = equipmentQRCode;
        }

        public Object getEquipmentPicture() {
            return equipmentPicture;
        }

        public void setEquipmentPicture(Object equipmentPicture) {
            this.equipmentPicture = equipmentPicture;
        }

        public String getEquipmentPosition() {
            return equipmentPosition;
        }

        public void setEquipmentPosition(String equipmentPosition) {
            this.equipmentPosition = equipmentPosition;
        }

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getIsBeforePayment() {
            return isBeforePayment;
        }

        public void setIsBeforePayment(String isBeforePayment) {
            this.isBeforePayment = isBeforePayment;
        }

        public String getPEquipmentRecordId() {
            return pEquipmentRecordId;
        }

        public void setPEquipmentRecordId(String pEquipmentRecordId) {
            this.pEquipmentRecordId = pEquipmentRecordId;
        }
    }
}
