/*
 * Holds the version-check reply: an int status and a response with the newest version string, its
 * description and the APK path. There are only accessors; response is null until setResponse runs.
 */
package com.calmemex.ddgj.beans;

/**
 * The reply of CheckVersion: the newest version, what it brings and where its APK is.
 */
public class BanbenBeans {

    private int status;
    private ResponseBean response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {
        /**
         * A String; comparing it with the installed version is left to callers.
         */
        private String version;
        private String detail;
        /**
         * The APK location, kept exactly as the server sends it.
         */
        private String filePath;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
