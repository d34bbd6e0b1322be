/*
 * Describes one JSON reply as plain Java objects: an envelope with a status code, a success flag,
 * a message and a list of ResponseDTO entries. Each entry carries three independent lists,
 * power-info rows, power reading rows and submit records, whose capitalised JSON keys are bound to
 * camel-case fields through Gson's @SerializedName. Nothing here validates, converts or links
 * values; every field is filled by the parser or by the setters and read back unchanged. Callers
 * walk response, then each entry's lists, and must allow for null at every level when a key is
 * missing.
 */
package com.dy.safetyinspection.order.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPlanSubmitRecordBeans {

    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Null when the key is absent and empty when the server sends an empty array; callers should
     * check both before iterating.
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
     * Static nested class, so Gson or a caller can create it without an enclosing
     * GetPlanSubmitRecordBeans instance. Its three lists are filled separately from their own
     * keys, and nothing in this class pairs an entry in one list with an entry in another; any
     * matching by record id is left to the caller.
     */
    public static class ResponseDTO {
        /**
         * JSON keys here start with a capital letter, unlike the envelope keys, so renaming a
         * field is safe only while its annotation keeps the server's key.
         */
        @SerializedName("PowerInfos")
        private List<PowerInfosDTO> powerInfos;
        @SerializedName("Powers")
        private List<PowersDTO> powers;
        @SerializedName("SubmitRecord")
        private List<SubmitRecordDTO> submitRecord;

        public List<SubmitRecordDTO> getSubmitRecord() {
            return submitRecord;
        }

        public void setSubmitRecord(List<SubmitRecordDTO> submitRecord) {
            this.submitRecord = submitRecord;
        }

        public List<PowersDTO> getPowers() {
            return powers;
        }

        public void setPowers(List<PowersDTO> powers) {
            this.powers = powers;
        }

        public List<PowerInfosDTO> getPowerInfos() {
            return powerInfos;
        }

        public void setPowerInfos(List<PowerInfosDTO> powerInfos) {
            this.powerInfos = powerInfos;
        }

        /**
         * Order and Number are Integer and every other field is String, so a non-numeric value
         * under Order or Number makes parsing fail, while a missing one leaves null.
         */
        public static class PowerInfosDTO {
            @SerializedName("Id")
            private String id;
            @SerializedName("PlanEquipmentRecordId")
            private String planEquipmentRecordId;
            /**
             * Typed Integer here but String in PowersDTO, so comparing or sorting rows from both
             * lists by order needs a conversion first.
             */
            @SerializedName("Order")
            private Integer order;
            @SerializedName("Name")
            private String name;
            @SerializedName("Model")
            private String model;
            @SerializedName("Number")
            private Integer number;
            @SerializedName("Record")
            private String record;
            /**
             * Held as a plain String, so the server must send a string or null under this key; a
             * nested JSON object would not fit this field.
             */
            @SerializedName("PlanEquipmentRecord")
            private String planEquipmentRecord;

            public String getPlanEquipmentRecord() {
                return planEquipmentRecord;
            }

            public void setPlanEquipmentRecord(String planEquipmentRecord) {
                this.planEquipmentRecord = planEquipmentRecord;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlanEquipmentRecordId() {
                return planEquipmentRecordId;
            }

            public void setPlanEquipmentRecordId(String planEquipmentRecordId) {
                this.planEquipmentRecordId = planEquipmentRecordId;
            }

            public Integer getOrder() {
                return order;
            }

            public void setOrder(Integer order) {
                this.order = order;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public Integer getNumber() {
                return number;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public String getRecord() {
                return record;
            }

            public void setRecord(String record) {
                this.record = record;
            }
        }

        /**
         * All fourteen fields are String, including Order and the readings, so numbers reach
         * callers as text and must be parsed before any arithmetic; Gson reads a JSON number in
         * these keys as its text.
         */
        public static class PowersDTO {
            @SerializedName("Id")
            private String id;
            @SerializedName("PlanEquipmentRecordId")
            private String planEquipmentRecordId;
            /**
             * String here, unlike the Integer order in PowerInfosDTO, so sorting as text puts "10"
             * before "2".
             */
            @SerializedName("Order")
            private String order;
            @SerializedName("Temperature")
            private String temperature;
            @SerializedName("A")
            private String a;
            @SerializedName("B")
            private String b;
            @SerializedName("C")
            private String c;
            /**
             * The field is named aB but the accessors are getAB and setAB; the same pattern holds
             * for aC, bC, aN, bN and cN, so look these up by the capitalised key.
             */
            @SerializedName("AB")
            private String aB;
            @SerializedName("AC")
            private String aC;
            @SerializedName("BC")
            private String bC;
            @SerializedName("AN")
            private String aN;
            @SerializedName("BN")
            private String bN;
            @SerializedName("CN")
            private String cN;
            @SerializedName("PlanEquipmentRecord")
            private String planEquipmentRecord;

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getPlanEquipmentRecord() {
                return planEquipmentRecord;
            }

            public void setPlanEquipmentRecord(String planEquipmentRecord) {
                this.planEquipmentRecord = planEquipmentRecord;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlanEquipmentRecordId() {
                return planEquipmentRecordId;
            }

            public void setPlanEquipmentRecordId(String planEquipmentRecordId) {
                this.planEquipmentRecordId = planEquipmentRecordId;
            }

            /**
             * Accessor names repeat the JSON key in upper case rather than the field name, so bean
             * tools that derive names from getters see the property as AB.
             */
            public String getAB() {
                return aB;
            }

            public void setAB(String aB) {
                this.aB = aB;
            }

            public String getAC() {
                return aC;
            }

            public void setAC(String aC) {
                this.aC = aC;
            }

            public String getBC() {
                return bC;
            }

            public void setBC(String bC) {
                this.bC = bC;
            }

            public String getAN() {
                return aN;
            }

            public void setAN(String aN) {
                this.aN = aN;
            }

            public String getBN() {
                return bN;
            }

            public void setBN(String bN) {
                this.bN = bN;
            }

            public String getCN() {
                return cN;
            }

            public void setCN(String cN) {
                this.cN = cN;
            }

            public String getA() {
                return a;
            }

            public void setA(String a) {
                this.a = a;
            }

            public String getB() {
                return b;
            }

            public void setB(String b) {
                this.b = b;
            }

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }
        }

        /**
         * Has twenty-one fields bound to server keys plus three unannotated fields for the
         * client's own edits, all with getters and setters and no logic, so what they mean is set
         * by the code that calls them. Times and picture values stay raw strings in whatever
         * format the server sends.
         */
        public static class SubmitRecordDTO {
            @SerializedName("Id")
            private String id;
            /**
             * The key here is PEquipmentRecordId, not the PlanEquipmentRecordId used by
             * PowerInfosDTO and PowersDTO, so matching a submit record to power rows means
             * comparing these two differently named values.
             */
            @SerializedName("PEquipmentRecordId")
            private String pEquipmentRecordId;
            @SerializedName("PlanState")
            private String planState;
            @SerializedName("PlanUser")
            private String planUser;
            @SerializedName("PlanUserName")
            private String planUserName;
            @SerializedName("PlanBeforePicture")
            private String planBeforePicture;
            @SerializedName("PlanAfterPicture")
            private String planAfterPicture;
            @SerializedName("PlanExplain")
            private String planExplain;
            @SerializedName("FieldProblems")
            private String fieldProblems;
            @SerializedName("ROpinions")
            private String rOpinions;
            /**
             * The only floating-point field in the record; it stays null when the key is missing,
             * so check it before unboxing or doing arithmetic.
             */
            @SerializedName("RepairPrice")
            private Double repairPrice;
            @SerializedName("PayState")
            private String payState;
            @SerializedName("RepairPicture")
            private String repairPicture;
            @SerializedName("RepairExplain")
            private String repairExplain;
            /**
             * Start and end times are kept as unparsed strings, so ordering or computing durations
             * requires parsing them in the format the server sends.
             */
            @SerializedName("RepairStartTime")
            private String repairStartTime;
            @SerializedName("RepairEndTime")
            private String repairEndTime;
            @SerializedName("PlanStartTime")
            private String planStartTime;
            @SerializedName("PlanEndTime")
            private String planEndTime;
            @SerializedName("BaseModuldContentId")
            private String baseModuldContentId;
            @SerializedName("InspectContent")
            private String inspectContent;
            @SerializedName("RecordEquipmentPicture")
            private String recordEquipmentPicture;
            private String planNewStateCopy = "";
            private String planNewBeforePicture = "";
            private String planNewAfterPicture = "";

            /**
             * There are two accessor pairs for pEquipmentRecordId, this lower-case-p pair and
             * getPEquipmentRecordId/setPEquipmentRecordId below; both read and write the same
             * field, so a value set through one is seen by the other.
             */
            public String getpEquipmentRecordId() {
                return pEquipmentRecordId;
            }

            public void setpEquipmentRecordId(String pEquipmentRecordId) {
                this.pEquipmentRecordId = pEquipmentRecordId;
            }

            /**
             * Like the pEquipmentRecordId accessors, this pair and getROpinions/setROpinions both
             * work on the single rOpinions field.
             */
            public String getrOpinions() {
                return rOpinions;
            }

            public void setrOpinions(String rOpinions) {
                this.rOpinions = rOpinions;
            }

            public String getPlanNewStateCopy() {
                return planNewStateCopy;
            }

            public void setPlanNewStateCopy(String planNewStateCopy) {
                this.planNewStateCopy = planNewStateCopy;
            }


            public String getPlanNewBeforePicture() {
                return planNewBeforePicture;
            }

            public void setPlanNewBeforePicture(String planNewBeforePicture) {
                this.planNewBeforePicture = planNewBeforePicture;
            }

            public String getPlanNewAfterPicture() {
                return planNewAfterPicture;
            }

            public void setPlanNewAfterPicture(String planNewAfterPicture) {
                this.planNewAfterPicture = planNewAfterPicture;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Same field as getpEquipmentRecordId above; either spelling returns the value parsed
             * from the PEquipmentRecordId key.
             */
            public String getPEquipmentRecordId() {
                return pEquipmentRecordId;
            }

            public void setPEquipmentRecordId(String pEquipmentRecordId) {
                this.pEquipmentRecordId = pEquipmentRecordId;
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

            public String getFieldProblems() {
                return fieldProblems;
            }

            public void setFieldProblems(String fieldProblems) {
                this.fieldProblems = fieldProblems;
            }

            public String getROpinions() {
                return rOpinions;
            }

            /**
             * The upper-case parameter name does not matter: the value is stored in rOpinions,
             * which getrOpinions also returns.
             */
            public void setROpinions(String ROpinions) {
                this.rOpinions = ROpinions;
            }

            public Double getRepairPrice() {
                return repairPrice;
            }

            public void setRepairPrice(Double repairPrice) {
                this.repairPrice = repairPrice;
            }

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

            public String getBaseModuldContentId() {
                return baseModuldContentId;
            }

            public void setBaseModuldContentId(String baseModuldContentId) {
                this.baseModuldContentId = baseModuldContentId;
            }

            public String getInspectContent() {
                return inspectContent;
            }

            public void setInspectContent(String inspectContent) {
                this.inspectContent = inspectContent;
            }

            public String getRecordEquipmentPicture() {
                return recordEquipmentPicture;
            }

            public void setRecordEquipmentPicture(String recordEquipmentPicture) {
                this.recordEquipmentPicture = recordEquipmentPicture;
            }
        }
    }
}
