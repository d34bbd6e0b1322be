/*
 * Holds the parsed category reply: a flag and a list of entries, each pairing a numeric TypeId
 * with the TypeName to show. There are only getters and setters, and nothing is defaulted, so
 * getData returns null until setData runs.
 */
package com.calmemex.ddgj.activity.shop.beans;

import java.util.List;

/** bsclassification: the mall's categories. */
public class BsclassificationBeans {

    private String flag;
    private List<DataBean> Data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One category: its int id and its display name.
     */
    public static class DataBean {

        private int TypeId;
        private String TypeName;

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }
    }
}
