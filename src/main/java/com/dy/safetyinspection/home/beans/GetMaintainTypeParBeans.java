/*
 * Gson target for a list of repair categories, each with an id, a name and its own list of types.
 * The envelope fields match lowercase keys by field name, while the nested classes map capitalised
 * keys through @SerializedName.
 */
package com.dy.safetyinspection.home.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/Mechanic/GetMaintainTypePar: repair categories and their types: the usual status/success/msg envelope around response.
 */
public class GetMaintainTypeParBeans {

    private Integer status;
    private Boolean success;
    private String msg;
    /**
     * Null when the key is absent, which OnsiteRepairActivity treats as no categories. List order
     * sets the category spinner's positions.
     */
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
         * Ids stay strings and go into the repair order as they are.
         */
        @SerializedName("Id")
        private String id;
        @SerializedName("Name")
        private String name;
        /**
         * May be null; OnsiteRepairActivity then shows no types and blocks submit.
         */
        @SerializedName("MaintainTypes")
        private List<MaintainTypesDTO> maintainTypes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<MaintainTypesDTO> getMaintainTypes() {
            return maintainTypes;
        }

        public void setMaintainTypes(List<MaintainTypesDTO> maintainTypes) {
            this.maintainTypes = maintainTypes;
        }

        public static class MaintainTypesDTO {

            /**
             * Uses the same key names as the category, so a type's Id and Name map the same way.
             */
            @SerializedName("Id")
            private String id;
            @SerializedName("Name")
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
