/*
 * Holds the detail reply for a service provider: a text flag, a message, a list of DataBean
 * records and a list of ServerTypeListBean entries. Each ServerTypeListBean pairs a provider id
 * with a group id string and an image. Each DataBean extends the account fields with a collect
 * count, per-aspect scores and counts of bad, middling and good reviews. Values are stored and
 * returned unchanged, and two accessor pairs in DataBean each share a field with another pair, so
 * a write through one is visible through the other.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

public class FuwuZiDetailsBeans {
    /**
     * Data : [{"eid1":1,"balance":0,"lng":null,"OrderNum":null,"Num":3,"EID":1,"IntegraScore":0,"IsNotified":false,"freezeMoney":0,"Authentic":null,"lat":null,"signa":"爱尝试,平和,有责任感,有担当","CTime":"2018-07-18 15:49:20","commScore":0,"eLogo":"upload/2018-07-18_151453-638.jpeg","sex":"女","ServerType":"0,1","Invitation":null}]
     * flag : true
     * msg : 加载成功
     * ServerTypeList : [{"EID":"1","GroupID":"2153616385869181720"},{"EID":"1","GroupID":"8819791030419582070"}]
     */

    private String flag;
    private String msg;
    /**
     * Data is a list even though the sample holds a single provider, so reading one record needs a
     * null check and a size check first.
     */
    private List<DataBean> Data;
    /**
     * ServerTypeList sits beside Data rather than inside a record. Its entries carry their own
     * eid, which is what ties them to a provider.
     */
    private List<ServerTypeListBean> ServerTypeList;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public List<ServerTypeListBean> getServerTypeList() {
        return ServerTypeList;
    }

    public void setServerTypeList(List<ServerTypeListBean> ServerTypeList) {
        this.ServerTypeList = ServerTypeList;
    }

    /**
     * Compared with the engineer list record, addr here is a String, IsNotified a boolean and
     * freezeMoney an int. An absent value therefore reads as null, false and 0 respectively.
     */
    public static class DataBean {
        /**
         * eid1 : 1
         * balance : 0
         * lng : null
         * OrderNum : null
         * Num : 3
         * EID : 1
         * IntegraScore : 0
         * IsNotified : false
         * freezeMoney : 0
         * Authentic : null
         * lat : null
         * signa : 爱尝试,平和,有责任感,有担当
         * CTime : 2018-07-18 15:49:20
         * commScore : 0
         * eLogo : upload/2018-07-18_151453-638.jpeg
         * sex : 女
         * ServerType : 0,1
         * Invitation : null
         */

        private int eid1;
        private int balance;
        private Object lng;
        private Object pwd;
        private Object orderNum;
        private String tel;
        private String InvitationCode;
        private String Nickname;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        private String realname;
        /**
         * Num is a count kept apart from the review counts below. Nothing sums haoNum, zhongNum
         * and chaNum into it.
         */
        private int Num;
        private int eid;
        private String addr;
        private int integraScore;
        private boolean IsNotified;
        private int freezeMoney;
        private Object Authentic;
        private Object lat;
        private String signa;
        private String Ctime;
        private double commScore;
        private String eLogo;
        private String sex;
        private String ServerType;
        private Object Invitation;
        /**
         * collect is an int, so an absent value reads as 0. The shown code gives it no other
         * meaning than the number stored.
         */
        private int collect;

        /**
         * isNotified/setNotified and isIsNotified/setIsNotified all use the one IsNotified field,
         * so either pair reads what the other wrote.
         */
        public boolean isNotified() {
            return IsNotified;
        }

        public void setNotified(boolean notified) {
            IsNotified = notified;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        /**
         * getELogo/setELogo and geteLogo/seteLogo share the eLogo field, so a logo path set
         * through one pair is returned by the other.
         */
        public String getELogo() {
            return eLogo;
        }

        public void setELogo(String eLogo) {
            this.eLogo = eLogo;
        }

        public String geteLogo() {
            return eLogo;
        }

        public void seteLogo(String eLogo) {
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

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public Object getPwd() {
            return pwd;
        }

        public void setPwd(Object pwd) {
            this.pwd = pwd;
        }

        public String getCtime() {
            return Ctime;
        }

        public void setCtime(String Ctime) {
            this.Ctime = Ctime;
        }

        public String getServerType() {
            return ServerType;
        }

        public void setServerType(String ServerType) {
            this.ServerType = ServerType;
        }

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

        public void setInvitationCode(String InvitationCode) {
            this.InvitationCode = InvitationCode;
        }

        public Object getInvitation() {
            return Invitation;
        }

        public void setInvitation(Object Invitation) {
            this.Invitation = Invitation;
        }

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

        public boolean isIsNotified() {
            return IsNotified;
        }

        public void setIsNotified(boolean IsNotified) {
            this.IsNotified = IsNotified;
        }

        public int getFreezeMoney() {
            return freezeMoney;
        }

        public void setFreezeMoney(int freezeMoney) {
            this.freezeMoney = freezeMoney;
        }

        public Object getAuthentic() {
            return Authentic;
        }

        public void setAuthentic(Object Authentic) {
            this.Authentic = Authentic;
        }

        public int getEid1() {
            return eid1;
        }

        public void setEid1(int eid1) {
            this.eid1 = eid1;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public double getCommScore() {
            return commScore;
        }

        public void setCommScore(double commScore) {
            this.commScore = commScore;
        }

        public double getTechnologyScore() {
            return technologyScore;
        }

        public void setTechnologyScore(double technologyScore) {
            this.technologyScore = technologyScore;
        }

        public int getCommunitcateScore() {
            return communitcateScore;
        }

        public void setCommunitcateScore(int communitcateScore) {
            this.communitcateScore = communitcateScore;
        }

        public double getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(double serviceScore) {
            this.serviceScore = serviceScore;
        }

        public int getEfficiencyScore() {
            return efficiencyScore;
        }

        public void setEfficiencyScore(int efficiencyScore) {
            this.efficiencyScore = efficiencyScore;
        }

        public double getExperienceScore() {
            return experienceScore;
        }

        public void setExperienceScore(double experienceScore) {
            this.experienceScore = experienceScore;
        }

        public int getChaNum() {
            return chaNum;
        }

        public void setChaNum(int chaNum) {
            this.chaNum = chaNum;
        }

        public int getZhongNum() {
            return zhongNum;
        }

        public void setZhongNum(int zhongNum) {
            this.zhongNum = zhongNum;
        }

        public int getHaoNum() {
            return haoNum;
        }

        public void setHaoNum(int haoNum) {
            this.haoNum = haoNum;
        }

        //服务分
        private double technologyScore;//专业技巧
        /**
         * communitcateScore and efficiencyScore are ints while the other aspect scores are
         * doubles. A value like 4.5 fits technologyScore, but the int setters accept it only after
         * a cast that drops it to 4.
         */
        private int communitcateScore;//服务态度
        private double serviceScore;//服务质量
        private int efficiencyScore;//服务效率
        private double experienceScore;//价格测评
        /**
         * The three review counts are independent ints. A total, for example 3 good plus 1
         * middling plus 0 bad giving 4, has to be computed by the caller.
         */
        private int chaNum;//差评
        private int zhongNum;//中评
        private int haoNum;//好评


    }

    public static class ServerTypeListBean {
        /**
         * EID : 1
         * GroupID : 2153616385869181720
         */

        private int eid;
        /**
         * group_id is a String, so ids far beyond int range, like the nineteen-digit values in the
         * sample, are kept exactly with no overflow.
         */
        private String group_id;
        /**
         * imgUrl is not in the sample and stays null unless set.
         */
        private String imgUrl;

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
