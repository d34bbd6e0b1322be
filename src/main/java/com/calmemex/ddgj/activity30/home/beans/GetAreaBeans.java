/*
 * Holds a list of areas, each with an integer id, level and parent id and a string code and name;
 * the classes only store and return values, with no checks or conversion.
 */
package com.calmemex.ddgj.activity30.home.beans;

import java.util.List;

/**
 * 获取区域
 */
public class GetAreaBeans {

    /**
     * Null until setAreas is called; the setter keeps the caller's list itself, so later changes
     * to that list show through getAreas.
     */
    private List<AreasBean> areas;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    public static class AreasBean {
        /**
         * Id : 370100
         * AreaCode : 370100
         * AreaName : 济南市
         * Level : 2
         * ParentId : 370000
         */

        private int Id;
        /**
         * Kept as a string while Id is an int; an unset int field reads as 0 and an unset string
         * field as null.
         */
        private String AreaCode;
        private String AreaName;
        private int Level;
        private int ParentId;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public int getParentId() {
            return ParentId;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }
    }
}
