/*
 * Holds the parsed list of a user's enterprise repair orders: code, category, money, state, order
 * type, creation time and engineer. Each order also carries two ratings: the engineer's assessment
 * with its tag and text, and a grade with its content.
 */
package com.calmemex.ddgj.activity.order.beans;

import java.util.List;

/**
 * Reply of GetEnterpriseOrders: the enterprise repair orders of a user, with the rating once given.
 */
public class QyBnOrderBeans {
    /**
     * Null unless set.
     */
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public static class ResponseBean {
        public String OrderCode;
        public String TypeName;
        /**
         * Money is text here, whereas QiyeOrderBeans keeps its charges as doubles.
         */
        public String Money;
        public int State;
        public int OrderType;
        public String CreateTime;
        public String EngineerName;
        public String EngineerId;
        /**
         * The rating fields have no unset marker of their own, so an unrated order reads as 0 and
         * null unless the reply says otherwise.
         */
        public int EngineerAssess;
        public String EngineerAssessTag;
        public String EngineerContent;
        public int Grade;
        public String Content;

        public String getOrderCode() {
            return OrderCode;
        }

        public String getTypeName() {
            return TypeName;
        }

        public String getMoney() {
            return Money;
        }

        public int getState() {
            return State;
        }

        public int getOrderType() {
            return OrderType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getEngineerName() {
            return EngineerName;
        }

        public String getEngineerId() {
            return EngineerId;
        }

        public int getEngineerAssess() {
            return EngineerAssess;
        }

        public String getEngineerAssessTag() {
            return EngineerAssessTag;
        }

        public String getEngineerContent() {
            return EngineerContent;
        }

        public int getGrade() {
            return Grade;
        }

        public String getContent() {
            return Content;
        }
    }
}
