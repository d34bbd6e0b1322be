/*
 * Models a Gson-parsed list of maintenance orders: an envelope with status, success flag and
 * message, plus a list whose elements each describe one order with its customer, mechanic, account
 * manager, type, states, pictures and confirmation times. Both the envelope and the element type
 * implement Serializable, so a parsed object can be written through Java serialization as a whole.
 * Every value is stored as the raw string from the reply; nothing here converts dates, states or
 * ids.
 */
package com.dy.safetyinspection.order.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and bytes written before the change then fail to read
 * back with InvalidClassException.
 */
public class GetMaintainListByCustomBeans implements Serializable {

    /**
     * The wrapper fields stay null when the reply omits them, and using a null Boolean in an if
     * condition throws NullPointerException through unboxing.
     */
    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Java serialization of this object also writes the list and each element. That works because
     * ResponseDTO is Serializable too and the List that Gson creates for this field is an
     * ArrayList.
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
     * Must stay Serializable, or serializing the outer object with a non-empty list throws
     * NotSerializableException. With a null or empty list no element is written, so such a failure
     * would only show once orders arrive.
     */
    public static class ResponseDTO implements Serializable {

        /**
         * The field name is capitalized, but the annotation fixes the key, so Gson still matches
         * "AfterRepairExplain"; renaming the Java field leaves parsing unchanged.
         */
        @SerializedName("AfterRepairExplain")
        private String AfterRepairExplain;
        @SerializedName("AccountManagerId")
        private String accountManagerId;
        @SerializedName("AccountManagerName")
        private String accountManagerName;
        @SerializedName("AccountManagerTel")
        private String accountManagerTel;
        @SerializedName("CreateTime")
        private String createTime;
        @SerializedName("MechanicTel")
        private String mechanicTel;
        @SerializedName("CustomerChargeName")
        private String customerChargeName;
        @SerializedName("CustomerTelephone")
        private String customerTelephone;
        @SerializedName("RepairMechanicId")
        private String repairMechanicId;
        @SerializedName("ProblemDetail")
        private String problemDetail;
        /**
         * Picture fields are Strings, so only a single text value fits. A JSON array or object at
         * "ProblemPicture" makes Gson throw JsonSyntaxException, and the whole reply fails to
         * parse, not just this field.
         */
        @SerializedName("ProblemPicture")
        private String problemPicture;
        @SerializedName("AfterRepairPhotor")
        private String afterRepairPhotor;
        @SerializedName("IsMaintenanceScope")
        private String isMaintenanceScope;
        @SerializedName("MaintainState")
        private String maintainState;
        /**
         * A JSON number or boolean at this key still parses, because Gson's string reading stores
         * its text: "PayState": 1 gives "1", and true gives "true". The same holds for every
         * String field in this class.
         */
        @SerializedName("PayState")
        private String payState;
        /**
         * The confirmation and repair dates are kept as text and are null whenever the reply omits
         * the key, so callers test before parsing or displaying them.
         */
        @SerializedName("MechanicConfirmDate")
        private String mechanicConfirmDate;
        @SerializedName("UserConfirmDate")
        private String userConfirmDate;
        @SerializedName("MechanicRepairDate")
        private String mechanicRepairDate;
        /**
         * The key must match the reply character for character, including its spelling; on any
         * mismatch Gson leaves the field null and reports nothing.
         */
        @SerializedName("CustomerAdress")
        private String customerAdress;
        @SerializedName("CustomerId")
        private String customerId;
        @SerializedName("CustomerName")
        private String customerName;
        @SerializedName("OrderTime")
        private String orderTime;
        @SerializedName("MechanicId")
        private String mechanicId;
        @SerializedName("MechanicName")
        private String mechanicName;
        /**
         * Held as a String, so ids are compared with equals rather than ==; two parsed copies of
         * the same order may hold distinct String objects.
         */
        @SerializedName("Id")
        private String id;
        /**
         * MaintainTypePar and MaintainType each arrive with a matching ...Name field. All four are
         * stored as sent, and nothing here checks that a name belongs to its id.
         */
        @SerializedName("MaintainTypePar")
        private String maintainTypePar;
        @SerializedName("MaintainTypeParName")
        private String maintainTypeParName;
        @SerializedName("MaintainType")
        private String maintainType;
        @SerializedName("MaintainTypeName")
        private String maintainTypeName;
        @SerializedName("UserExplain")
        private String userExplain;
        @SerializedName("DescriptionPicture")
        private String descriptionPicture;
        @SerializedName("OrderLabel")
        private String orderLabel;
        @SerializedName("AddressMark")
        private String addressMark;
        @SerializedName("UserRConfirmDate")
        private String userRConfirmDate;

        /**
         * Getters return the stored reference and setters overwrite it without trimming or checks,
         * so whatever a setter stores is what later Java serialization writes.
         */
        public String getAddressMark() {
            return addressMark;
        }

        public void setAddressMark(String addressMark) {
            this.addressMark = addressMark;
        }

        public String getOrderLabel() {
            return orderLabel;
        }

