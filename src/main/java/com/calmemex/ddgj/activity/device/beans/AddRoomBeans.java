/*
 * Pairs two ints, a room id and a drawable value, in a mutable holder that the constructor fills
 * and the getters and setters read and replace.
 */
package com.calmemex.ddgj.activity.device.beans;

public class AddRoomBeans {

    private int RoomId;
    private int RoomDrawAble;

    public AddRoomBeans(int roomId, int roomDrawAble) {
        RoomId = roomId;
        RoomDrawAble = roomDrawAble;
    }

    public int getRoomId() {
        return RoomId;
    }

    public void setRoomId(int RoomId) {
        this.RoomId = RoomId;
    }

    public int getRoomDrawAble() {
        return RoomDrawAble;
    }

    public void setRoomDrawAble(int RoomDrawAble) {
        this.RoomDrawAble = RoomDrawAble;
    }
}
