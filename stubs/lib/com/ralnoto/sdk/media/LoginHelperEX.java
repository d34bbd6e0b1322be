// Stand-in for the V380 camera SDK (not served by any registry): the camera login, over TCP to the camera's address. The
// address goes through NetStaticString.local, so that safety.host points it at this machine's stand-in camera.
package com.ralnoto.sdk.media;

import com.cn.ixtero.base.NetStaticString;
import com.ralnoto.sdk.custom.DeviceInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.EOFException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Logs in to a camera. One connection per login; request and reply are 256-byte frames, ints little-endian:
 * request [0] cmd 1167, [4] camera number, [8] user name char[32], [40] password char[32];
 * reply [0] cmd 1267, [4] 1001 when logged in, then [8] handle, [12] camera type, [16] the camera's name char[64]
 * (UTF-8); otherwise [8] the camera's error: 1011 no such user, 1012 wrong password, 1013 verification failed.
 */
public class LoginHelperEX {
    static final int CMD_LOGIN = 1167;
    static final int FRAME = 256;

    /** Logs in to the camera at its own address; null when it can't be reached. */
    public static LoginHandle getDeviceParamEX(DeviceInfo info, int nFlag) {
        return login(info.getStrIP(), info.getnPort(), info);
    }

    /** Logs in through a relay server; null when there is none or it can't be reached. */
    public static LoginHandle getDeviceParamEX(DeviceInfo info, String strMRServer, int nMRPort, int nFlag) {
        return strMRServer == null ? null : login(strMRServer, nMRPort, info);
    }

    /** Result codes: 256 logged in, -260 no such user, -261 wrong password, -259 verification failed, -257 no or bad answer. */
    private static LoginHandle login(String ip, int port, DeviceInfo info) {
        String host = NetStaticString.local("tcp://" + ip).substring("tcp://".length());
        int devID = info.getnDevID();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 2000);
            socket.setSoTimeout(5000);
            ByteBuffer request = ByteBuffer.allocate(FRAME).order(ByteOrder.LITTLE_ENDIAN);
            request.putInt(0, CMD_LOGIN).putInt(4, devID);
            putString(request, 8, info.getStrUsername(), 32);
            putString(request, 40, info.getStrPassword(), 32);
            socket.getOutputStream().write(request.array());
            byte[] reply = new byte[FRAME];
            new DataInputStream(socket.getInputStream()).readFully(reply);
            ByteBuffer r = ByteBuffer.wrap(reply).order(ByteOrder.LITTLE_ENDIAN);
            if (r.getInt(0) != CMD_LOGIN + 100) {
                return new LoginHandle(-257, devID, 0, 0, null);
            }
            if (r.getInt(4) == 1001) {
                String name = new String(reply, 16, 64, StandardCharsets.UTF_8).replace("\0", "");
                return new LoginHandle(256, devID, r.getInt(8), r.getInt(12), name);
            }
            int error = r.getInt(8);
            int result = error == 1011 ? -260 : error == 1012 ? -261 : error == 1013 ? -259 : -257;
            return new LoginHandle(result, devID, 0, 0, null);
        } catch (EOFException | InterruptedIOException e) {
            return new LoginHandle(-257, devID, 0, 0, null);
        } catch (IOException e) {
            return null;
        }
    }

    private static void putString(ByteBuffer frame, int offset, String value, int size) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < Math.min(bytes.length, size - 1); i++) {
            frame.put(offset + i, bytes[i]);
        }
    }
}
