/*
 * Holds a reply made of a status code, a success flag, a message, a count and one nested
 * ResponseBean record, each behind a plain getter and setter pair. No setter checks or converts
 * its argument, so values are stored exactly as given. Fields never set keep Java defaults: 0 for
 * numbers, false for booleans and null for references. getResponse() is therefore null until
 * setResponse is called, and callers must check for that before reading the nested record.
 */
package com.calmemex.ddgj.activity.my.qiyerz.beans;

public class QyRzShBeans {

    private int status;
    private boolean success;
    private String msg;
    /**
     * The field keeps its capitalised name, while its accessors are named getCount and setCount.
     */
    private int Count;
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
     * Static nested class, so it can be created without an outer QyRzShBeans instance; its fields
     * are stored values with no logic between them.
     */
    public static class ResponseBean {

        private int Id;
        private String Account;
        private String NickName;
        /**
         * Gender is a boolean, so only two values fit, and its getter uses the isGender form
         * rather than getGender.
         */
        private boolean Gender;
        private String Birthday;
        private String HeadIcon;
        /**
         * Balance is a double, so it is binary floating point; 0.1 is not stored exactly, which
         * matters when amounts are summed or compared for equality.
         */
        private double Balance;
        private int Integral;
        /**
         * Signature and DueDate are typed Object, so any value can be stored, and readers must
         * check for null and the runtime type before casting.
         */
        private Object Signature;
        private int AreaId;
        private int UserType;
        private int AuthenState;
        private int PayState;
        private Object DueDate;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public boolean isGender() {
            return Gender;
        }

        public void setGender(boolean Gender) {
            this.Gender = Gender;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getHeadIcon() {
            return HeadIcon;
        }

        public void setHeadIcon(String HeadIcon) {
            this.HeadIcon = HeadIcon;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int Integral) {
            this.Integral = Integral;
        }

        public Object getSignature() {
            return Signature;
        }

        public void setSignature(Object Signature) {
            this.Signature = Signature;
        }

        public int getAreaId() {
            return AreaId;
        }

        public void setAreaId(int AreaId) {
            this.AreaId = AreaId;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public int getAuthenState() {
            return AuthenState;
        }

        public void setAuthenState(int AuthenState) {
            this.AuthenState = AuthenState;
        }

        public int getPayState() {
            return PayState;
        }

        public void setPayState(int PayState) {
            this.PayState = PayState;
        }

        public Object getDueDate() {
            return DueDate;
        }

        public void setDueDate(Object DueDate) {
            this.DueDate = DueDate;
        }
    }
}