        public void setOrderLabel(String orderLabel) {
            this.orderLabel = orderLabel;
        }

        public String getAccountManagerId() {
            return accountManagerId;
        }

        public void setAccountManagerId(String accountManagerId) {
            this.accountManagerId = accountManagerId;
        }

        public String getAccountManagerName() {
            return accountManagerName;
        }

        public void setAccountManagerName(String accountManagerName) {
            this.accountManagerName = accountManagerName;
        }

        public String getAccountManagerTel() {
            return accountManagerTel;
        }

        public void setAccountManagerTel(String accountManagerTel) {
            this.accountManagerTel = accountManagerTel;
        }

        public String getAfterRepairExplain() {
            return AfterRepairExplain;
        }

        /**
         * The parameter shadows the field of the same name, so the this. prefix is required;
         * without it the assignment writes the parameter to itself and the field keeps its old
         * value.
         */
        public void setAfterRepairExplain(String AfterRepairExplain) {
            this.AfterRepairExplain = AfterRepairExplain;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMaintainTypePar() {
            return maintainTypePar;
        }

        public void setMaintainTypePar(String maintainTypePar) {
            this.maintainTypePar = maintainTypePar;
        }

        public String getMaintainTypeParName() {
            return maintainTypeParName;
        }

        public void setMaintainTypeParName(String maintainTypeParName) {
            this.maintainTypeParName = maintainTypeParName;
        }

        public String getMaintainType() {
            return maintainType;
        }

        public void setMaintainType(String maintainType) {
            this.maintainType = maintainType;
        }

        public String getMaintainTypeName() {
            return maintainTypeName;
        }

        public void setMaintainTypeName(String maintainTypeName) {
            this.maintainTypeName = maintainTypeName;
        }

        public String getUserExplain() {
            return userExplain;
        }

        public void setUserExplain(String userExplain) {
            this.userExplain = userExplain;
        }

        public String getDescriptionPicture() {
            return descriptionPicture;
        }

        public void setDescriptionPicture(String descriptionPicture) {
            this.descriptionPicture = descriptionPicture;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getMechanicId() {
            return mechanicId;
        }

        public void setMechanicId(String mechanicId) {
            this.mechanicId = mechanicId;
        }

        public String getMechanicName() {
            return mechanicName;
        }

        public void setMechanicName(String mechanicName) {
            this.mechanicName = mechanicName;
        }

        public String getMechanicTel() {
            return mechanicTel;
        }

        public void setMechanicTel(String mechanicTel) {
            this.mechanicTel = mechanicTel;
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

        public String getCustomerAdress() {
            return customerAdress;
        }

        public void setCustomerAdress(String customerAdress) {
            this.customerAdress = customerAdress;
        }

        public String getCustomerChargeName() {
            return customerChargeName;
        }

        public void setCustomerChargeName(String customerChargeName) {
            this.customerChargeName = customerChargeName;
        }

        public String getCustomerTelephone() {
            return customerTelephone;
        }

        public void setCustomerTelephone(String customerTelephone) {
            this.customerTelephone = customerTelephone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRepairMechanicId() {
            return repairMechanicId;
        }

        public void setRepairMechanicId(String repairMechanicId) {
            this.repairMechanicId = repairMechanicId;
        }

        public String getProblemDetail() {
            return problemDetail;
        }

        public void setProblemDetail(String problemDetail) {
            this.problemDetail = problemDetail;
        }

        public String getProblemPicture() {
            return problemPicture;
        }

        public void setProblemPicture(String problemPicture) {
            this.problemPicture = problemPicture;
        }

        public String getAfterRepairPhotor() {
            return afterRepairPhotor;
        }

        public void setAfterRepairPhotor(String afterRepairPhotor) {
            this.afterRepairPhotor = afterRepairPhotor;
        }

        public String getIsMaintenanceScope() {
            return isMaintenanceScope;
        }

        public void setIsMaintenanceScope(String isMaintenanceScope) {
            this.isMaintenanceScope = isMaintenanceScope;
        }

        public String getMaintainState() {
            return maintainState;
        }

        public void setMaintainState(String maintainState) {
            this.maintainState = maintainState;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getMechanicConfirmDate() {
            return mechanicConfirmDate;
        }

        public void setMechanicConfirmDate(String mechanicConfirmDate) {
            this.mechanicConfirmDate = mechanicConfirmDate;
        }

        public String getUserConfirmDate() {
            return userConfirmDate;
        }

        public void setUserConfirmDate(String userConfirmDate) {
            this.userConfirmDate = userConfirmDate;
        }

        public String getMechanicRepairDate() {
            return mechanicRepairDate;
        }

        public void setMechanicRepairDate(String mechanicRepairDate) {
            this.mechanicRepairDate = mechanicRepairDate;
        }

        public String getUserRConfirmDate() {
            return userRConfirmDate;
        }

        public void setUserRConfirmDate(String userRConfirmDate) {
            this.userRConfirmDate = userRConfirmDate;
        }
    }
}
