/*
 * Reads a device's version strings, reads its old and new version update details, and sends a
 * set-update request, each as a single TCP exchange of fixed-layout binary packets. Each of the
 * three synchronized public methods validates the DeviceInfo and then picks a helper family by
 * comparing the login handle's version with Functions.SETTING_VERSION. The EX helpers carry the
 * login handle in the packet; the non-EX helpers carry the username and password. Each method
 * first tries a direct connection to the device IP and falls back to the MR server route when that
 * gives no object or a result of -257. Every helper builds its request in one of two static
 * scratch arrays shared by all calls, writes it, polls until a full reply is buffered, and decodes
 * fixed offsets into a VersionInfoAndUpdateInfo whose nResult carries a success or error code.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * The class has only static members. Its only state is the two shared byte arrays declared below.
 * Every exchange reuses those arrays, so the code is correct only while the synchronized public
 * methods let one exchange run at a time. Each private helper is reached only through one of those
 * three methods.
 */
public class DeviceVersionInfoAndUpdateEX {

    /**
     * This is the reply size, 412 bytes, that the non-EX helpers and all MR helpers wait for and
     * read. It equals the length of buffer, so a complete reply fills the array exactly and
     * decoding can use any offset below 412. setVersionUpdateMRServerEX also uses this constant as
     * its send length, so it writes the whole array, including any encrypted tail past byte 255.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE = 412;
    /**
     * This is the send length for the two direct non-EX request types that use it and for
     * setVersionUpdateMRServer. At 412 it writes all of buffer, including the trailing zeros. Each
     * request is zero-filled before its fields are placed, so the padding past the last field is
     * always zero and never stale data.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;
    private static final int SERVER_RETURN_BUFFER_SIZE_EX = 64;
    /**
     * This constant sets the length of every direct EX request, and the reply threshold for
     * getVersionInfoServerEX and getVersionUpdateServerEX. At 256 it matches buffer_EX, so those
     * writes and reads cover the whole array. getVersionUpdateMRServer also uses it as a send
     * length over the 412-byte buffer, which writes only the first 256 bytes.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    /**
     * This is the send length for getVersionInfoMRServer, getVersionInfoMRServerEX and
     * getVersionUpdateMRServerEX. Only bytes 0 to 255 of the 412-byte buffer go out. The fixed MR
     * fields end at byte 129, so they are always included. An encrypted tail copied from byte 130
     * is sent only as far as it stays below 256.
     */
    private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;
    /**
     * This shared scratch array holds every non-EX and every MR request and reply. Each helper
     * zero-fills it before building the request and again after a successful write, before
     * waiting. That way no byte from an earlier call reaches a field or a terminator scan. Because
     * the array is static, two exchanges running at the same time would overwrite each other; the
     * synchronized entry points prevent that.
     */
    private static byte[] buffer = new byte[SERVER_RETURN_BUFFER_SIZE];
    /**
     * This shared scratch array serves only the three direct EX helpers: setVerionUpdateServerEX,
     * getVersionInfoServerEX and getVersionUpdateServerEX. Its 256 bytes match their request size
     * and the largest reply they read. It follows the same zero-fill-before-use rule and depends
     * on the same synchronization. The MR EX helpers build in buffer instead.
     */
    private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];

    /**
     * The method returns null when the device is null or its device ID or port is not positive. It
     * returns a fresh object with result -273, without any network traffic, when the username is
     * null or empty. Otherwise it returns what the helper chain produced. That object is never
     * null, because the MR helper runs whenever the direct step gave nothing, and every helper
     * builds a new object.
     */
    public static synchronized VersionInfoAndUpdateInfo getVersionInfo(DeviceInfo strDeviceInfoNVR, LoginHandle loginHandle)
    {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = null;
        // All three conditions must hold before anything else runs. Failing any one of them falls
        // straight through to the final return of null. Callers must therefore handle a null
        // result separately from the error codes carried in nResult. A device ID of 0 or a port of
        // 0 takes this path.
        if(strDeviceInfoNVR != null && strDeviceInfoNVR.getnDevID() > 0 && strDeviceInfoNVR.getnPort() > 0)
        {
            // The username is checked on both branches, even though the direct EX helper never
            // puts it in its packet. The MR fallback sends it, and the non-EX direct helper copies
            // its bytes. For the non-EX direct helper an empty name would otherwise reach the
            // network.
            if(strDeviceInfoNVR.getStrUsername() == null || strDeviceInfoNVR.getStrUsername().length() <= 0)
            {
                versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
                versionInfoAndUpdateInfo.setnResult(-273);
                return versionInfoAndUpdateInfo;
            }
            // loginHandle is dereferenced here without a null check. A non-null handle is
            // therefore a precondition whenever the device passes the checks above. A handle
            // version equal to or above Functions.SETTING_VERSION selects the EX helpers. A
            // version one below it takes the else branch and the credential-carrying packets.
            if(loginHandle.getVersion() >= Functions.SETTING_VERSION) {
                // The direct attempt runs only when the IP string passes Functions.isIpAddress.
                // Otherwise versionInfoAndUpdateInfo stays null, and the fallback test below sends
                // the request straight through the MR route. No direct connection is tried in that
                // case.
                if (Functions.isIpAddress(strDeviceInfoNVR.getStrIP())) {
                    versionInfoAndUpdateInfo = getVersionInfoServerEX(strDeviceInfoNVR.getStrIP(), strDeviceInfoNVR.getnPort(),
                            loginHandle, strDeviceInfoNVR.getnDevID());
                }
                // Every helper starts its result at -257. The result keeps that value when the
                // connection, send or reply wait fails, or when the reply is not mapped to another
                // code. So a direct attempt that times out is retried once through MR. An answered
                // error such as -260 or -276 is returned as it is, with no second try.
                if (versionInfoAndUpdateInfo == null
                        || versionInfoAndUpdateInfo.getnResult() == -257) {
                    // The MR helper receives the device's domain and port, null and 0 for its IP
                    // and port arguments, the username and the password. This is the last route,
                    // so its result is returned as is, even when it is still -257.
                    versionInfoAndUpdateInfo = getVersionInfoMRServerEX(strDeviceInfoNVR.getStrDomain(),
                            strDeviceInfoNVR.getnPort(), null, 0, strDeviceInfoNVR.getStrUsername(),
                            strDeviceInfoNVR.getStrPassword(),strDeviceInfoNVR.getnDevID());
                }
            }else {
                // This is the non-EX branch. It follows the same null-then-fallback sequence, but
                // both helpers put the username and password into the request. The login handle is
                // not sent, because it has no field in these packets.
                if (Functions.isIpAddress(strDeviceInfoNVR.getStrIP())) {
                    versionInfoAndUpdateInfo = getVersionInfoServer(strDeviceInfoNVR.getStrIP(), strDeviceInfoNVR.getnPort(),
                            strDeviceInfoNVR.getStrUsername(), strDeviceInfoNVR.getStrPassword(),strDeviceInfoNVR.getnDevID());
                }
                if (versionInfoAndUpdateInfo == null
                        || versionInfoAndUpdateInfo.getnResult() == -257) {
                    versionInfoAndUpdateInfo = getVersionInfoMRServer(strDeviceInfoNVR.getStrDomain(),
                            strDeviceInfoNVR.getnPort(), null, 0, strDeviceInfoNVR.getStrUsername(),
                            strDeviceInfoNVR.getStrPassword(),strDeviceInfoNVR.getnDevID());
                }
            }
        }
        return versionInfoAndUpdateInfo;
    }

    /**
     * This method uses the same validation, path selection and -257 fallback as getVersionInfo,
     * but with the update-query helpers. When the reply has the expected command code, they decode
     * old and new version numbers, names, update times and a function string. nResult then becomes
     * 1019 or 1020 when the device returns those values, and 256 for any other return code.
     */
    public static synchronized VersionInfoAndUpdateInfo getVersionUpdate(DeviceInfo strDeviceInfoNVR,LoginHandle loginHandle)
    {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = null;

        if(strDeviceInfoNVR != null && strDeviceInfoNVR.getnDevID() > 0 && strDeviceInfoNVR.getnPort() > 0)
        {
            if(strDeviceInfoNVR.getStrUsername() == null || strDeviceInfoNVR.getStrUsername().length() <= 0)
            {
                versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
                versionInfoAndUpdateInfo.setnResult(-273);
                return versionInfoAndUpdateInfo;
            }
            // As in getVersionInfo, loginHandle must be non-null once the device has passed
            // validation. The version comparison picks getVersionUpdateServerEX and
            // getVersionUpdateMRServerEX. Otherwise it picks the non-EX pair, which sends plain
            // credentials.
            if(loginHandle.getVersion() >=Functions.SETTING_VERSION ) {
                if (Functions.isIpAddress(strDeviceInfoNVR.getStrIP())) {
                    versionInfoAndUpdateInfo = getVersionUpdateServerEX(strDeviceInfoNVR.getStrIP(), strDeviceInfoNVR.getnPort(),
                            loginHandle, strDeviceInfoNVR.getnDevID());
                }
                // The retry condition matches the info path. A null result from a skipped direct
                // attempt, or -257 from a failed or unmapped direct exchange, sends the request
                // through the MR helper. Results 1019, 1020 and 256 from the direct attempt are
                // returned without contacting MR.
                if (versionInfoAndUpdateInfo == null
                        || versionInfoAndUpdateInfo.getnResult() == -257) {
                    versionInfoAndUpdateInfo = getVersionUpdateMRServerEX(strDeviceInfoNVR.getStrDomain(), strDeviceInfoNVR.getnPort(),
                            null, 0, strDeviceInfoNVR.getStrUsername(), strDeviceInfoNVR.getStrPassword(),strDeviceInfoNVR.getnDevID());
                }
                }else {
                    if (Functions.isIpAddress(strDeviceInfoNVR.getStrIP())) {
                        versionInfoAndUpdateInfo = getVersionUpdateServer(strDeviceInfoNVR.getStrIP(), strDeviceInfoNVR.getnPort(),
                                strDeviceInfoNVR.getStrUsername(), strDeviceInfoNVR.getStrPassword(),strDeviceInfoNVR.getnDevID());
                    }
                    if (versionInfoAndUpdateInfo == null
                            || versionInfoAndUpdateInfo.getnResult() == -257) {
                        versionInfoAndUpdateInfo = getVersionUpdateMRServer(strDeviceInfoNVR.getStrDomain(), strDeviceInfoNVR.getnPort(),
                                null, 0, strDeviceInfoNVR.getStrUsername(), strDeviceInfoNVR.getStrPassword(),strDeviceInfoNVR.getnDevID());
                    }
                }

        }
        return versionInfoAndUpdateInfo;
    }

    /**
     * This method validates the device like the two getters and runs the same direct-then-MR
     * sequence for the set-update command. On a recognized success reply, nResult becomes 1021. No
     * version strings are stored in the returned object on any path. The -273 and null early exits
     * behave exactly as in getVersionInfo.
     */
    public static synchronized VersionInfoAndUpdateInfo setVersionUpdate(DeviceInfo strDeviceInfoNVR,LoginHandle loginHandle)
    {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = null;
        if(strDeviceInfoNVR != null && strDeviceInfoNVR.getnDevID() > 0 && strDeviceInfoNVR.getnPort() > 0)
        {
            if(strDeviceInfoNVR.getStrUsername() == null || strDeviceInfoNVR.getStrUsername().length() <= 0)
            {
                versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
                versionInfoAndUpdateInfo.setnResult(-273);
                return versionInfoAndUpdateInfo;
            }

            if(loginHandle.getVersion() >=Functions.SETTING_VERSION ) {
                    if (Functions.isIpAddress(strDeviceInfoNVR.getStrIP())) {
                        versionInfoAndUpdateInfo = setVerionUpdateServerEX(strDeviceInfoNVR.getStrIP(), strDeviceInfoNVR.getnPort(), loginHandle,
                                strDeviceInfoNVR.getnDevID());
                    }
                    // An answered refusal mapped to -260, -261, -259 or -276 stops here. Only null
                    // or -257 reaches setVersionUpdateMRServerEX, which encrypts the password
                    // before sending it.
                    if (versionInfoAndUpdateInfo == null
                            || versionInfoAndUpdateInfo.getnResult() == -257) {
                        versionInfoAndUpdateInfo = setVersionUpdateMRServerEX(strDeviceInfoNVR.getStrDomain(), strDeviceInfoNVR.getnPort(),
                                null, 0, strDeviceInfoNVR.getStrUsername(), strDeviceInfoNVR.getStrPassword(),strDeviceInfoNVR.getnDevID());

                    }
            }else {
                if (Functions.isIpAddress(strDeviceInfoNVR.getStrIP())) {
                    versionInfoAndUpdateInfo = setVerionUpdateServer(strDeviceInfoNVR.getStrIP(), strDeviceInfoNVR.getnPort(), strDeviceInfoNVR.getStrUsername(),
                            strDeviceInfoNVR.getStrPassword(), strDeviceInfoNVR.getnDevID());
                }
                if (versionInfoAndUpdateInfo == null
                        || versionInfoAndUpdateInfo.getnResult() == -257) {
                    // This is the non-EX MR fallback. It sends the plain password in the packet,
                    // unlike the EX MR helper chosen on the other branch.
                    versionInfoAndUpdateInfo = setVersionUpdateMRServer(strDeviceInfoNVR.getStrDomain(), strDeviceInfoNVR.getnPort(),
                            null, 0, strDeviceInfoNVR.getStrUsername(), strDeviceInfoNVR.getStrPassword(), strDeviceInfoNVR.getnDevID());

                }
            }
        }
        return versionInfoAndUpdateInfo;
    }

    /**
     * Sends the non-EX set-update request straight to the device IP, with plain credentials and
     * the device ID in buffer, then waits for a 412-byte reply and maps it to nResult. The result
     * stays -257 when no socket is obtained, the socket reports not connected, a stream or the
     * write fails, or the reply does not arrive in time. Once both streams were obtained, the
     * streams and socket are closed before returning.
     */
    private static VersionInfoAndUpdateInfo setVerionUpdateServer(String strIP, int nPort, String strUserName, String strPassword,
                                                         int nDevID) {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        // Starting at -257 means that every early return, and every reply the switches below do
        // not recognize, leaves the value the public method treats as the cue to try the MR route.
        versionInfoAndUpdateInfo.setnResult(-257);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("set server  IP:" + strIP+ " Port: " + nPort);
        // connectToServer may return null, and that case is returned at once with -257. The direct
        // helpers pass 2000 as the third argument here. The MR helpers pass 8000 or 5000 to
        // connectToMRServer instead.
        socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null)
        {
            return versionInfoAndUpdateInfo;
        }

        try {
            // A socket that exists but reports not connected also returns -257 immediately, before
            // any bytes are written.
            if (socket.isConnected()) {

                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            } else {
                return versionInfoAndUpdateInfo;
            }
        } catch (IOException e) {
            bIsSuccess = false;
        }

        if (bIsSuccess) {
            // The request uses 412 bytes. Command code 128 goes at 0, the username from 4, the
            // password from 36 and the device ID at 68; every other byte is zero because of the
            // fill. The two text slots are 32 bytes each and the copies do not truncate, so
            // callers must keep each value within 32 bytes. strPassword must be non-null here,
            // whereas the MR helpers skip a null password.
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(128, buffer, 0);
            System.arraycopy(strUserName.getBytes(), 0, buffer, 4, strUserName.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
            Functions.IntToBytes(nDevID, buffer, 68);

            // 发送命令
            bIsSuccess = true;
            try {
                // The whole array is written even though the fields end at byte 71. The zero
                // padding is part of the fixed-size packet.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if (bIsSuccess) {
                // Send to Server Success!
                Arrays.fill(buffer, (byte) 0);
                // The wait loop reads only once at least 412 bytes are available. At counts 0 to 4
                // it calls available(), sleeping one second after each short check. When the count
                // reaches 5, the loop stops with failure without checking again. The reply must
                // therefore be fully buffered by the fifth check, about four seconds in; otherwise
                // the result stays -257. An interrupted sleep is logged and still counts as a try.
                int nMaxWaitCount = 5;
                int nCount = 0;
                while (true) {
                    try {
                        if (nCount >= nMaxWaitCount || inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                            if (nCount < nMaxWaitCount) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            } else {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        // The earlier available() check, which required at least 412 bytes, is
                        // what lets this single read stand for the whole reply. An IOException
                        // here ends the loop with failure and leaves -257.
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess) {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nReturn = Functions.BytesToInt(buffer, 4);
                    switch (nCMD) {
                        // Only command code 228 is handled. Any other code leaves -257, so the
                        // public method falls back to MR. On 228, changeMRParam is called with
                        // false for this device before the return code is examined, on success and
                        // error alike.
                        case 228: {
                            Functions.changeMRParam(nDevID, false);
                            switch (nReturn) {
                                // Return code 1001 maps to result 1021, the success value shared
                                // by all four set-update helpers.
                                case 1001:
                                    versionInfoAndUpdateInfo.setnResult(1021);
                                    int nStringResultLen = 0;
                                    while (nStringResultLen < 4) {
                                        char cTmp = (char) buffer[nStringResultLen + 8];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp, (byte) 0);
                                    System.arraycopy(buffer, 8, byStringResultTmp, 0, nStringResultLen);
                                    String strStringResult = new String(byStringResultTmp);
                                    break;
                                default:
                                    // For any return code other than 1001, a second status int is
                                    // read at offset 8. Status 1011 maps to -260, 1012 to -261 and
                                    // 1013 to -259. Any other status leaves -257, which also makes
                                    // the public method retry through MR.
                                    int nSetting = Functions.BytesToInt(buffer, 8);
                                    switch (nSetting) {

                                        case 1011:
                                            versionInfoAndUpdateInfo.setnResult(-260);
                                            break;
                                        case 1012:
                                            versionInfoAndUpdateInfo.setnResult(-261);
                                            break;
                                        case 1013:
                                            versionInfoAndUpdateInfo.setnResult(-259);
                                            break;
                                    }
                                    break;
                            }

                        }
                    }
                }
            }
            // Cleanup runs on every path that got both streams, including a failed write or a
            // timed-out wait. A failure while closing is only logged and does not change the
            // result already set.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return versionInfoAndUpdateInfo;
    }

        /**
         * Sends the EX set-update request to the device IP. Instead of credentials it puts the
         * device ID and the login handle value into the 256-byte buffer_EX, then waits for a reply
         * of just 32 bytes. The result mapping matches setVerionUpdateServer, plus -276 for a
         * status of -11 or -12.
         */
        private static VersionInfoAndUpdateInfo setVerionUpdateServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID) {
            VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
            versionInfoAndUpdateInfo.setnResult(-257);
            OutputStream outputStream = null;
            InputStream inputStream = null;
            boolean bIsSuccess = false;
            Socket socket = null;
            System.out.println("set server  IP:" + strIP + " Port: " + nPort);
            socket = Functions.connectToServer(strIP, nPort, 2000);
            if (socket == null) {
                return versionInfoAndUpdateInfo;
            }

            try {
                if (socket.isConnected()) {
                    outputStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                    bIsSuccess = true;
                } else {
                    return versionInfoAndUpdateInfo;
                }
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if (bIsSuccess) {
                Arrays.fill(buffer_EX, (byte) 0);
                // The layout puts command code 328 at 0 and the device ID at 4. A single byte of
                // 1, commented select item, goes at 8, and the login handle value follows at 9.
                // Fields after byte 8 therefore start at odd offsets, and the reply parsers of the
                // EX helpers follow the same one-byte shift.
                Functions.IntToBytes(328, buffer_EX, 0);
                Functions.IntToBytes(nDevID, buffer_EX, 4);
                buffer_EX[8] = (byte)1;  // select item
                Functions.IntToBytes(loginHandle.getlHandle(),buffer_EX,9);

                // 发送命令
                bIsSuccess = true;
                try {
                    // All 256 bytes of buffer_EX are sent. Bytes past the handle value are zero
                    // because of the fill above.
                    outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                    outputStream.flush();
                } catch (IOException e) {
                    bIsSuccess = false;
                }

                if (bIsSuccess) {
                    // Send to Server Success!
                    Arrays.fill(buffer_EX, (byte) 0);
                    int nMaxWaitCount = 5;
                    int nCount = 0;
                    while (true) {
                        try {
                            // This uses the same five-check, one-second wait as the other helpers,
                            // but the threshold is only 32 bytes. Only those 32 bytes are read, so
                            // the rest of buffer_EX stays zero. That is enough here because the
                            // decoding reads nothing past offset 11.
                            if (nCount >= nMaxWaitCount || inputStream.available() < 32) {
                                if (nCount < nMaxWaitCount) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    nCount += 1;
                                    continue;
                                } else {
                                    bIsSuccess = false;
                                    break;
                                }
                            }
                            inputStream.read(buffer_EX, 0, 32);
                            break;
                        } catch (IOException e) {
                            e.printStackTrace();
                            bIsSuccess = false;
                            break;
                        }
                    }

                    if (bIsSuccess) {
                        // Get info success.
                        int nCMD = Functions.BytesToInt(buffer_EX, 0);
                        int nReturn = Functions.BytesToInt(buffer_EX, 4);
                        switch (nCMD) {
                            // The expected reply command code is 428, and any other code leaves
                            // -257. On 428, changeMRParam receives false before the return code is
                            // read, and return code 1001 maps to 1021.
                            case 428: {
                                Functions.changeMRParam(nDevID, false);
                                switch (nReturn) {
                                    case 1001:
                                        versionInfoAndUpdateInfo.setnResult(1021);
                                        int nStringResultLen = 0;
                                        while (nStringResultLen < 4) {
                                            char cTmp = (char) buffer_EX[nStringResultLen + 8];
                                            if (cTmp == 0) {
                                                break;
                                            } else {
                                                nStringResultLen += 1;
                                            }
                                        }
                                        byte[] byStringResultTmp = new byte[nStringResultLen];
                                        Arrays.fill(byStringResultTmp, (byte) 0);
                                        System.arraycopy(buffer_EX, 8, byStringResultTmp, 0, nStringResultLen);
                                        String strStringResult = new String(byStringResultTmp);
                                        break;
                                    default:
                                        int nSetting = Functions.BytesToInt(buffer_EX, 8);
                                        switch (nSetting) {

                                            case 1011:
                                                versionInfoAndUpdateInfo.setnResult(-260);
                                                break;
                                            case 1012:
                                                versionInfoAndUpdateInfo.setnResult(-261);
                                                break;
                                            case 1013:
                                                versionInfoAndUpdateInfo.setnResult(-259);
                                                break;
                                            // In this EX helper a status of -11 or -12 at offset 8
                                            // also maps to -276. setVerionUpdateServer has no such
                                            // case and would leave -257, which would trigger the
                                            // MR retry.
                                            case -12:
                                            case -11:
                                                versionInfoAndUpdateInfo.setnResult(-276);
                                                break;
                                        }
                                        break;
                                }

                            }
                        }
                    }
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return versionInfoAndUpdateInfo;
        }

     /**
      * Sends the non-EX set-update request through the MR route. The packet carries the device's
      * domain and port, the plain username and password, and the device ID, over a socket from
      * connectToMRServer. Reply handling matches setVerionUpdateServer, except that changeMRParam
      * receives true.
      */
     private static VersionInfoAndUpdateInfo setVersionUpdateMRServer(String strDomain, int nDomainPort, String strIP, int nPort, String strUserName,
                                                                     String strPassword, int nDevID) {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("MR set server IP:" + strIP+ " Port: " + nPort);
        // strIP and nPort arrive as null and 0 from setVersionUpdate, so the log line prints those
        // values. connectToMRServer receives them together with 8000 and nDevID.
        socket = Functions.connectToMRServer(strIP, nPort, 8000, nDevID);
        if(socket == null)
        {
            return versionInfoAndUpdateInfo;
        }

        // 连接到服务器，得到输入输出流
        try
        {
            if(socket.isConnected())
            {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            }
            else
            {
                return versionInfoAndUpdateInfo;
            }
        }
        catch (IOException e)
        {
            bIsSuccess = false;
        }

        if(bIsSuccess)
        {
            // 发送命令
            Arrays.fill(buffer, (byte) 0);
            // The MR layout in buffer puts command 128 at 0 and the constant 1002 at 4. The domain
            // runs from 8 for 50 bytes, the domain port sits at 58, the username at 62 to 93, the
            // password at 94 to 125, and the device ID at 126 to 129. A null domain, username or
            // password leaves its slot zero. Non-null values must fit their slots, because the
            // copies do not truncate.
            Functions.IntToBytes(128, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer, 58);
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, 62, strUserName.getBytes().length);
            }
            if (strPassword != null) {
                System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
            }
            Functions.IntToBytes(nDevID, buffer, 126);

            // 发送命令
            bIsSuccess = true;
            try {
                // All 412 bytes are sent, the same send size as the direct non-EX set helper.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if(bIsSuccess)
            {
                // Send to Server Success!
                Arrays.fill(buffer, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while(true)
                {
                    try
                    {
                        if(nCount >= nMaxWaitCount || inputStream.available() < SERVER_RETURN_BUFFER_SIZE)
                        {
                            if(nCount < nMaxWaitCount)
                            {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            }
                            else
                            {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        break;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess)
                {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nReturn = Functions.BytesToInt(buffer, 4);
                    switch (nCMD)
                    {
                        case 228:
                        {
                            // This helper passes true here, where the direct helpers pass false.
                            // The call happens whenever the reply carries command 228, before the
                            // return code is examined.
                            Functions.changeMRParam(nDevID, true);
                            switch(nReturn)
                            {
                                case 1001:

                                    versionInfoAndUpdateInfo.setnResult(1021);
                                    int nStringResultLen = 0;
                                    while(nStringResultLen < 4)
                                    {
                                        char cTmp = (char)buffer[nStringResultLen + 8];
                                        if(cTmp == 0)
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp, (byte) 0);
                                    System.arraycopy(buffer, 8, byStringResultTmp, 0, nStringResultLen);
                                    String strStringResult = new String(byStringResultTmp);
                                    break;
                                default:
                                    // Status 1011, 1012 and 1013 map to -260, -261 and -259, and
                                    // other values leave -257. Because this is the final route,
                                    // -257 is what setVersionUpdate returns.
                                    int nSetting = Functions.BytesToInt(buffer, 8);
                                    switch (nSetting)
                                    {

                                        case 1011:
                                            versionInfoAndUpdateInfo.setnResult(-260);
                                            break;
                                        case 1012:
                                            versionInfoAndUpdateInfo.setnResult(-261);
                                            break;
                                        case 1013:
                                            versionInfoAndUpdateInfo.setnResult(-259);
                                            break;
                                    }
                                    break;
                            }

                        }
                    }
                }
            }
            try
            {
                if(outputStream != null)
                {
                    outputStream.close();
                }
                if(inputStream != null)
                {
                    inputStream.close();
                }
                if(socket != null)
                {
                    socket.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }

        }

        return versionInfoAndUpdateInfo;
    }

    /**
     * Sends the EX set-update request over the MR route. It uses the same header, domain, port and
     * username fields as setVersionUpdateMRServer. The password slot instead holds four fixed
     * bytes, a generated 16-character string, and the start of a doubly encrypted password whose
     * remainder follows the device ID. Any exception during encryption closes the socket and
     * returns -257 at once, and the caller has no further route.
     */
    private static VersionInfoAndUpdateInfo setVersionUpdateMRServerEX(String strDomain, int nDomainPort, String strIP, int nPort, String strUserName,
                                                                       String strPassword, int nDevID) {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("MR set server IP EX:" + strIP+ " Port: " + nPort);
        socket = Functions.connectToMRServer(strIP, nPort, 8000, nDevID);
        if(socket == null)
        {
            return versionInfoAndUpdateInfo;
        }

        // 连接到服务器，得到输入输出流
        try
        {
            if(socket.isConnected())
            {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            }
            else
            {
                return versionInfoAndUpdateInfo;
            }
        }
        catch (IOException e)
        {
            bIsSuccess = false;
        }

        if(bIsSuccess)
        {
            // 发送命令
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(128, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer, 58);
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, 62, strUserName.getBytes().length);
            }
            // The encrypted bytes start as 112 zeros. With a null password they stay zero, so the
            // copy after the device ID writes 100 zero bytes at offsets 130 to 229.
            byte[] byPasswordEncrypt = new byte[112];
            Arrays.fill(byPasswordEncrypt, (byte) 0);
            if (strPassword != null) {
                // Bytes 94 to 97 receive fixed values only when a password is given. With a null
                // password, the whole slot from 94 to 125 stays zero from the fill.
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                // The string returned by Functions.getCharAndNumr(16) is copied from offset 98. At
                // 16 bytes it ends at 113, just before the encrypted data at 114. Its copy does
                // not truncate, so a longer result would run into that field.
                String strRandomEncrypt = Functions.getCharAndNumr(16);
                System.arraycopy(strRandomEncrypt.getBytes(), 0, buffer, 98, strRandomEncrypt.getBytes().length);
                try {
                    // The password is encrypted twice. The first pass keys the password bytes with
                    // LoginHelperEX.randomkey, and the second keys that output with the string
                    // just placed at 98. The first 12 bytes of the second output fill offsets 114
                    // to 125. An output shorter than 12 bytes makes this copy throw inside the
                    // try, which ends the call with -257.
                    byte[] byPassword =  Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes());
                    byPasswordEncrypt = Functions.encrypt(byPassword, strRandomEncrypt.getBytes());
                    System.arraycopy(byPasswordEncrypt, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return versionInfoAndUpdateInfo;
                }
            }
            // The device ID is written at 126 to 129, between the 12 encrypted bytes and the
            // encrypted remainder, so the two parts of the encrypted output are not contiguous in
            // the packet.
            Functions.IntToBytes(nDevID, buffer, 126);
            // The remainder of the encrypted output, its length minus 12 bytes, is copied from
            // offset 130. For example, a 32-byte output puts 20 bytes at 130 to 149. This copy is
            // outside the try, so 130 plus that remainder must stay within the 412-byte buffer.
            System.arraycopy(byPasswordEncrypt, 12, buffer, 130, byPasswordEncrypt.length-12 );
            // 发送命令
            bIsSuccess = true;
            try {
                // Unlike the other MR helpers, this one sends all 412 bytes, so an encrypted tail
                // past byte 255 is included in the request.
                outputStream.write(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if (bIsSuccess) {
                // Send to Server Success!
                Arrays.fill(buffer, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while (true) {
                    try {
                        if (nCount >= nMaxWaitCount || inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                            if (nCount < nMaxWaitCount) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            } else {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess) {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nReturn = Functions.BytesToInt(buffer, 4);
                    switch (nCMD) {
                        case 228: {
                            // On command 228, changeMRParam receives true and return code 1001
                            // maps to 1021, as in setVersionUpdateMRServer. This helper maps only
                            // 1011, 1012 and 1013, with no -276 case.
                            Functions.changeMRParam(nDevID, true);
                            switch (nReturn) {
                                case 1001:

                                    versionInfoAndUpdateInfo.setnResult(1021);
                                    int nStringResultLen = 0;
                                    while (nStringResultLen < 4) {
                                        char cTmp = (char) buffer[nStringResultLen + 8];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp, (byte) 0);
                                    System.arraycopy(buffer, 8, byStringResultTmp, 0, nStringResultLen);
                                    String strStringResult = new String(byStringResultTmp);
                                    break;
                                default:
                                    int nSetting = Functions.BytesToInt(buffer, 8);
                                    switch (nSetting) {

                                        case 1011:
                                            versionInfoAndUpdateInfo.setnResult(-260);
                                            break;
                                        case 1012:
                                            versionInfoAndUpdateInfo.setnResult(-261);
                                            break;
                                        case 1013:
                                            versionInfoAndUpdateInfo.setnResult(-259);
                                            break;
                                    }
                                    break;
                            }

                        }
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return versionInfoAndUpdateInfo;
    }

    /**
     * Sends the non-EX version query straight to the device IP, using command 119 and plain
     * credentials. It then decodes a 412-byte reply into seven strings, an update-information byte
     * and an update int. Success gives 256, and error statuses map as in the set helpers. Every
     * failure path before decoding leaves -257, so the public method falls back to MR.
     */
    private static VersionInfoAndUpdateInfo getVersionInfoServer(String strIP, int nPort, String strUserName, String strPassword,
                                                                 int nDevID) {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("get server IP:" + strIP+ " Port: " + nPort);
        socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return versionInfoAndUpdateInfo;
        }
        try {
            if (socket.isConnected()) {

                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            } else {
                return versionInfoAndUpdateInfo;
            }
        } catch (IOException e) {
            bIsSuccess = false;
        }

        if (bIsSuccess) {
            Arrays.fill(buffer, (byte) 0);
            // This is the same request layout as setVerionUpdateServer with a different command
            // code. Code 119 goes at 0, the username at 4, the password at 36 and the device ID at
            // 68, with the same 32-byte limit on each text slot.
            Functions.IntToBytes(119, buffer, 0);
            System.arraycopy(strUserName.getBytes(), 0, buffer, 4, strUserName.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
            Functions.IntToBytes(nDevID, buffer, 68);

            // 发送命令
            bIsSuccess = true;
            try {
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if (bIsSuccess) {
                // Send to Server Success!
                Arrays.fill(buffer, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while (true) {
                    try {
                        if (nCount >= nMaxWaitCount || inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                            if (nCount < nMaxWaitCount) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            } else {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess) {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nReturn = Functions.BytesToInt(buffer, 4);
                    switch (nCMD) {
                        // The expected reply command is 219. Any other code leaves -257, and the
                        // public method then tries the MR route.
                        case 219: {
                            Functions.changeMRParam(nDevID, false);
                            switch (nReturn) {
                                case 1001:
                                    // Strings are fixed-width, zero-terminated slots. The loop
                                    // counts bytes from the slot start until it meets a zero or
                                    // reaches the slot width, and new String(byte[]) decodes them
                                    // with the platform default charset. For example, bytes V, 2,
                                    // ., 1, 0 at offset 8 give a length of 4 and the text V2.1. A
                                    // slot containing no zero yields its full width.
                                    versionInfoAndUpdateInfo.setnResult(256);
                                    int nStringResultLen = 0;
                                    // The first slot is 64 bytes, offsets 8 to 71, and feeds
                                    // setStrAPPVersion. The next slot starts exactly at 72, so a
                                    // full-width value needs no terminator and does not read into
                                    // the date.
                                    while (nStringResultLen < 64) {
                                        char cTmp = (char) buffer[nStringResultLen + 8];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp, (byte) 0);
                                    System.arraycopy(buffer, 8, byStringResultTmp, 0, nStringResultLen);
                                    String strStringResult = new String(byStringResultTmp);
                                    versionInfoAndUpdateInfo.setStrAPPVersion(strStringResult);

                                    // The date slot runs from 72 to 81, 10 bytes, and feeds
                                    // setStrAPPVersionDate. An empty slot, whose first byte is
                                    // zero, gives an empty string rather than null.
                                    nStringResultLen = 0;
                                    while (nStringResultLen < 10) {
                                        char cTmp = (char) buffer[nStringResultLen + 72];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp2 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp2, (byte) 0);
                                    System.arraycopy(buffer, 72, byStringResultTmp2, 0, nStringResultLen);
                                    String strStringResult2 = new String(byStringResultTmp2);
                                    versionInfoAndUpdateInfo.setStrAPPVersionDate(strStringResult2);

                                    // The slots continue back to back: 82 to 145 for
                                    // setStrKelVersion, 146 to 155 for its date, 156 to 219 for
                                    // setStrHWVersion, and 220 to 229 for its date. Every width
                                    // and offset must stay in step, or a later field would start
                                    // mid-string.
                                    nStringResultLen = 0;
                                    while (nStringResultLen < 64) {
                                        char cTmp = (char) buffer[nStringResultLen + 82];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp3 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp3, (byte) 0);
                                    System.arraycopy(buffer, 82, byStringResultTmp3, 0, nStringResultLen);
                                    String strStringResult3 = new String(byStringResultTmp3);
                                    versionInfoAndUpdateInfo.setStrKelVersion(strStringResult3);

                                    nStringResultLen = 0;
                                    while (nStringResultLen < 10) {
                                        char cTmp = (char) buffer[nStringResultLen + 146];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp4 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp4, (byte) 0);
                                    System.arraycopy(buffer, 146, byStringResultTmp4, 0, nStringResultLen);
                                    String strStringResult4 = new String(byStringResultTmp4);
                                    versionInfoAndUpdateInfo.setStrKelVersionDate(strStringResult4);

                                    nStringResultLen = 0;
                                    while (nStringResultLen < 64) {
                                        char cTmp = (char) buffer[nStringResultLen + 156];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp5 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp5, (byte) 0);
                                    System.arraycopy(buffer, 156, byStringResultTmp5, 0, nStringResultLen);
                                    String strStringResult5 = new String(byStringResultTmp5);
                                    versionInfoAndUpdateInfo.setStrHWVersion(strStringResult5);

                                    nStringResultLen = 0;
                                    while (nStringResultLen < 10) {
                                        char cTmp = (char) buffer[nStringResultLen + 220];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp6 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp6, (byte) 0);
                                    System.arraycopy(buffer, 220, byStringResultTmp6, 0, nStringResultLen);
                                    String strStringResult6 = new String(byStringResultTmp6);
                                    versionInfoAndUpdateInfo.setStrHWVersionDate(strStringResult6);

                                    // A single raw byte at 230 and a BytesToInt value at 231 to
                                    // 234 follow the last date slot. The byte is passed as a
                                    // signed Java byte, so 0xFF arrives as -1 unless the setter
                                    // converts it.
                                    versionInfoAndUpdateInfo.setnDeviceVersionUpdateInformation(buffer[230]);
                                    versionInfoAndUpdateInfo.setnDeviceVersionUpdate(Functions.BytesToInt(buffer, 231));

                                    nStringResultLen = 0;
                                    // The last slot, 235 to 266 and 32 bytes wide, holds the new
                                    // version name. Everything past offset 266 in the 412-byte
                                    // reply is ignored.
                                    while (nStringResultLen < 32) {
                                        char cTmp = (char) buffer[nStringResultLen + 235];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp7 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp7, (byte) 0);
                                    System.arraycopy(buffer, 235, byStringResultTmp7, 0, nStringResultLen);
                                    String strStringResult7 = new String(byStringResultTmp7);
                                    versionInfoAndUpdateInfo.setStrDeviceNewVersionName(strStringResult7);
                                    break;
                                default:
                                    // The status int at 8 is read only when the return code is not
                                    // 1001. Status 1011 maps to -260, 1012 to -261 and 1013 to
                                    // -259, and any other value keeps -257 and triggers the MR
                                    // retry.
                                    int nSetting = Functions.BytesToInt(buffer, 8);
                                    switch (nSetting) {

                                        case 1011:
                                            versionInfoAndUpdateInfo.setnResult(-260);
                                            break;
                                        case 1012:
                                            versionInfoAndUpdateInfo.setnResult(-261);
                                            break;
                                        case 1013:
                                            versionInfoAndUpdateInfo.setnResult(-259);
                                            break;
                                    }
                                    break;
                            }

                        }
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return versionInfoAndUpdateInfo;
    }


    /**
     * Sends the EX version query to the device IP: command 319 with the device ID and login handle
     * in buffer_EX. It waits for a full 256-byte reply. The version slots are 32 bytes wide rather
     * than 64, and they start one byte after a leading byte at offset 8. Error mapping includes
     * -276 for a status of -11 or -12.
     */
    private static VersionInfoAndUpdateInfo getVersionInfoServerEX(String strIP, int nPort, LoginHandle loginHandle,
                                                                 int nDevID) {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("get server IP:" + strIP+ " Port: " + nPort);
        socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return versionInfoAndUpdateInfo;
        }
        try {
            if (socket.isConnected()) {

                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            } else {
                return versionInfoAndUpdateInfo;
            }
        } catch (IOException e) {
            bIsSuccess = false;
        }

        if (bIsSuccess) {
            Arrays.fill(buffer_EX, (byte) 0);
            // This has the same shape as the EX set request: code 319 at 0, the device ID at 4,
            // the byte 1 at 8 and the handle value at 9. No credentials are sent, so the username
            // and password play no part in this request.
            Functions.IntToBytes(319, buffer_EX, 0);
            Functions.IntToBytes(nDevID, buffer_EX, 4);
            buffer_EX[8] = (byte)1; // select item
            Functions.IntToBytes(loginHandle.getlHandle(),buffer_EX,9);
            //发送命令
            bIsSuccess = true;
            try {
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if (bIsSuccess) {
                // Send to Server Success!
                Arrays.fill(buffer_EX, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while (true) {
                    try {
                        // The wait needs all 256 bytes available before reading, unlike the
                        // 32-byte threshold of setVerionUpdateServerEX. A reply shorter than 256
                        // bytes therefore times out and leaves -257.
                        if (nCount >= nMaxWaitCount || inputStream.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
                            if (nCount < nMaxWaitCount) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            } else {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess) {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer_EX, 0);
                    int nReturn = Functions.BytesToInt(buffer_EX, 4);
                    switch (nCMD) {
                        // The expected reply command is 419, and changeMRParam receives false
                        // before the return code is read. Return code 1001 sets 256 and starts
                        // decoding at offset 9, past the single byte at 8.
                        case 419: {
                            Functions.changeMRParam(nDevID, false);
                            switch (nReturn) {
                                case 1001:
                                    versionInfoAndUpdateInfo.setnResult(256);
                                    //Link8
                                    byte link8 = buffer_EX[8];

                                    //AppVer9
                                    int nStringResultLen = 0;
                                    // The EX slots are: app version 9 to 40, its date 41 to 50,
                                    // the KelVersion text 51 to 82, its date 83 to 92, the
                                    // hardware version 93 to 124, and its date 125 to 134. Widths
                                    // are 32 or 10 bytes, and each uses the same zero-terminated
                                    // scan as the non-EX parser.
                                    while (nStringResultLen < 32) {
                                        char cTmp = (char) buffer_EX[nStringResultLen + 9];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp, (byte) 0);
                                    System.arraycopy(buffer_EX, 9, byStringResultTmp, 0, nStringResultLen);
                                    String strStringResult = new String(byStringResultTmp);
                                    versionInfoAndUpdateInfo.setStrAPPVersion(strStringResult);

                                    //AppDate41
                                    nStringResultLen = 0;
                                    while (nStringResultLen < 10) {
                                        char cTmp = (char) buffer_EX[nStringResultLen + 41];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp2 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp2, (byte) 0);
                                    System.arraycopy(buffer_EX, 41, byStringResultTmp2, 0, nStringResultLen);
                                    String strStringResult2 = new String(byStringResultTmp2);
                                    versionInfoAndUpdateInfo.setStrAPPVersionDate(strStringResult2);

                                    //KelVer51
                                    nStringResultLen = 0;
                                    while (nStringResultLen < 32) {
                                        char cTmp = (char) buffer_EX[nStringResultLen + 51];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp3 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp3, (byte) 0);
                                    System.arraycopy(buffer_EX, 51, byStringResultTmp3, 0, nStringResultLen);
                                    String strStringResult3 = new String(byStringResultTmp3);
                                    versionInfoAndUpdateInfo.setStrKelVersion(strStringResult3);

                                    //KelDate83
                                    nStringResultLen = 0;
                                    while (nStringResultLen < 10) {
                                        char cTmp = (char) buffer_EX[nStringResultLen + 83];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp4 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp4, (byte) 0);
                                    System.arraycopy(buffer_EX, 83, byStringResultTmp4, 0, nStringResultLen);
                                    String strStringResult4 = new String(byStringResultTmp4);
                                    versionInfoAndUpdateInfo.setStrKelVersionDate(strStringResult4);

                                    //HWVer93
                                    nStringResultLen = 0;
                                    while (nStringResultLen < 32) {
                                        char cTmp = (char) buffer_EX[nStringResultLen + 93];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp5 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp5, (byte) 0);
                                    System.arraycopy(buffer_EX, 93, byStringResultTmp5, 0, nStringResultLen);
                                    String strStringResult5 = new String(byStringResultTmp5);
                                    versionInfoAndUpdateInfo.setStrHWVersion(strStringResult5);

                                    //HWDate125
                                    nStringResultLen = 0;
                                    while (nStringResultLen < 10) {
                                        char cTmp = (char) buffer_EX[nStringResultLen + 125];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp6 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp6, (byte) 0);
                                    System.arraycopy(buffer_EX, 125, byStringResultTmp6, 0, nStringResultLen);
                                    String strStringResult6 = new String(byStringResultTmp6);
                                    versionInfoAndUpdateInfo.setStrHWVersionDate(strStringResult6);

                                    // In this reply the update-information byte sits at 135 and
                                    // the update int at 136 to 139. In the non-EX reply they sit
                                    // at 230 and 231.
                                    versionInfoAndUpdateInfo.setnDeviceVersionUpdateInformation(buffer_EX[135]);
                                    versionInfoAndUpdateInfo.setnDeviceVersionUpdate(Functions.BytesToInt(buffer_EX, 136));

                                    //新版本名称140
                                    nStringResultLen = 0;
                                    // The new version name occupies 140 to 171 and is the last
                                    // field read. Bytes 172 to 255 of the reply are not used.
                                    while (nStringResultLen < 32) {
                                        char cTmp = (char) buffer_EX[nStringResultLen + 140];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp7 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp7, (byte) 0);
                                    System.arraycopy(buffer_EX, 140, byStringResultTmp7, 0, nStringResultLen);
                                    String strStringResult7 = new String(byStringResultTmp7);
                                    versionInfoAndUpdateInfo.setStrDeviceNewVersionName(strStringResult7);
                                    break;
                                default:
                                    int nSetting = Functions.BytesToInt(buffer_EX, 8);
                                    switch (nSetting) {

                                        case 1011:
                                            versionInfoAndUpdateInfo.setnResult(-260);
                                            break;
                                        case 1012:
                                            versionInfoAndUpdateInfo.setnResult(-261);
                                            break;
                                        case 1013:
                                            versionInfoAndUpdateInfo.setnResult(-259);
                                            break;
                                        // Status -11 and -12 share the -276 mapping in this EX
                                        // helper. The non-EX info helpers leave those values at
                                        // -257, which would trigger the MR retry instead.
                                        case -12:
                                        case -11:
                                            versionInfoAndUpdateInfo.setnResult(-276);
                                            break;
                                    }
                                    break;
                            }

                        }
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return versionInfoAndUpdateInfo;
    }

    /**
     * Sends the non-EX version query through the MR route, with command 119, the domain and port,
     * and the plain username and password. The reply is decoded with exactly the 412-byte offsets
     * of getVersionInfoServer, except that changeMRParam receives true. Because this is the final
     * route, any -257 here is returned to the caller.
     */
    private static VersionInfoAndUpdateInfo getVersionInfoMRServer(String strDomain, int nDomainPort, String strIP, int nPort, String strUserName, String strPassword, int nDevID) {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("MR get server IP:" + strIP+ " Port: " + nPort);
        // strIP is null and nPort is 0 as passed from getVersionInfo. The third argument is 8000,
        // the same as the MR set helpers.
        socket = Functions.connectToMRServer(strIP, nPort, 8000, nDevID);
        if(socket == null)
        {
            return versionInfoAndUpdateInfo;
        }

        // 连接到服务器，得到输入输出流
        try
        {
            if(socket.isConnected())
            {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            }
            else
            {
                return versionInfoAndUpdateInfo;
            }
        }
        catch (IOException e)
        {
            bIsSuccess = false;
        }

        if(bIsSuccess)
        {
            // 发送命令
            Arrays.fill(buffer, (byte) 0);
            // The MR header puts 119 at 0 and 1002 at 4. The domain, port, credential and device
            // ID slots follow at the same offsets used by every MR helper.
            Functions.IntToBytes(119, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer, 58);
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, 62, strUserName.getBytes().length);
            }
            if (strPassword != null) {
                System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
            }
            Functions.IntToBytes(nDevID, buffer, 126);

            // 发送命令
            bIsSuccess = true;
            try {
                // Only the first 256 bytes of buffer are sent, yet the reply wait below still
                // requires 412 bytes to be available.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if(bIsSuccess)
            {
                // Send to Server Success!
                Arrays.fill(buffer, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while(true)
                {
                    try
                    {
                        if(nCount >= nMaxWaitCount || inputStream.available() < SERVER_RETURN_BUFFER_SIZE)
                        {
                            if(nCount < nMaxWaitCount)
                            {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            }
                            else
                            {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        break;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess)
                {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nReturn = Functions.BytesToInt(buffer, 4);
                    switch (nCMD)
                    {
                        case 219:
                        {
                            // The handling of command 219 mirrors getVersionInfoServer. Only the
                            // boolean passed to changeMRParam differs, and the same seven slots
                            // and two numeric fields are read.
                            Functions.changeMRParam(nDevID, true);
                            switch(nReturn)
                            {
                                case 1001:
                                    versionInfoAndUpdateInfo.setnResult(256);
                                    int nStringResultLen = 0;
                                    while(nStringResultLen < 64)
                                    {
                                        char cTmp = (char)buffer[nStringResultLen + 8];
                                        if(cTmp == 0)
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp, (byte) 0);
                                    System.arraycopy(buffer, 8, byStringResultTmp, 0, nStringResultLen);
                                    String strStringResult = new String(byStringResultTmp);
                                    versionInfoAndUpdateInfo.setStrAPPVersion(strStringResult);

                                    nStringResultLen = 0;
                                    while(nStringResultLen < 10)
                                    {
                                        char cTmp = (char)buffer[nStringResultLen + 72];
                                        if(cTmp == 0)
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp2 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp2, (byte) 0);
                                    System.arraycopy(buffer, 72, byStringResultTmp2, 0, nStringResultLen);
                                    String strStringResult2 = new String(byStringResultTmp2);
                                    versionInfoAndUpdateInfo.setStrAPPVersionDate(strStringResult2);

                                    nStringResultLen = 0;
                                    while(nStringResultLen < 64)
                                    {
                                        char cTmp = (char)buffer[nStringResultLen + 82];
                                        if(cTmp == 0)
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp3 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp3, (byte) 0);
                                    System.arraycopy(buffer, 82, byStringResultTmp3, 0, nStringResultLen);
                                    String strStringResult3 = new String(byStringResultTmp3);
                                    versionInfoAndUpdateInfo.setStrKelVersion(strStringResult3);

                                    nStringResultLen = 0;
                                    while(nStringResultLen < 10)
                                    {
                                        char cTmp = (char)buffer[nStringResultLen + 146];
                                        if(cTmp == 0)
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp4 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp4, (byte) 0);
                                    System.arraycopy(buffer, 146, byStringResultTmp4, 0, nStringResultLen);
                                    String strStringResult4 = new String(byStringResultTmp4);
                                    versionInfoAndUpdateInfo.setStrKelVersionDate(strStringResult4);

                                    nStringResultLen = 0;
                                    while(nStringResultLen < 64)
                                    {
                                        char cTmp = (char)buffer[nStringResultLen + 156];
                                        if(cTmp == 0)
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp5 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp5, (byte) 0);
                                    System.arraycopy(buffer, 156, byStringResultTmp5, 0, nStringResultLen);
                                    String strStringResult5 = new String(byStringResultTmp5);
                                    versionInfoAndUpdateInfo.setStrHWVersion(strStringResult5);

                                    nStringResultLen = 0;
                                    while(nStringResultLen < 10)
                                    {
                                        char cTmp = (char)buffer[nStringResultLen + 220];
                                        if(cTmp == 0)
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp6 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp6, (byte) 0);
                                    System.arraycopy(buffer, 220, byStringResultTmp6, 0, nStringResultLen);
                                    String strStringResult6 = new String(byStringResultTmp6);
                                    versionInfoAndUpdateInfo.setStrHWVersionDate(strStringResult6);

                                    versionInfoAndUpdateInfo.setnDeviceVersionUpdateInformation(buffer[230]);
                                    versionInfoAndUpdateInfo.setnDeviceVersionUpdate(Functions.BytesToInt(buffer, 231));

                                    nStringResultLen = 0;
                                    while(nStringResultLen < 32)
                                    {
                                        char cTmp = (char)buffer[nStringResultLen + 235];
                                        if(cTmp == 0)
                                        {
                                            break;
                                        }
                                        else
                                        {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp7 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp7, (byte) 0);
                                    System.arraycopy(buffer, 235, byStringResultTmp7, 0, nStringResultLen);
                                    String strStringResult7 = new String(byStringResultTmp7);
                                    versionInfoAndUpdateInfo.setStrDeviceNewVersionName(strStringResult7);
                                    break;
                                default:
                                    int nSetting = Functions.BytesToInt(buffer, 8);
                                    switch (nSetting)
                                    {

                                        case 1011:
                                            versionInfoAndUpdateInfo.setnResult(-260);
                                            break;
                                        case 1012:
                                            versionInfoAndUpdateInfo.setnResult(-261);
                                            break;
                                        case 1013:
                                            versionInfoAndUpdateInfo.setnResult(-259);
                                            break;
                                    }
                                    break;
                            }

                        }
                    }
                }
            }
            try
            {
                if(outputStream != null)
                {
                    outputStream.close();
                }
                if(inputStream != null)
                {
                    inputStream.close();
                }
                if(socket != null)
                {
                    socket.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return versionInfoAndUpdateInfo;
    }

    /**
     * Sends the EX version query over the MR route. It is the non-EX MR info packet with the
     * password slot rebuilt as four fixed bytes, a generated string and a split encrypted
     * password, as in setVersionUpdateMRServerEX. The reply still uses the 412-byte layout and
     * command 219, not the direct EX layout with command 419. If encryption throws, the socket is
     * closed and -257 is returned.
     */
    private static VersionInfoAndUpdateInfo getVersionInfoMRServerEX(String strDomain, int nDomainPort, String strIP, int nPort, String strUserName, String strPassword, int nDevID) {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("MR get server IP EX:" + strIP+ " Port: " + nPort);
        socket = Functions.connectToMRServer(strIP, nPort, 8000, nDevID);
        if(socket == null)
        {
            return versionInfoAndUpdateInfo;
        }

        // 连接到服务器，得到输入输出流
        try
        {
            if(socket.isConnected())
            {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            }
            else
            {
                return versionInfoAndUpdateInfo;
            }
        }
        catch (IOException e)
        {
            bIsSuccess = false;
        }

        if(bIsSuccess)
        {
            // 发送命令
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(119, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer, 58);
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, 62, strUserName.getBytes().length);
            }
            // The encrypted bytes start as 112 zeros. With no password they stay zero, which
            // places 100 zeros at offsets 130 to 229 after the device ID.
            byte[] byPasswordEncrypt = new byte[112];
            Arrays.fill(byPasswordEncrypt, (byte) 0);
            if (strPassword != null) {
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                String strRandomEncrypt = Functions.getCharAndNumr(16);
                System.arraycopy(strRandomEncrypt.getBytes(), 0, buffer, 98, strRandomEncrypt.getBytes().length);
                try {
                    byte[] byPassword =  Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes());
                    byPasswordEncrypt = Functions.encrypt(byPassword, strRandomEncrypt.getBytes());
                    System.arraycopy(byPasswordEncrypt, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return versionInfoAndUpdateInfo;
                }
            }
            Functions.IntToBytes(nDevID, buffer, 126);
            // The tail is copied after the device ID is written at 126, and the two do not
            // overlap: the ID occupies 126 to 129 and the tail starts at 130. An output of length
            // n fills 130 to 129 + n - 12.
            System.arraycopy(byPasswordEncrypt, 12, buffer, 130, byPasswordEncrypt.length-12 );
            // 发送命令
            bIsSuccess = true;
            try {
                // Only bytes 0 to 255 are sent. A tail longer than 126 bytes extends past what is
                // written, while the 100-byte default tail ends at 229 and is sent in full.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if (bIsSuccess) {
                // Send to Server Success!
                Arrays.fill(buffer, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while (true) {
                    try {
                        if (nCount >= nMaxWaitCount || inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                            if (nCount < nMaxWaitCount) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            } else {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess) {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nReturn = Functions.BytesToInt(buffer, 4);
                    switch (nCMD) {
                        case 219: {
                            // changeMRParam receives true. Decoding then follows the non-EX
                            // 412-byte offsets, from the app version at 8 through the new version
                            // name ending at 266.
                            Functions.changeMRParam(nDevID, true);
                            switch (nReturn) {
                                case 1001:
                                    versionInfoAndUpdateInfo.setnResult(256);
                                    int nStringResultLen = 0;
                                    while (nStringResultLen < 64) {
                                        char cTmp = (char) buffer[nStringResultLen + 8];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp, (byte) 0);
                                    System.arraycopy(buffer, 8, byStringResultTmp, 0, nStringResultLen);
                                    String strStringResult = new String(byStringResultTmp);
                                    versionInfoAndUpdateInfo.setStrAPPVersion(strStringResult);

                                    nStringResultLen = 0;
                                    while (nStringResultLen < 10) {
                                        char cTmp = (char) buffer[nStringResultLen + 72];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp2 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp2, (byte) 0);
                                    System.arraycopy(buffer, 72, byStringResultTmp2, 0, nStringResultLen);
                                    String strStringResult2 = new String(byStringResultTmp2);
                                    versionInfoAndUpdateInfo.setStrAPPVersionDate(strStringResult2);

                                    nStringResultLen = 0;
                                    while (nStringResultLen < 64) {
                                        char cTmp = (char) buffer[nStringResultLen + 82];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp3 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp3, (byte) 0);
                                    System.arraycopy(buffer, 82, byStringResultTmp3, 0, nStringResultLen);
                                    String strStringResult3 = new String(byStringResultTmp3);
                                    versionInfoAndUpdateInfo.setStrKelVersion(strStringResult3);

                                    nStringResultLen = 0;
                                    while (nStringResultLen < 10) {
                                        char cTmp = (char) buffer[nStringResultLen + 146];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp4 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp4, (byte) 0);
                                    System.arraycopy(buffer, 146, byStringResultTmp4, 0, nStringResultLen);
                                    String strStringResult4 = new String(byStringResultTmp4);
                                    versionInfoAndUpdateInfo.setStrKelVersionDate(strStringResult4);

                                    nStringResultLen = 0;
                                    while (nStringResultLen < 64) {
                                        char cTmp = (char) buffer[nStringResultLen + 156];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp5 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp5, (byte) 0);
                                    System.arraycopy(buffer, 156, byStringResultTmp5, 0, nStringResultLen);
                                    String strStringResult5 = new String(byStringResultTmp5);
                                    versionInfoAndUpdateInfo.setStrHWVersion(strStringResult5);

                                    nStringResultLen = 0;
                                    while (nStringResultLen < 10) {
                                        char cTmp = (char) buffer[nStringResultLen + 220];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp6 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp6, (byte) 0);
                                    System.arraycopy(buffer, 220, byStringResultTmp6, 0, nStringResultLen);
                                    String strStringResult6 = new String(byStringResultTmp6);
                                    versionInfoAndUpdateInfo.setStrHWVersionDate(strStringResult6);

                                    versionInfoAndUpdateInfo.setnDeviceVersionUpdateInformation(buffer[230]);
                                    versionInfoAndUpdateInfo.setnDeviceVersionUpdate(Functions.BytesToInt(buffer, 231));

                                    nStringResultLen = 0;
                                    while (nStringResultLen < 32) {
                                        char cTmp = (char) buffer[nStringResultLen + 235];
                                        if (cTmp == 0) {
                                            break;
                                        } else {
                                            nStringResultLen += 1;
                                        }
                                    }
                                    byte[] byStringResultTmp7 = new byte[nStringResultLen];
                                    Arrays.fill(byStringResultTmp7, (byte) 0);
                                    System.arraycopy(buffer, 235, byStringResultTmp7, 0, nStringResultLen);
                                    String strStringResult7 = new String(byStringResultTmp7);
                                    versionInfoAndUpdateInfo.setStrDeviceNewVersionName(strStringResult7);
                                    break;
                                default:
                                    // Status values map to -260, -261 and -259. -11 and -12 have
                                    // no case here and leave -257, which getVersionInfo returns as
                                    // the final result.
                                    int nSetting = Functions.BytesToInt(buffer, 8);
                                    switch (nSetting) {

                                        case 1011:
                                            versionInfoAndUpdateInfo.setnResult(-260);
                                            break;
                                        case 1012:
                                            versionInfoAndUpdateInfo.setnResult(-261);
                                            break;
                                        case 1013:
                                            versionInfoAndUpdateInfo.setnResult(-259);
                                            break;
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return versionInfoAndUpdateInfo;
    }

    /**
     * Sends the non-EX update query straight to the device IP, with command 127 and plain
     * credentials. On reply command 227 it decodes old and new version numbers, names and update
     * times, plus a function string, from the 412-byte reply. Failures before decoding leave -257
     * for the MR fallback.
     */
    private static VersionInfoAndUpdateInfo getVersionUpdateServer(String strIP, int nPort, String strUserName, String strPassword, int nDevID)
    {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("get server IP:" + strIP+ " Port: " + nPort);
        socket = Functions.connectToServer(strIP, nPort, 2000);
        if(socket == null)
        {
            return versionInfoAndUpdateInfo;
        }
        // 连接到服务器，得到输入输出流
        try
        {
            if(socket.isConnected())
            {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            }
            else
            {
                return versionInfoAndUpdateInfo;
            }
        }
        catch (IOException e)
        {
            bIsSuccess = false;
        }

        if(bIsSuccess)
        {
            Arrays.fill(buffer, (byte) 0);
            // The layout matches the other direct non-EX requests, with command 127 at 0. The
            // username, password and device ID sit at 4, 36 and 68, and each text value must fit
            // its 32-byte slot.
            Functions.IntToBytes(127, buffer, 0);
            System.arraycopy(strUserName.getBytes(), 0, buffer, 4, strUserName.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
            Functions.IntToBytes(nDevID, buffer, 68);

            // 发送命令
            bIsSuccess = true;
            try {
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if (bIsSuccess) {
                // Send to Server Success!
                Arrays.fill(buffer, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while (true) {
                    try {
                        if (nCount >= nMaxWaitCount || inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                            if (nCount < nMaxWaitCount) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            } else {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess) {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nReturn = Functions.BytesToInt(buffer, 4);
                    switch (nCMD) {
                        // Unlike the info and set helpers, the fallback branch depends on the
                        // command code. On 227 the data is decoded whatever the return code is.
                        // The status mapping below runs only when the command code is something
                        // else.
                        case 227: {
                            Functions.changeMRParam(nDevID, false);
                            // Return codes 1019 and 1020 are copied into nResult. Any other return
                            // code gives 256, and the fields are decoded regardless.
                            if (nReturn == 1019) {
                                versionInfoAndUpdateInfo.setnResult(1019);
                            } else if (nReturn == 1020) {
                                versionInfoAndUpdateInfo.setnResult(1020);
                            } else {
                                versionInfoAndUpdateInfo.setnResult(256);
                            }
                            // The old version number is an int at 8 to 11. The old name follows at
                            // 12 to 43 (32 bytes) and the old update time at 44 to 63 (20 bytes).
                            versionInfoAndUpdateInfo.setnOldVersionNum(Functions.BytesToInt(buffer, 8));
                            int nStringResultLen = 0;
                            while (nStringResultLen < 32) {
                                char cTmp = (char) buffer[nStringResultLen + 12];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp, (byte) 0);
                            System.arraycopy(buffer, 12, byStringResultTmp, 0, nStringResultLen);
                            String strStringResult = new String(byStringResultTmp);
                            versionInfoAndUpdateInfo.setStrOldVersionName(strStringResult);

                            nStringResultLen = 0;
                            while (nStringResultLen < 20) {
                                char cTmp = (char) buffer[nStringResultLen + 44];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp2 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp2, (byte) 0);
                            System.arraycopy(buffer, 44, byStringResultTmp2, 0, nStringResultLen);
                            String strStringResult2 = new String(byStringResultTmp2);
                            versionInfoAndUpdateInfo.setStrOldVersionUpdateTime(strStringResult2);

                            // The new version number sits at 64 to 67. The new name follows at 68
                            // to 99, the new update time at 100 to 119, and the 64-byte function
                            // text at 120 to 183.
                            versionInfoAndUpdateInfo.setnNewVersionNum(Functions.BytesToInt(buffer, 64));

                            nStringResultLen = 0;
                            while (nStringResultLen < 32) {
                                char cTmp = (char) buffer[nStringResultLen + 68];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp3 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp3, (byte) 0);
                            System.arraycopy(buffer, 68, byStringResultTmp3, 0, nStringResultLen);
                            String strStringResult3 = new String(byStringResultTmp3);
                            versionInfoAndUpdateInfo.setStrNewVersionName(strStringResult3);

                            nStringResultLen = 0;
                            while (nStringResultLen < 20) {
                                char cTmp = (char) buffer[nStringResultLen + 100];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp4 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp4, (byte) 0);
                            System.arraycopy(buffer, 100, byStringResultTmp4, 0, nStringResultLen);
                            String strStringResult4 = new String(byStringResultTmp4);
                            versionInfoAndUpdateInfo.setStrNewVersionUpdateTime(strStringResult4);

                            nStringResultLen = 0;
                            while (nStringResultLen < 64) {
                                char cTmp = (char) buffer[nStringResultLen + 120];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp5 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp5, (byte) 0);
                            System.arraycopy(buffer, 120, byStringResultTmp5, 0, nStringResultLen);
                            String strStringResult5 = new String(byStringResultTmp5);
                            versionInfoAndUpdateInfo.setStrNewVersionFunction(strStringResult5);
                        }
                        break;
                        default:
                            // This branch is reached for any command code other than 227. The
                            // status int at 8 maps 1011, 1012 and 1013 to -260, -261 and -259.
                            // Other values keep -257 and send the public method to MR.
                            int nSetting = Functions.BytesToInt(buffer, 8);
                            switch (nSetting) {

                                case 1011:
                                    versionInfoAndUpdateInfo.setnResult(-260);
                                    break;
                                case 1012:
                                    versionInfoAndUpdateInfo.setnResult(-261);
                                    break;
                                case 1013:
                                    versionInfoAndUpdateInfo.setnResult(-259);
                                    break;
                            }
                            break;
                    }
                }
            }

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return versionInfoAndUpdateInfo;
    }

    /**
     * Sends the EX update query to the device IP: command 327 with the device ID and login handle.
     * It expects a full 256-byte reply with command 427. The fields sit one byte later than the
     * non-EX layout because of a leading byte at 8. Error mapping adds -276 for a status of -11 or
     * -12.
     */
    private static VersionInfoAndUpdateInfo getVersionUpdateServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID) {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("get server IP:" + strIP+ " Port: " + nPort);
        socket = Functions.connectToServer(strIP, nPort, 2000);
        if(socket == null)
        {
            return versionInfoAndUpdateInfo;
        }
        // 连接到服务器，得到输入输出流
        try
        {
            if(socket.isConnected())
            {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            }
            else
            {
                return versionInfoAndUpdateInfo;
            }
        }
        catch (IOException e)
        {
            bIsSuccess = false;
        }

        if(bIsSuccess)
        {
            Arrays.fill(buffer_EX, (byte) 0);
            // The request puts 327 at 0, the device ID at 4, the byte 1 at 8 and the handle value
            // at 9. All 256 bytes of buffer_EX are sent.
            Functions.IntToBytes(327, buffer_EX, 0);
            Functions.IntToBytes(nDevID, buffer_EX, 4);
            buffer_EX[8] = (byte)1; // select item
            Functions.IntToBytes(loginHandle.getlHandle(),buffer_EX,9);
            // 发送命令
            bIsSuccess = true;
            try {
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if (bIsSuccess) {
                // Send to Server Success!
                Arrays.fill(buffer_EX, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while (true) {
                    try {
                        // All 256 reply bytes must be available before reading, within the usual
                        // five checks one second apart.
                        if (nCount >= nMaxWaitCount || inputStream.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
                            if (nCount < nMaxWaitCount) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            } else {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess) {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer_EX, 0);
                    int nReturn = Functions.BytesToInt(buffer_EX, 4);
                    switch (nCMD) {
                        // On 427, return codes 1019 and 1020 pass through and everything else
                        // gives 256 before decoding, as in getVersionUpdateServer. changeMRParam
                        // receives false first.
                        case 427: {
                            Functions.changeMRParam(nDevID, false);
                            if (nReturn == 1019) {
                                versionInfoAndUpdateInfo.setnResult(1019);
                            } else if (nReturn == 1020) {
                                versionInfoAndUpdateInfo.setnResult(1020);
                            } else {
                                versionInfoAndUpdateInfo.setnResult(256);
                            }
                            //Link8
                            byte link8 = buffer_EX[8];
                            // The old version number sits at 9 to 12, the old name at 13 to 44 and
                            // the old time at 45 to 64. The new number follows at 65 to 68, the
                            // new name at 69 to 100, the new time at 101 to 120 and the function
                            // text at 121 to 184.
                            versionInfoAndUpdateInfo.setnOldVersionNum(Functions.BytesToInt(buffer_EX, 9));
                            int nStringResultLen = 0;
                            while (nStringResultLen < 32) {
                                char cTmp = (char) buffer_EX[nStringResultLen + 13];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp, (byte) 0);
                            System.arraycopy(buffer_EX, 13, byStringResultTmp, 0, nStringResultLen);
                            String strStringResult = new String(byStringResultTmp);
                            versionInfoAndUpdateInfo.setStrOldVersionName(strStringResult);

                            nStringResultLen = 0;
                            while (nStringResultLen < 20) {
                                char cTmp = (char) buffer_EX[nStringResultLen + 45];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp2 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp2, (byte) 0);
                            System.arraycopy(buffer_EX, 45, byStringResultTmp2, 0, nStringResultLen);
                            String strStringResult2 = new String(byStringResultTmp2);
                            versionInfoAndUpdateInfo.setStrOldVersionUpdateTime(strStringResult2);

                            versionInfoAndUpdateInfo.setnNewVersionNum(Functions.BytesToInt(buffer_EX, 65));

                            nStringResultLen = 0;
                            while (nStringResultLen < 32) {
                                char cTmp = (char) buffer_EX[nStringResultLen + 69];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp3 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp3, (byte) 0);
                            System.arraycopy(buffer_EX, 69, byStringResultTmp3, 0, nStringResultLen);
                            String strStringResult3 = new String(byStringResultTmp3);
                            versionInfoAndUpdateInfo.setStrNewVersionName(strStringResult3);

                            nStringResultLen = 0;
                            while (nStringResultLen < 20) {
                                char cTmp = (char) buffer_EX[nStringResultLen + 101];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp4 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp4, (byte) 0);
                            System.arraycopy(buffer_EX, 101, byStringResultTmp4, 0, nStringResultLen);
                            String strStringResult4 = new String(byStringResultTmp4);
                            versionInfoAndUpdateInfo.setStrNewVersionUpdateTime(strStringResult4);

                            nStringResultLen = 0;
                            while (nStringResultLen < 64) {
                                char cTmp = (char) buffer_EX[nStringResultLen + 121];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp5 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp5, (byte) 0);
                            System.arraycopy(buffer_EX, 121, byStringResultTmp5, 0, nStringResultLen);
                            String strStringResult5 = new String(byStringResultTmp5);
                            versionInfoAndUpdateInfo.setStrNewVersionFunction(strStringResult5);
                        }
                        break;
                        default:
                            int nSetting = Functions.BytesToInt(buffer_EX, 8);
                            switch (nSetting) {

                                case 1011:
                                    versionInfoAndUpdateInfo.setnResult(-260);
                                    break;
                                case 1012:
                                    versionInfoAndUpdateInfo.setnResult(-261);
                                    break;
                                case 1013:
                                    versionInfoAndUpdateInfo.setnResult(-259);
                                    break;
                                // This EX variant maps a status of -11 or -12 to -276 when the
                                // command code is not 427. The non-EX update helpers leave those
                                // values at -257.
                                case -12:
                                case -11:
                                    versionInfoAndUpdateInfo.setnResult(-276);
                                    break;
                            }
                            break;
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return versionInfoAndUpdateInfo;
    }

    /**
     * Sends the non-EX update query through the MR route: command 127 with the domain, port, plain
     * credentials and device ID. The reply is decoded with the same 412-byte offsets as
     * getVersionUpdateServer, and changeMRParam receives true. A -257 here is returned as the
     * final result of getVersionUpdate.
     */
    private static VersionInfoAndUpdateInfo getVersionUpdateMRServer(String strDomain, int nDomainPort, String strIP, int nPort, String strUserName, String strPassword, int nDevID)
    {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("MR get server IP:" + strIP+ " Port: " + nPort);
        // This passes 5000 to connectToMRServer, where the MR info and set helpers pass 8000.
        // strIP and nPort are null and 0, as supplied by getVersionUpdate.
        socket = Functions.connectToMRServer(strIP, nPort, 5000, nDevID);
        if(socket == null)
        {
            return versionInfoAndUpdateInfo;
        }

        // 连接到服务器，得到输入输出流
        try
        {
            if(socket.isConnected())
            {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            }
            else
            {
                return versionInfoAndUpdateInfo;
            }
        }
        catch (IOException e)
        {
            bIsSuccess = false;
        }

        if(bIsSuccess)
        {
            Arrays.fill(buffer, (byte) 0);
            // The header puts command 127 at 0 and the constant 1002 at 4, followed by the usual
            // MR slots. A null username or password leaves its slot zero.
            Functions.IntToBytes(127, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer, 58);
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, 62, strUserName.getBytes().length);
            }
            if (strPassword != null) {
                System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
            }
            Functions.IntToBytes(nDevID, buffer, 126);

            // 发送命令
            bIsSuccess = true;
            try {
                // This sends 256 bytes through COMMUNICATIONS_BUFFER_SIZE_EX, the same count as
                // MR_COMMUNICATIONS_BUFFER_SIZE, while the wait below expects a 412-byte reply.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if(bIsSuccess)
            {
                // Send to Server Success!
                Arrays.fill(buffer, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while(true)
                {
                    try
                    {
                        if(nCount >= nMaxWaitCount || inputStream.available() < SERVER_RETURN_BUFFER_SIZE)
                        {
                            if(nCount < nMaxWaitCount)
                            {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            }
                            else
                            {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        break;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess)
                {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nReturn = Functions.BytesToInt(buffer, 4);
                    switch (nCMD)
                    {
                        case 227:
                        {
                            // changeMRParam receives true on command 227. Return codes 1019 and
                            // 1020 then pass through, and other return codes give 256 before the
                            // fields are decoded.
                            Functions.changeMRParam(nDevID, true);
                            if(nReturn == 1019)
                            {
                                versionInfoAndUpdateInfo.setnResult(1019);
                            }
                            else if(nReturn == 1020)
                            {
                                versionInfoAndUpdateInfo.setnResult(1020);
                            }
                            else
                            {
                                versionInfoAndUpdateInfo.setnResult(256);
                            }
                            versionInfoAndUpdateInfo.setnOldVersionNum(Functions.BytesToInt(buffer, 8));
                            int nStringResultLen = 0;
                            while(nStringResultLen < 32)
                            {
                                char cTmp = (char)buffer[nStringResultLen + 12];
                                if(cTmp == 0)
                                {
                                    break;
                                }
                                else
                                {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp, (byte) 0);
                            System.arraycopy(buffer, 12, byStringResultTmp, 0, nStringResultLen);
                            String strStringResult = new String(byStringResultTmp);
                            versionInfoAndUpdateInfo.setStrOldVersionName(strStringResult);

                            nStringResultLen = 0;
                            while(nStringResultLen < 20)
                            {
                                char cTmp = (char)buffer[nStringResultLen + 44];
                                if(cTmp == 0)
                                {
                                    break;
                                }
                                else
                                {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp2 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp2, (byte) 0);
                            System.arraycopy(buffer, 44, byStringResultTmp2, 0, nStringResultLen);
                            String strStringResult2 = new String(byStringResultTmp2);
                            versionInfoAndUpdateInfo.setStrOldVersionUpdateTime(strStringResult2);

                            versionInfoAndUpdateInfo.setnNewVersionNum(Functions.BytesToInt(buffer, 64));

                            nStringResultLen = 0;
                            while(nStringResultLen < 32)
                            {
                                char cTmp = (char)buffer[nStringResultLen + 68];
                                if(cTmp == 0)
                                {
                                    break;
                                }
                                else
                                {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp3 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp3, (byte) 0);
                            System.arraycopy(buffer, 68, byStringResultTmp3, 0, nStringResultLen);
                            String strStringResult3 = new String(byStringResultTmp3);
                            versionInfoAndUpdateInfo.setStrNewVersionName(strStringResult3);

                            nStringResultLen = 0;
                            while(nStringResultLen < 20)
                            {
                                char cTmp = (char)buffer[nStringResultLen + 100];
                                if(cTmp == 0)
                                {
                                    break;
                                }
                                else
                                {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp4 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp4, (byte) 0);
                            System.arraycopy(buffer, 100, byStringResultTmp4, 0, nStringResultLen);
                            String strStringResult4 = new String(byStringResultTmp4);
                            versionInfoAndUpdateInfo.setStrNewVersionUpdateTime(strStringResult4);

                            nStringResultLen = 0;
                            while(nStringResultLen < 64)
                            {
                                char cTmp = (char)buffer[nStringResultLen + 120];
                                if(cTmp == 0)
                                {
                                    break;
                                }
                                else
                                {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp5 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp5, (byte) 0);
                            System.arraycopy(buffer, 120, byStringResultTmp5, 0, nStringResultLen);
                            String strStringResult5 = new String(byStringResultTmp5);
                            versionInfoAndUpdateInfo.setStrNewVersionFunction(strStringResult5);
                        }
                        break;
                        default:
                            // The status at 8 is examined only for command codes other than 227.
                            // It maps 1011, 1012 and 1013, and leaves -257 for anything else.
                            int nSetting = Functions.BytesToInt(buffer, 8);
                            switch (nSetting)
                            {

                                case 1011:
                                    versionInfoAndUpdateInfo.setnResult(-260);
                                    break;
                                case 1012:
                                    versionInfoAndUpdateInfo.setnResult(-261);
                                    break;
                                case 1013:
                                    versionInfoAndUpdateInfo.setnResult(-259);
                                    break;
                            }
                            break;
                    }
                }
            }
            try
            {
                if(outputStream != null)
                {
                    outputStream.close();
                }
                if(inputStream != null)
                {
                    inputStream.close();
                }
                if(socket != null)
                {
                    socket.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }

        }

        return versionInfoAndUpdateInfo;
    }

    /**
     * Sends the EX update query over the MR route. It uses the MR update packet with the encrypted
     * password layout of setVersionUpdateMRServerEX, sends 256 bytes, and decodes the reply with
     * the non-EX 412-byte update offsets and command 227. Encryption failure closes the socket and
     * returns -257.
     */
    private static VersionInfoAndUpdateInfo getVersionUpdateMRServerEX(String strDomain, int nDomainPort, String strIP, int nPort, String strUserName, String strPassword, int nDevID)
    {
        VersionInfoAndUpdateInfo versionInfoAndUpdateInfo = new VersionInfoAndUpdateInfo();
        versionInfoAndUpdateInfo.setnResult(-257);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean bIsSuccess = false;
        Socket socket = null;
        System.out.println("MR get server IP EX:" + strIP+ " Port: " + nPort);
        // This uses the same 5000 value as getVersionUpdateMRServer, with strIP null and nPort 0
        // from the caller.
        socket = Functions.connectToMRServer(strIP, nPort, 5000, nDevID);
        if(socket == null)
        {
            return versionInfoAndUpdateInfo;
        }

        // 连接到服务器，得到输入输出流
        try
        {
            if(socket.isConnected())
            {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bIsSuccess = true;
            }
            else
            {
                return versionInfoAndUpdateInfo;
            }
        }
        catch (IOException e)
        {
            bIsSuccess = false;
        }

        if(bIsSuccess)
        {
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(127, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nDomainPort, buffer, 58);
            if (strUserName != null) {
                System.arraycopy(strUserName.getBytes(), 0, buffer, 62, strUserName.getBytes().length);
            }
            // The encrypted bytes start as 112 zeros. When a password is present they are replaced
            // by the second encryption output. Offsets 114 to 125 then take its first 12 bytes,
            // and offset 130 onward takes the rest.
            byte[] byPasswordEncrypt = new byte[112];
            Arrays.fill(byPasswordEncrypt, (byte) 0);
            if (strPassword != null) {
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                String strRandomEncrypt = Functions.getCharAndNumr(16);
                System.arraycopy(strRandomEncrypt.getBytes(), 0, buffer, 98, strRandomEncrypt.getBytes().length);
                try {
                    byte[] byPassword =  Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes());
                    byPasswordEncrypt = Functions.encrypt(byPassword, strRandomEncrypt.getBytes());
                    System.arraycopy(byPasswordEncrypt, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return versionInfoAndUpdateInfo;
                }
            }
            Functions.IntToBytes(nDevID, buffer, 126);
            System.arraycopy(byPasswordEncrypt, 12, buffer, 130, byPasswordEncrypt.length-12 );
            // 发送命令
            bIsSuccess = true;
            try {
                // Only bytes 0 to 255 are written, so the part of an encrypted tail beyond index
                // 255 is built in buffer but not sent.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                bIsSuccess = false;
            }

            if (bIsSuccess) {
                // Send to Server Success!
                Arrays.fill(buffer, (byte) 0);
                int nMaxWaitCount = 5;
                int nCount = 0;
                while (true) {
                    try {
                        if (nCount >= nMaxWaitCount || inputStream.available() < SERVER_RETURN_BUFFER_SIZE) {
                            if (nCount < nMaxWaitCount) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                nCount += 1;
                                continue;
                            } else {
                                bIsSuccess = false;
                                break;
                            }
                        }
                        inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        bIsSuccess = false;
                        break;
                    }
                }

                if (bIsSuccess) {
                    // Get info success.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nReturn = Functions.BytesToInt(buffer, 4);
                    switch (nCMD) {
                        case 227: {
                            // Reply handling matches getVersionUpdateMRServer: changeMRParam
                            // receives true, and 1019 and 1020 pass through while other return
                            // codes give 256. This helper has no -276 mapping.
                            Functions.changeMRParam(nDevID, true);
                            if (nReturn == 1019) {
                                versionInfoAndUpdateInfo.setnResult(1019);
                            } else if (nReturn == 1020) {
                                versionInfoAndUpdateInfo.setnResult(1020);
                            } else {
                                versionInfoAndUpdateInfo.setnResult(256);
                            }
                            versionInfoAndUpdateInfo.setnOldVersionNum(Functions.BytesToInt(buffer, 8));
                            int nStringResultLen = 0;
                            while (nStringResultLen < 32) {
                                char cTmp = (char) buffer[nStringResultLen + 12];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp, (byte) 0);
                            System.arraycopy(buffer, 12, byStringResultTmp, 0, nStringResultLen);
                            String strStringResult = new String(byStringResultTmp);
                            versionInfoAndUpdateInfo.setStrOldVersionName(strStringResult);

                            nStringResultLen = 0;
                            while (nStringResultLen < 20) {
                                char cTmp = (char) buffer[nStringResultLen + 44];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp2 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp2, (byte) 0);
                            System.arraycopy(buffer, 44, byStringResultTmp2, 0, nStringResultLen);
                            String strStringResult2 = new String(byStringResultTmp2);
                            versionInfoAndUpdateInfo.setStrOldVersionUpdateTime(strStringResult2);

                            versionInfoAndUpdateInfo.setnNewVersionNum(Functions.BytesToInt(buffer, 64));

                            nStringResultLen = 0;
                            while (nStringResultLen < 32) {
                                char cTmp = (char) buffer[nStringResultLen + 68];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp3 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp3, (byte) 0);
                            System.arraycopy(buffer, 68, byStringResultTmp3, 0, nStringResultLen);
                            String strStringResult3 = new String(byStringResultTmp3);
                            versionInfoAndUpdateInfo.setStrNewVersionName(strStringResult3);

                            nStringResultLen = 0;
                            while (nStringResultLen < 20) {
                                char cTmp = (char) buffer[nStringResultLen + 100];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp4 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp4, (byte) 0);
                            System.arraycopy(buffer, 100, byStringResultTmp4, 0, nStringResultLen);
                            String strStringResult4 = new String(byStringResultTmp4);
                            versionInfoAndUpdateInfo.setStrNewVersionUpdateTime(strStringResult4);

                            nStringResultLen = 0;
                            while (nStringResultLen < 64) {
                                char cTmp = (char) buffer[nStringResultLen + 120];
                                if (cTmp == 0) {
                                    break;
                                } else {
                                    nStringResultLen += 1;
                                }
                            }
                            byte[] byStringResultTmp5 = new byte[nStringResultLen];
                            Arrays.fill(byStringResultTmp5, (byte) 0);
                            System.arraycopy(buffer, 120, byStringResultTmp5, 0, nStringResultLen);
                            String strStringResult5 = new String(byStringResultTmp5);
                            versionInfoAndUpdateInfo.setStrNewVersionFunction(strStringResult5);
                        }
                        break;
                        // The status int at 8 is examined only for command codes other than 227.
                        // Status 1011, 1012 and 1013 map to -260, -261 and -259, and any other
                        // value keeps -257 as the final answer.
                        default:
                            int nSetting = Functions.BytesToInt(buffer, 8);
                            switch (nSetting) {

                                case 1011:
                                    versionInfoAndUpdateInfo.setnResult(-260);
                                    break;
                                case 1012:
                                    versionInfoAndUpdateInfo.setnResult(-261);
                                    break;
                                case 1013:
                                    versionInfoAndUpdateInfo.setnResult(-259);
                                    break;
                            }
                            break;
                    }
                }
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return versionInfoAndUpdateInfo;
    }
}
