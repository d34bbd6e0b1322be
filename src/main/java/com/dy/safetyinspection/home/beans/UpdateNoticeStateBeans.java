/*
 * Has no response field, so Gson skips any response key the reply carries and callers can read
 * only status, success and msg, each null when its key is absent.
 */
package com.dy.safetyinspection.home.beans;

/**
 * Reply of api/Mechanic/UpdateNoticeState: the usual status/success/msg envelope.
 */
public class UpdateNoticeStateBeans {

    private Integer status;
    private Boolean success;
    private String msg;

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
}
