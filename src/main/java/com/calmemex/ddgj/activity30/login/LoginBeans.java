/*
 * Holds a reply made of a numeric code, a message and a list of user records. Each record carries
 * account and profile strings, gender and enabled flags, balance, integral and user type numbers,
 * and three further strings named for engineer, orders and transaction records. Neither class
 * checks or converts anything: setters store what they get and getters return it.
 */
package com.calmemex.ddgj.activity30.login;

import java.util.List;

/**
 * 登录请求类
 */
public class LoginBeans {


    /**
     * code and msg are independent fields; an unset code reads as 0 and an unset msg as null.
     */
    private int code;
    private String msg;
    /**
     * A list, not one record, so a caller that wants one user has to check that it is non-null and
     * non-empty and then index into it.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int Id;
        private String Account;
        private String NickName;
        /**
         * Gender is a boolean, so only two states are held, and an unset value reads as false.
         */
        private boolean Gender;
        private String Birthday;
        private String HeadIcon;
        private String UserPwd;
        /**
         * Balance is a double while Integral and UserType are ints; unset, they all read as zero.
         */
        private double Balance;
        private int Integral;
        private int UserType;
        /**
         * CreateTime and Birthday are strings, and nothing here parses them.
         */
        private String CreateTime;
        private String Signature;
        private boolean EnabledMark;
        /**
         * Engineer, Orders and TransactionRecords are held as plain strings, not as nested objects
         * or lists.
         */
        private String Engineer;
        private String Orders;
        private String TransactionRecords;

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

        /**
         * Boolean getters use the is prefix, as in isGender and isEnabledMark.
         */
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

        public String getUserPwd() {
            return UserPwd;
        }

        public void setUserPwd(String UserPwd) {
            this.UserPwd = UserPwd;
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

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public boolean isEnabledMark() {
            return EnabledMark;
        }

        public void setEnabledMark(boolean EnabledMark) {
            this.EnabledMark = EnabledMark;
        }

        public String getEngineer() {
            return Engineer;
        }

        public void setEngineer(String Engineer) {
            this.Engineer = Engineer;
        }

        public String getOrders() {
            return Orders;
        }

        public void setOrders(String Orders) {
            this.Orders = Orders;
        }

        public String getTransactionRecords() {
            return TransactionRecords;
        }

        public void setTransactionRecords(String TransactionRecords) {
            this.TransactionRecords = TransactionRecords;
        }
    }
}
