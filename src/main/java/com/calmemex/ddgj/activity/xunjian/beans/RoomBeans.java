/*
 * Holds a response with a numeric code and a list of places, each place carrying an address,
 * coordinates, ids, a delete flag, remarks and two untyped fields. Values are stored and read only
 * through plain accessors, and nothing here checks or converts them.
 */
package com.calmemex.ddgj.activity.xunjian.beans;

import java.util.List;

public class RoomBeans {

    /**
     * A primitive int, so it reads 0 when never set.
     */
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
         * Field names start with capitals, but bean property names come from the accessors, such
         * as address from getAddress.
         */
        private String Address;
        private String CreateTime;
        private int Id;
        private String IdCared;
        /**
         * Declared as Object, so whatever value is stored is kept without conversion and callers
         * must cast it.
         */
        private Object InspectPlaceItems;
        private Object InspectorJobs;
        private boolean IsDelete;
        /**
         * Coordinates are kept as strings, so any numeric use needs parsing by the caller.
         */
        private String Latitude;
        private String Longitude;
        private String Name;
        /**
         * Unset int fields such as ParentId and PlaceTypeId read 0 rather than null.
         */
        private int ParentId;
        private int PlaceTypeId;
        private String Remarks;

        public String getIdCared() {
            return IdCared;
        }

        public void setIdCared(String idCared) {
            IdCared = idCared;
        }

        public int getPlaceTypeId() {
            return PlaceTypeId;
        }

        public void setPlaceTypeId(int placeTypeId) {
            PlaceTypeId = placeTypeId;
        }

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

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int parentId) {
            ParentId = parentId;
        }

        public Object getInspectPlaceItems() {
            return InspectPlaceItems;
        }

        public void setInspectPlaceItems(Object inspectPlaceItems) {
            InspectPlaceItems = inspectPlaceItems;
        }

        public Object getInspectorJobs() {
            return InspectorJobs;
        }

        public void setInspectorJobs(Object inspectorJobs) {
            InspectorJobs = inspectorJobs;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        /**
         * isIsDelete and setIsDelete both map to the bean property isDelete, and the flag reads
         * false when never set.
         */
        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean isDelete) {
            IsDelete = isDelete;
        }
    }
}
