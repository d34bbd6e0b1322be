/*
 * Holds an Id and an IsMaterialProvide value. Both are set together by the only constructor, which
 * takes both, and can then be read or replaced one at a time.
 */
package com.dy.safetyinspection.order.beans;

public class RepairDetailsTijiaoBeans {

    private String Id;
    private String IsMaterialProvide;

    public RepairDetailsTijiaoBeans(String id, String isMaterialProvide) {
        Id = id;
        IsMaterialProvide = isMaterialProvide;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIsMaterialProvide() {
        return IsMaterialProvide;
    }

    public void setIsMaterialProvide(String isMaterialProvide) {
        IsMaterialProvide = isMaterialProvide;
    }

}
