/*
 * Holds the banner reply as Gson fills it: the envelope binds by field name under Gson's default
 * naming, and each banner entry keeps just one value. Missing keys leave null, and an absent
 * response key leaves the list null rather than empty.
 */
package com.dy.safetyinspection.home.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/Customer/GetUserRotionChart (the home banner): the usual status/success/msg envelope around response.
 */
public class GetUserRotionChartBeans {

    private Integer status;
    private Boolean success;
    private String msg;
    private List<ResponseDTO> response;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResponseDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseDTO> response) {
        this.response = response;
    }

    public static class ResponseDTO {

        /**
         * Only CoverPhoto is bound; Gson skips any other keys an entry carries.
         */
        @SerializedName("CoverPhoto")
        private String coverPhoto;

        public String getCoverPhoto() {
            return coverPhoto;
        }

        public void setCoverPhoto(String coverPhoto) {
            this.coverPhoto = coverPhoto;
        }
    }
}
