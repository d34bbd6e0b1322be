/*
 * Mirrors a three-level place tree: DataBean is a province with a list of ChildrenBeanX cities,
 * and each city lists ChildrenBean districts. Only the district level carries a code, so provinces
 * and cities are known by name alone. There are only accessors, and every list is null until its
 * setter runs.
 */
package com.calmemex.ddgj.beans;

import java.util.List;

/** The asset cityjson.txt: provinces, their cities and their districts with codes. */
public class SssJsonBeans {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * The province's cities, in the order they were parsed.
         */
        private List<ChildrenBeanX> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        public static class ChildrenBeanX {

            private String name;
            /**
             * The city's districts, in the order they were parsed.
             */
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public static class ChildrenBean {

                private String name;
                /**
                 * The district's code, kept as text, which also keeps any leading zeros.
                 */
                private String code;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }
            }
        }
    }
}
