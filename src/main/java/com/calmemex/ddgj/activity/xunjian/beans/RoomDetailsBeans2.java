/*
 * Holds a response with a code and a list of place records, each tying a place, a job and an item
 * together through int ids, along with a criteria id and remarks text.
 */
package com.calmemex.ddgj.activity.xunjian.beans;

import java.util.List;

public class RoomDetailsBeans2 {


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

        /**
         * All five ids are primitive ints, so any that is never set reads 0; only Remarks can be
         * null.
         */
        private int id;
        private int PlaceId;
        private int jobId;
        private int ItemId;
        private int CriteriaId;
        private String Remarks;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPlaceId() {
            return PlaceId;
        }

        /**
         * The setter parameters reuse the field names, so the this. prefix is what assigns the
         * field instead of the parameter.
         */
        public void setPlaceId(int PlaceId) {
            this.PlaceId = PlaceId;
        }

        public int getJobId() {
            return jobId;
        }

        public void setJobId(int jobId) {
            this.jobId = jobId;
        }

        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int ItemId) {
            this.ItemId = ItemId;
        }

        public int getCriteriaId() {
            return CriteriaId;
        }

        public void setCriteriaId(int CriteriaId) {
            this.CriteriaId = CriteriaId;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }
    }
}
