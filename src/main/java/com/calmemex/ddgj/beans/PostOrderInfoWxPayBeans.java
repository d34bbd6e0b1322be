/*
 * Holds the reply to a prepay request: a text code, a msg and the order data. The data's six
 * fields map one to one onto PayReq's appId, partnerId, prepayId, nonceStr, timeStamp and sign,
 * and are copied over unchanged. data is null until setData runs.
 */
package com.calmemex.ddgj.beans;

/** PostOrderInfoWxPay: the WeChat prepay order to sign a PayReq with. */
public class PostOrderInfoWxPayBeans {

    /**
     * A String, so callers compare it as text, not as a number.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as text, matching PayReq's String timeStamp, so no conversion is needed when
         * copying.
         */
        private String timestamp;
        /**
         * The server's signature over the other fields; changing any of them before the request
         * would make it no longer match.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
