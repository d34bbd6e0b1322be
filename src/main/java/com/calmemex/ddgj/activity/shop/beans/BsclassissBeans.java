/*
 * Holds the item reply for one category: a flag and a list of entries, each pairing an ImgUrl with
 * a TypeName. There are only getters and setters; Data is null until setData runs, and ImgUrl is
 * stored as given, with no base address added here.
 */
package com.calmemex.ddgj.activity.shop.beans;

import java.util.List;

/** bsclassifs: the items of one mall category. */
public class BsclassissBeans {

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

    public static class DataBean {

        private String ImgUrl;
        private String TypeName;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }
    }
}
