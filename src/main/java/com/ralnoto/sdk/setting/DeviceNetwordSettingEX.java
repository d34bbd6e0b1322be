/*
 * Reads and changes a device's IP configuration, its AP and Wi-Fi settings, and its scanned Wi-Fi
 * list, each over a short-lived TCP socket that carries one fixed-size binary request and one or
 * more fixed-size replies. The public methods validate the DeviceInfo and pick a packet family by
 * comparing the login handle's version with Functions.SETTING_VERSION. The EX family sends the
 * login handle's lHandle on the direct route and an encrypted password on the MR route; the other
 * family sends the plain username and password. Except for setNetwordAP, each public method tries
 * the direct route when the device's IP string is an address, and falls back to the MR route,
 * opened through Functions.connectToMRServer, when the direct route gives no result, gives -257,
 * or (for Wi-Fi lists) gives an empty list. Every request builder writes into one of two static
 * byte arrays shared by all calls, reads the reply back into the same array, and turns device
 * codes into this class's result codes.
 */
package com.ralnoto.sdk.setting;

import android.util.Log;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All members are static and the class keeps no per-instance state, so callers use it through the
 * class name. Requests and replies pass through the shared static arrays below rather than through
 * locals, which links every call to every other call.
 */
public class DeviceNetwordSettingEX {
    /**
     * Length of the shared buffer array. Most direct requests and all MR requests also wait until
     * this many reply bytes are available before reading, even those that send only 256 bytes.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;// 通讯缓冲长度
    /**
     * Length of buffer_EX and of the requests sent by the direct EX methods. Several MR EX
     * requests also use it as their send length from the 412-byte buffer. getIPConfigServerEX,
     * getNetwordServerEX and the EX Wi-Fi scan wait for this many reply bytes.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    /**
     * Send length for the MR requests that use it, taken from the front of the 412-byte buffer.
     * Every field those requests write has to end before offset 256 to be sent.
     */
    private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;// MR通讯长度
    private static final int SERVER_RETURN_BUFFER_SIZE = 412;// 通讯缓冲长度
    /**
     * Reply length awaited by setNetwordServerEX, setNetwordServerWithBSSIDEX and
     * setIPConfigServerEX. Those methods decode only the three leading 4-byte words, so 32 bytes
     * cover everything they read.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE_EX = 32;// EX通讯缓冲长度
    /**
     * Working array for the non-EX direct methods, for setNetwordApEX and for every MR method. It
     * is static, so all callers share it, and no method locks it. Each user zero-fills it before
     * building a request and again before reading the reply.
     */
    private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
    /**
     * Working array for the direct EX methods other than setNetwordApEX. Its 256 bytes bound every
     * offset those requests write and those replies are parsed at; the furthest is the 128-byte
     * field at 108 in an EX Wi-Fi packet, which ends at 236.
     */
    private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
    /**
     * Scan switch polled by all four Wi-Fi packet loops. getNetwordWifiList stores its
     * isNeedGetWifiList argument here on every call. The loops re-check it on each pass and stop
     * once they find it false.
     */
    private static boolean bWifiSwitchs = false;

    /**
     * Returns the device's IP configuration. It returns null when deviceInfo is null or its device
     * ID or port is not positive. With no username it returns an object whose result is -273,
     * without opening a socket. Otherwise the result comes from the direct getter, from the MR
     * getter, or from both in that order.
     */
    public static IPConfigInfo getIPConfig(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        IPConfigInfo ipConfig = null;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return ipConfig;
        }

