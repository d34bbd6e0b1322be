package com.calmemex.ddgj.activity.city;

import java.util.List;

/**
 * The area table of assets/cityjson2.txt: {"areas":[{id, parentId, areaName, areaCode}]}, where a
 * district's parentId is its city's id and a city's is its province's.
 */
public class CityJson2 {

    private List<Area> areas;

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    public static class Area {
        private int id;
        private int parentId;
        private String areaName;
        private String areaCode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }
    }
}
