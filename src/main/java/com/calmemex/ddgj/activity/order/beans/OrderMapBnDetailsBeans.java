/*
 * Holds the parsed detail of one enterprise repair order: its category, order type, state,
 * creation time and the sender's address, plus the assigned engineer's name, phone, level and
 * working age. It also carries two coordinate pairs, the sender's and a second pair of plain
 * Latitude and Longitude.
 */
package com.calmemex.ddgj.activity.order.beans;

/**
 * Reply of GetEnterpriseServiceOrderInfo: one enterprise repair order, its engineer and both places.
 */
public class OrderMapBnDetailsBeans {
    /**
     * Null unless the reply includes a response object.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {
        public String TypeName;
        public int OrderType;
        public String SendAddress;
        public String CreateTime;
        public int State;
        /**
         * The public fields and the getters expose the same values, so either can be read.
         */
        public String Phone;
        public String EngineerName;
        public int Level;
        public int WorkingAge;
        /**
         * The coordinates arrive as strings and must be parsed into numbers before any numeric
         * use.
         */
        public String SendLatitude;
        public String SendLongitude;
        public String Latitude;
        public String Longitude;

        public String getTypeName() {
            return TypeName;
        }

        public int getOrderType() {
            return OrderType;
        }

        public String getSendAddress() {
            return SendAddress;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getState() {
            return State;
        }

        public String getPhone() {
            return Phone;
        }

        public String getEngineerName() {
            return EngineerName;
        }

        public int getLevel() {
            return Level;
        }

        public int getWorkingAge() {
            return WorkingAge;
        }

        public String getSendLatitude() {
            return SendLatitude;
        }

        public String getSendLongitude() {
            return SendLongitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }
    }
}
