/*
 * Holds one submitted record of eight values: four integer ids, an integer state and count, and
 * two strings for remarks and an image URL. The single constructor requires every value at once,
 * and the setters let each one change afterward.
 */
package com.calmemex.ddgj.activity.my.xunjian.beans;

public class RenwuTijiaoBeans {
    private int Id;
    private int JobId;
    private int PlaceId;
    private int ItemId;
    private int State;
    private int Count;
    private String Remarks;
    private String ImgUrl;


    /**
     * There is no no-argument constructor, so every caller must supply all eight values. Remarks
     * and ImgUrl are stored as given, including null, and no value is checked.
     */
    public RenwuTijiaoBeans(int id, int jobId, int placeId, int itemId, int state, int count, String remarks, String imgUrl) {
        this.Id = id;
        this.JobId = jobId;
        this.PlaceId = placeId;
        this.ItemId = itemId;
        this.State = state;
        this.Count = count;
        this.Remarks = remarks;
        this.ImgUrl = imgUrl;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getJobId() {
        return JobId;
    }

    public void setJobId(int jobId) {
        JobId = jobId;
    }

    public int getPlaceId() {
        return PlaceId;
    }

    public void setPlaceId(int placeId) {
        PlaceId = placeId;
    }

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
