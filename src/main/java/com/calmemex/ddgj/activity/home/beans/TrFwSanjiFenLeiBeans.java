/*
 * Holds the service catalogue as three nested levels: top-level rows, their child groups, and the
 * leaf services, which are the only level with an image URL. Each level has a numeric id and a
 * name. Both inner levels sit in a list named ChildService, typed ChildServiceBeanX for the groups
 * and ChildServiceBean for the leaves. Only the top level carries the selection flag.
 */
package com.calmemex.ddgj.activity.home.beans;

import java.util.List;

/**
 * GetServiceTypes' reply: the three-level service catalogue. IsXuanzhong is the screen's own flag for the
 * selected level-1 row ("1" selected, "2" not).
 */
public class TrFwSanjiFenLeiBeans {

    private int status;
    private String msg;
    private List<ResponseBean> response;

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

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    public static class ResponseBean {
        private int Id;
        private String Name;
        /**
         * Defaults to "2", so every row starts unselected unless the reply sets the value. A
         * screen that marks one row with "1" and sets the others back to "2" keeps a single row
         * marked.
         */
        private String IsXuanzhong = "2";
        /**
         * Null until set; a row with no children may give null or an empty list, and both should
         * be handled.
         */
        private List<ChildServiceBeanX> ChildService;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getIsXuanzhong() {
            return IsXuanzhong;
        }

        public void setIsXuanzhong(String isXuanzhong) {
            IsXuanzhong = isXuanzhong;
        }

        public List<ChildServiceBeanX> getChildService() {
            return ChildService;
        }

        public void setChildService(List<ChildServiceBeanX> childService) {
            ChildService = childService;
        }

        public static class ChildServiceBeanX {
            private int Id;
            private String Name;
            /**
             * The leaf services of this group; may be null, like the list above.
             */
            private List<ChildServiceBean> ChildService;

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public List<ChildServiceBean> getChildService() {
                return ChildService;
            }

            public void setChildService(List<ChildServiceBean> childService) {
                ChildService = childService;
            }

            public static class ChildServiceBean {
                private int Id;
                private String Name;
                /**
                 * Stored as given, unparsed.
                 */
                private String ImgUrl;

                public int getId() {
                    return Id;
                }

                public void setId(int id) {
                    Id = id;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                public String getImgUrl() {
                    return ImgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    ImgUrl = imgUrl;
                }
            }
        }
    }
}
