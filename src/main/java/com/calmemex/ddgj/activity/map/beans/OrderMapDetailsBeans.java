/*
 * Holds one parsed response: a status code, a success flag, a message and a count, wrapping a
 * single ResponseBean with order, engineer, charge, location, timing and assessment values. Both
 * classes are plain mutable holders whose getters return exactly what the matching setter stored,
 * with no checks or conversion. Fields never set keep Java defaults, so String getters return null
 * and numeric getters return 0 or 0.0, which a caller cannot tell apart from a real zero.
 */
package com.calmemex.ddgj.activity.map.beans;

public class OrderMapDetailsBeans {

    /**
     * status and success are stored independently; neither setter derives one from the other, so a
     * caller must check whichever one the response actually filled.
     */
    private int status;
    private boolean success;
    private String msg;
    /**
     * Count is the only top-level field with a capital initial; its accessors getCount and
     * setCount still describe the JavaBean property count.
     */
    private int Count;
    /**
     * Stays null until setResponse is called, so callers of getResponse must check it before
     * reading nested values.
     */
    private ResponseBean response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Declared static, so it can be created without an outer OrderMapDetailsBeans instance.
     */
    public static class ResponseBean {

        /**
         * Field names keep their capital initials, but the accessors follow the usual get and set
         * pattern, so a property-based lookup sees engineerName rather than EngineerName.
         */
        private String EngineerName;
        private int WorkingAge;
        private int Grade;
        private String ImgUrl;
        private String OrderAddess;
        private String Phone;
        private String ServiceType;
        private String Remarks;
        private String OrderCode;
        /**
         * Charge, PatchCharge and AdvanceCharge are doubles, so sums of them can carry binary
         * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004, so format these values
         * before display.
         */
        private double Charge;
        private double PatchCharge;
        private int OrderState;
        private double AdvanceCharge;
        /**
         * Both coordinate pairs are kept as Strings, so a caller must parse them, for example with
         * Double.parseDouble; an unset one is null, and parseDouble throws a NullPointerException
         * for null.
         */
        private String OrderLongitude;
        private String OrderLatitude;
        private String Longitude;
        private String Latitude;
        /**
         * EndTime and CreateTime are raw Strings; nothing here parses them or checks their format.
         */
        private String EndTime;
        private String CreateTime;
        /**
         * Distance and Duration are ints, so any fractional part is lost before setDistance or
         * setDuration can store it.
         */
        private int Distance;
        private int Duration;
        private int Level;
        private String Content;
        private String AsseaaImg;
        private int EngineerAssess;
        private String EngineerContent;
        private String EngineerAssessTag;

        public String getEngineerName() {
            return EngineerName;
        }

        public void setEngineerName(String EngineerName) {
            this.EngineerName = EngineerName;
        }

        public int getWorkingAge() {
            return WorkingAge;
        }

        public void setWorkingAge(int WorkingAge) {
            this.WorkingAge = WorkingAge;
        }

        public int getGrade() {
            return Grade;
        }

        public void setGrade(int Grade) {
            this.Grade = Grade;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getOrderAddess() {
            return OrderAddess;
        }

        public void setOrderAddess(String OrderAddess) {
            this.OrderAddess = OrderAddess;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public void setServiceType(String ServiceType) {
            this.ServiceType = ServiceType;
        }

        public double getCharge() {
            return Charge;
        }

        public void setCharge(double Charge) {
            this.Charge = Charge;
        }

        public double getAdvanceCharge() {
            return AdvanceCharge;
        }

        public void setAdvanceCharge(double AdvanceCharge) {
            this.AdvanceCharge = AdvanceCharge;
        }

        public double getPatchCharge() {
            return PatchCharge;
        }

        public void setPatchCharge(double PatchCharge) {
            this.PatchCharge = PatchCharge;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getOrderLongitude() {
            return OrderLongitude;
        }

        public void setOrderLongitude(String OrderLongitude) {
            this.OrderLongitude = OrderLongitude;
        }

        public String getOrderLatitude() {
            return OrderLatitude;
        }

        public void setOrderLatitude(String OrderLatitude) {
            this.OrderLatitude = OrderLatitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public int getDistance() {
            return Distance;
        }

        public void setDistance(int Distance) {
            this.Distance = Distance;
        }

        public int getDuration() {
            return Duration;
        }

        /**
         * The parameter differs from the field only in case, so the assignment needs no this
         * qualifier, unlike the other setters.
         */
        public void setDuration(int duration) {
            Duration = duration;
        }

        public int getOrderState() {
            return OrderState;
        }

        public void setOrderState(int OrderState) {
            this.OrderState = OrderState;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public String getAsseaaImg() {
            return AsseaaImg;
        }

        public void setAsseaaImg(String AsseaaImg) {
            this.AsseaaImg = AsseaaImg;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getEngineerAssess() {
            return EngineerAssess;
        }

        /**
         * EngineerAssess is an int, while EngineerContent and EngineerAssessTag are Strings; the
         * tag is stored as a single String and is not split here.
         */
        public void setEngineerAssess(int EngineerAssess) {
            this.EngineerAssess = EngineerAssess;
        }

        public String getEngineerContent() {
            return EngineerContent;
        }

        public void setEngineerContent(String EngineerContent) {
            this.EngineerContent = EngineerContent;
        }

        public String getEngineerAssessTag() {
            return EngineerAssessTag;
        }

        public void setEngineerAssessTag(String EngineerAssessTag) {
            this.EngineerAssessTag = EngineerAssessTag;
        }
    }
}
