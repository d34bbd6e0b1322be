/*
 * Holds the parsed reply to a user-info request: a status, success flag, message and count, plus a
 * nested ResponseBean with the user's profile and service figures. QYGJHomeActivity fills it with
 * fastjson's JSON.parseObject and reads the message, the remaining days and the two patrol counts
 * from it. There is no logic beyond getters and setters, so any primitive field whose key is
 * absent from the JSON keeps Java's default of 0 or false.
 */
package com.calmemex.ddgj.activity.my.beans;

/**
 * The response envelope: status, success and msg describe the outcome, and response carries the
 * user data.
 */
public class GetUserInfoBeans {
    private int status;
    private boolean success;
    private String msg;
    private int Count;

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

    public void setCount(int count) {
        Count = count;
    }

    /**
     * Stays null when the reply has no response object, which is why QYGJHomeActivity checks it
     * before reading any user field.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Static nested so it can be built on its own, with no enclosing GetUserInfoBeans instance,
     * when the JSON parser fills the response field.
     */
    public static class ResponseBean {
        private int Id;
        private String Account;
        private String NickName;
        /**
         * A plain boolean with an isGender getter, so a missing key reads as false.
         */
        private boolean Gender;
        /**
         * Kept as the raw text from the server; neither this class nor the activities shown parse
         * it as a date.
         */
        private String Birthday;
        private String HeadIcon;
        /**
         * Whole numbers only; any fraction in the JSON would not fit this int field.
         */
        private int Balance;
        private int Integral;
        private String Signature;
        private int AreaId;
        private int UserType;
        private int AuthenState;
        private int PayState;
        /**
         * Kept as raw server text, like Birthday.
         */
        private String DueDate;
        /**
         * Shown on the home screen as three digit boxes: values 0–999 are split digit by digit,
         * 1000 or more shows as 9 9 9, and a negative value leaves the boxes unchanged.
         */
        private int SurplusDay;
        /**
         * Shown in the home screen's zong_text view.
         */
        private int SurplusPatrolCount;
        /**
         * Shown in the home screen's shenyu_text view.
         */
        private int InPatrolCount;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public boolean isGender() {
            return Gender;
        }

        public void setGender(boolean gender) {
            Gender = gender;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getHeadIcon() {
            return HeadIcon;
        }

        public void setHeadIcon(String headIcon) {
            HeadIcon = headIcon;
        }

        public int getBalance() {
            return Balance;
        }

        public void setBalance(int balance) {
            Balance = balance;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int integral) {
            Integral = integral;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String signature) {
            Signature = signature;
        }

        public int getAreaId() {
            return AreaId;
        }

        public void setAreaId(int areaId) {
            AreaId = areaId;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int userType) {
            UserType = userType;
        }

        public int getAuthenState() {
            return AuthenState;
        }

        public void setAuthenState(int authenState) {
            AuthenState = authenState;
        }

        public int getPayState() {
            return PayState;
        }

        public void setPayState(int payState) {
            PayState = payState;
        }

        public String getDueDate() {
            return DueDate;
        }

        public void setDueDate(String dueDate) {
            DueDate = dueDate;
        }

        public int getSurplusDay() {
            return SurplusDay;
        }

        public void setSurplusDay(int surplusDay) {
            SurplusDay = surplusDay;
        }

        public int getSurplusPatrolCount() {
            return SurplusPatrolCount;
        }

        public void setSurplusPatrolCount(int surplusPatrolCount) {
            SurplusPatrolCount = surplusPatrolCount;
        }

        public int getInPatrolCount() {
            return InPatrolCount;
        }

        public void setInPatrolCount(int inPatrolCount) {
            InPatrolCount = inPatrolCount;
        }
    }
}
