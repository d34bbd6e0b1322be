package com.calmemex.ddgj.beans;

import java.util.List;

/**
 * Reply of GetUserProject: flag "00" and the user's projects in Table.
 */
public class PersonDataProjectBeans {

    private String flag;
    private String msg;
    private List<Table> Table;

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

    public List<Table> getTable() {
        return Table;
    }

    public void setTable(List<Table> table) {
        Table = table;
    }

    /**
     * One project: Icon is its picture (a patrol project's contains "xunjian"), Url its web page, or for a patrol
     * project the uid of the patrol module.
     */
    public static class Table {
        private String Id;
        private String Phone;
        private String ProjectName;
        private String Icon;
        private String Url;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
