/*
 * Holds one device's scene, room and device ids, each with its original name and its new name, all
 * fixed at construction; toString writes all eight values on one line, and it is the only member
 * that reads them.
 */
package com.calmemex.ddgj.database;

/**
 * A row of the roomnamed table: a device's scene and room with their given names.
 */
public class RoomAndDevBeans {

    private final String sceneId;
    private final String sceneName;
    private final String roomId;
    private final String roomName;
    private final String roomNewName;
    private final String devId;
    private final String devName;
    private final String devNewName;

    /**
     * Arguments go in field order: scene id and name, then room id, name and new name, then device
     * id, name and new name. All eight are Strings, so the compiler cannot catch two swapped
     * arguments.
     */
    public RoomAndDevBeans(String sceneId, String sceneName, String roomId, String roomName, String roomNewName,
                           String devId, String devName, String devNewName) {
        this.sceneId = sceneId;
        this.sceneName = sceneName;
        this.roomId = roomId;
        this.roomName = roomName;
        this.roomNewName = roomNewName;
        this.devId = devId;
        this.devName = devName;
        this.devNewName = devNewName;
    }

    @Override
    public String toString() {
        return "RoomAndDevBeans{sceneId=" + sceneId + ", sceneName=" + sceneName + ", roomId=" + roomId
                + ", roomName=" + roomName + ", roomNewName=" + roomNewName + ", devId=" + devId
                + ", devName=" + devName + ", devNewName=" + devNewName + "}";
    }
}
