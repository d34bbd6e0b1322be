// Stand-in for the V380 camera SDK (not served by any registry): a camera's address and account, as the screens build it.
package com.ralnoto.sdk.custom;

/** A camera: its number, where to reach it and the account to log in with. */
public class DeviceInfo {
    private final int nDevID;
    private final String strIP;
    private final int nPort;
    private final String strUsername;
    private final String strPassword;
    private final int nSaveType;

    /** nID, strName, strCode and strDomain are taken as the screens pass them; the stand-in's login needs none of them. */
    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername,
                      String strPassword, String strCode, String strDomain, int nSaveType) {
        this.nDevID = nDevID;
        this.strIP = strIP;
        this.nPort = nPort;
        this.strUsername = strUsername;
        this.strPassword = strPassword;
        this.nSaveType = nSaveType;
    }

    public int getnDevID() {
        return nDevID;
    }

    public String getStrIP() {
        return strIP;
    }

    public int getnPort() {
        return nPort;
    }

    public String getStrUsername() {
        return strUsername;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public int getnSaveType() {
        return nSaveType;
    }

    /** The relay server of a demo camera: the stand-in knows none, so a demo login finds no camera. */
    public String getStrMRServer() {
        return null;
    }

    public int getnMRPort() {
        return 0;
    }
}
