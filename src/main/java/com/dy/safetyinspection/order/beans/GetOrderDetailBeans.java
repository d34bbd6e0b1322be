/*
 * Holds a Gson-parsed order detail reply: an envelope with status, success flag and message, and a
 * list of repair entries. Each entry mixes fields read through @SerializedName keys with three
 * unannotated fields. Those three start with preset strings and change only through their setters
 * or a reply key equal to their field names.
 */
package com.dy.safetyinspection.order.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderDetailBeans {

    /**
     * The wrappers stay null if the reply lacks these keys, and unboxing them then throws
     * NullPointerException.
     */
    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Null when the reply has no "response" key, so check before iterating.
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
     * No explicit constructor is declared, so the implicit no-arg one exists and Gson builds each
     * element through it. That runs the field initializers below, so the preset values remain in
     * every element whose JSON lacks those keys.
     */
    public static class ResponseDTO {

        private String isSelect = "-1";
        private String isMaterialSelect = "1";

        public String getIsMaterialSelectText() {
            return isMaterialSelectText;
        }

        public void setIsMaterialSelectText(String isMaterialSelectText) {
            this.isMaterialSelectText = isMaterialSelectText;
        }

        /**
         * Its setter and setIsMaterialSelect are independent: changing one leaves the other as it
         * was, and nothing here keeps them in step. Declaring the field below its accessors makes
         * no difference, since all initializers run before any method can be called.
         */
        private String isMaterialSelectText = "是";

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public String getIsMaterialSelect() {
            return isMaterialSelect;
        }

        public void setIsMaterialSelect(String isMaterialSelect) {
            this.isMaterialSelect = isMaterialSelect;
        }

        /**
         * Annotated keys must match the reply exactly; renaming a Java field here does not change
         * which key fills it.
         */
        @SerializedName("MaintainOrder")
        private String maintainOrder;
        @SerializedName("ConfirmPicture")
        private String confirmPicture;
        @SerializedName("Id")
        private String id;
        @SerializedName("MaintainOrderId")
        private String maintainOrderId;
        @SerializedName("RepairExplain")
        private String repairExplain;
        /**
         * Gson reads this as an int. A whole number such as 120 parses, and so does the quoted
         * "120", but 120.5 throws JsonSyntaxException and fails the whole reply. A missing key
         * leaves null, so unboxing needs a check.
         */
        @SerializedName("RepairArtificial")
        private Integer repairArtificial;
        /**
         * Follows the same integer rule as repairArtificial; nothing here adds or otherwise
         * combines the two values.
         */
        @SerializedName("RepairMaterial")
        private Integer repairMaterial;
        @SerializedName("IsMaterialProvide")
        private String isMaterialProvide;
        @SerializedName("IsRepair")
        private String isRepair;
        @SerializedName("RepairPicture")
        private String repairPicture;
        @SerializedName("RepairAfterExplain")
        private String repairAfterExplain;
        @SerializedName("CreateUser")
        private String createUser;
        @SerializedName("CreateDate")
        private String createDate;

        public String getMaintainOrder() {
            return maintainOrder;
        }

        public void setMaintainOrder(String maintainOrder) {
            this.maintainOrder = maintainOrder;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMaintainOrderId() {
            return maintainOrderId;
        }

        public void setMaintainOrderId(String maintainOrderId) {
            this.maintainOrderId = maintainOrderId;
        }

        public String getConfirmPicture() {
            return confirmPicture;
        }

        public void setConfirmPicture(String confirmPicture) {
            this.confirmPicture = confirmPicture;
        }

        public String getRepairExplain() {
            return repairExplain;
        }

        public void setRepairExplain(String repairExplain) {
            this.repairExplain = repairExplain;
        }

        public Integer getRepairArtificial() {
            return repairArtificial;
        }

        public void setRepairArtificial(Integer repairArtificial) {
            this.repairArtificial = repairArtificial;
        }

        public Integer getRepairMaterial() {
            return repairMaterial;
        }

        public void setRepairMaterial(Integer repairMaterial) {
            this.repairMaterial = repairMaterial;
        }

        public String getIsMaterialProvide() {
            return isMaterialProvide;
        }

        public void setIsMaterialProvide(String isMaterialProvide) {
            this.isMaterialProvide = isMaterialProvide;
        }

        public String getIsRepair() {
            return isRepair;
        }

        public void setIsRepair(String isRepair) {
            this.isRepair = isRepair;
        }

        public String getRepairPicture() {
            return repairPicture;
        }

        public void setRepairPicture(String repairPicture) {
            this.repairPicture = repairPicture;
        }

        public String getRepairAfterExplain() {
            return repairAfterExplain;
        }

        public void setRepairAfterExplain(String repairAfterExplain) {
            this.repairAfterExplain = repairAfterExplain;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
