/*
 * Carries the place list reply: an int code and newPlaces, each entry naming a place with its
 * address and start time, plus the JobId and PlaceId that identify it. Fields are set and read
 * only through the accessors, and none is checked.
 */
package com.calmemex.ddgj.activity.xunjian.beans;

import java.util.List;

/**
 * Reply of Inspect/GetPlaces: the patrol jobs of a project, each with its top place.
 */
public class HomeListBeans {

    private int code;
    private List<NewPlacesBean> newPlaces;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NewPlacesBean> getNewPlaces() {
        return newPlaces;
    }

    public void setNewPlaces(List<NewPlacesBean> newPlaces) {
        this.newPlaces = newPlaces;
    }

    public static class NewPlacesBean {
        private String Name;
        private String Address;
        /** "yyyy-MM-dd HH:mm:ss". */
        private String StartTime;
        /**
         * Both ids are plain ints that stay 0 when never set, so a 0 cannot be told apart from a
         * real id of 0.
         */
        private int JobId;
        private int PlaceId;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public int getJobId() {
            return JobId;
        }

        public void setJobId(int jobId) {
            JobId = jobId;
        }

        public int getPlaceId() {
            return PlaceId;
        }

        public void setPlaceId(int placeId) {
            PlaceId = placeId;
        }
    }
}
