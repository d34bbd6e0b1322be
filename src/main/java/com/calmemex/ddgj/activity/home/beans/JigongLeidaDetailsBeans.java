/*
 * Holds one engineer's record: numeric ids, a name, years of work and a nested list of the service
 * types he offers. Each service type has its own id, a type name and a charge stored as a string.
 * The class only stores values; whether the reply is usable is decided by the status.
 */
package com.calmemex.ddgj.activity.home.beans;

import java.util.List;

/**
 * GetEngineerInfoById's reply: one engineer and the service types he takes, with their charge. A status other
 * than 200 means he takes no orders.
 */
public class JigongLeidaDetailsBeans {

    private int status;
    private String msg;
    /**
     * Callers should check status before relying on this object and its service list.
     */
    private ResponseBean response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {
        private int Id;
        private int MId;
        private String Name;
        private int WorkingAge;
        /**
         * May be null or empty, so a caller that lists services should handle both.
         */
        private List<ServiceTypesBean> ServiceTypes;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getMId() {
            return MId;
        }

        public void setMId(int MId) {
            this.MId = MId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getWorkingAge() {
            return WorkingAge;
        }

        public void setWorkingAge(int workingAge) {
            WorkingAge = workingAge;
        }

        public List<ServiceTypesBean> getServiceTypes() {
            return ServiceTypes;
        }

        public void setServiceTypes(List<ServiceTypesBean> serviceTypes) {
            ServiceTypes = serviceTypes;
        }

        public static class ServiceTypesBean {
            private int Id;
            private String TypeName;
            /**
             * A string, so it can be shown as sent; any arithmetic needs a parse first.
             */
            private String ServiceCharge;

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String typeName) {
                TypeName = typeName;
            }

            public String getServiceCharge() {
                return ServiceCharge;
            }

            public void setServiceCharge(String serviceCharge) {
                ServiceCharge = serviceCharge;
            }
        }
    }
}