        // Null and empty usernames are both rejected here, before any network work. The -273
        // object lets a caller tell this case apart from the null returned for an unusable
        // deviceInfo.
        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            ipConfig = new IPConfigInfo();
            ipConfig.setnResult(-273);
            return ipConfig;
        }

        // The login version selects the packet family. At or above Functions.SETTING_VERSION, the
        // direct EX getter authenticates with loginHandle's lHandle and the MR EX getter encrypts
        // the password. Below it, both getters send the plain username and password.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            // Functions.isIpAddress decides whether a direct connection is tried at all. For a
            // device known only by domain, ipConfig stays null here and the MR branch below runs
            // unconditionally.
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                ipConfig = getIPConfigServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle,
                        deviceInfo.getnDevID());
            }

            // -257 is the value each private getter starts with and keeps unless a decoded reply
            // changes it, so it marks "no usable answer" and triggers the MR retry. Any other
            // code, such as -259 or -275, came from a device that answered and is returned as it
            // is.
            if (ipConfig == null || ipConfig.getnResult() == -257) {
                // The MR getter receives the domain in its strIP slot and null and 0 as the MR
                // server and port. The endpoint it reaches is whatever Functions.connectToMRServer
                // derives from those arguments and the device ID.
                ipConfig = getIPConfigMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0,
                        deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
            }
        } else {
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                ipConfig = getIPConfigServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID());
            }
            if (ipConfig == null || ipConfig.getnResult() == -257) {
                ipConfig = getIPConfigMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0,
                        deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());

            }
        }

        // This is null only for the early return at the top: both MR getters return an object on
        // every path, and they run whenever the direct route gave null.
        return ipConfig;

    }

    /**
     * 设置IP参数
     */
    public static int setIPConfig(DeviceInfo deviceInfo, IPConfigInfo ipConfig, LoginHandle loginHandle) {
        // Unlike the getters, rejected input here yields 0 rather than a coded result. 0 is also
        // what the fallback test below reads as "no direct attempt was made".
        int nResult = 0;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return nResult;
        }

        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            return nResult;
        }

        // The same version split as getIPConfig. The EX direct setter needs loginHandle for its
        // lHandle, while the non-EX one sends the credentials stored in deviceInfo.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                nResult = setIPConfigServerEX(deviceInfo, ipConfig, loginHandle);
            }
            // The MR route runs when the IP was not in address form (nResult still 0) or the
            // direct attempt returned -257. Any other direct result, including -274 for an
            // unlisted device code, is final.
            if (nResult == 0 || nResult == -257) {
                // Unlike the getters, which pass null and 0, the MR setters take the MR server and
                // port from deviceInfo itself (getStrMRServer and getnMRPort).
                nResult = setIPConfigMRServerEX(deviceInfo, ipConfig);
            }
        } else {
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                nResult = setIPConfigServer(deviceInfo, ipConfig);
            }
            if (nResult == 0 || nResult == -257) {
                nResult = setIPConfigMRServer(deviceInfo, ipConfig);
            }
        }


        // 256 when the reply's second word was 1001, 0 for rejected input, and otherwise a
        // negative code from the setter that ran last.
        return nResult;
    }

    /**
     * 获取网络参数
     */
    public static NetwordInfo getNetword(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // A null return means deviceInfo was unusable. Every other path returns an object whose
        // nResult holds the outcome, because both MR getters always build one.
        NetwordInfo networdHandler = null;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return networdHandler;
        }

        // Missing credentials give result -273 at once, the same code getIPConfig uses, and no
        // socket is opened.
        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            networdHandler = new NetwordInfo();
            networdHandler.setnResult(-273);
            return networdHandler;
        }

        // The version comparison chooses between the lHandle-based direct query plus the encrypted
        // MR query, and the plain-credential pair.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            // Console trace of the chosen branch; it has no effect on the result.
            System.out.println("dbg loginHandle.getVersion() >= Functions.SETTING_VERSION");
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // The EX direct getter sends only the device ID and loginHandle's lHandle, with no
                // username or password.
                networdHandler = getNetwordServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle, deviceInfo.getnDevID());
            }
            // A null (IP not in address form) or -257 (no usable direct answer) sends the query
            // along the MR route. A code from a device that answered is kept.
            if (networdHandler == null || networdHandler.getnResult() == -257) {
                // The MR EX getter encrypts the password with LoginHelperEX.randomkey and a
                // per-request key before sending it.
                networdHandler = getNetwordMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID());
            }

        } else {
            System.out.println("dbg loginHandle.getVersion() < Functions.SETTING_VERSION");
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // The non-EX direct getter sends the plain username and password in fixed 32-byte
                // slots at offsets 4 and 36.
                networdHandler = getNetwordServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID());
            }
            // Same fallback rule as the EX branch, this time to the plain-password MR query.
            if (networdHandler == null || networdHandler.getnResult() == -257) {
                networdHandler = getNetwordMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(),
                        null, 0, deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID());
            }
        }

        // Never null past the validation at the top, because every private getter here returns an
        // object.
        return networdHandler;

    }

    /**
     * 获取网络参数中的Wi-Fi列表
     */
    public static List<WifiInfo> getNetwordWifiList(DeviceInfo deviceInfo, boolean isNeedGetWifiList,
            LoginHandle loginHandle) {
        // The flag is stored before any validation, so even a call rejected below updates the
        // switch that running scans poll. Passing false both skips this scan and leaves a false
        // value for any scan loop to see.
        bWifiSwitchs = isNeedGetWifiList;
        List<WifiInfo> wifiInfos = null;
        // Unlike the other public methods there is no username check here. A false
        // isNeedGetWifiList returns null without any network traffic.
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0 || !isNeedGetWifiList) {
            return wifiInfos;
        }

        // Version split as in the other public methods. Only the EX pair receives a device ID for
        // the direct request.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // The direct EX scan returns null when its socket cannot be used, and a list,
                // possibly empty, otherwise.
                wifiInfos = getNetwordWifiServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle, deviceInfo.getnDevID());
            }
            // An empty list counts as failure as well as null, so a device that answered with no
            // acceptable packets is scanned again through the MR route.
            if (wifiInfos == null || wifiInfos.size() <= 0) {
                wifiInfos = getNetwordWifiMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID());
            }
        } else {
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // The non-EX direct scan takes no device ID; its request carries only the command
                // word and the credentials.
                wifiInfos = getNetwordWifiServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword());
            }
            // Same fallback rule as the EX branch, this time to the plain-credential MR scan.
            if (wifiInfos == null || wifiInfos.size() <= 0) {
                wifiInfos = getNetwordWifiMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(),
                        null, 0, deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID());
            }
        }

        // Null when the input was rejected, or when the last route tried returned null. The MR
        // scanners return null only when their socket is unusable, or, for the EX one, when
        // password encryption fails.
        return wifiInfos;

    }

    /**
     * 设置网络参数
     */
    public static NetwordInfo setNetword(DeviceInfo deviceInfo, int nSSID, String strWifiName, String strWifiPassword,
            LoginHandle loginHandle) {
        // Null only for an unusable deviceInfo. All later paths return a NetwordInfo whose nResult
        // carries the outcome.
        NetwordInfo networdHandler = null;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return networdHandler;
        }

        // Missing credentials give -273 without any network work, matching the other public
        // methods.
        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            networdHandler = new NetwordInfo();
            networdHandler.setnResult(-273);
            return networdHandler;
        }

        // The version chooses between the lHandle-based direct request (replied with a 32-byte
        // answer) and the credential-based one (412-byte answer).
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // nSSID and the Wi-Fi name and password are passed through unchanged. The packet
                // builders encode the name and password as GBK.
                networdHandler = setNetwordServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle, deviceInfo.getnDevID(),
                        nSSID,
                        strWifiName, strWifiPassword);
            }
            // -257 means the direct request got no decodable answer or an unmapped code, so the MR
            // EX setter is tried with the domain and null and 0 for the MR server and port.
            if (networdHandler == null || networdHandler.getnResult() == -257) {
                networdHandler = setNetwordMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null,
                        0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID(), nSSID,
                        strWifiName, strWifiPassword);
            }

        } else {
            // The non-EX direct setter is tried only for an address-form IP.
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                networdHandler = setNetwordServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID(), nSSID,
                        strWifiName, strWifiPassword);
            }
            // Same -257 rule; the MR request carries the plain password.
            if (networdHandler == null || networdHandler.getnResult() == -257) {
                networdHandler = setNetwordMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null,
                        0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID(), nSSID,
                        strWifiName, strWifiPassword);
            }
        }

        // 256 when the second reply word was 1001, otherwise a mapped negative code, or -257 if
        // both routes failed to get one.
        return networdHandler;
    }

    /**
     * 设置网络
     */
    public static NetwordInfo setNetwordWithBSSID(DeviceInfo deviceInfo, int nSSID, String strWifiName, String strWifiPassword,
            String bssid, LoginHandle loginHandle) {
        // Same validation as setNetword: null for an unusable deviceInfo, -273 for missing
        // credentials.
        NetwordInfo networdHandler = null;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return networdHandler;
        }

        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            networdHandler = new NetwordInfo();
            networdHandler.setnResult(-273);
            return networdHandler;
        }

        // EX and non-EX direct requests differ in where the BSSID goes: offset 117 onward in
        // buffer_EX, or 172 onward in buffer.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // Only the direct requests carry the BSSID. The MR fallbacks below reuse the plain
                // set-network requests, so bssid does not reach the device on that route.
                networdHandler = setNetwordServerWithBSSIDEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle,
                        deviceInfo.getnDevID(), nSSID, strWifiName, strWifiPassword, bssid);
            }
            // The fallback happens on -257 only. A device code such as -260 from the direct
            // attempt is returned without trying MR.
            if (networdHandler == null || networdHandler.getnResult() == -257) {
                // Console trace marking that the MR fallback ran; no effect on the result.
                System.out.println("DeviceNetwordSettingEX setNetwordMRServerEX");
                networdHandler = setNetwordMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null,
                        0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID(), nSSID,
                        strWifiName, strWifiPassword);
            }

        } else {
            if (Functions.isIpAddress(deviceInfo.getStrIP())) {
                // Non-EX direct request: the same 120 command as setNetword plus the BSSID section
                // after the device ID.
                networdHandler = setNetwordServerWithBSSID(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID(), nSSID, strWifiName, strWifiPassword, bssid);
            }
            // MR fallback without the BSSID, as in the EX branch.
            if (networdHandler == null || networdHandler.getnResult() == -257) {
                networdHandler = setNetwordMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(),
                        null,
                        0, deviceInfo.getStrUsername(),
                        deviceInfo.getStrPassword(), deviceInfo.getnDevID(),
                        nSSID, strWifiName, strWifiPassword);
            }
        }

        // Never null here, since both direct and MR setters return an object on every path.
        return networdHandler;
    }

    /**
     * 设置AP
     */
    public static NetwordInfo setNetwordAP(DeviceInfo deviceInfo, boolean isSetAP, String strAPName,
            String strAPPassword, boolean isSetWifi, String strWifiName, String strWifiPassword,
            LoginHandle loginHandle) {
        // Same validation as the other setters: null for an unusable deviceInfo, -273 for missing
        // credentials.
        NetwordInfo networdHandler = null;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return networdHandler;
        }

        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            networdHandler = new NetwordInfo();
            networdHandler.setnResult(-273);
            return networdHandler;
        }

        // There is no address-form check and no MR fallback here. The direct AP request goes to
        // strIP whatever it holds, and its result is returned as it is, including -257.
        if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
            // The EX AP request sends lHandle in place of the credentials and is built in the
            // 412-byte buffer, not in buffer_EX.
            networdHandler = setNetwordApEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle,
                    deviceInfo.getnDevID(), isSetAP, strAPName, strAPPassword, isSetWifi, strWifiName, strWifiPassword);
        } else {
            // The non-EX AP request sends the plain username and password, and the device ID near
            // the end at 268.
            networdHandler = setNetwordAp(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(),
                    deviceInfo.getStrPassword(), deviceInfo.getnDevID(), isSetAP, strAPName, strAPPassword, isSetWifi,
                    strWifiName, strWifiPassword);
        }

        // Never null after validation: both AP setters create the result object before connecting.
        return networdHandler;

    }

    /**
     * Sends command 112 with the plain credentials and the AP and Wi-Fi settings, then decodes a
     * reply that echoes 212. Layout: username from 4, password from 36, AP flag word at 68 with
     * the AP name at 72 and AP password at 136, Wi-Fi flag word at 168 with the Wi-Fi name at 172
     * and password at 236, and the device ID at 268. All 412 bytes are sent.
     */
    private static NetwordInfo setNetwordAp(String strIP, int nPort, String strUsername, String strPassword, int nDevID,
            boolean isSetAP, String strAPName, String strAPPassword, boolean isSetWifi, String strWifiName,
            String strWifiPassword) {
        // The object starts at -257 and keeps that value if the socket fails, the write fails, no
        // reply arrives in time, or the reply is not recognised.
        NetwordInfo networdHandler = new NetwordInfo();
        networdHandler.setnResult(-257);
        // Console trace of the target endpoint; it does not affect the request.
        System.out.println("set server IP:" + strIP + "Port : " + nPort);

        // A null socket (for example an unreachable device) ends the call before any stream is
        // touched.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // The connected check and the stream getters share one try block, so an IOException
            // from either getter ends with isConnectOK false.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            // With isConnectOK false the whole build-send-read block is skipped and -257 is
            // returned.
            isConnectOK = false;
        }
        if (isConnectOK) {
            // The zero fill matters because strings are copied without terminators: each string is
            // followed by zero bytes, and every field left unwritten goes out as zeros.
            Arrays.fill(buffer, (byte) 0);

            Functions.IntToBytes(112, buffer, 0);
            // The username and password are copied in the platform default encoding with no length
            // check. The username must fit in 32 bytes, because the password field starts at 36.
            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
            // AP flag word at 68 (64 + 4): 1001 when isSetAP, followed by the AP name at 72 and
            // the AP password at 136. It is 1000 otherwise, and those fields stay zero.
            if (isSetAP) {
                Functions.IntToBytes(1001L, buffer, 64 + 4);
                System.arraycopy(strAPName.getBytes(), 0, buffer, 64 + 8, strAPName.getBytes().length);
                System.arraycopy(strAPPassword.getBytes(), 0, buffer, 128 + 8, strAPPassword.getBytes().length);
            } else {
                Functions.IntToBytes(1000L, buffer, 64 + 4);
            }

            // Wi-Fi flag word at 168 (64 + 100 + 4), with the same 1001/1000 values. The Wi-Fi
            // name goes at 172 and the password at 236.
            if (isSetWifi) {
                Functions.IntToBytes(1001L, buffer, 64 + 100 + 4);
                System.arraycopy(strWifiName.getBytes(), 0, buffer, 64 + 100 + 8, strWifiName.getBytes().length);
                System.arraycopy(strWifiPassword.getBytes(), 0, buffer, 128 + 100 + 8,
                        strWifiPassword.getBytes().length);
            } else {
                Functions.IntToBytes(1000L, buffer, 64 + 100 + 4);
            }

            // The device ID sits at 268, after the 32-byte Wi-Fi password field that starts at
            // 236.
            Functions.IntToBytes(nDevID, buffer, 268);

            try {
                // The full 412-byte buffer is written, so the device receives the zeros beyond 272
                // as well.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared again so that a short or missing reply cannot leave request bytes to be
            // decoded as reply fields.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            // wait up to 5 seconds for the full reply
            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    // Polls available() rather than blocking on read. Fewer than 412 buffered
                    // bytes means a one-second sleep and another pass, so the wait is at most five
                    // passes, about five seconds.
                    int nAvailable = inputStream.available();
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reached only once at least 412 bytes are buffered, and the whole packet is
                    // read in one call.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // Ends the loop after a read or after an IOException. Only the short-data path
                // above continues to another pass.
                break;
            }

            if (bReadOK) {
                // Reply header: the command word at 0, the word the code calls nde at 4, and a
                // device code at 8.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                int nResult = Functions.BytesToInt(buffer, 8);
                // Only a reply echoing 212 is decoded. Any other command word leaves -257.
                if (nCMD == 212) {
                    if (nde == 1001) {
                        // nde 1001 gives 256, and the code at offset 8 is not consulted.
                        networdHandler.setnResult(256);
                    } else {
                        // Device codes are translated to this class's codes, for example 1011 to
                        // -260, 1013 to -259 and 1017 to -263. A code not listed keeps -257.
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        case 1015:
                            networdHandler.setnResult(-264);
                            break;
                        case 1016:
                            networdHandler.setnResult(-265);
                            break;
                        case 1017:
                            networdHandler.setnResult(-263);
                            break;
                        }
                    }
                }
            }
            // Closes in order output stream, input stream, socket. An exception from one close
            // skips the rest of this block and is only printed.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }

            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // Returns -257, 256 or one of the six mapped codes.
        return networdHandler;

    }

    /**
     * EX form of the AP request. Command 312, the device ID at 4, a 1 at byte 8 and lHandle at 9
     * take the place of the credentials, so the AP flag moves to 13, the AP name to 17 and the AP
     * password to 81. The Wi-Fi fields stay at 168, 172 and 236 as in setNetwordAp. It uses the
     * 412-byte buffer, sends all of it, and decodes a reply that echoes 412.
     */
    private static NetwordInfo setNetwordApEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID,
            boolean isSetAP, String strAPName, String strAPPassword, boolean isSetWifi, String strWifiName,
            String strWifiPassword) {
        // Starts at -257, which this method's only caller returns as it is when nothing usable
        // arrives.
        NetwordInfo networdHandler = new NetwordInfo();
        networdHandler.setnResult(-257);
        System.out.println("set server IP:" + strIP + "Port : " + nPort);

        // Same direct connection helper as the non-EX form, aimed at the device IP and port.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // The connected check and stream getters share one try; an IOException leaves
            // isConnectOK false and the request is never built.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that strings end in zeros and unused fields are zero on the wire.
            Arrays.fill(buffer, (byte) 0);

            Functions.IntToBytes(312, buffer, 0);
            // The device ID goes at 4, right after the command word, as in the other direct EX
            // requests.
            Functions.IntToBytes((long) nDevID, buffer, 4);
            // A fixed byte 1 at offset 8, ahead of lHandle. Every direct EX request in this class
            // puts it there.
            buffer[8] = 1;
            // The login handle's lHandle occupies 9 to 12 and replaces the 68 bytes of username
            // and password used by setNetwordAp.
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
            if (isSetAP) {
                // AP flag word at 13 (9 + 4): 1001 with the AP name at 17, or 1000 with the name
                // and password fields left zero.
                Functions.IntToBytes(1001L, buffer, 9 + 4);
                System.arraycopy(strAPName.getBytes(), 0, buffer, 9 + 8, strAPName.getBytes().length);
                // The AP password goes at 81 (73 + 8), 64 bytes after the name, so the AP name
                // must fit in 64 bytes.
                System.arraycopy(strAPPassword.getBytes(), 0, buffer, 73 + 8, strAPPassword.getBytes().length);
            } else {
                Functions.IntToBytes(1000L, buffer, 9 + 4);
            }

            if (isSetWifi) {
                // The Wi-Fi section keeps the non-EX offsets: flag at 168, name at 172, password
                // at 236.
                Functions.IntToBytes(1001L, buffer, 64 + 100 + 4);
                System.arraycopy(strWifiName.getBytes(), 0, buffer, 64 + 100 + 8, strWifiName.getBytes().length);
                System.arraycopy(strWifiPassword.getBytes(), 0, buffer, 128 + 100 + 8,
                        strWifiPassword.getBytes().length);
            } else {
                Functions.IntToBytes(1000L, buffer, 64 + 100 + 4);
            }

            // The device ID is written a second time at 268, matching setNetwordAp's layout.
            Functions.IntToBytes((long) nDevID, buffer, 268);

            try {
                // All 412 bytes of buffer are written, although buffer_EX is only 256 long.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared so that only bytes actually received can be decoded.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for a full 412-byte reply, one second per pass, for at most five
                    // passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the whole 412-byte reply once it is buffered.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // Any path other than "not enough data yet" ends the polling.
                break;
            }

            if (bReadOK) {
                // Same three-word reply header as the non-EX AP reply.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                int nResult = Functions.BytesToInt(buffer, 8);
                // Decoded only when the reply echoes 412, the EX counterpart of 212.
                if (nCMD == 412) {
                    if (nde == 1001) {
                        // nde 1001 gives 256 regardless of the code at 8.
                        networdHandler.setnResult(256);
                    } else {
                        // Same six-code mapping as setNetwordAp. Unlisted codes keep -257.
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        case 1015:
                            networdHandler.setnResult(-264);
                            break;
                        case 1016:
                            networdHandler.setnResult(-265);
                            break;
                        case 1017:
                            networdHandler.setnResult(-263);
                            break;
                        }
                    }
                }
            }
            // Closes output, input and socket in that order. A failing close skips the rest and is
            // printed.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }

            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return networdHandler;

    }

    /**
     * Direct set-network request: command 120, username at 4, password at 36, the nSSID word at
     * 68, the GBK Wi-Fi name at 72 and password at 136, and the device ID at 168. 412 bytes are
     * sent and a 412-byte reply is decoded. A 220 echo is fully decoded, and device codes are
     * mapped even when the echo differs.
     */
    private static NetwordInfo setNetwordServer(String strIP, int nPort, String strUsername, String strPassword, int nDevID,
            int nSSID, String strWifiName, String strWifiPassword) {

        // -257 survives when nothing usable comes back, which makes setNetword retry through MR.
        NetwordInfo networdHandler = new NetwordInfo();
        networdHandler.setnResult(-257);
        // A null socket returns -257 before any stream is opened.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream os = null;
        InputStream is = null;
        boolean isConnectOK;
        try {
            // An IOException while getting the streams leaves isConnectOK false and skips the
            // request.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            os = sSocket.getOutputStream();
            is = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that every field not written below, including the gap after each
            // string, is zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 120 at offset 0; the reply is expected to echo 220.
            Functions.IntToBytes(120, buffer, 0);
            // Plain credentials in fixed slots: the username must fit in 32 bytes, the password
            // between 36 and 68.
            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

            // nSSID goes at 68 (64 + 4), directly after the 32-byte password field.
            Functions.IntToBytes(nSSID, buffer, 64 + 4);

            byte[] bytes = null;
            // GBK is tried first for the Wi-Fi name; the platform default is used only if the
            // runtime lacks GBK. A null name leaves its field zero.
            if (strWifiName != null) {
                try {
                    bytes = strWifiName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiName.getBytes();
                }
            }

            // The name starts at 72 and must fit in 64 GBK bytes, because the Wi-Fi password field
            // starts at 136.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer, 64 + 8, bytes.length);
            // Reset so that a null password cannot copy the name bytes a second time.
            bytes = null;
            if (strWifiPassword != null) {
                try {
                    bytes = strWifiPassword.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiPassword.getBytes();
                }
            }
            // The password starts at 136 and must fit in 32 bytes, because the device ID starts at
            // 168.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer, 128 + 8, bytes.length);

            // Device ID at 168 (64 + 100 + 4).
            Functions.IntToBytes(nDevID, buffer, 64 + 100 + 4);

            try {
                // Sends the whole 412-byte buffer.
                os.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                os.flush();
            } catch (IOException e) {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException ex) {
                }
                os = null;
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ex) {

                }
                is = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading so that leftover request bytes cannot be parsed as reply
            // fields.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;
            // Up to five passes of one second each, waiting for 412 buffered bytes.
            for (int i = 0; i < 5 && is != null; ++i) {
                try {
                    int nAvailable = is.available();
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // Reads the full reply once 412 bytes are available.
                    is.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // A read or an IOException ends polling; only the "not enough data" path
                // continues.
                break;
            }
            if (bReadOK) {
                // Command word at 0, nde at 4, device code at 8.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                int nResult = Functions.BytesToInt(buffer, 8);
                // A 220 echo is the expected reply. nde 1001 gives 256, other nde values fall
                // through to the code mapping.
                if (nCMD == 220) {
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                    } else {
                        // Maps 1011, 1012, 1013, 1015, 1016 and 1017 to -260, -261, -259, -264,
                        // -265 and -263. Other codes keep -257.
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        case 1015:
                            networdHandler.setnResult(-264);
                            break;
                        case 1016:
                            networdHandler.setnResult(-265);
                            break;
                        case 1017:
                            networdHandler.setnResult(-263);
                            break;
                        }
                    }
                } else {
                    // A reply with a different command word is still checked for the same device
                    // codes, so an answered error can replace -257 even without the 220 echo.
                    switch (nResult) {
                    case 1011:
                        networdHandler.setnResult(-260);
                        break;
                    case 1012:
                        networdHandler.setnResult(-261);
                        break;
                    case 1013:
                        networdHandler.setnResult(-259);
                        break;
                    case 1015:
                        networdHandler.setnResult(-264);
                        break;
                    case 1016:
                        networdHandler.setnResult(-265);
                        break;
                    case 1017:
                        networdHandler.setnResult(-263);
                        break;
                    }
                }
            }
            // Output, input, then socket. An exception from one close skips the rest and is
            // printed.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 256, a mapped device code, or -257.
        return networdHandler;
    }

    /**
     * EX set-network request built in buffer_EX: command 320, the device ID at 4, byte 1 at 8,
     * lHandle at 9, nSSID at 13, and the GBK Wi-Fi name at 17 and password at 81. It sends 256
     * bytes and waits for a 32-byte reply, fully decoded when it echoes 420.
     */
    private static NetwordInfo setNetwordServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID, int nSSID,
            String strWifiName, String strWifiPassword) {

        // -257 marks no usable answer; setNetword then tries the MR EX request.
        NetwordInfo networdHandler = new NetwordInfo();
        networdHandler.setnResult(-257);
        // Connects directly to the device IP and port; a null socket returns -257.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream os = null;
        InputStream is = null;
        boolean isConnectOK;
        try {
            // An IOException while getting the streams leaves isConnectOK false and skips the
            // exchange.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            os = sSocket.getOutputStream();
            is = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // buffer_EX is zero-filled so that strings end in zeros and later bytes up to 255 are
            // zero.
            Arrays.fill(buffer_EX, (byte) 0);

            Functions.IntToBytes(320, buffer_EX, 0);
            // Device ID at 4; no username or password is sent on this route.
            Functions.IntToBytes(nDevID, buffer_EX, 4);
            buffer_EX[8] = 1;
            // lHandle at 9, after the fixed 1 at byte 8.
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
            // nSSID at 13 (9 + 4), immediately after lHandle.
            Functions.IntToBytes(nSSID, buffer_EX, 9 + 4);

            // GBK first, platform default as fallback, for the Wi-Fi name; null leaves the field
            // zero.
            byte[] bytes = null;
            if (strWifiName != null) {
                try {
                    bytes = strWifiName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiName.getBytes();
                }
            }

            // The name starts at 17 (9 + 8) and must fit in 64 bytes, because the password starts
            // at 81.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer_EX, 9 + 8, bytes.length);
            // Reset so that a null password writes nothing.
            bytes = null;
            if (strWifiPassword != null) {
                try {
                    bytes = strWifiPassword.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiPassword.getBytes();
                }
            }
            // The password goes at 81 in GBK. Nothing after it is written, so any space up to 255
            // stays zero.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer_EX, 81, bytes.length);

            try {
                // Sends exactly 256 bytes, the length of buffer_EX.
                os.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                os.flush();
            } catch (IOException e) {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException ex) {
                }
                os = null;
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ex) {

                }
                is = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared so that only received bytes are decoded.
            Arrays.fill(buffer_EX, (byte) 0);
            boolean bReadOK = false;
            // Up to five one-second passes.
            for (int i = 0; i < 5 && is != null; ++i) {
                try {
                    int nAvailable = is.available();
                    // Waits for just 32 bytes, enough for the three header words this method
                    // decodes.
                    if (nAvailable < SERVER_RETURN_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // Reads only the 32-byte reply.
                    is.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4, device code at 8.
                int nCMD = Functions.BytesToInt(buffer_EX, 0);
                int nde = Functions.BytesToInt(buffer_EX, 4);
                int nResult = Functions.BytesToInt(buffer_EX, 8);
                // A 420 echo with nde 1001 gives 256; other nde values go through the six-code
                // mapping.
                if (nCMD == 420) {
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                    } else {
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        case 1015:
                            networdHandler.setnResult(-264);
                            break;
                        case 1016:
                            networdHandler.setnResult(-265);
                            break;
                        case 1017:
                            networdHandler.setnResult(-263);
                            break;
                        }
                    }
                } else {
                    // Without the 420 echo, -11 and -12 both become -276, in addition to the usual
                    // six codes. Anything else keeps -257.
                    switch (nResult) {
                    case -12:
                    case -11:
                        networdHandler.setnResult(-276);
                        break;
                    case 1011:
                        networdHandler.setnResult(-260);
                        break;
                    case 1012:
                        networdHandler.setnResult(-261);
                        break;
                    case 1013:
                        networdHandler.setnResult(-259);
                        break;
                    case 1015:
                        networdHandler.setnResult(-264);
                        break;
                    case 1016:
                        networdHandler.setnResult(-265);
                        break;
                    case 1017:
                        networdHandler.setnResult(-263);
                        break;
                    }
                }
            }
            // Output, input, socket. A failing close stops the sequence and is printed.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 256, -276, one of the six mapped codes, or -257.
        return networdHandler;
    }

    /**
    * 设置网络BSSID
    */
    private static NetwordInfo setNetwordServerWithBSSID(String strIP, int nPort, String strUsername, String strPassword,
                                                         int nDevID, int nSSID, String strWifiName, String strWifiPassword, String bssid) {
        // The same request as setNetwordServer (command 120, 412 bytes, reply 220) plus a BSSID
        // section after the device ID at 168: a flag word at 172 that is 1 for a non-empty bssid
        // and 0 otherwise, and the BSSID bytes from 173.
        NetwordInfo networdHandler = new NetwordInfo();
        networdHandler.setnResult(-257);
        // A null socket returns -257 at once, sending setNetwordWithBSSID to the MR fallback.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream os = null;
        InputStream is = null;
        boolean isConnectOK;
        try {
            // An IOException while getting the streams leaves isConnectOK false.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            os = sSocket.getOutputStream();
            is = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unwritten fields and the bytes after each string are zero.
            Arrays.fill(buffer, (byte) 0);

            // Same command word as the plain set-network request.
            Functions.IntToBytes(120, buffer, 0);
            // Username at 4 and password at 36 in the platform default encoding; each must fit in
            // its slot.
            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

            // nSSID at 68.
            Functions.IntToBytes(nSSID, buffer, 64 + 4);

            // Wi-Fi name as GBK, or the platform default if GBK is unavailable.
            byte[] bytes = null;
            if (strWifiName != null) {
                try {
                    bytes = strWifiName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiName.getBytes();
                }
            }

            // Name at 72, within 64 bytes.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer, 64 + 8, bytes.length);
            // Reset so that a null password writes nothing.
            bytes = null;
            if (strWifiPassword != null) {
                try {
                    bytes = strWifiPassword.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiPassword.getBytes();
                }
            }
            // Password at 136, within 32 bytes.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer, 128 + 8, bytes.length);

            // Device ID at 168, as in setNetwordServer.
            Functions.IntToBytes(nDevID, buffer, 64 + 100 + 4);

            // A null or empty bssid writes the 0 flag word and no BSSID bytes.
            if (bssid != null && bssid.length() > 0) {
                Functions.IntToBytes(1L, buffer, 64 + 100 + 8);
                // BSSID bytes in the platform default encoding start at 173, one byte after the
                // flag word begins at 172.
                System.arraycopy(bssid.getBytes(), 0, buffer, 64 + 100 + 8 + 1, bssid.getBytes().length);
            } else {
                Functions.IntToBytes(0L, buffer, 64 + 100 + 8);
            }
            try {
                // All 412 bytes are sent.
                os.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                os.flush();
            } catch (IOException e) {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException ex) {

                }
                os = null;
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ex) {

                }
                is = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;
            // Up to five one-second passes waiting for 412 bytes.
            for (int i = 0; i < 5 && is != null; ++i) {
                try {
                    int nAvailable = is.available();
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // Full 412-byte read once buffered.
                    is.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Read or exception ends polling.
                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4, code at 8.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                int nResult = Functions.BytesToInt(buffer, 8);
                // A 220 echo with nde 1001 gives 256; otherwise codes are mapped.
                if (nCMD == 220) {
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                    } else {
                        // Six-code mapping; unlisted codes keep -257.
                        switch (nResult) {
                            case 1011:
                                networdHandler.setnResult(-260);
                                break;
                            case 1012:
                                networdHandler.setnResult(-261);
                                break;
                            case 1013:
                                networdHandler.setnResult(-259);
                                break;
                            case 1015:
                                networdHandler.setnResult(-264);
                                break;
                            case 1016:
                                networdHandler.setnResult(-265);
                                break;
                            case 1017:
                                networdHandler.setnResult(-263);
                                break;
                        }
                    }
                } else {
                    // Without the 220 echo the same codes are still mapped.
                    switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        case 1015:
                            networdHandler.setnResult(-264);
                            break;
                        case 1016:
                            networdHandler.setnResult(-265);
                            break;
                        case 1017:
                            networdHandler.setnResult(-263);
                            break;
                    }
                }
            }
            // Output, input, socket, with a failing close ending the sequence.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 256, a mapped code, or -257.
        return networdHandler;
    }

    /**
     * EX request with BSSID: the same buffer_EX layout as setNetwordServerEX (command 320, device
     * ID, byte 1, lHandle, nSSID at 13, name at 17, password at 81), plus a BSSID flag word at 117
     * and BSSID bytes from 118. It sends 256 bytes and decodes a 32-byte reply that echoes 420.
     */
    private static NetwordInfo setNetwordServerWithBSSIDEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID, int nSSID,
                                                           String strWifiName, String strWifiPassword, String bssid) {
        // Console trace; the messages below only mark which early return was taken.
        System.out.println("DeviceNetwordSettingEX setNetwordServerWithBSSIDEX");
        NetwordInfo networdHandler = new NetwordInfo();
        // -257 by default, so setNetwordWithBSSID falls back to the MR EX request when nothing
        // usable comes back.
        networdHandler.setnResult(-257);
        // Direct connection to the device IP and port.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            System.out.println("DeviceNetwordSettingEX sSocket1 == null");
            return networdHandler;
        }

        OutputStream os = null;
        InputStream is = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257 without opening streams.
            if (!sSocket.isConnected()) {
                System.out.println("DeviceNetwordSettingEX sSocket2 == null");
                return networdHandler;
            }
            os = sSocket.getOutputStream();
            is = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }

        // Console trace of the stream check result.
        System.out.println("DeviceNetwordSettingEX1 isConnectOK = " + isConnectOK);
        if (isConnectOK) {
            // Zero fill so that strings and optional fields end in zeros.
            Arrays.fill(buffer_EX, (byte) 0);

            // Same command word as the EX set-network request without BSSID.
            Functions.IntToBytes(320, buffer_EX, 0);
            // Device ID at 4, fixed 1 at 8, lHandle at 9.
            Functions.IntToBytes(nDevID, buffer_EX, 4);
            buffer_EX[8] = 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
            // nSSID at 13.
            Functions.IntToBytes(nSSID, buffer_EX, 9 + 4);

            // GBK Wi-Fi name, falling back to the platform default.
            byte[] bytes = null;
            if (strWifiName != null) {
                try {
                    bytes = strWifiName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiName.getBytes();
                }
            }

            // Name at 17, up to the password at 81.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer_EX, 9 + 8, bytes.length);
            // Reset so that a null password writes nothing.
            bytes = null;
            if (strWifiPassword != null) {
                try {
                    bytes = strWifiPassword.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiPassword.getBytes();
                }
            }
            // Password at 81; it must end before 117, where the BSSID flag starts.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer_EX, 81, bytes.length);
            // The flag word goes at 117 (108 + 8 + 1): 1 for a non-empty bssid and 0 otherwise. A
            // null or empty bssid leaves the BSSID bytes zero.
            if (bssid != null && bssid.length() > 0) {
                Functions.IntToBytes(1L, buffer_EX, 108 + 8 + 1);
                // BSSID bytes in the platform default encoding from 118, one byte after the flag
                // word starts.
                System.arraycopy(bssid.getBytes(), 0, buffer_EX, 118, bssid.getBytes().length);
            } else {
                Functions.IntToBytes(0L, buffer_EX, 108 + 8 + 1);
            }

            try {
                // Sends 256 bytes of buffer_EX.
                os.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                os.flush();
            } catch (IOException e) {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException ex) {

                }
                os = null;
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ex) {

                }
                is = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer_EX, (byte) 0);
            boolean bReadOK = false;
            // Up to five one-second passes.
            for (int i = 0; i < 5 && is != null; ++i) {
                try {
                    int nAvailable = is.available();
                    // Waits for the 32-byte short reply.
                    if (nAvailable < SERVER_RETURN_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }
                    // Reads only 32 bytes.
                    is.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4, code at 8.
                int nCMD = Functions.BytesToInt(buffer_EX, 0);
                int nde = Functions.BytesToInt(buffer_EX, 4);
                int nResult = Functions.BytesToInt(buffer_EX, 8);
                // A 420 echo with nde 1001 gives 256.
                if (nCMD == 420) {
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                    } else {
                        // Six-code mapping inside the 420 echo; -11 and -12 are not mapped here.
                        switch (nResult) {
                            case 1011:
                                networdHandler.setnResult(-260);
                                break;
                            case 1012:
                                networdHandler.setnResult(-261);
                                break;
                            case 1013:
                                networdHandler.setnResult(-259);
                                break;
                            case 1015:
                                networdHandler.setnResult(-264);
                                break;
                            case 1016:
                                networdHandler.setnResult(-265);
                                break;
                            case 1017:
                                networdHandler.setnResult(-263);
                                break;
                        }
                    }
                } else {
                    // Without the 420 echo, -11 and -12 become -276 along with the six usual
                    // codes.
                    switch (nResult) {
                        case -12:
                        case -11:
                            networdHandler.setnResult(-276);
                            break;
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        case 1015:
                            networdHandler.setnResult(-264);
                            break;
                        case 1016:
                            networdHandler.setnResult(-265);
                            break;
                        case 1017:
                            networdHandler.setnResult(-263);
                            break;
                    }
                }
            }
            // Output, input, socket; a failing close ends the sequence.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // 256, -276, a mapped code, or -257.
        return networdHandler;
    }


    /**
     * MR form of the set-network request. Command 120 and the word 1002 lead, followed by the
     * domain (strIP) at 8, the device port at 58, the username at 62, the plain password at 94,
     * nSSID at 126, the GBK Wi-Fi name at 130 and password at 194, and the device ID at 226. It
     * sends 256 bytes, waits for 412, and decodes a 220 reply as setNetwordServer does.
     */
    private static NetwordInfo setNetwordMRServer(String strIP, int nPort, String strMRServer, int nMRPort,
            String strUsername, String strPassword, int nDevID, int nSSID, String strWifiName, String strWifiPassword) {

        // -257 unless a reply is decoded. No caller retries further after this route.
        NetwordInfo networdHandler = new NetwordInfo();
        networdHandler.setnResult(-257);

        // Logs the MR server and port exactly as passed; the public methods pass null and 0.
        System.out.println("MR set server IP:" + strMRServer + "Port: " + nMRPort);

        // Connects through connectToMRServer with 8000 and the device ID, the same arguments as
        // the other MR requests except the Wi-Fi scans.
        Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257 before any stream is opened.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that every string is followed by zeros and unused slots are zero.
            Arrays.fill(buffer, (byte) 0);

            // The same command word as the direct request, so the reply is matched against 220 as
            // there.
            Functions.IntToBytes(120, buffer, 0);
            // The word 1002 at 4 follows the command in every MR request in this class.
            Functions.IntToBytes(1002L, buffer, 4);
            // Domain at 8; it must fit in the 50 bytes before the port at 58.
            if (strIP != null)
                System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);

            // Device port at 58 (50 + 8).
            Functions.IntToBytes(nPort, buffer, 50 + 8);
            // Username at 62 (54 + 8), a 32-byte slot before the password at 94.
            if (strUsername != null)
                System.arraycopy(strUsername.getBytes(), 0, buffer, 54 + 8, strUsername.getBytes().length);
            // Plain password at 94 (86 + 8), a 32-byte slot before nSSID at 126.
            if (strPassword != null)
                System.arraycopy(strPassword.getBytes(), 0, buffer, 86 + 8, strPassword.getBytes().length);

            // nSSID at 126 (118 + 8).
            Functions.IntToBytes(nSSID, buffer, 118 + 8);

            // GBK for the Wi-Fi name, with the platform default as fallback.
            byte[] bytes = null;
            if (strWifiName != null) {
                try {
                    bytes = strWifiName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiName.getBytes();
                }
            }
            // Name at 130 (118 + 12); it must fit in 64 bytes, up to 194.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer, 118 + 12, bytes.length);

            // Reset so that a null password writes nothing.
            bytes = null;
            if (strWifiPassword != null) {
                try {
                    bytes = strWifiPassword.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiPassword.getBytes();
                }
            }
            // Wi-Fi password at 194; it must fit in 32 bytes, before the device ID at 226.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer, 194, bytes.length);

            // Device ID at 226, the last field. It ends at 230, inside the 256 bytes sent.
            Functions.IntToBytes(nDevID, buffer, 226);

            try {
                // Only the first 256 bytes of the 412-byte buffer are sent.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for a 412-byte reply even though the request was 256 bytes, at most
                    // five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Full 412-byte read once available.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // Read or exception ends polling.
                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4, code at 8.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                int nResult = Functions.BytesToInt(buffer, 8);
                // The reply is matched against 220, the answer to command 120. nde 1001 gives 256.
                if (nCMD == 220) {
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                    } else {

                        // Six-code mapping; other codes keep -257.
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        case 1015:
                            networdHandler.setnResult(-264);
                            break;
                        case 1016:
                            networdHandler.setnResult(-265);
                            break;
                        case 1017:
                            networdHandler.setnResult(-263);
                            break;

                        }
                    }
                } else {
                    // Without the 220 echo, the same codes are still mapped.
                    switch (nResult) {
                    case 1011:
                        networdHandler.setnResult(-260);
                        break;
                    case 1012:
                        networdHandler.setnResult(-261);
                        break;
                    case 1013:
                        networdHandler.setnResult(-259);
                        break;
                    case 1015:
                        networdHandler.setnResult(-264);
                        break;
                    case 1016:
                        networdHandler.setnResult(-265);
                        break;
                    case 1017:
                        networdHandler.setnResult(-263);
                        break;
                    }
                }

            }

            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }

            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // 256, a mapped code, or -257.
        return networdHandler;
    }

    /**
     * MR EX set-network request. It has the same fields as setNetwordMRServer except the password,
     * which is encrypted twice through Functions.encrypt and split: four fixed bytes at 94–97, a
     * fresh 16-character key at 98, the first 12 encrypted bytes at 114, and the rest from 230
     * after the device ID at 226. It sends 256 bytes and decodes a 412-byte 220 reply like the
     * non-EX form.
     */
    private static NetwordInfo setNetwordMRServerEX(String strIP, int nPort, String strMRServer, int nMRPort,
            String strUsername, String strPassword, int nDevID, int nSSID, String strWifiName, String strWifiPassword) {

        // -257 unless a reply is decoded or encryption fails, in which case -257 is returned as
        // well.
        NetwordInfo networdHandler = new NetwordInfo();
        networdHandler.setnResult(-257);

        // Console trace of the MR endpoint; the public callers pass null and 0.
        System.out.println("MR set server IP EX:" + strMRServer + "Port: " + nMRPort);

        // Same MR connect call, with 8000 and the device ID.
        Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (sSocket == null) {
            // These console lines only mark which early exit was taken.
            System.out.println("DeviceNetwordSettingEX sSocket == null");
            return networdHandler;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            if (!sSocket.isConnected()) {
                System.out.println("DeviceNetwordSettingEX ! sSocket.isConnected()");
                return networdHandler;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        System.out.println("DeviceNetwordSettingEX isConnectOK = " + isConnectOK);
        if (isConnectOK) {
            // Zero fill so that unwritten fields and string tails are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 120 and the word 1002, as in the non-EX MR request.
            Functions.IntToBytes(120, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            // Domain at 8, within 50 bytes.
            if (strIP != null)
                System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);

            // Device port at 58.
            Functions.IntToBytes(nPort, buffer, 58);
            // Username at 62 in a 32-byte slot ending at 94.
            if (strUsername != null)
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);

            // password is encrypted with the login random key, then with a fresh temporary key
            byte[] btStrPasswordArray = new byte[112];
            // If strPassword is null, this stays 112 zero bytes, and the tail copy below writes
            // zeros from index 12 of it.
            Arrays.fill(btStrPasswordArray, (byte) 0);
            if (strPassword != null) {
                // Four fixed bytes occupy 94–97, the place where the non-EX request starts the
                // plain password.
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                // Functions.getCharAndNumr(16) produces a per-request key. It is copied into the
                // packet at 98–113, beside the data encrypted with it.
                String strTempPWM = Functions.getCharAndNumr(16);
                System.arraycopy(strTempPWM.getBytes(), 0, buffer, 98, strTempPWM.getBytes().length);
                try {
                    // The first pass is keyed by the static LoginHelperEX.randomkey; its output is
                    // encrypted again with the per-request key.
                    byte[] tmp = Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes());
                    btStrPasswordArray = Functions.encrypt(tmp, strTempPWM.getBytes());
                    // Only 12 bytes fit between 114 and nSSID at 126; the remainder is placed from
                    // 230 below.
                    System.arraycopy(btStrPasswordArray, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        sSocket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return networdHandler;
                }
            }
            // nSSID at 126, as in the non-EX MR layout.
            Functions.IntToBytes(nSSID, buffer, 126);

            // GBK Wi-Fi name, falling back to the platform default.
            byte[] bytes = null;
            if (strWifiName != null) {
                try {
                    bytes = strWifiName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiName.getBytes();
                }
            }
            // Name at 130, within 64 bytes.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer, 130, bytes.length);

            // Reset so that a null password writes nothing.
            bytes = null;
            if (strWifiPassword != null) {
                try {
                    bytes = strWifiPassword.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    bytes = strWifiPassword.getBytes();
                }
            }
            // Wi-Fi password at 194, within 32 bytes.
            if (bytes != null)
                System.arraycopy(bytes, 0, buffer, 194, bytes.length);
            // Device ID at 226.
            Functions.IntToBytes(nDevID, buffer, 226);
            // The encrypted password's tail, from index 12 of the encryption result, is copied
            // starting at 230; its length is the encrypted length minus 12.
            System.arraycopy(btStrPasswordArray, 12, buffer, 230, btStrPasswordArray.length - 12);

            try {
                // Sends COMMUNICATIONS_BUFFER_SIZE_EX, 256 bytes, from the 412-byte buffer.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for a 412-byte reply, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Full read once 412 bytes are buffered.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            // Console trace of whether a reply was read.
            System.out.println("DeviceNetwordSettingEX bReadOK = " + bReadOK);
            if (bReadOK) {
                // Command at 0, nde at 4, code at 8.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                int nResult = Functions.BytesToInt(buffer, 8);
                // Matched against 220. nde 1001 gives 256.
                if (nCMD == 220) {
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                    } else {

                        // Six-code mapping; others keep -257.
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        case 1015:
                            networdHandler.setnResult(-264);
                            break;
                        case 1016:
                            networdHandler.setnResult(-265);
                            break;
                        case 1017:
                            networdHandler.setnResult(-263);
                            break;
                        }
                    }
                } else {
                    // Without the 220 echo, the same codes are still mapped.
                    switch (nResult) {
                    case 1011:
                        networdHandler.setnResult(-260);
                        break;
                    case 1012:
                        networdHandler.setnResult(-261);
                        break;
                    case 1013:
                        networdHandler.setnResult(-259);
                        break;
                    case 1015:
                        networdHandler.setnResult(-264);
                        break;
                    case 1016:
                        networdHandler.setnResult(-265);
                        break;
                    case 1017:
                        networdHandler.setnResult(-263);
                        break;
                    }
                }

            }

            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (sSocket != null) {
                    sSocket.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 256, a mapped code, or -257.
        return networdHandler;
    }

    /**
     * Direct IP-configuration query: command 142 with the username at 4, the password at 36 and
     * the device ID at 68. The 412-byte reply is decoded when it echoes 242, and a reply whose
     * command word is -100 gives -275.
     */
    private static IPConfigInfo getIPConfigServer(String strIP, int nPort, String strUsername, String strPassword,
            int nDevID) {
        IPConfigInfo ipConfig = new IPConfigInfo();
        // -257 by default, which makes getIPConfig retry through MR.
        ipConfig.setnResult(-257);

        // Direct connection; a null socket returns the -257 object.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            return ipConfig;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257 before any stream is opened.
            if (!sSocket.isConnected()) {
                return ipConfig;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unwritten bytes are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 142; the expected echo is 242.
            Functions.IntToBytes(142, buffer, 0);
            // Plain credentials in 32-byte slots at 4 and 36.
            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

            // Device ID at 68 (64 + 4); nothing follows it.
            Functions.IntToBytes(nDevID, buffer, 64 + 4);

            try {
                // All 412 bytes are sent.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 412 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full reply.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // Read or exception ends polling.
                break;
            }

            if (bReadOK) {
                // Command at 0, nde at 4; the remaining fields depend on nde.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);

                // On a 242 echo, Functions.changeMRParam(nDevID, false) runs before nde is
                // checked, so it runs for any nde value.
                if (nCMD == 242) {
                    Functions.changeMRParam(nDevID, false);

                    // nde 1001 gives 256 and the address fields are decoded.
                    if (nde == 1001) {
                        ipConfig.setnResult(256);
                        // Byte 8 equal to 1 sets DisableDHCP and is followed by five 16-byte
                        // fields at 9, 25, 41, 57 and 73 for IP, mask, gateway, DNS1 and DNS2. Any
                        // other value sets it false and clears all five.
                        if (buffer[8] == 1) {
                            ipConfig.setDisableDHCP(true);
                            int i = 0;
                            // Finds the first zero byte in the 16-byte field. i ends as that
                            // index, or 16 if there is none, and becomes the string length; a
                            // field with 11 text bytes then a zero gives i = 11.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 9] == '\0') {
                                    break;
                                }
                            }

                            // Copies exactly i bytes, leaving out the zero and anything after it.
                            byte[] strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 9, strTemp, 0, i);
                            try {
                                // GBK decode, with the platform default if GBK is unavailable.
                                ipConfig.setStrIP(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrIP(new String(strTemp));
                            }

                            // Mask field at 25, the same scan rule.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 25] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 25, strTemp, 0, i);
                            try {
                                ipConfig.setStrMask(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrMask(new String(strTemp));
                            }

                            // Gateway field at 41.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 41] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 41, strTemp, 0, i);
                            try {
                                ipConfig.setStrGateway(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrGateway(new String(strTemp));
                            }

                            // DNS1 field at 57.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 57] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 57, strTemp, 0, i);
                            try {
                                ipConfig.setStrDNS1(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrDNS1(new String(strTemp));
                            }

                            // DNS2 field at 73, the last of the five; it ends at 89.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 73] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 73, strTemp, 0, i);
                            try {
                                ipConfig.setStrDNS2(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrDNS2(new String(strTemp));
                            }
                        } else {
                            // When byte 8 is not 1, DisableDHCP is false and all five strings are
                            // null, so callers get no addresses in this case.
                            ipConfig.setDisableDHCP(false);
                            ipConfig.setStrDNS1(null);
                            ipConfig.setStrDNS2(null);
                            ipConfig.setStrIP(null);
                            ipConfig.setStrGateway(null);
                            ipConfig.setStrMask(null);
                        }

                    } else {

                        // With nde other than 1001, the code at 8 is mapped: 1011 to -260, 1012 to
                        // -261, 1013 to -259. Anything else keeps -257, which sends getIPConfig to
                        // the MR route.
                        int nResult = Functions.BytesToInt(buffer, 8);
                        switch (nResult) {
                        case 1011:
                            ipConfig.setnResult(-260);
                            break;
                        case 1012:
                            ipConfig.setnResult(-261);
                            break;
                        case 1013:
                            ipConfig.setnResult(-259);
                            break;
                        }
                    }
                } else if (nCMD == -100) {
                    // A -100 command word gives -275 and no other field is read.
                    ipConfig.setnResult(-275);
                }
            }

            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 256 with addresses, 256 without, -259, -260, -261, -275 or -257.
        return ipConfig;
    }

    /**
     * EX IP-configuration query in buffer_EX: command 342, the device ID, byte 1 and lHandle, sent
     * as 256 bytes. A full 256-byte reply is awaited and decoded on a 442 echo, and -300 gives
     * -275. Reply fields sit one byte later than in the 242 reply: the flag at 9 and the text
     * fields at 10, 26, 42, 58 and 74.
     */
    private static IPConfigInfo getIPConfigServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID) {
        IPConfigInfo ipConfig = new IPConfigInfo();
        // -257 by default, the value getIPConfig retries on.
        ipConfig.setnResult(-257);

        // Direct connection to the device IP and port.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            return ipConfig;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257 without opening streams.
            if (!sSocket.isConnected()) {
                return ipConfig;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that everything after lHandle is zero.
            Arrays.fill(buffer_EX, (byte) 0);

            // nPos walks 0, 4, 8, 9: the command, the device ID, the byte set to 1 (written
            // directly at index 8), then lHandle at 9.
            int nPos = 0;
            Functions.IntToBytes(342, buffer_EX, nPos);
            nPos += 4;
            Functions.IntToBytes(nDevID, buffer_EX, nPos);
            nPos += 4;
            buffer_EX[8] = 1;
            nPos += 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, nPos);

            try {
                // Sends 256 bytes.
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer_EX, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for a full 256-byte reply, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the whole 256-byte reply.
                    inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // Read or exception ends polling.
                break;
            }

            if (bReadOK) {
                // Command at 0, nde at 4.
                int nCMD = Functions.BytesToInt(buffer_EX, 0);
                int nde = Functions.BytesToInt(buffer_EX, 4);

                // A 442 echo calls changeMRParam(nDevID, false) for any nde, as the non-EX form
                // does on 242.
                if (nCMD == 442) {
                    Functions.changeMRParam(nDevID, false);

                    // nde 1001 gives 256 and the fields are decoded.
                    if (nde == 1001) {
                        ipConfig.setnResult(256);
                        // The flag is read at 9, one byte later than the non-EX reply's flag at 8.
                        if (buffer_EX[9] == 1) {
                            ipConfig.setDisableDHCP(true);
                            int i = 0;
                            // Scans up to 16 bytes from 10 for the first zero; i is the string
                            // length, or 16 with no zero.
                            for (i = 0; i < 16; ++i) {
                                if (buffer_EX[i + 10] == '\0') {
                                    break;
                                }
                            }

                            // Copies i bytes of the IP field.
                            byte[] strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer_EX, 10, strTemp, 0, i);
                            try {
                                // GBK decode with the platform default as fallback.
                                ipConfig.setStrIP(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrIP(new String(strTemp));
                            }

                            // Mask field at 26.
                            for (i = 0; i < 16; ++i) {
                                if (buffer_EX[i + 26] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer_EX, 26, strTemp, 0, i);
                            try {
                                ipConfig.setStrMask(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrMask(new String(strTemp));
                            }

                            // Gateway field at 42.
                            for (i = 0; i < 16; ++i) {
                                if (buffer_EX[i + 42] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer_EX, 42, strTemp, 0, i);
                            try {
                                ipConfig.setStrGateway(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrGateway(new String(strTemp));
                            }

                            // DNS1 field at 58.
                            for (i = 0; i < 16; ++i) {
                                if (buffer_EX[i + 58] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer_EX, 58, strTemp, 0, i);
                            try {
                                ipConfig.setStrDNS1(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrDNS1(new String(strTemp));
                            }

                            // DNS2 field at 74, ending at 90.
                            for (i = 0; i < 16; ++i) {
                                if (buffer_EX[i + 74] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer_EX, 74, strTemp, 0, i);
                            try {
                                ipConfig.setStrDNS2(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrDNS2(new String(strTemp));
                            }
                        } else {
                            // Flag not 1: DisableDHCP false and all five strings null.
                            ipConfig.setDisableDHCP(false);
                            ipConfig.setStrDNS1(null);
                            ipConfig.setStrDNS2(null);
                            ipConfig.setStrIP(null);
                            ipConfig.setStrGateway(null);
                            ipConfig.setStrMask(null);
                        }

                    } else {

                        // The code at 8 maps 1011, 1012 and 1013 as in the non-EX form; -11 and
                        // -12 both give -276. Others keep -257.
                        int nResult = Functions.BytesToInt(buffer_EX, 8);
                        switch (nResult) {
                        case 1011:
                            ipConfig.setnResult(-260);
                            break;
                        case 1012:
                            ipConfig.setnResult(-261);
                            break;
                        case 1013:
                            ipConfig.setnResult(-259);
                            break;
                        case -12:
                        case -11:
                            ipConfig.setnResult(-276);
                            break;
                        }
                    }
                } else if (nCMD == -300) {
                    // A -300 command word gives -275, the same code the non-EX query uses for
                    // -100.
                    ipConfig.setnResult(-275);
                }

                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ipConfig;
    }

    /**
     * MR IP-configuration query: command 880 and 1002, the domain at 8, the port at 58, the
     * username at 62, the plain password at 94, the device ID at 126, and at 130 the value 142,
     * which is the command getIPConfigServer sends directly. It sends 256 bytes, waits for 412,
     * and decodes a 242 reply with the direct query's offsets.
     */
    private static IPConfigInfo getIPConfigMRServer(String strIP, int nPort, String strMRServer, int nMRPort,
            String strUsername, String strPassword, int nDevID) {
        IPConfigInfo ipConfig = new IPConfigInfo();
        // -257 by default; this is the last route getIPConfig tries.
        ipConfig.setnResult(-257);
        // MR connection with 8000 and the device ID; the public caller passes null and 0 as server
        // and port.
        Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (sSocket == null) {
            return ipConfig;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257.
            if (!sSocket.isConnected()) {
                return ipConfig;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unwritten fields are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 880 leads, with 1002 at 4 as in every MR request here.
            Functions.IntToBytes(880, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            // Domain at 8, within the 50 bytes before the port.
            if (strIP != null)
                System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);
            // Device port at 58.
            Functions.IntToBytes(nPort, buffer, 50 + 8);
            // Username at 62 and plain password at 94, 32 bytes each.
            if (strUsername != null)
                System.arraycopy(strUsername.getBytes(), 0, buffer, 54 + 8, strUsername.getBytes().length);
            if (strPassword != null)
                System.arraycopy(strPassword.getBytes(), 0, buffer, 86 + 8, strPassword.getBytes().length);
            // Device ID at 126.
            Functions.IntToBytes(nDevID, buffer, 118 + 8);
            // 142 at 130 matches the direct query's command word, and the reply is then read as
            // that query's 242 answer.
            Functions.IntToBytes(142, buffer, 118 + 12);

            try {
                // Sends 256 bytes of the 412-byte buffer.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 412 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full reply.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                // Logs the received command word and nde under the tag tt before decoding; no
                // effect on the result.
                Log.w("tt", "\u951f\u65a4\u62f7\u951f\u79f8\u7889\u62f7\u5f55\u951f\u65a4\u62f7\u951f\ufffd: OK:242, " + nCMD
                        + "_" + nde);
                // A 242 echo calls changeMRParam(nDevID, false) for any nde.
                if (nCMD == 242) {
                    Functions.changeMRParam(nDevID, false);

                    // nde 1001 gives 256.
                    if (nde == 1001) {
                        ipConfig.setnResult(256);
                        // Flag at 8, then five 16-byte fields at 9, 25, 41, 57 and 73, as in the
                        // direct reply.
                        if (buffer[8] == 1) {
                            ipConfig.setDisableDHCP(true);
                            int i = 0;
                            // First zero within 16 bytes from 9 sets the IP length; 16 if none.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 9] == '\0') {
                                    break;
                                }
                            }

                            // Copies that many bytes.
                            byte[] strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 9, strTemp, 0, i);
                            try {
                                // GBK decode with the platform default as fallback.
                                ipConfig.setStrIP(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrIP(new String(strTemp));
                            }

                            // Mask at 25.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 25] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 25, strTemp, 0, i);
                            try {
                                ipConfig.setStrMask(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrMask(new String(strTemp));
                            }

                            // Gateway at 41.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 41] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 41, strTemp, 0, i);
                            try {
                                ipConfig.setStrGateway(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrGateway(new String(strTemp));
                            }

                            // DNS1 at 57.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 57] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 57, strTemp, 0, i);
                            try {
                                ipConfig.setStrDNS1(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrDNS1(new String(strTemp));
                            }

                            // DNS2 at 73.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 73] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 73, strTemp, 0, i);
                            try {
                                ipConfig.setStrDNS2(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrDNS2(new String(strTemp));
                            }
                        } else {
                            // Flag not 1: DisableDHCP false and all five strings null.
                            ipConfig.setDisableDHCP(false);
                            ipConfig.setStrDNS1(null);
                            ipConfig.setStrDNS2(null);
                            ipConfig.setStrIP(null);
                            ipConfig.setStrGateway(null);
                            ipConfig.setStrMask(null);
                        }

                    } else {

                        // Maps 1011, 1012 and 1013; others keep -257.
                        int nResult = Functions.BytesToInt(buffer, 8);
                        switch (nResult) {
                        case 1011:
                            ipConfig.setnResult(-260);
                            break;
                        case 1012:
                            ipConfig.setnResult(-261);
                            break;
                        case 1013:
                            ipConfig.setnResult(-259);
                            break;
                        }
                    }
                } else if (nCMD == -100) {
                    // -100 as the command word gives -275.
                    ipConfig.setnResult(-275);
                }

                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ipConfig;
    }

    /**
     * MR EX IP-configuration query: like getIPConfigMRServer (command 880 with 142 embedded at
     * 130), but the password is replaced by fixed bytes at 94, a 16-character key at 98, the first
     * 12 twice-encrypted bytes at 114 and the rest from 134. It sends 256 bytes and decodes a
     * 412-byte 242 reply with the direct offsets.
     */
    private static IPConfigInfo getIPConfigMRServerEX(String strIP, int nPort, String strMRServer, int nMRPort,
            String strUsername, String strPassword, int nDevID) {
        IPConfigInfo ipConfig = new IPConfigInfo();
        // -257 by default, also returned when encryption fails.
        ipConfig.setnResult(-257);

        // Console trace of the MR endpoint as passed.
        System.out.println("MR set server IP EX:" + strMRServer + "Port: " + nMRPort);

        // MR connection with 8000 and the device ID.
        Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (sSocket == null) {
            return ipConfig;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257.
            if (!sSocket.isConnected()) {
                return ipConfig;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unused fields and string tails are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 880 and 1002, as in the non-EX MR query.
            Functions.IntToBytes(880, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            // Domain at 8.
            if (strIP != null)
                System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);
            // Device port at 58.
            Functions.IntToBytes(nPort, buffer, 58);
            // Username at 62, ending before the fixed bytes at 94.
            if (strUsername != null)
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);

            // password is encrypted with the login random key, then with a fresh temporary key
            byte[] btStrPasswordArray = new byte[112];
            // Remains 112 zero bytes when strPassword is null, so the tail copy below then writes
            // zeros.
            Arrays.fill(btStrPasswordArray, (byte) 0);
            if (strPassword != null) {
                // Four fixed bytes at 94–97 where the non-EX query has the plain password.
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;

                // Per-request 16-character key from Functions.getCharAndNumr, placed at 98–113.
                String strTempPWM = Functions.getCharAndNumr(16);
                System.arraycopy(strTempPWM.getBytes(), 0, buffer, 98, strTempPWM.getBytes().length);

                try {
                    // First encryption is keyed by LoginHelperEX.randomkey, the second by the
                    // per-request key.
                    byte[] tmp = Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes());
                    btStrPasswordArray = Functions.encrypt(tmp, strTempPWM.getBytes());

                    // The first 12 encrypted bytes fill 114–125, up to the device ID at 126.
                    System.arraycopy(btStrPasswordArray, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        sSocket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return ipConfig;
                }

            }

            // Device ID at 126, as in the non-EX MR query.
            Functions.IntToBytes(nDevID, buffer, 126);
            // 142 at 130, the direct query's command, so the answer is the 242 reply.
            Functions.IntToBytes(142, buffer, 130);
            // The encrypted tail from index 12 starts at 134, right after the embedded 142.
            System.arraycopy(btStrPasswordArray, 12, buffer, 134, btStrPasswordArray.length - 12);

            try {
                // Sends 256 bytes from the 412-byte buffer.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 412 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full reply.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                // Logs command and nde under tag tt; no effect on the result.
                Log.w("tt", "\u951f\u65a4\u62f7\u951f\u79f8\u7889\u62f7\u5f55\u951f\u65a4\u62f7\u951f\ufffd: OK:242, " + nCMD
                        + "_" + nde);
                // A 242 echo calls changeMRParam(nDevID, false).
                if (nCMD == 242) {
                    Functions.changeMRParam(nDevID, false);

                    // nde 1001 gives 256.
                    if (nde == 1001) {
                        ipConfig.setnResult(256);
                        // Flag at 8 with the fields at 9, 25, 41, 57 and 73, the direct layout.
                        if (buffer[8] == 1) {
                            ipConfig.setDisableDHCP(true);
                            int i = 0;
                            // Zero scan over 16 bytes from 9 gives the IP length.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 9] == '\0') {
                                    break;
                                }
                            }

                            // Copies the IP bytes.
                            byte[] strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 9, strTemp, 0, i);
                            try {
                                // GBK decode with fallback.
                                ipConfig.setStrIP(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrIP(new String(strTemp));
                            }

                            // Mask at 25.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 25] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 25, strTemp, 0, i);
                            try {
                                ipConfig.setStrMask(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrMask(new String(strTemp));
                            }

                            // Gateway at 41.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 41] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 41, strTemp, 0, i);
                            try {
                                ipConfig.setStrGateway(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrGateway(new String(strTemp));
                            }

                            // DNS1 at 57.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 57] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 57, strTemp, 0, i);
                            try {
                                ipConfig.setStrDNS1(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrDNS1(new String(strTemp));
                            }

                            // DNS2 at 73.
                            for (i = 0; i < 16; ++i) {
                                if (buffer[i + 73] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 73, strTemp, 0, i);
                            try {
                                ipConfig.setStrDNS2(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                ipConfig.setStrDNS2(new String(strTemp));
                            }
                        } else {
                            // Flag not 1: DisableDHCP false and the strings null.
                            ipConfig.setDisableDHCP(false);
                            ipConfig.setStrDNS1(null);
                            ipConfig.setStrDNS2(null);
                            ipConfig.setStrIP(null);
                            ipConfig.setStrGateway(null);
                            ipConfig.setStrMask(null);
                        }

                    } else {

                        // Maps 1011, 1012 and 1013; others keep -257.
                        int nResult = Functions.BytesToInt(buffer, 8);
                        switch (nResult) {
                        case 1011:
                            ipConfig.setnResult(-260);
                            break;
                        case 1012:
                            ipConfig.setnResult(-261);
                            break;
                        case 1013:
                            ipConfig.setnResult(-259);
                            break;
                        }
                    }
                } else if (nCMD == -100) {
                    // -100 gives -275.
                    ipConfig.setnResult(-275);
                }

                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ipConfig;
    }

    /**
     * 获取网络参数
     */
    private static NetwordInfo getNetwordServer(String strIP, int nPort, String strUsername, String strPassword,
            int nDevID) {
        // Direct network-settings query: command 111 with the username at 4, the password at 36
        // and the device ID at 68. A 211 reply with nde 1001 yields the mode word at 8, the AP
        // name (up to 64 bytes at 12) and AP password (up to 32 at 76), and a Wi-Fi flag word at
        // 108. When the flag is 1001 it also yields the Wi-Fi name (64 at 112) and password (32 at
        // 176). Byte 208 gives the device version.
        NetwordInfo networdHandler = new NetwordInfo();
        // -257 by default, which makes getNetword retry through MR.
        networdHandler.setnResult(-257);

        // Console trace of the endpoint.
        System.out.println("get server IP:" + strIP + "Port: " + nPort);

        // Direct connection; a null socket returns the -257 object.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        // Console trace of the stream check.
        System.out.println("dbg getNetwordServer isConnectOK " + isConnectOK);
        if (isConnectOK) {
            // Zero fill so that unused bytes are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 111; the expected echo is 211.
            Functions.IntToBytes(111, buffer, 0);
            // Plain credentials in 32-byte slots at 4 and 36.
            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
            // Device ID at 68.
            Functions.IntToBytes(nDevID, buffer, 64 + 4);
            try {
                // Sends 412 bytes.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 412 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full reply.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            if (bReadOK) {
                // Console trace that a reply was read.
                System.out.println("dbg bReadOK");
                // Command at 0, nde at 4.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);

                // A 211 echo calls changeMRParam(nDevID, false) for any nde.
                if (nCMD == 211) {
                    Functions.changeMRParam(nDevID, false);

                    // nde 1001 gives 256 and the fields are decoded.
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                        // The mode word at 8 is stored as it is, without interpretation.
                        networdHandler.setnMode(Functions.BytesToInt(buffer, 8));
                        int i = 0;
                        // The 64-byte scan limit matches the distance from 12 to the AP password
                        // at 76; i is the first zero's index, or 64.
                        for (i = 0; i < 64; ++i) {
                            if (buffer[i + 12] == '\0') {
                                break;
                            }
                        }

                        // Copies the AP name bytes.
                        byte[] strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer, 12, strTemp, 0, i);
                        try {
                            // GBK decode with the platform default as fallback.
                            networdHandler.setStrApName(new String(strTemp, "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            networdHandler.setStrApName(new String(strTemp));
                        }

                        // AP password from 76, up to 32 bytes ending at 108.
                        for (i = 0; i < 32; ++i) {
                            if (buffer[i + 76] == '\0') {
                                break;
                            }
                        }

                        strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer, 76, strTemp, 0, i);
                        try {
                            networdHandler.setStrApPassword(new String(strTemp, "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            networdHandler.setStrApPassword(new String(strTemp));
                        }

                        // The word at 108 controls whether the Wi-Fi fields are parsed. Only 1001
                        // sets bWifiSet; other values leave it as the object had it.
                        int nSet = Functions.BytesToInt(buffer, 108);
                        if (nSet == 1001) {
                            networdHandler.setbWifiSet(true);
                        }

                        // The Wi-Fi name and password are set only when bWifiSet is true;
                        // otherwise they are not touched.
                        if (networdHandler.isbWifiSet()) {
                            // Wi-Fi name from 112, up to 64 bytes.
                            for (i = 0; i < 64; ++i) {
                                if (buffer[i + 112] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 112, strTemp, 0, i);
                            try {
                                networdHandler.setStrWifiName(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                networdHandler.setStrWifiName(new String(strTemp));
                            }

                            // Wi-Fi password from 176, up to 32 bytes ending at 208.
                            for (i = 0; i < 32; ++i) {
                                if (buffer[i + 176] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 176, strTemp, 0, i);
                            try {
                                networdHandler.setStrWifiPassword(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                networdHandler.setStrWifiPassword(new String(strTemp));
                            }
                        }

                        // The device version is the single byte at 208, right after the Wi-Fi
                        // password field, and is read even when the Wi-Fi fields were skipped.
                        networdHandler.setnDeviceVersion(buffer[208]);

                    } else {

                        // With nde other than 1001, the code at 8 maps 1011, 1012 and 1013; others
                        // keep -257.
                        int nResult = Functions.BytesToInt(buffer, 8);
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        }
                    }
                }

            }
            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Console trace of the final result code.
        System.out.println("networdHandler.getnResult = " + networdHandler.getnResult());
        return networdHandler;
    }

    /**
     * EX network-settings query: command 311, the device ID, byte 1 and lHandle, sent as 256 bytes
     * of buffer_EX, with a 256-byte reply decoded on a 411 echo. The reply puts the device version
     * byte at 8, so the mode word moves to 9 and every later field sits one byte after its place
     * in the 211 reply: AP name 13, AP password 77, Wi-Fi flag 109, Wi-Fi name 113, Wi-Fi password
     * 177.
     */
    private static NetwordInfo getNetwordServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID) {
        // Console trace of entry.
        System.out.println("dbg getNetwordServerEX");
        NetwordInfo networdHandler = new NetwordInfo();
        // -257 by default, the value getNetword retries on.
        networdHandler.setnResult(-257);

        System.out.println("get server IP:" + strIP + "Port: " + nPort);

        // Direct connection; a null socket returns -257.
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that bytes after lHandle are zero.
            Arrays.fill(buffer_EX, (byte) 0);

            // nPos walks 0, 4, 8, 9: command 311, device ID, the byte 1 at 8, lHandle.
            int nPos = 0;
            Functions.IntToBytes(311, buffer_EX, nPos);
            nPos += 4;
            Functions.IntToBytes(nDevID, buffer_EX, nPos);
            nPos += 4;
            buffer_EX[8] = 1;
            nPos += 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, nPos);

            try {
                // Sends 256 bytes.
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer_EX, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 256 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full 256-byte reply.
                    inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4.
                int nCMD = Functions.BytesToInt(buffer_EX, 0);
                int nde = Functions.BytesToInt(buffer_EX, 4);

                // A 411 echo calls changeMRParam(nDevID, false) for any nde.
                if (nCMD == 411) {
                    Functions.changeMRParam(nDevID, false);

                    // nde 1001 gives 256.
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                        // The version byte is read first because it sits at 8, in front of the
                        // mode word; it is stored last.
                        byte nDeviceVersion = buffer_EX[8];
                        // Mode word at 9, stored as it is.
                        networdHandler.setnMode(Functions.BytesToInt(buffer_EX, 9));
                        int i = 0;
                        // AP name from 13, up to 64 bytes.
                        for (i = 0; i < 64; ++i) {
                            if (buffer_EX[i + 13] == '\0') {
                                break;
                            }
                        }

                        byte[] strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer_EX, 13, strTemp, 0, i);
                        try {
                            networdHandler.setStrApName(new String(strTemp, "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            networdHandler.setStrApName(new String(strTemp));
                        }

                        // AP password from 77, up to 32 bytes.
                        for (i = 0; i < 32; ++i) {
                            if (buffer_EX[i + 77] == '\0') {
                                break;
                            }
                        }

                        strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer_EX, 77, strTemp, 0, i);
                        try {
                            networdHandler.setStrApPassword(new String(strTemp, "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            networdHandler.setStrApPassword(new String(strTemp));
                        }

                        // Wi-Fi flag word at 109; 1001 sets bWifiSet.
                        int nSet = Functions.BytesToInt(buffer_EX, 109);
                        if (nSet == 1001) {
                            networdHandler.setbWifiSet(true);
                        }

                        // Wi-Fi fields are decoded only when bWifiSet is true.
                        if (networdHandler.isbWifiSet()) {
                            // Wi-Fi name from 113, up to 64 bytes.
                            for (i = 0; i < 64; ++i) {
                                if (buffer_EX[i + 113] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer_EX, 113, strTemp, 0, i);
                            try {
                                networdHandler.setStrWifiName(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                networdHandler.setStrWifiName(new String(strTemp));
                            }

                            // Wi-Fi password from 177, up to 32 bytes, ending at 209 inside the
                            // 256-byte array.
                            for (i = 0; i < 32; ++i) {
                                if (buffer_EX[i + 177] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer_EX, 177, strTemp, 0, i);
                            try {
                                networdHandler.setStrWifiPassword(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                networdHandler.setStrWifiPassword(new String(strTemp));
                            }
                        }

                        // Stores the version byte read from offset 8.
                        networdHandler.setnDeviceVersion(nDeviceVersion);

                    } else {

                        // With nde other than 1001, the word at 8 is read as the code: 1011, 1012
                        // and 1013 as usual, and -11 and -12 to -276. Others keep -257.
                        int nResult = Functions.BytesToInt(buffer_EX, 8);
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        case -12:
                        case -11:
                            networdHandler.setnResult(-276);
                            break;
                        }
                    }
                }

            }
            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 256 with settings, a mapped code, or -257.
        return networdHandler;
    }

    /**
     * 获取网络参数
     */
    private static NetwordInfo getNetwordMRServer(String strIP, int nPort, String strMRServer, int nMRPort,
            String strUsername, String strPassword, int nDevID) {
        // MR network-settings query: command 111 and 1002, the domain at 8, the port at 58, the
        // username at 62, the plain password at 94 and the device ID at 126, sent as 256 bytes.
        // The 412-byte 211 reply is decoded with getNetwordServer's offsets.
        NetwordInfo networdHandler = new NetwordInfo();
        // -257 by default; this is the last route getNetword tries.
        networdHandler.setnResult(-257);

        // Console trace of the MR endpoint as passed.
        System.out.println("MR get server IP:" + strMRServer + "Port: " + nMRPort);

        // MR connection with 8000 and the device ID.
        Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unused fields are zero.
            Arrays.fill(buffer, (byte) 0);

            // Same command as the direct query, so the reply is matched against 211.
            Functions.IntToBytes(111, buffer, 0);

            // 1002 at 4, as in every MR request here.
            Functions.IntToBytes(1002L, buffer, 4);
            // Domain at 8, within 50 bytes.
            if (strIP != null)
                System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);

            // Device port at 58.
            Functions.IntToBytes(nPort, buffer, 50 + 8);
            // Username at 62 and password at 94, 32 bytes each.
            if (strUsername != null)
                System.arraycopy(strUsername.getBytes(), 0, buffer, 54 + 8, strUsername.getBytes().length);
            if (strPassword != null)
                System.arraycopy(strPassword.getBytes(), 0, buffer, 86 + 8, strPassword.getBytes().length);
            // Device ID at 126, the last field.
            Functions.IntToBytes(nDevID, buffer, 118 + 8);
            try {
                // Sends 256 bytes from the 412-byte buffer.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 412 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full reply.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                // A 211 echo calls changeMRParam(nDevID, false) for any nde.
                if (nCMD == 211) {
                    Functions.changeMRParam(nDevID, false);

                    // nde 1001 gives 256.
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                        // Mode word at 8.
                        networdHandler.setnMode(Functions.BytesToInt(buffer, 8));
                        int i = 0;
                        // AP name from 12, up to 64 bytes.
                        for (i = 0; i < 64; ++i) {
                            if (buffer[i + 12] == '\0') {
                                break;
                            }
                        }

                        // Copies the AP name.
                        byte[] strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer, 12, strTemp, 0, i);
                        try {
                            // GBK decode with fallback.
                            networdHandler.setStrApName(new String(strTemp, "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            networdHandler.setStrApName(new String(strTemp));
                        }

                        // AP password from 76, up to 32 bytes.
                        for (i = 0; i < 32; ++i) {
                            if (buffer[i + 76] == '\0') {
                                break;
                            }
                        }

                        strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer, 76, strTemp, 0, i);
                        try {
                            networdHandler.setStrApPassword(new String(strTemp, "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            networdHandler.setStrApPassword(new String(strTemp));
                        }

                        // Wi-Fi flag at 108; 1001 sets bWifiSet.
                        int nSet = Functions.BytesToInt(buffer, 108);
                        if (nSet == 1001) {
                            networdHandler.setbWifiSet(true);
                        }

                        // Wi-Fi fields are decoded only when that flag was 1001 or bWifiSet was
                        // already true.
                        if (networdHandler.isbWifiSet()) {
                            // Wi-Fi name from 112.
                            for (i = 0; i < 64; ++i) {
                                if (buffer[i + 112] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 112, strTemp, 0, i);
                            try {
                                networdHandler.setStrWifiName(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                networdHandler.setStrWifiName(new String(strTemp));
                            }

                            // Wi-Fi password from 176.
                            for (i = 0; i < 32; ++i) {
                                if (buffer[i + 176] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 176, strTemp, 0, i);
                            try {
                                networdHandler.setStrWifiPassword(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                networdHandler.setStrWifiPassword(new String(strTemp));
                            }
                        }

                        // Device version byte at 208.
                        networdHandler.setnDeviceVersion(buffer[208]);

                    } else {

                        // Maps 1011, 1012 and 1013; others keep -257.
                        int nResult = Functions.BytesToInt(buffer, 8);
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        }
                    }
                }

            }
            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }

            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // 256, a mapped code, or -257.
        return networdHandler;
    }

    /**
     * MR EX network-settings query: command 111 and 1002, the domain at 8, the port at 58 and the
     * username at 62; then, at 94, the fixed bytes, at 98 a 16-character key, at 114 the first 12
     * twice-encrypted password bytes, the device ID at 126, and the remaining encrypted bytes from
     * 130. It sends 256 bytes and decodes a 412-byte 211 reply as getNetwordServer does.
     */
    private static NetwordInfo getNetwordMRServerEX(String strIP, int nPort, String strMRServer, int nMRPort,
            String strUsername, String strPassword, int nDevID) {
        NetwordInfo networdHandler = new NetwordInfo();
        // -257 by default, also returned when encryption fails.
        networdHandler.setnResult(-257);

        // Console trace of the MR endpoint as passed.
        System.out.println("MR get server IP EX:" + strMRServer + "Port: " + nMRPort);

        // MR connection with 8000 and the device ID.
        Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
        if (sSocket == null) {
            return networdHandler;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257.
            if (!sSocket.isConnected()) {
                return networdHandler;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unused bytes and string tails are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 111 and 1002.
            Functions.IntToBytes(111, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            // Domain at 8 (4 + 4).
            if (strIP != null)
                System.arraycopy(strIP.getBytes(), 0, buffer, 4 + 4, strIP.getBytes().length);
            // nPos tracks the layout: 58 for the port, 62 for the username, then 94 after the
            // 32-byte username slot, where the fixed bytes begin.
            int nPos = 50 + 8;
            Functions.IntToBytes(nPort, buffer, nPos);
            nPos += 4;
            if (strUsername != null)
                System.arraycopy(strUsername.getBytes(), 0, buffer, nPos, strUsername.getBytes().length);
            nPos += 32;

            // password is encrypted with the login random key, then with a fresh temporary key
            byte[] btStrPasswordArray = new byte[112];
            // Stays 112 zero bytes when strPassword is null, so the tail copy writes zeros.
            Arrays.fill(btStrPasswordArray, (byte) 0);
            if (strPassword != null) {
                // Four fixed bytes at nPos to nPos + 3, that is 94–97.
                buffer[nPos] = 127;
                buffer[nPos + 1] = 111;
                buffer[nPos + 2] = 95;
                buffer[nPos + 3] = 100;
                // Per-request 16-character key, written at the fixed offset 98, which equals nPos
                // + 4 here.
                String strTempPWM = Functions.getCharAndNumr(16);
                System.arraycopy(strTempPWM.getBytes(), 0, buffer, 98, strTempPWM.getBytes().length);
                try {
                    // First encryption keyed by LoginHelperEX.randomkey, the second by the
                    // per-request key.
                    byte[] tmp = Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes());
                    btStrPasswordArray = Functions.encrypt(tmp, strTempPWM.getBytes());

                    // The first 12 encrypted bytes go at 114–125.
                    System.arraycopy(btStrPasswordArray, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        sSocket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return networdHandler;
                }
            }
            // Device ID at 126.
            Functions.IntToBytes(nDevID, buffer, 126);
            // Encrypted tail from index 12, starting at 130 right after the device ID.
            System.arraycopy(btStrPasswordArray, 12, buffer, 130, btStrPasswordArray.length - 12);

            try {
                // Sends MR_COMMUNICATIONS_BUFFER_SIZE, 256 bytes.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 412 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full reply.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                // A 211 echo calls changeMRParam(nDevID, false) for any nde.
                if (nCMD == 211) {
                    Functions.changeMRParam(nDevID, false);
                    // nde 1001 gives 256.
                    if (nde == 1001) {
                        networdHandler.setnResult(256);
                        // Mode word at 8.
                        networdHandler.setnMode(Functions.BytesToInt(buffer, 8));
                        int i = 0;
                        // AP name from 12, up to 64 bytes.
                        for (i = 0; i < 64; ++i) {
                            if (buffer[i + 12] == '\0') {
                                break;
                            }
                        }

                        byte[] strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer, 12, strTemp, 0, i);
                        try {
                            networdHandler.setStrApName(new String(strTemp, "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            networdHandler.setStrApName(new String(strTemp));
                        }

                        // AP password from 76, up to 32 bytes.
                        for (i = 0; i < 32; ++i) {
                            if (buffer[i + 76] == '\0') {
                                break;
                            }
                        }

                        strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer, 76, strTemp, 0, i);
                        try {
                            networdHandler.setStrApPassword(new String(strTemp, "GBK"));
                        } catch (UnsupportedEncodingException e) {
                            networdHandler.setStrApPassword(new String(strTemp));
                        }

                        // Wi-Fi flag at 108; 1001 sets bWifiSet.
                        int nSet = Functions.BytesToInt(buffer, 108);
                        if (nSet == 1001) {
                            networdHandler.setbWifiSet(true);
                        }

                        // Wi-Fi fields are decoded only when bWifiSet is true.
                        if (networdHandler.isbWifiSet()) {
                            // Wi-Fi name from 112.
                            for (i = 0; i < 64; ++i) {
                                if (buffer[i + 112] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 112, strTemp, 0, i);
                            try {
                                networdHandler.setStrWifiName(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                networdHandler.setStrWifiName(new String(strTemp));
                            }

                            // Wi-Fi password from 176.
                            for (i = 0; i < 32; ++i) {
                                if (buffer[i + 176] == '\0') {
                                    break;
                                }
                            }

                            strTemp = new byte[i];
                            Arrays.fill(strTemp, (byte) 0);
                            System.arraycopy(buffer, 176, strTemp, 0, i);
                            try {
                                networdHandler.setStrWifiPassword(new String(strTemp, "GBK"));
                            } catch (UnsupportedEncodingException e) {
                                networdHandler.setStrWifiPassword(new String(strTemp));
                            }
                        }

                        // Device version byte at 208.
                        networdHandler.setnDeviceVersion(buffer[208]);

                    } else {

                        // Maps 1011, 1012 and 1013; others keep -257.
                        int nResult = Functions.BytesToInt(buffer, 8);
                        switch (nResult) {
                        case 1011:
                            networdHandler.setnResult(-260);
                            break;
                        case 1012:
                            networdHandler.setnResult(-261);
                            break;
                        case 1013:
                            networdHandler.setnResult(-259);
                            break;
                        }
                    }
                }

            }
            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // 256, a mapped code, or -257.
        return networdHandler;
    }

    /**
     * Direct Wi-Fi scan: sends command 110 with the username and password as 412 bytes, then
     * collects one 412-byte packet per network. Collection stops when the packet count says the
     * last one has arrived, when the 50-tick wait budget runs out, when the socket closes, or when
     * bWifiSwitchs turns false. Returns the list, which may be empty, or null when no usable
     * socket was obtained.
     */
    private static List<WifiInfo> getNetwordWifiServer(String strIP, int nPort, String strUsername,
            String strPassword) {
        // The list is created before connecting, so a scan that reads no acceptable packets
        // returns it empty.
        List<WifiInfo> wifiInfos = new ArrayList<WifiInfo>();

        // Console trace of the endpoint.
        System.out.println("get wifi list server IP:" + strIP + "Port: " + nPort);
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            // Null rather than an empty list; getNetwordWifiList treats both as failure and tries
            // MR.
            return null;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns null.
            if (!sSocket.isConnected()) {
                return null;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            // An IOException while getting the streams makes the result null, so the caller falls
            // back to MR.
            wifiInfos = null;
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unused bytes are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 110 followed by the plain credentials; no device ID is sent.
            Functions.IntToBytes(110, buffer, 0);
            // Username at 4 and password at 36, each within 32 bytes.
            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
            try {
                // Sends 412 bytes.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // the device sends one packet per Wi-Fi network until the last one arrives
            int count = 0;
            // count is shared by all packets: each 200 ms sleep adds 1, so the whole scan gets
            // about 50 × 200 ms = 10 s of waiting in total, not per packet. A null, closed or
            // half-shut socket ends the loop.
            while (bWifiSwitchs && count < 50 && sSocket != null && !sSocket.isClosed() && !sSocket.isInputShutdown()
                    && !sSocket.isOutputShutdown()) {
                // Cleared before each packet so that fields from the previous network cannot leak
                // into the next.
                Arrays.fill(buffer, (byte) 0);
                boolean bReadOK = false;
                // Inner wait for one complete packet.
                while (true) {
                    try {
                        int nAvailable = inputStream.available();
                        // A packet is read only once 412 bytes are buffered, so a partial packet
                        // stays in the stream until it is complete.
                        if (nAvailable >= COMMUNICATIONS_BUFFER_SIZE) {
                            inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                            bReadOK = true;
                            break;
                        }
                        try {
                            // A 200 ms pause between availability checks, far shorter than the
                            // one-second steps of the single-reply methods.
                            Thread.sleep(200L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        count++;
                        // Gives up on this packet when the budget is spent, the socket is closed
                        // or shut, or the scan switch is false. The outer loop then ends on the
                        // same tests.
                        if (count >= 50 || sSocket.isClosed() || sSocket.isInputShutdown()
                                || sSocket.isOutputShutdown() || !bWifiSwitchs) {
                            break;
                        }
                    } catch (IOException ex) {
                        // An IOException ends this wait without adding a tick; bReadOK stays false
                        // and the outer loop re-checks its conditions.
                        break;
                    }
                }

                // Packets that were not read are skipped, and the outer loop tries again if budget
                // remains.
                if (bReadOK) {
                    // Command word at 0 and the word the code calls nRead at 4.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nRead = Functions.BytesToInt(buffer, 4);
                    // Only command 210 packets whose nRead lies in 1 to 20 are parsed. Others are
                    // discarded and the next packet is awaited.
                    if (nCMD != 310 && nCMD == 210 && nRead > 0 && nRead <= 20) {

                        // nWifiNumber at 8 is compared with nRead below to find the last packet.
                        int nWifiNumber = Functions.BytesToInt(buffer, 8);

                        // Quality word at 32 (8 + 24).
                        int nQuality = Functions.BytesToInt(buffer, 8 + 24);

                        // Channel word at 36.
                        int nChannel = Functions.BytesToInt(buffer, 8 + 24 + 4);

                        // Encryption word at 40; its value 1 selects whether the field at 108 is
                        // read.
                        int nEncrypt = Functions.BytesToInt(buffer, 8 + 24 + 4 + 4);
                        int i = 0;
                        // The name is scanned from 12 for at most 20 bytes; i is the first zero's
                        // index, or 20.
                        for (i = 0; i < 20; ++i) {
                            if (buffer[i + 8 + 4] == '\0') {
                                break;
                            }
                        }

                        // Copies the name bytes.
                        byte[] strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer, 8 + 4, strTemp, 0, i);

                        // The 64-byte field at 44 (8 + 4 + 32) is scanned the same way.
                        for (i = 0; i < 64; ++i) {
                            if (buffer[i + 8 + 4 + 32] == '\0') {
                                break;
                            }
                        }

                        // Copies that field.
                        byte[] strTemp2 = new byte[i];
                        Arrays.fill(strTemp2, (byte) 0);
                        System.arraycopy(buffer, 8 + 4 + 32, strTemp2, 0, i);

                        String strET = null;
                        // Only when the encryption word is exactly 1 is the field of up to 128
                        // bytes at 108 read into strET; otherwise strET stays null.
                        if (nEncrypt == 1) {

                            for (i = 0; i < 128; ++i) {
                                if (buffer[i + 8 + 4 + 32 + 64] == '\0') {
                                    break;
                                }
                            }

                            byte[] strTemp3 = new byte[i];
                            Arrays.fill(strTemp3, (byte) 0);
                            System.arraycopy(buffer, 8 + 4 + 32 + 64, strTemp3, 0, i);

                            // strET and the name are decoded with the platform default charset,
                            // while the field at 44 uses GBK.
                            strET = new String(strTemp3);
                        }

                        String strWifiName = new String(strTemp);
                        String strWifiApptd;
                        try {
                            // GBK for the field at 44, with the platform default as fallback.
                            strWifiApptd = new String(strTemp2, "GBK");
                        } catch (UnsupportedEncodingException e) {
                            strWifiApptd = new String(strTemp2);
                        }
                        // Argument order: name, quality, channel, encryption word, the GBK field
                        // at 44, and strET.
                        WifiInfo wifiHandler = new WifiInfo(strWifiName, nQuality, nChannel, nEncrypt, strWifiApptd,
                                strET);
                        wifiInfos.add(wifiHandler);

                        // Stops when nRead equals nWifiNumber + 1. For example, with nWifiNumber
                        // 2, the packet whose nRead is 3 is the last one added.
                        if (nRead == (nWifiNumber + 1)) {
                            break;
                        }
                    }
                }

            }

        }
        // Reached on every path past the stream check, including after a write failure, where the
        // nulled references make each close a no-op.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (sSocket != null) {
                sSocket.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // May be empty; it is null only from the early returns or a failed stream check.
        return wifiInfos;
    }

    /**
     * EX Wi-Fi scan: command 310, the device ID, byte 1 and lHandle, sent as 256 bytes of
     * buffer_EX. Packets are 256 bytes echoing 410 and are parsed at the same offsets as the 210
     * packets, under the same 50-tick budget and stop tests.
     */
    private static List<WifiInfo> getNetwordWifiServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID) {
        // Created before connecting, so a scan without acceptable packets returns an empty list,
        // which the caller treats as failure.
        List<WifiInfo> wifiInfos = new ArrayList<WifiInfo>();

        // Console trace of the endpoint.
        System.out.println("get wifi list server IP:" + strIP + "Port: " + nPort);
        Socket sSocket = Functions.connectToServer(strIP, nPort, 2000);
        if (sSocket == null) {
            // Null for an unusable socket, which sends getNetwordWifiList to the MR EX scan.
            return null;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns null.
            if (!sSocket.isConnected()) {
                return null;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            // A stream failure makes the result null.
            wifiInfos = null;
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that everything after lHandle is zero.
            Arrays.fill(buffer_EX, (byte) 0);

            // nPos walks 0, 4, 8, 9: command 310, device ID, the byte 1, lHandle.
            int nPos = 0;
            Functions.IntToBytes(310, buffer_EX, nPos);
            nPos += 4;
            Functions.IntToBytes(nDevID, buffer_EX, nPos);
            nPos += 4;
            buffer_EX[nPos] = 1;
            nPos += 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, nPos);

            try {
                // Sends 256 bytes.
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // the device sends one packet per Wi-Fi network until the last one arrives
            int count = 0;
            // The tick budget is shared across packets, about 10 s of total waiting.
            while (bWifiSwitchs && count < 50 && sSocket != null && !sSocket.isClosed() && !sSocket.isInputShutdown()
                    && !sSocket.isOutputShutdown()) {
                // Cleared before each packet.
                Arrays.fill(buffer_EX, (byte) 0);
                boolean bReadOK = false;
                while (true) {
                    try {
                        int nAvailable = inputStream.available();
                        // Reads a packet only when all 256 bytes are buffered.
                        if (nAvailable >= COMMUNICATIONS_BUFFER_SIZE_EX) {
                            inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                            bReadOK = true;
                            break;
                        }
                        try {
                            // 200 ms between checks.
                            Thread.sleep(200L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        count++;
                        // Ends the wait on budget, socket state or a false scan switch.
                        if (count >= 50 || sSocket.isClosed() || sSocket.isInputShutdown()
                                || sSocket.isOutputShutdown() || !bWifiSwitchs) {
                            break;
                        }
                    } catch (IOException ex) {
                        // An IOException ends the wait without a tick.
                        break;
                    }
                }

                if (bReadOK) {
                    // Command at 0, nRead at 4.
                    int nCMD = Functions.BytesToInt(buffer_EX, 0);
                    int nRead = Functions.BytesToInt(buffer_EX, 4);
                    // Only 410 packets with nRead from 1 to 20 are parsed.
                    if (nCMD != 510 && nCMD == 410 && nRead > 0 && nRead <= 20) {

                        // nWifiNumber at 8, used to detect the last packet.
                        int nWifiNumber = Functions.BytesToInt(buffer_EX, 8);

                        // szSSID
                        int i = 0;
                        // SSID scanned from 12, up to 20 bytes.
                        for (i = 0; i < 20; ++i) {
                            if (buffer_EX[i + 12] == '\0') {
                                break;
                            }
                        }

                        byte[] strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer_EX, 12, strTemp, 0, i);

                        // nRssi
                        int nQuality = Functions.BytesToInt(buffer_EX, 32);

                        // nChannel
                        int nChannel = Functions.BytesToInt(buffer_EX, 36);

                        // nEncrypt
                        int nEncrypt = Functions.BytesToInt(buffer_EX, 40);

                        // The 64-byte field at 44.
                        for (i = 0; i < 64; ++i) {
                            if (buffer_EX[i + 44] == '\0') {
                                break;
                            }
                        }

                        byte[] strTemp2 = new byte[i];
                        Arrays.fill(strTemp2, (byte) 0);
                        System.arraycopy(buffer_EX, 44, strTemp2, 0, i);

                        // szET
                        String strET = null;

                        // strET is read from 108, up to 128 bytes, only when the encryption word
                        // is 1.
                        if (nEncrypt == 1) {
                            for (i = 0; i < 128; ++i) {
                                if (buffer_EX[i + 108] == '\0') {
                                    break;
                                }
                            }

                            byte[] strTemp3 = new byte[i];
                            Arrays.fill(strTemp3, (byte) 0);
                            System.arraycopy(buffer_EX, 108, strTemp3, 0, i);

                            // Platform default charset for strET, as for the SSID.
                            strET = new String(strTemp3);
                        }

                        String strWifiName = new String(strTemp);
                        String strWifiApptd;
                        try {
                            // GBK for the field at 44.
                            strWifiApptd = new String(strTemp2, "GBK");
                        } catch (UnsupportedEncodingException e) {
                            strWifiApptd = new String(strTemp2);
                        }
                        // Same WifiInfo argument order as the non-EX scan.
                        WifiInfo wifiHandler = new WifiInfo(strWifiName, nQuality, nChannel, nEncrypt, strWifiApptd,
                                strET);
                        wifiInfos.add(wifiHandler);

                        // The packet with nRead = nWifiNumber + 1 ends the scan.
                        if (nRead == (nWifiNumber + 1)) {
                            break;
                        }
                    }
                }

            }

        }
        // Closes whatever is still open; nulled references are skipped.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (sSocket != null) {
                sSocket.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // A list, possibly empty, or null from the early exits.
        return wifiInfos;
    }

    /**
     * MR Wi-Fi scan. It connects through connectToMRServer with 5000 where the other MR methods
     * pass 8000, and sends command 110 in the MR layout (1002, domain, port, username, plain
     * password, device ID at 126) as 256 bytes. It then collects 412-byte 210 packets exactly as
     * getNetwordWifiServer does.
     */
    private static List<WifiInfo> getNetwordWifiMRServer(String strIP, int nPort, String strMRServer, int nMRPort,
            String strUsername, String strPassword, int nDevID) {
        // Created before connecting; it is returned empty when no acceptable packet arrives.
        List<WifiInfo> wifiInfos = new ArrayList<WifiInfo>();

        // Console trace of the MR endpoint as passed.
        System.out.println("MR get wifi list server IP:" + strMRServer + "Port: " + nMRPort);
        // 5000 and the device ID go to connectToMRServer along with the MR server and port.
        Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 5000, nDevID);
        if (sSocket == null) {
            // Null for no socket; getNetwordWifiList returns it as it is.
            return null;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns null.
            if (!sSocket.isConnected()) {
                return null;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill before the request is built.
            Arrays.fill(buffer, (byte) 0);

            Functions.IntToBytes(110L, buffer, 0);
            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

            Arrays.fill(buffer, (byte) 0);

            // The packet sent is built from here: command 110, 1002 at 4, the domain at 8, the
            // port at 58, the username at 62, the plain password at 94, and the device ID at 126.
            Functions.IntToBytes(110L, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            if (strIP != null)
                System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);

            // Device port at 58.
            Functions.IntToBytes(nPort, buffer, 50 + 8);
            // Username at 62 and password at 94, within 32 bytes each.
            if (strUsername != null)
                System.arraycopy(strUsername.getBytes(), 0, buffer, 54 + 8, strUsername.getBytes().length);
            if (strPassword != null)
                System.arraycopy(strPassword.getBytes(), 0, buffer, 86 + 8, strPassword.getBytes().length);
            // Device ID at 126, the last field written.
            Functions.IntToBytes(nDevID, buffer, 118 + 8);
            try {
                // Sends 256 bytes.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // nCount is the shared wait budget: 50 ticks of 200 ms, about 10 s for the whole scan.
            int nCount = 0;
            while (bWifiSwitchs && nCount < 50 && sSocket != null && !sSocket.isClosed() && !sSocket.isInputShutdown()
                    && !sSocket.isOutputShutdown()) {
                // Cleared before each packet.
                Arrays.fill(buffer, (byte) 0);
                boolean bReadOK = false;
                while (true) {
                    try {
                        int nAvailable = inputStream.available();
                        // Reads a packet once 412 bytes are buffered.
                        if (nAvailable >= COMMUNICATIONS_BUFFER_SIZE) {
                            inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                            bReadOK = true;
                            break;
                        }
                        try {
                            // 200 ms between checks.
                            Thread.sleep(200L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        nCount++;
                        // Ends the wait on budget, socket state or a false scan switch.
                        if (nCount >= 50 || sSocket.isClosed() || sSocket.isInputShutdown()
                                || sSocket.isOutputShutdown() || !bWifiSwitchs) {
                            break;
                        }
                    } catch (IOException ex) {
                        // An IOException ends the wait without a tick.
                        break;
                    }
                }

                if (bReadOK) {
                    // Command at 0, nRead at 4.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nRead = Functions.BytesToInt(buffer, 4);
                    // Only 210 packets with nRead from 1 to 20 are parsed.
                    if (nCMD != 310 && nCMD == 210 && nRead > 0 && nRead <= 20) {

                        // nWifiNumber at 8.
                        int nWifiNumber = Functions.BytesToInt(buffer, 8);

                        // Quality at 32, channel at 36, encryption word at 40.
                        int nQuality = Functions.BytesToInt(buffer, 8 + 24);

                        int nChannel = Functions.BytesToInt(buffer, 8 + 24 + 4);

                        int nEncrypt = Functions.BytesToInt(buffer, 8 + 24 + 4 + 4);
                        int i = 0;
                        // Name from 12, up to 20 bytes.
                        for (i = 0; i < 20; ++i) {
                            if (buffer[i + 8 + 4] == '\0') {
                                break;
                            }
                        }

                        byte[] strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer, 8 + 4, strTemp, 0, i);

                        // The 64-byte field at 44.
                        for (i = 0; i < 64; ++i) {
                            if (buffer[i + 8 + 4 + 32] == '\0') {
                                break;
                            }
                        }

                        byte[] strTemp2 = new byte[i];
                        Arrays.fill(strTemp2, (byte) 0);
                        System.arraycopy(buffer, 8 + 4 + 32, strTemp2, 0, i);

                        String strET = null;
                        // strET from 108, only when the encryption word is 1.
                        if (nEncrypt == 1) {

                            for (i = 0; i < 128; ++i) {
                                if (buffer[i + 8 + 4 + 32 + 64] == '\0') {
                                    break;
                                }
                            }

                            byte[] strTemp3 = new byte[i];
                            Arrays.fill(strTemp3, (byte) 0);
                            System.arraycopy(buffer, 8 + 4 + 32 + 64, strTemp3, 0, i);

                            strET = new String(strTemp3);
                        }

                        // Name in the platform default charset, the field at 44 in GBK.
                        String strWifiName = new String(strTemp);
                        String strWifiApptd;
                        try {
                            strWifiApptd = new String(strTemp2, "GBK");
                        } catch (UnsupportedEncodingException e) {
                            strWifiApptd = new String(strTemp2);
                        }
                        // Same argument order as the direct scans.
                        WifiInfo wifiHandler = new WifiInfo(strWifiName, nQuality, nChannel, nEncrypt, strWifiApptd,
                                strET);
                        wifiInfos.add(wifiHandler);

                        // Stops once nRead reaches nWifiNumber + 1.
                        if (nRead == (nWifiNumber + 1)) {
                            break;
                        }
                    }
                }

            }

        }
        // Closes whatever is still open.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (sSocket != null) {
                sSocket.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // A list, possibly empty, or null from the early exits.
        return wifiInfos;
    }

    /**
     * MR EX Wi-Fi scan. Packet handling is the same as getNetwordWifiMRServer, but the request
     * carries fixed bytes at 94, a 16-character key at 98 and the twice-encrypted password split
     * between 114 and 130 onward, with the device ID at 126. 256 bytes are sent; encryption
     * failure returns null.
     */
    private static List<WifiInfo> getNetwordWifiMRServerEX(String strIP, int nPort, String strMRServer, int nMRPort,
            String strUsername, String strPassword, int nDevID) {
        // Created before connecting; empty when no acceptable packet arrives.
        List<WifiInfo> wifiInfos = new ArrayList<WifiInfo>();

        // Console trace of the MR endpoint as passed.
        System.out.println("MR get wifi list server IP EX:" + strMRServer + "Port: " + nMRPort);
        // 5000 and the device ID go to connectToMRServer, as in the non-EX MR scan.
        Socket sSocket = Functions.connectToMRServer(strMRServer, nMRPort, 5000, nDevID);
        if (sSocket == null) {
            return null;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns null.
            if (!sSocket.isConnected()) {
                return null;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill before building the request.
            Arrays.fill(buffer, (byte) 0);

            Functions.IntToBytes(110L, buffer, 0);
            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

            Arrays.fill(buffer, (byte) 0);

            // The packet sent is built from here: command 110 and 1002, then the domain at 8.
            Functions.IntToBytes(110L, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            if (strIP != null)
                System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);
            // Device port at 58.
            Functions.IntToBytes(nPort, buffer, 58);
            // Username at 62, before the fixed bytes at 94.
            if (strUsername != null)
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);

            // password is encrypted with the login random key, then with a fresh temporary key
            byte[] btStrPasswordArray = new byte[112];
            // Remains 112 zero bytes when strPassword is null, so the tail copy writes zeros.
            Arrays.fill(btStrPasswordArray, (byte) 0);
            if (strPassword != null) {
                // Four fixed bytes at 94–97.
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                // Per-request 16-character key at 98–113.
                String strTempPWM = Functions.getCharAndNumr(16);
                System.arraycopy(strTempPWM.getBytes(), 0, buffer, 98, strTempPWM.getBytes().length);
                try {
                    // First encryption keyed by LoginHelperEX.randomkey, then again by the
                    // per-request key.
                    byte[] tmp = Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes());
                    btStrPasswordArray = Functions.encrypt(tmp, strTempPWM.getBytes());
                    // The first 12 encrypted bytes at 114–125.
                    System.arraycopy(btStrPasswordArray, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        sSocket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // Null here reaches the caller of getNetwordWifiList unchanged, since this is
                    // the last route tried.
                    return null;
                }
            }
            // Device ID at 126.
            Functions.IntToBytes(nDevID, buffer, 126);
            // Encrypted tail from index 12, starting at 130.
            System.arraycopy(btStrPasswordArray, 12, buffer, 130, btStrPasswordArray.length - 12);

            try {
                // Sends 256 bytes.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Shared 50-tick budget, about 10 s in total.
            int nCount = 0;
            while (bWifiSwitchs && nCount < 50 && sSocket != null && !sSocket.isClosed() && !sSocket.isInputShutdown()
                    && !sSocket.isOutputShutdown()) {
                // Cleared before each packet.
                Arrays.fill(buffer, (byte) 0);
                boolean bReadOK = false;
                while (true) {
                    try {
                        int nAvailable = inputStream.available();
                        // Reads a packet once 412 bytes are buffered.
                        if (nAvailable >= COMMUNICATIONS_BUFFER_SIZE) {
                            inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                            bReadOK = true;
                            break;
                        }
                        try {
                            // 200 ms between checks.
                            Thread.sleep(200L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        nCount++;
                        // Ends the wait on budget, socket state or a false scan switch.
                        if (nCount >= 50 || sSocket.isClosed() || sSocket.isInputShutdown()
                                || sSocket.isOutputShutdown() || !bWifiSwitchs) {
                            break;
                        }
                    } catch (IOException ex) {
                        // An IOException ends the wait without a tick.
                        break;
                    }
                }

                if (bReadOK) {
                    // Command at 0, nRead at 4.
                    int nCMD = Functions.BytesToInt(buffer, 0);
                    int nRead = Functions.BytesToInt(buffer, 4);
                    // Only 210 packets with nRead from 1 to 20 are parsed.
                    if (nCMD != 310 && nCMD == 210 && nRead > 0 && nRead <= 20) {

                        // nWifiNumber at 8.
                        int nWifiNumber = Functions.BytesToInt(buffer, 8);

                        // Quality at 32, channel at 36, encryption word at 40.
                        int nQuality = Functions.BytesToInt(buffer, 8 + 24);

                        int nChannel = Functions.BytesToInt(buffer, 8 + 24 + 4);

                        int nEncrypt = Functions.BytesToInt(buffer, 8 + 24 + 4 + 4);
                        int i = 0;
                        // Name from 12, up to 20 bytes.
                        for (i = 0; i < 20; ++i) {
                            if (buffer[i + 8 + 4] == '\0') {
                                break;
                            }
                        }

                        byte[] strTemp = new byte[i];
                        Arrays.fill(strTemp, (byte) 0);
                        System.arraycopy(buffer, 8 + 4, strTemp, 0, i);

                        // The 64-byte field at 44.
                        for (i = 0; i < 64; ++i) {
                            if (buffer[i + 8 + 4 + 32] == '\0') {
                                break;
                            }
                        }

                        byte[] strTemp2 = new byte[i];
                        Arrays.fill(strTemp2, (byte) 0);
                        System.arraycopy(buffer, 8 + 4 + 32, strTemp2, 0, i);

                        String strET = null;
                        // strET from 108, only for encryption word 1.
                        if (nEncrypt == 1) {

                            for (i = 0; i < 128; ++i) {
                                if (buffer[i + 8 + 4 + 32 + 64] == '\0') {
                                    break;
                                }
                            }

                            byte[] strTemp3 = new byte[i];
                            Arrays.fill(strTemp3, (byte) 0);
                            System.arraycopy(buffer, 8 + 4 + 32 + 64, strTemp3, 0, i);

                            strET = new String(strTemp3);
                        }

                        // Name in the platform default charset, the field at 44 in GBK.
                        String strWifiName = new String(strTemp);
                        String strWifiApptd;
                        try {
                            strWifiApptd = new String(strTemp2, "GBK");
                        } catch (UnsupportedEncodingException e) {
                            strWifiApptd = new String(strTemp2);
                        }
                        // Same argument order as the other scans.
                        WifiInfo wifiHandler = new WifiInfo(strWifiName, nQuality, nChannel, nEncrypt, strWifiApptd,
                                strET);
                        wifiInfos.add(wifiHandler);

                        // The packet with nRead = nWifiNumber + 1 ends the scan.
                        if (nRead == (nWifiNumber + 1)) {
                            break;
                        }
                    }
                }

            }

        }
        // Closes whatever is still open.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (sSocket != null) {
                sSocket.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // A list, possibly empty, or null from the early exits.
        return wifiInfos;
    }

    /**
     * Direct IP-configuration update: command 143 with the username at 4, the password at 36 and
     * the device ID at 68, then a flag byte at 72 and, when DHCP is disabled, five GBK strings at
     * 73, 89, 105, 121 and 137 for IP, mask, gateway, DNS1 and DNS2. It returns 256, -260, -261,
     * -274 for other codes, or -257 when nothing matching arrives.
     */
    private static int setIPConfigServer(DeviceInfo deviceInfo, IPConfigInfo ipConfig) {
        // The socket is opened before nResult is set; a null socket returns -257 directly.
        Socket sSocket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
        int nResult = -257;
        if (sSocket == null) {
            return -257;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257, which makes setIPConfig try MR.
            if (!sSocket.isConnected()) {
                return -257;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unwritten address fields are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 143; the expected echo is 243.
            Functions.IntToBytes(143, buffer, 0);
            // A null username or password leaves its field zero instead of failing; setIPConfig
            // has already rejected a missing username.
            if (deviceInfo.getStrUsername() != null)
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buffer, 4, deviceInfo.getStrUsername().getBytes().length);
            if (deviceInfo.getStrPassword() != null)
                System.arraycopy(deviceInfo.getStrPassword().getBytes(), 0, buffer, 32 + 4, deviceInfo.getStrPassword().getBytes().length);

            // Device ID at 68 (32 + 4 + 32).
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, 32 + 4 + 32);

            // Flag byte at 72 (32 + 4 + 32 + 4): 1 with DHCP disabled, and the five addresses
            // follow; 0 otherwise, with the address fields left zero.
            if (ipConfig.isDisableDHCP()) {
                buffer[32 + 4 + 32 + 4] = 1;

                // GBK for each address, with the platform default as fallback; a null address
                // leaves its field zero.
                byte[] bytes = null;
                if (ipConfig.getStrIP() != null) {
                    try {
                        bytes = ipConfig.getStrIP().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrIP().getBytes();
                    }
                }
                // IP at 73. Each address must fit in 16 bytes, the spacing between 73, 89, 105,
                // 121 and 137.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 73, bytes.length);

                // Reset before each field so that a null value writes nothing.
                bytes = null;
                if (ipConfig.getStrMask() != null) {
                    try {
                        bytes = ipConfig.getStrMask().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrMask().getBytes();
                    }
                }
                // Mask at 89.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 89, bytes.length);

                bytes = null;
                if (ipConfig.getStrGateway() != null) {
                    try {
                        bytes = ipConfig.getStrGateway().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrGateway().getBytes();
                    }
                }
                // Gateway at 105.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 105, bytes.length);

                bytes = null;
                if (ipConfig.getStrDNS1() != null) {
                    try {
                        bytes = ipConfig.getStrDNS1().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrDNS1().getBytes();
                    }
                }
                // DNS1 at 121.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 121, bytes.length);

                bytes = null;
                if (ipConfig.getStrDNS2() != null) {
                    try {
                        bytes = ipConfig.getStrDNS2().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrDNS2().getBytes();
                    }
                }

                // DNS2 at 137, ending at 153.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 137, bytes.length);

            } else {
                // DHCP in use: only the 0 flag is written.
                buffer[32 + 4 + 32 + 4] = 0;
            }

            try {
                // Sends 412 bytes.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 412 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full reply.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }

            if (bReadOK) {
                // Command at 0, nde at 4, code at 8.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                int nCode = Functions.BytesToInt(buffer, 8);

                // Decoded only on a 243 echo; any other command keeps -257.
                if (nCMD == 243) {
                    if (nde == 1001) {
                        // nde 1001 gives 256.
                        nResult = 256;
                    } else {

                        // Unlike the set-network replies, an unlisted code becomes -274 rather
                        // than staying -257, so setIPConfig does not retry through MR for it.
                        switch (nCode) {
                        case 1011:
                            nResult = -260;
                            break;
                        case 1012:
                            nResult = -261;
                            break;
                        default:
                            nResult = -274;
                            break;

                        }
                    }
                }

            }

            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }

            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // 256, -260, -261, -274 or -257.
        return nResult;
    }

    /**
     * EX IP-configuration update in buffer_EX: command 343, the device ID at 4, byte 1 at 8,
     * lHandle at 9, the flag at 13, and, with DHCP disabled, the five GBK strings from 14 in
     * 16-byte steps (14, 30, 46, 62, 78). It sends 256 bytes and decodes a 32-byte reply that
     * echoes 443.
     */
    private static int setIPConfigServerEX(DeviceInfo deviceInfo, IPConfigInfo ipConfig, LoginHandle loginHandle) {

        // Direct connection; a null socket returns -257 directly.
        Socket sSocket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000);
        int nResult = -257;
        if (sSocket == null) {
            return -257;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257.
            if (!sSocket.isConnected()) {
                return -257;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unused fields are zero.
            Arrays.fill(buffer_EX, (byte) 0);

            // Command 343; the expected echo is 443.
            Functions.IntToBytes(343, buffer_EX, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer_EX, 4);
            // Fixed 1 at byte 8 and lHandle at 9, in place of the credentials.
            buffer_EX[8] = 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);

            // Flag at 13: 1 with DHCP disabled, then the addresses; 0 otherwise.
            if (ipConfig.isDisableDHCP()) {
                buffer_EX[9 + 4] = 1;

                // nPos starts at 14 and advances 16 per address: 14, 30, 46, 62, 78.
                int nPos = 9 + 5;
                // GBK with the platform default fallback; a null address leaves its 16 bytes zero.
                byte[] bytes = null;
                if (ipConfig.getStrIP() != null) {
                    try {
                        bytes = ipConfig.getStrIP().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrIP().getBytes();
                    }
                }
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer_EX, nPos, bytes.length);

                // Mask at 30.
                nPos += 16;
                bytes = null;
                if (ipConfig.getStrMask() != null) {
                    try {
                        bytes = ipConfig.getStrMask().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrMask().getBytes();
                    }
                }
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer_EX, nPos, bytes.length);

                // Gateway at 46.
                nPos += 16;
                bytes = null;
                if (ipConfig.getStrGateway() != null) {
                    try {
                        bytes = ipConfig.getStrGateway().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrGateway().getBytes();
                    }
                }
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer_EX, nPos, bytes.length);

                // DNS1 at 62.
                nPos += 16;
                bytes = null;
                if (ipConfig.getStrDNS1() != null) {
                    try {
                        bytes = ipConfig.getStrDNS1().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrDNS1().getBytes();
                    }
                }
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer_EX, nPos, bytes.length);

                // DNS2 at 78, ending at 94.
                nPos += 16;
                bytes = null;
                if (ipConfig.getStrDNS2() != null) {
                    try {
                        bytes = ipConfig.getStrDNS2().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrDNS2().getBytes();
                    }
                }

                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer_EX, nPos, bytes.length);

            } else {
                // DHCP in use: only the 0 flag at 13.
                buffer_EX[9 + 4] = 0;
            }

            try {
                // Sends 256 bytes.
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer_EX, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for the 32-byte short reply.
                    if (nAvailable < SERVER_RETURN_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads 32 bytes.
                    inputStream.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }

            if (bReadOK) {
                // Command at 0, nde at 4, code at 8.
                int nCMD = Functions.BytesToInt(buffer_EX, 0);
                int nde = Functions.BytesToInt(buffer_EX, 4);
                int nCode = Functions.BytesToInt(buffer_EX, 8);

                // Decoded only on a 443 echo.
                if (nCMD == 443) {
                    if (nde == 1001) {
                        // nde 1001 gives 256.
                        nResult = 256;
                    } else {

                        // -11 and -12 become -276, 1011 and 1012 map as usual, and any other code
                        // gives -274, which setIPConfig treats as final.
                        switch (nCode) {
                        case -12:
                        case -11:
                            nResult = -276;
                            break;
                        case 1011:
                            nResult = -260;
                            break;
                        case 1012:
                            nResult = -261;
                            break;
                        default:
                            nResult = -274;
                            break;

                        }
                    }
                }

            }

            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 256, -276, -260, -261, -274 or -257.
        return nResult;
    }

    /**
     * MR IP-configuration update: command 881 and 1002, the domain at 8, then the port, username,
     * plain password and device ID laid out by nPos, 143 (the direct update's command) at 130, the
     * flag at 134 and the five strings from 135. It connects to deviceInfo's own MR server and
     * port, sends 256 bytes and decodes a 412-byte 243 reply.
     */
    private static int setIPConfigMRServer(DeviceInfo deviceInfo, IPConfigInfo ipConfig) {
        // Uses deviceInfo's MR server and port with 8000 and the device ID.
        Socket sSocket = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000,
                deviceInfo.getnDevID());
        // -257 unless a 243 reply is decoded.
        int nResult = -257;
        if (sSocket == null) {
            return -257;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257.
            if (!sSocket.isConnected()) {
                return -257;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unwritten fields are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 881 and 1002.
            Functions.IntToBytes(881, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            // Domain at 8, within 50 bytes.
            if (deviceInfo.getStrDomain() != null)
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, buffer, 8, deviceInfo.getStrDomain().getBytes().length);
            // nPos runs 58 (port), 62 (username), 94 (password), 126 (device ID), 130 (143), 134
            // (flag), then 135, 151, 167, 183 and 199 for the five strings.
            int nPos = 50 + 8;
            Functions.IntToBytes(deviceInfo.getnPort(), buffer, nPos);
            nPos += 4;
            if (deviceInfo.getStrUsername() != null)
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buffer, nPos, deviceInfo.getStrUsername().getBytes().length);
            nPos += 32;
            if (deviceInfo.getStrPassword() != null)
                System.arraycopy(deviceInfo.getStrPassword().getBytes(), 0, buffer, nPos, deviceInfo.getStrPassword().getBytes().length);
            nPos += 32;
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, nPos);
            nPos += 4;
            // 143 at 130 matches the direct update's command word, and the reply is read as its
            // 243 answer.
            Functions.IntToBytes(143, buffer, nPos);
            nPos += 4;
            // Flag 1 at 134 with DHCP disabled; nPos then moves to 135 for the first address.
            if (ipConfig.isDisableDHCP()) {
                buffer[nPos] = 1;
                nPos += 1;

                // GBK with fallback; a null address leaves its 16 bytes zero.
                byte[] bytes = null;
                if (ipConfig.getStrIP() != null) {
                    try {
                        bytes = ipConfig.getStrIP().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrIP().getBytes();
                    }
                }
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, nPos, bytes.length);

                // Mask at 151.
                nPos += 16;
                bytes = null;
                if (ipConfig.getStrMask() != null) {
                    try {
                        bytes = ipConfig.getStrMask().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrMask().getBytes();
                    }
                }
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, nPos, bytes.length);

                // Gateway at 167.
                nPos += 16;
                bytes = null;
                if (ipConfig.getStrGateway() != null) {
                    try {
                        bytes = ipConfig.getStrGateway().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrGateway().getBytes();
                    }
                }
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, nPos, bytes.length);

                // DNS1 at 183.
                nPos += 16;
                bytes = null;
                if (ipConfig.getStrDNS1() != null) {
                    try {
                        bytes = ipConfig.getStrDNS1().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrDNS1().getBytes();
                    }
                }
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, nPos, bytes.length);

                // DNS2 at 199, ending at 215, inside the 256 bytes sent.
                nPos += 16;
                bytes = null;
                if (ipConfig.getStrDNS2() != null) {
                    try {
                        bytes = ipConfig.getStrDNS2().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrDNS2().getBytes();
                    }
                }

                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, nPos, bytes.length);

            } else {
                // DHCP in use: only the 0 flag at 134.
                buffer[nPos] = 0;
            }

            try {
                // Sends 256 bytes.
                outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 412 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full reply.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4, code at 8.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                int nCode = Functions.BytesToInt(buffer, 8);
                // Decoded only on a 243 echo.
                if (nCMD == 243) {
                    if (nde == 1001) {
                        nResult = 256;
                    } else {
                        // 1011, 1012 and 1013 map to -260, -261 and -259; any other code gives
                        // -274.
                        switch (nCode) {
                        case 1011:
                            nResult = -260;
                            break;
                        case 1012:
                            nResult = -261;
                            break;
                        case 1013:
                            nResult = -259;
                            break;
                        default:
                            nResult = -274;
                        }
                    }
                }

            }

            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 256, a mapped code, -274 or -257.
        return nResult;
    }

    /**
     * MR EX IP-configuration update. Its fixed offsets match setIPConfigMRServer's nPos layout
     * (port 58, username 62, device ID 126, 143 at 130, flag 134, strings 135 to 199), with the
     * password replaced by fixed bytes at 94, a 16-character key at 98, 12 encrypted bytes at 114
     * and the rest from 215. It sends 256 bytes and decodes a 412-byte 243 reply; encryption
     * failure returns -257.
     */
    private static int setIPConfigMRServerEX(DeviceInfo deviceInfo, IPConfigInfo ipConfig) {
        // Console trace only.
        System.out.println("MR set server IP EX:Port: ");

        // deviceInfo's MR server and port, with 8000 and the device ID.
        Socket sSocket = Functions.connectToMRServer(deviceInfo.getStrMRServer(), deviceInfo.getnMRPort(), 8000,
                deviceInfo.getnDevID());
        int nResult = -257;
        if (sSocket == null) {
            return -257;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isConnectOK;
        try {
            // A not-connected socket returns -257.
            if (!sSocket.isConnected()) {
                return -257;
            }
            outputStream = sSocket.getOutputStream();
            inputStream = sSocket.getInputStream();
            isConnectOK = true;
        } catch (IOException ex) {
            isConnectOK = false;
        }
        if (isConnectOK) {
            // Zero fill so that unused fields and string tails are zero.
            Arrays.fill(buffer, (byte) 0);

            // Command 881 and 1002, as in the non-EX MR update.
            Functions.IntToBytes(881, buffer, 0);
            Functions.IntToBytes(1002L, buffer, 4);
            // Domain at 8.
            if (deviceInfo.getStrDomain() != null)
                System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0, buffer, 8, deviceInfo.getStrDomain().getBytes().length);
            // Device port at 58.
            Functions.IntToBytes(deviceInfo.getnPort(), buffer, 58);
            // Username at 62, before the fixed bytes at 94.
            if (deviceInfo.getStrUsername() != null)
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buffer, 62, deviceInfo.getStrUsername().getBytes().length);

            // password is encrypted with the login random key, then with a fresh temporary key
            byte[] btStrPasswordArray = new byte[112];
            // Remains 112 zero bytes when there is no password, so the tail copy writes zeros.
            Arrays.fill(btStrPasswordArray, (byte) 0);
            if (deviceInfo.getStrPassword() != null) {
                // Four fixed bytes at 94–97.
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                // Per-request 16-character key at 98–113.
                String strTempPWM = Functions.getCharAndNumr(16);
                System.arraycopy(strTempPWM.getBytes(), 0, buffer, 98, strTempPWM.getBytes().length);
                try {
                    // First encryption keyed by LoginHelperEX.randomkey, then again by the
                    // per-request key.
                    byte[] tmp = Functions.encrypt(deviceInfo.getStrPassword().getBytes(), LoginHelperEX.randomkey.getBytes());
                    btStrPasswordArray = Functions.encrypt(tmp, strTempPWM.getBytes());
                    // The first 12 encrypted bytes at 114–125.
                    System.arraycopy(btStrPasswordArray, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        sSocket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return -257;
                }
            }
            // Device ID at 126.
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, 126);
            // 143 at 130, the direct update's command.
            Functions.IntToBytes(143, buffer, 130);
            // Flag 1 at 134 with DHCP disabled, followed by the addresses.
            if (ipConfig.isDisableDHCP()) {
                buffer[134] = 1;

                // GBK with fallback; a null address leaves its field zero.
                byte[] bytes = null;
                if (ipConfig.getStrIP() != null) {
                    try {
                        bytes = ipConfig.getStrIP().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrIP().getBytes();
                    }
                }
                // IP at 135.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 135, bytes.length);

                bytes = null;
                if (ipConfig.getStrMask() != null) {
                    try {
                        bytes = ipConfig.getStrMask().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrMask().getBytes();
                    }
                }
                // Mask at 151.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 151, bytes.length);

                bytes = null;
                if (ipConfig.getStrGateway() != null) {
                    try {
                        bytes = ipConfig.getStrGateway().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrGateway().getBytes();
                    }
                }
                // Gateway at 167.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 167, bytes.length);

                bytes = null;
                if (ipConfig.getStrDNS1() != null) {
                    try {
                        bytes = ipConfig.getStrDNS1().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrDNS1().getBytes();
                    }
                }
                // DNS1 at 183.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 183, bytes.length);

                bytes = null;
                if (ipConfig.getStrDNS2() != null) {
                    try {
                        bytes = ipConfig.getStrDNS2().getBytes("GBK");
                    } catch (UnsupportedEncodingException e) {
                        bytes = ipConfig.getStrDNS2().getBytes();
                    }
                }

                // DNS2 at 199.
                if (bytes != null)
                    System.arraycopy(bytes, 0, buffer, 199, bytes.length);

            } else {
                // DHCP in use: only the 0 flag at 134.
                buffer[134] = 0;
            }
            // The encrypted tail starts at 215, right after the DNS2 field at 199–214. It is
            // written for either flag value.
            System.arraycopy(btStrPasswordArray, 12, buffer, 215, btStrPasswordArray.length - 12);

            try {
                // Sends COMMUNICATIONS_BUFFER_SIZE_EX, 256 bytes, from the 412-byte buffer.
                outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException ex) {

                }
                outputStream = null;
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {

                }
                inputStream = null;
                try {
                    if (sSocket != null) {
                        sSocket.close();
                    }
                } catch (IOException ex) {

                }
                sSocket = null;
            }

            // Cleared before reading.
            Arrays.fill(buffer, (byte) 0);
            boolean bReadOK = false;

            for (int i = 0; i < 5 && inputStream != null; ++i) {

                try {
                    int nAvailable = inputStream.available();
                    // Waits for 412 bytes, at most five one-second passes.
                    if (nAvailable < COMMUNICATIONS_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    // Reads the full reply.
                    inputStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            if (bReadOK) {
                // Command at 0, nde at 4, code at 8.
                int nCMD = Functions.BytesToInt(buffer, 0);
                int nde = Functions.BytesToInt(buffer, 4);
                int nCode = Functions.BytesToInt(buffer, 8);
                // Decoded only on a 243 echo.
                if (nCMD == 243) {
                    if (nde == 1001)
                        nResult = 256;
                    else {
                        // 1011, 1012 and 1013 map to -260, -261 and -259; others give -274.
                        switch (nCode) {
                        case 1011:
                            nResult = -260;
                            break;
                        case 1012:
                            nResult = -261;
                            break;
                        case 1013:
                            nResult = -259;
                            break;
                        default:
                            nResult = -274;
                        }
                    }
                }

            }

            // Output, input, socket; a failing close ends the sequence.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 256, a mapped code, -274 or -257.
        return nResult;
    }

}
