/*
 * Holds a home-screen reply split into three lists. CjListDataBean entries carry a pattern id,
 * state and name, and HtListDataBean entries carry an id, logo path, follow id, title and text.
 * TjListDataBean product entries carry prices, stock, shop and freight fields and an escaped
 * description. The outer class and each nested class implement Serializable, so a whole reply can
 * be written with Java serialization, provided the list objects and every Object-typed field hold
 * serializable values. Accessors only store and return values.
 */
package com.calmemex.ddgj.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Java derives the serial version from the class shape here. Adding, removing or retyping a field
 * changes it, and objects serialized before the change then fail to read back with
 * InvalidClassException.
 */
public class HomeBottomBeans implements Serializable{

    /**
     * flag : true
     * msg : 加载成功!
     * CjListData : [{"PatternId":17,"patternState":null,"PatternName":"models"}]
     * HtListData : [{"ID":2,"tLogo":"upload/dyjt/2018-04-09_133602-73.png","FollowId":3}]
     * TjListData : [{"PID":3,"Img":"127.0.0.1/upload/2018-04-03_215157-12.jpg","title":"因为是苹果6p ","Stock":12,"KeyWord":null,"OrgPrice":12000,"PrePrice":12000,"ShopID":null,"Spficas":"6.0 寸","Putaway":"","Comment":null,"descript":"&lt;p&gt;
	商品来自厂家直销，质量保证
&lt;/p&gt;
","shopkeeperID":2,"Carritime":null,"Auditsts":"True","InWord":null,"ptype":null,"sellOut":0,"hit":0,"Promise":1,"FreightID":1,"categoryID":0,"bidPrice":0,"Freight":null,"ProWeight":null}]
     */

    private String flag;
    private String msg;
    private List<CjListDataBean> CjListData;
    private List<HtListDataBean> HtListData;
    private List<TjListDataBean> TjListData;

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

    public List<CjListDataBean> getCjListData() {
        return CjListData;
    }

    public void setCjListData(List<CjListDataBean> CjListData) {
        this.CjListData = CjListData;
    }

    public List<HtListDataBean> getHtListData() {
        return HtListData;
    }

    public void setHtListData(List<HtListDataBean> HtListData) {
        this.HtListData = HtListData;
    }

    public List<TjListDataBean> getTjListData() {
        return TjListData;
    }

    public void setTjListData(List<TjListDataBean> TjListData) {
        this.TjListData = TjListData;
    }

    /**
     * patternState is Object and null in the sample, so its runtime type is unknown until filled.
     * It must also be serializable, or writing the outer object throws NotSerializableException.
     */
    public static class CjListDataBean implements Serializable {
        /**
         * PatternId : 17
         * patternState : null
         * PatternName : models
         */

        private int PatternId;
        private Object patternState;
        private String PatternName;

        public int getPatternId() {
            return PatternId;
        }

        public void setPatternId(int PatternId) {
            this.PatternId = PatternId;
        }

        public Object getPatternState() {
            return patternState;
        }

        public void setPatternState(Object patternState) {
            this.patternState = patternState;
        }

        public String getPatternName() {
            return PatternName;
        }

        public void setPatternName(String PatternName) {
            this.PatternName = PatternName;
        }
    }

    /**
     * title and instoduct are not in the sample and read as null unless set. ID and FollowId are
     * ints and read as 0 when absent.
     */
    public static class HtListDataBean implements Serializable {
        /**
         * ID : 2
         * tLogo : upload/dyjt/2018-04-09_133602-73.png
         * FollowId : 3
         */

        private int ID;
        private String tLogo;
        private int FollowId;
        private String title;
        private String instoduct;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTLogo() {
            return tLogo;
        }

        public void setTLogo(String tLogo) {
            this.tLogo = tLogo;
        }

        public int getFollowId() {
            return FollowId;
        }

        public void setFollowId(int FollowId) {
            this.FollowId = FollowId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInstoduct() {
            return instoduct;
        }

        public void setInstoduct(String instoduct) {
            this.instoduct = instoduct;
        }
    }

    /**
     * One product entry. OrgPrice, PrePrice and bidPrice are ints, so only whole amounts are
     * stored, and any difference between them is left to callers.
     */
    public static class TjListDataBean implements Serializable {
        /**
         * PID : 3
         * Img : 127.0.0.1/upload/2018-04-03_215157-12.jpg
         * title : 因为是苹果6p
         * Stock : 12
         * KeyWord : null
         * OrgPrice : 12000
         * PrePrice : 12000
         * ShopID : null
         * Spficas : 6.0 寸
         * Putaway :
         * Comment : null
         * descript : &lt;p&gt;
         商品来自厂家直销，质量保证
         &lt;/p&gt;
         * shopkeeperID : 2
         * Carritime : null
         * Auditsts : True
         * InWord : null
         * ptype : null
         * sellOut : 0
         * hit : 0
         * Promise : 1
         * FreightID : 1
         * categoryID : 0
         * bidPrice : 0
         * Freight : null
         * ProWeight : null
         */

