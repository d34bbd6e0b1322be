/*
 * Holds the parsed reply of a call that lists equipment for a plan, in three nested levels: an
 * envelope with a status, a success flag, a message and a list of equipment entries, and for each
 * entry its own list of submitted records. Gson fills the fields straight from JSON, so getters
 * and setters play no part in parsing. The nested classes match keys through @SerializedName, and
 * the envelope matches them by plain field name. Every level implements Serializable, so a whole
 * reply, lists included, can be written out with Java serialization as one object graph. No method
 * here checks or converts values: times, states and flags stay as the strings the server sent.
 */
package com.dy.safetyinspection.order.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetPlanEquipmentListBeans implements Serializable {

    private Integer status;
    /**
     * This is a boxed Boolean, so a reply without the key leaves it null rather than false, and
     * unboxing it in an if test would then throw a NullPointerException.
     */
    private Boolean success;
    private String msg;
    /**
     * This is null when the key is absent and empty when the server sends [], so code that loops
     * over it has to handle both cases.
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

    /**
     * It hands back the held list itself, not a copy, so any change a caller makes through it
     * shows up in this object too.
     */
    public List<ResponseDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseDTO> response) {
        this.response = response;
    }

    /**
     * This is one equipment entry. It shares its simple name with
     * GetPlanRecordListBeans.ResponseDTO, so code that uses both must qualify one of them by its
     * outer class.
     */
    public static class ResponseDTO implements Serializable {

        @SerializedName("ModuleId")
        private String moduleId;
        @SerializedName("EquipmentName")
        private String equipmentName;
        @SerializedName("EquipmentId")
        private String equipmentId;
        @SerializedName("EquipmentQRCode")
        private String equipmentQRCode;
        @SerializedName("EquipmentState")
        private String equipmentState;
        @SerializedName("EquipmentPicture")
        private String equipmentPicture;
        @SerializedName("EquipmentPosition")
        private String equipmentPosition;
        @SerializedName("PlanRecordId")
        private String planRecordId;
        @SerializedName("PlanStartTime")
        private String planStartTime;
        @SerializedName("PlanEndTime")
        private String planEndTime;
        @SerializedName("InspectState")
        private String inspectState;
        @SerializedName("IsBeforePayment")
        private String isBeforePayment;
        /**
         * Integer rather than int lets an entry without Order stay null. A primitive would be left
         * at 0, which could not be told apart from a real order of 0.
         */
        @SerializedName("Order")
        private Integer order;
        /**
         * The field name starts with a lower-case p while its accessors are spelled
         * getPEquipmentRecordId and setPEquipmentRecordId. Gson reads the field through the
         * annotation, so the accessor spelling has no effect on parsing.
         */
        @SerializedName("PEquipmentRecordId")
        private String pEquipmentRecordId;
        /**
         * Gson builds this list from the PlanSubmitRecord JSON array and leaves it null when that
         * key is missing.
         */
        @SerializedName("PlanSubmitRecord")
        private List<PlanSubmitRecordDTO> planSubmitRecord;
        @SerializedName("InspectEName")
        private String inspectEName;

        public Integer getOrder() {
            return order;
        }

        public void setOrder(Integer order) {
            this.order = order;
        }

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

        /**
         * Start and end times are kept as raw strings, and no parsing happens here. Comparing them
         * as strings only orders them correctly if every value uses the same fixed-width format.
         */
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

        public String getEquipmentPicture() {
            return equipmentPicture;
        }

        public void setEquipmentPicture(String equipmentPicture) {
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


        /**
         * The nested record class reads the same JSON key, but the two fields are filled
         * separately from their own places in the reply, and nothing here keeps them equal.
         */
        public String getPEquipmentRecordId() {
            return pEquipmentRecordId;
        }

        public void setPEquipmentRecordId(String pEquipmentRecordId) {
            this.pEquipmentRecordId = pEquipmentRecordId;
        }

        /**
         * It returns the held list itself, so changes a caller makes to its records, such as their
         * selection flag, stay attached to this entry.
         */
        public List<PlanSubmitRecordDTO> getPlanSubmitRecord() {
            return planSubmitRecord;
        }

        public void setPlanSubmitRecord(List<PlanSubmitRecordDTO> planSubmitRecord) {
            this.planSubmitRecord = planSubmitRecord;
        }

        /**
         * This is one submitted record under an equipment entry, filled from the PlanSubmitRecord
         * array. It adds one field, isSelect, that has no annotation and so comes from no
         * annotated key.
         */
        public static class PlanSubmitRecordDTO implements Serializable {

            @SerializedName("PayState")
            private String payState;
            @SerializedName("ModuleContentId")
            private String moduleContentId;
            @SerializedName("PEquipmentRecordId")
            private String pEquipmentRecordId;
            @SerializedName("PlanEndTime")
            private String planEndTime;
            @SerializedName("PlanStartTime")
            private String planStartTime;
            @SerializedName("PlanState")
            private String planState;
            @SerializedName("PlanUser")
            private String planUser;
            @SerializedName("PlanUserName")
            private String planUserName;
            /**
             * This field name is capitalised, unlike its neighbours. The annotation fixes the JSON
             * key, so the field spelling only matters to the accessor code below.
             */
            @SerializedName("InspectContent")
            private String InspectContent;
            @SerializedName("PlanBeforePicture")
            private String planBeforePicture;
            @SerializedName("ModuleContent")
            private String moduleContent;
            @SerializedName("PlanExplain")
            private String planExplain;
            @SerializedName("Id")
            private String id;
            @SerializedName("RepairEndTime")
            private String repairEndTime;
            /**
             * Double is boxed, so a missing RepairPrice stays null, and arithmetic on the unboxed
             * value would throw a NullPointerException in that case.
             */
            @SerializedName("RepairPrice")
            private Double repairPrice;
            @SerializedName("RepairExplain")
            private String repairExplain;
            @SerializedName("RepairStartTime")
            private String repairStartTime;
            @SerializedName("RepairPicture")
            private String repairPicture;
            @SerializedName("PlanAfterPicture")
            private String planAfterPicture;
            @SerializedName("FieldProblems")
            private String fieldProblems;
            /**
             * The accessors for this field are spelled getrOpinions and setrOpinions, keeping the
             * lower-case r after get and set.
             */
            @SerializedName("ROpinions")
            private String rOpinions;
            //选中状态
            private String isSelect="no";

            public String getFieldProblems() {
                return fieldProblems;
            }

            public void setFieldProblems(String fieldProblems) {
                this.fieldProblems = fieldProblems;
            }

            public String getrOpinions() {
                return rOpinions;
            }

            public void setrOpinions(String rOpinions) {
                this.rOpinions = rOpinions;
            }

            public String getInspectContent() {
                return InspectContent;
            }

            /**
             * It assigns without this because the parameter differs from the field only in the
             * case of its first letter, so the two names do not clash.
             */
            public void setInspectContent(String inspectContent) {
                InspectContent = inspectContent;
            }

            public String getIsSelect() {
                return isSelect;
            }

            /**
             * Any string is accepted, since nothing here limits the value to "no" or another fixed
             * value. Passing null makes the getter return null.
             */
            public void setIsSelect(String isSelect) {
                this.isSelect = isSelect;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPEquipmentRecordId() {
                return pEquipmentRecordId;
            }

            public void setPEquipmentRecordId(String pEquipmentRecordId) {
                this.pEquipmentRecordId = pEquipmentRecordId;
            }

            public String getModuleContentId() {
                return moduleContentId;
            }

            public void setModuleContentId(String moduleContentId) {
                this.moduleContentId = moduleContentId;
            }

            public String getPlanState() {
                return planState;
            }

            public void setPlanState(String planState) {
                this.planState = planState;
            }

            public String getPlanUser() {
                return planUser;
            }

            public void setPlanUser(String planUser) {
                this.planUser = planUser;
            }

            public String getPlanUserName() {
                return planUserName;
            }

            public void setPlanUserName(String planUserName) {
                this.planUserName = planUserName;
            }


            public String getPlanBeforePicture() {
                return planBeforePicture;
            }

            public void setPlanBeforePicture(String planBeforePicture) {
                this.planBeforePicture = planBeforePicture;
            }

            public String getPlanAfterPicture() {
                return planAfterPicture;
            }

            public void setPlanAfterPicture(String planAfterPicture) {
                this.planAfterPicture = planAfterPicture;
            }

            public String getPlanExplain() {
                return planExplain;
            }

            public void setPlanExplain(String planExplain) {
                this.planExplain = planExplain;
            }


            public Double getRepairPrice() {
                return repairPrice;
            }

            public void setRepairPrice(Double repairPrice) {
                this.repairPrice = repairPrice;
            }

            /**
             * PayState is kept as a string, and this class does not decide which values count as
             * paid.
             */
            public String getPayState() {
                return payState;
            }

            public void setPayState(String payState) {
                this.payState = payState;
            }


            public String getRepairPicture() {
                return repairPicture;
            }

            public void setRepairPicture(String repairPicture) {
                this.repairPicture = repairPicture;
            }

            public String getRepairExplain() {
                return repairExplain;
            }

            public void setRepairExplain(String repairExplain) {
                this.repairExplain = repairExplain;
            }

            public String getRepairStartTime() {
                return repairStartTime;
            }

            public void setRepairStartTime(String repairStartTime) {
                this.repairStartTime = repairStartTime;
            }

            public String getRepairEndTime() {
                return repairEndTime;
            }

            public void setRepairEndTime(String repairEndTime) {
                this.repairEndTime = repairEndTime;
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

            public String getModuleContent() {
                return moduleContent;
            }

            public void setModuleContent(String moduleContent) {
                this.moduleContent = moduleContent;
            }
        }
    }
}
