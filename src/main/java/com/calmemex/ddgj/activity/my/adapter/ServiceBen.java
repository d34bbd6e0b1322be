package com.calmemex.ddgj.activity.my.adapter;

/**
 * The help screen's questions and answers.
 */
public class ServiceBen extends BaseBen {

    /** One question and its answer. */
    public static class DataBean {
        private final String typeName;
        private final String content;

        public DataBean(String typeName, String content) {
            this.typeName = typeName;
            this.content = content;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getContent() {
            return content;
        }
    }
}
