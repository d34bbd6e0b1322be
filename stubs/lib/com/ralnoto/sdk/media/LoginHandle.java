// Stand-in for the V380 camera SDK (not served by any registry): the result of a camera login, handed to the player in a Bundle.
package com.ralnoto.sdk.media;

import android.os.Parcel;
import android.os.Parcelable;

/** A login's result code (256 = logged in) and, when logged in, the camera's handle, type and name. */
public class LoginHandle implements Parcelable {
    private final int nResult;
    private final int nDeviceID;
    private final int lHandle;
    private final int camType;
    private final String strName;

    public LoginHandle(int nResult, int nDeviceID, int lHandle, int camType, String strName) {
        this.nResult = nResult;
        this.nDeviceID = nDeviceID;
        this.lHandle = lHandle;
        this.camType = camType;
        this.strName = strName;
    }

    public int getnResult() {
        return nResult;
    }

    public int getnDeviceID() {
        return nDeviceID;
    }

    public int getlHandle() {
        return lHandle;
    }

    public int getCamType() {
        return camType;
    }

    /** The name the camera gave for itself. */
    public String getStrName() {
        return strName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(nResult);
        out.writeInt(nDeviceID);
        out.writeInt(lHandle);
        out.writeInt(camType);
        out.writeString(strName);
    }

    public static final Creator<LoginHandle> CREATOR = new Creator<LoginHandle>() {
        @Override
        public LoginHandle createFromParcel(Parcel in) {
            return new LoginHandle(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public LoginHandle[] newArray(int size) {
            return new LoginHandle[size];
        }
    };
}
