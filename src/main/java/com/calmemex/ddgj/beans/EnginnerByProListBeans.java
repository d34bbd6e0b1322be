/*
 * Holds one page of an engineer list: a text flag, a message, the page number and a list of
 * DataBean records with account, location, score, bond and service-type details. Every method is a
 * plain getter or setter that neither checks nor converts, so a caller reads exactly what was last
 * stored. Several fields are typed Object (lng, lat, addr, orderNum, IsNotified, freezeMoney), so
 * their runtime type depends on whatever filled them and has to be tested before use.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

public class EnginnerByProListBeans {


    /**
     * Data : [{"balance":0,"lng":null,"OrderNum":null,"RowNum":1,"EID":1,"Addr":null,"IntegraScore":0,"IsNotified":null,"freezeMoney":null,"Authentic":"","IsBond":0,"lat":null,"signa":"","CTime":"2018-07-18 15:49:20","eLogo":"upload/2018-07-18_151453-638.jpeg","sex":"","BondMoney":0,"ServerType":"0,1","Invitation":null}]
     * flag : true
     * msg : 加载成功
     * pageNum : 1
     */

    private String flag;
    private String msg;
    /**
     * pageNum is an int, so an absent value reads as 0, which differs from the first page number 1
     * shown in the sample.
     */
    private int pageNum;
    private List<DataBean> Data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One engineer record. Some fields (realname, orderCount, ServerType, Invitation, BondMoney)
     * are declared between the accessors, which Java allows because declaration order does not
     * affect access.
     */
    public static class DataBean {
        /**
         * balance : 0
         * "lng" : null,
         * "OrderNum" : null,
         * "RowNum" : 1,
         * "EID" : 1,
         * "Addr" : null,
         * "IntegraScore" : 0,
         * "IsNotified" : null,
         * "freezeMoney" : null,
         * "Authentic" : "",
         * "IsBond" : 0,
         * "lat" : null,
         * "signa" : "",
         * "CTime" : "2018-07-18 15:49:20",
         * "eLogo" : "upload/2018-07-18_151453-638.jpeg"
         * "sex" : ""
         * "BondMoney" : 0
         * "ServerType" : 0,1
         * "Invitation" : null,
         */

        private int balance;
        /**
         * lng and lat are Object, so a number, a string or null may be stored. Convert them after
         * a type check rather than with a direct cast, which would throw ClassCastException on the
         * wrong type.
         */
        private Object lng;
        private String pwd;
        private Object orderNum;
        private String tel;
        private String InvitationCode;
        private String Nickname;
        private int rowNum;
        private int eid;
        private Object addr;
        private int integraScore;
        private Object IsNotified;
        private Object freezeMoney;
        private String Authentic;
        private int IsBond;
        private Object lat;
        private String signa;
        /**
         * Ctime is kept as the text it was given (the sample uses a date-and-time string), so any
         * date parsing falls to the caller.
         */
        private String Ctime;
        private String eLogo;
        private String sex;
        /**
         * Socre is a float, unlike the int balance and the double BondMoney, so it holds fractions
         * only to float precision.
         */
        private float Socre;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        private String realname;

        /**
         * geteLogo/seteLogo and getELogo/setELogo both read and write the one eLogo field, so a
         * value set through either pair is seen through both.
         */
        public String geteLogo() {
            return eLogo;
        }

        public void seteLogo(String eLogo) {
            this.eLogo = eLogo;
        }

        public float getSocre() {
            return Socre;
        }

        public void setSocre(float socre) {
            Socre = socre;
        }

        public int getRowNum() {
            return rowNum;
        }

        public void setRowNum(int rowNum) {
            this.rowNum = rowNum;
        }

        private int orderCount;

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public String getELogo() {
            return eLogo;
        }

        public void setELogo(String eLogo) {
            this.eLogo = eLogo;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSigna() {
            return signa;
        }

        public void setSigna(String signa) {
            this.signa = signa;
        }

        public Object getAddr() {
            return addr;
        }

        public void setAddr(Object addr) {
            this.addr = addr;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getCtime() {
            return Ctime;
        }

        public void setCtime(String Ctime) {
            this.Ctime = Ctime;
        }

        /**
         * ServerType is a single String. In the sample it holds a comma-separated list such as
         * 0,1, so splitting it into single types is left to callers.
         */
        public String getServerType() {
            return ServerType;
        }

        public void setServerType(String serverType) {
            ServerType = serverType;
        }

        /**
         * 服务类型
         */
        private String ServerType;

        public Object getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(Object orderNum) {
            this.orderNum = orderNum;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getIntegraScore() {
            return integraScore;
        }

        public void setIntegraScore(int integraScore) {
            this.integraScore = integraScore;
        }

        public String getInvitationCode() {
            return InvitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            InvitationCode = invitationCode;
        }

        public String getInvitation() {
            return Invitation;
        }

        public void setInvitation(String invitation) {
            Invitation = invitation;
        }

        private String Invitation;

        public Object getLng() {
            return lng;
        }

        public void setLng(Object lng) {
            this.lng = lng;
        }

        public Object getLat() {
            return lat;
        }

        public void setLat(Object lat) {
            this.lat = lat;
        }

        public Object getIsNotified() {
            return IsNotified;
        }

        public void setIsNotified(Object IsNotified) {
            this.IsNotified = IsNotified;
        }

        public Object getFreezeMoney() {
            return freezeMoney;
        }

        public void setFreezeMoney(Object freezeMoney) {
            this.freezeMoney = freezeMoney;
        }

        public String getAuthentic() {
            return Authentic;
        }

        public void setAuthentic(String authentic) {
            Authentic = authentic;
        }

        /**
         * IsBond is an int and BondMoney a separate double. Nothing links them, so a record can
         * carry a bond amount whatever IsBond holds.
         */
        public int getIsBond() {
            return IsBond;
        }

        public void setIsBond(int isBond) {
            IsBond = isBond;
        }

        public double getBondMoney() {
            return BondMoney;
        }

        public void setBondMoney(double bondMoney) {
            BondMoney = bondMoney;
        }

        private double BondMoney;

        /**
         * orderCount is not in the sample. It starts at 0 and stays there unless set.
         */
        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }
    }
}