        private int PID;
        /**
         * Img holds the path exactly as given. The sample value has no scheme, so building a
         * loadable address is up to the caller.
         */
        private String Img;
        private String title;
        /**
         * Stock and sellOut are separate ints. Nothing here changes Stock when sellOut changes.
         */
        private int Stock;
        private Object KeyWord;
        private int OrgPrice;
        private int PrePrice;
        private Object ShopID;
        private String Spficas;
        private String Putaway;
        private String Comment;
        /**
         * The sample holds entity-escaped markup (&lt;p&gt;) spread over several lines, so this is
         * not plain text.
         */
        private String descript;
        private String Carritime;
        private int shopkeeperID;
        /**
         * Auditsts is text, and the sample value is True with a capital T. Turning it into a
         * boolean therefore needs a case-insensitive comparison such as equalsIgnoreCase.
         */
        private String Auditsts;
        private String InWord;
        /**
         * ptype, Freight and ProWeight are Object and null in the sample. Whatever is stored in
         * them must be serializable for the reply to serialize.
         */
        private Object ptype;
        private int sellOut;
        private int hit;
        private int Promise;
        private int FreightID;
        private int categoryID;
        private int bidPrice;
        /**
         * Freight is kept apart from the int FreightID, and nothing keeps the two in step.
         */
        private Object Freight;
        private Object ProWeight;

        public int getPID() {
            return PID;
        }

        public void setPID(int PID) {
            this.PID = PID;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStock() {
            return Stock;
        }

        public void setStock(int Stock) {
            this.Stock = Stock;
        }

        public Object getKeyWord() {
            return KeyWord;
        }

        public void setKeyWord(Object KeyWord) {
            this.KeyWord = KeyWord;
        }

        public int getOrgPrice() {
            return OrgPrice;
        }

        public void setOrgPrice(int OrgPrice) {
            this.OrgPrice = OrgPrice;
        }

        public int getPrePrice() {
            return PrePrice;
        }

        public void setPrePrice(int PrePrice) {
            this.PrePrice = PrePrice;
        }

        public Object getShopID() {
            return ShopID;
        }

        public void setShopID(Object ShopID) {
            this.ShopID = ShopID;
        }

        public String getSpficas() {
            return Spficas;
        }

        public void setSpficas(String Spficas) {
            this.Spficas = Spficas;
        }

        public String getPutaway() {
            return Putaway;
        }

        public void setPutaway(String Putaway) {
            this.Putaway = Putaway;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getCarritime() {
            return Carritime;
        }

        public void setCarritime(String Carritime) {
            this.Carritime = Carritime;
        }

        public int getShopkeeperID() {
            return shopkeeperID;
        }

        public void setShopkeeperID(int shopkeeperID) {
            this.shopkeeperID = shopkeeperID;
        }

        public String getAuditsts() {
            return Auditsts;
        }

        public void setAuditsts(String Auditsts) {
            this.Auditsts = Auditsts;
        }

        public String getInWord() {
            return InWord;
        }

        public void setInWord(String InWord) {
            this.InWord = InWord;
        }

        public Object getPtype() {
            return ptype;
        }

        public void setPtype(Object ptype) {
            this.ptype = ptype;
        }

        public int getSellOut() {
            return sellOut;
        }

        public void setSellOut(int sellOut) {
            this.sellOut = sellOut;
        }

        public int getHit() {
            return hit;
        }

        public void setHit(int hit) {
            this.hit = hit;
        }

        public int getPromise() {
            return Promise;
        }

        public void setPromise(int Promise) {
            this.Promise = Promise;
        }

        public int getFreightID() {
            return FreightID;
        }

        public void setFreightID(int FreightID) {
            this.FreightID = FreightID;
        }

        public int getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(int categoryID) {
            this.categoryID = categoryID;
        }

        public int getBidPrice() {
            return bidPrice;
        }

        public void setBidPrice(int bidPrice) {
            this.bidPrice = bidPrice;
        }

        public Object getFreight() {
            return Freight;
        }

        public void setFreight(Object Freight) {
            this.Freight = Freight;
        }

        public Object getProWeight() {
            return ProWeight;
        }

        public void setProWeight(Object ProWeight) {
            this.ProWeight = ProWeight;
        }
    }
}
