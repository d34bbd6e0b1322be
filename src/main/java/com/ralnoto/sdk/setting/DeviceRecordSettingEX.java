/*
 * Reads and writes a device's recording settings over TCP by packing binary requests at fixed byte
 * offsets and unpacking the reply into a RecordInfo. The two public entry points check the device
 * fields and pick the EX request format when the login handle's version reaches
 * Functions.SETTING_VERSION. They try a direct connection when the device IP is a plain IP
 * address, then fall back to an MR request keyed by domain when that gives no record or the result
 * -257. Every private worker follows one order: connect, zero a shared static buffer, fill it,
 * write, zero it again, poll for the reply, decode on a matching reply, close. Results are codes
 * on RecordInfo: 256 on success, -257 when nothing usable came back, other negatives mapped from
 * the reply.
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
import java.net.Socket;
import java.util.Arrays;

/**
 * Holds no instance state: every method is static and works through the two static buffers below,
 * so request building and reply decoding in one call reuse the bytes the previous call left
 * behind, which is why each worker zeroes its buffer first.
 */
public class DeviceRecordSettingEX {
    private static final String TAG = "DeviceRecordSettingEX";
    /**
     * Length of the non-EX direct request and the size of the shared buffer; the MR methods reuse
     * this 412-byte array but send only its first MR_COMMUNICATIONS_BUFFER_SIZE bytes.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;
    /**
     * Number of reply bytes the non-EX direct and MR workers wait for in the input stream before
     * they do their single read.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE = 412;
    /**
     * Bytes sent for every MR request; the MR layouts place their last fields at offsets 126 to
     * 145, and the EX variants copy encrypted password bytes from offset 130 or 146 onward, of
     * which only what falls below offset 256 is sent.
     */
    private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;
    /**
     * Size of buffer_EX, used both as the length of every EX direct request and as the reply
     * length getRecordSettingServerEX waits for.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    /**
     * Reply length awaited by setRecordSettingServerEX; its reply is decoded only from the
     * command, value and description ints in the first 12 bytes.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE_EX = 32;
    /**
     * Shared by the non-EX direct and all MR workers; each call zeroes it before building the
     * request and again before reading the reply, so bytes not written by that step read as zero.
     */
    private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
    /**
     * Shared by the two EX direct workers, with the same zero-before-build and zero-before-read
     * rule as buffer.
     */
    private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];

    /**
     * Returns null when device is null or its device ID or port is not positive, a RecordInfo with
     * result -273 when the username is null or empty, and otherwise the RecordInfo from the direct
     * attempt or the MR fallback. The login handle l is read whenever the username check passes,
     * so it must be non-null then.
     */
    public static RecordInfo getRecordSetting(DeviceInfo device, LoginHandle l) {

        Log.d("DeviceRecordSettingEX", "getRecordSetting");
        RecordInfo record = null;

        if (device != null) {
            if (device.getnDevID() > 0 && device.getnPort() > 0) {
                if (device.getStrUsername() != null && device.getStrUsername().length() > 0) {
                    // Handles at or above SETTING_VERSION use the EX direct request, which sends
                    // the login handle instead of username and password, and the EX MR request,
                    // which sends the password encrypted.
                    if (l.getVersion() >= Functions.SETTING_VERSION) {
                        Log.d("DeviceRecordSettingEX", "getRecordSetting NEW VERSION");

                        // A direct socket is tried only when the stored IP parses as an IP
                        // address; otherwise record stays null and the MR path below is the only
                        // attempt.
                        if (Functions.isIpAddress(device.getStrIP())) {
                            Log.d("DeviceRecordSettingEX", "getRecordSetting NEW VERSION ---------> getRecordSettingServerEX");
                            record = getRecordSettingServerEX(device.getStrIP(), device.getnPort(), l, device.getnDevID());
                        }

                        // The workers always return a RecordInfo, so null here only means the IP
                        // check skipped the direct call. Example: a direct connect failure leaves
                        // -257 and triggers the MR request, while a direct reply mapped to -260 is
                        // returned as is.
                        if (record == null || record.getnResult() == -257) {
                            Log.d("DeviceRecordSettingEX", "getRecordSetting NEW VERSION ---------> getRecordSettingMRServerEX");
                            // The host and port arguments are null and 0; the device's domain and
                            // port travel inside the request body instead, and connectToMRServer
                            // receives the device ID as its channel argument.
                            record = getRecordSettingMRServerEX(device.getStrDomain(), device.getnPort(), null, 0, device.getStrUsername(), device.getStrPassword(), device.getnDevID());
                        }

                    } else {

                        // Below SETTING_VERSION the direct request carries the username and
                        // password in plain bytes rather than the login handle.
                        if (Functions.isIpAddress(device.getStrIP())) {
                            record = getRecordSettingServer(device.getStrIP(), device.getnPort(), device.getStrUsername(), device.getStrPassword(), device.getnDevID());
                        }

                        // Same fallback rule as the EX branch: a null record or result -257 sends
                        // the non-EX MR request.
                        if (record == null || record.getnResult() == -257) {
                            record = getRecordSettingMRServer(device.getStrDomain(), device.getnPort(), null, 0, device.getStrUsername(), device.getStrPassword(), device.getnDevID());
                        }
                    }
                } else {
                    // Result -273 is produced here without any network traffic when the username
                    // is null or empty.
                    record = new RecordInfo();
                    record.setnResult(-273);
                }
            }
        }

        // Still null when the device is null or its ID or port is not positive.
        return record;
    }

    /**
     * Dispatches exactly like getRecordSetting, forwarding the five requested values unchanged to
     * whichever worker runs; returns null, -273, or the worker's RecordInfo under the same
     * conditions.
     */
    public static RecordInfo setRecordSetting(DeviceInfo device, boolean bAutoRecord, boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudioEnable, LoginHandle l) {

        RecordInfo record = null;

        if (device != null) {
            if (device.getnDevID() > 0 && device.getnPort() > 0) {
                if (device.getStrUsername() != null && device.getStrUsername().length() > 0) {
                    // The version check picks setRecordSettingServerEX and
                    // setRecordSettingMRServerEX, which authenticate by login handle and by
                    // encrypted password respectively.
                    if (l.getVersion() >= Functions.SETTING_VERSION) {
                        if (Functions.isIpAddress(device.getStrIP())) {
                            record = setRecordSettingServerEX(device.getStrIP(), device.getnPort(), l, device.getnDevID(), bAutoRecord, bAlarmRecord, nFullRecordOP, nFrameSize, nAudioEnable);
                        }

                        // Fallback to the MR path when the direct attempt was skipped or ended at
                        // -257, including a direct reply whose description code is not one of the
                        // three mapped values.
                        if (record == null || record.getnResult() == -257) {
                            record = setRecordSettingMRServerEX(device.getStrDomain(), device.getnPort(), null, 0, device.getStrUsername(), device.getStrPassword(), device.getnDevID(), bAutoRecord, bAlarmRecord, nFullRecordOP, nFrameSize, nAudioEnable);
                        }

                    } else {
                        if (Functions.isIpAddress(device.getStrIP())) {
                            record = setRecordSettingServer(device.getStrIP(), device.getnPort(), device.getStrUsername(), device.getStrPassword(), device.getnDevID(), bAutoRecord, bAlarmRecord, nFullRecordOP, nFrameSize, nAudioEnable);
                        }

                        if (record == null || record.getnResult() == -257) {
                            record = setRecordSettingMRServer(device.getStrDomain(), device.getnPort(), null, 0, device.getStrUsername(), device.getStrPassword(), device.getnDevID(), bAutoRecord, bAlarmRecord, nFullRecordOP, nFrameSize, nAudioEnable);
                        }
                    }

                } else {
                    // Same -273 rule as the getter: no request is sent without a username.
                    record = new RecordInfo();
                    record.setnResult(-273);
                }
            }
        }

        return record;
    }

    /**
     * Sends a non-EX direct set request and maps the reply into a RecordInfo. Request layout in
     * buffer: command at 0, username from 4, password from 36, auto flag 68, alarm flag 72,
     * full-record option 76, channel 80, frame size short 84, audio short 86. The username and
     * password must be non-null, since getBytes is called on both.
     */
    private static RecordInfo setRecordSettingServer(String strHost, int nPort, String strUsername, String strPassword, int nChannelNo, boolean bAutoRecord, boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudioEnable) {

        RecordInfo record = new RecordInfo();
        // Preset to -257 so every early return and every unmatched reply reports the same failure
        // code the dispatcher uses to try the MR path.
        record.setnResult(-257);
        boolean bReadOK = false;
        System.out.println("set server IP:" + strHost + " Port: " + nPort);

        // The third argument is 2000 here, where the MR workers pass 8000 to connectToMRServer; a
        // null socket returns -257 at once.
        Socket socket = Functions.connectToServer(strHost, nPort, 2000);
        if (null == socket) {
            return record;
        }

        InputStream in = null;
        OutputStream out = null;
        boolean isConnectOK = false;

        try {
            // A socket that reports not connected returns the preset -257 record.
            if (!socket.isConnected()) {
                return record;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }

        // When the stream lookup threw, no request is sent and the record keeps -257.
        if (isConnectOK) {


            // Clears whatever the previous call left so unused bytes of each field are zero.
            Arrays.fill(buffer, (byte) 0);
            // Command 114 is the set request; a matching reply carries command 214.
            Functions.IntToBytes(114, buffer, 0);//cmd
            // Username bytes start at offset 4 and the password field starts at 36, giving the
            // username offsets 4 to 35; bytes come from the platform default charset.
            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);

            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

            // Flags go on the wire as 1100 for true and 1200 for false; the get workers decode
            // exactly 1100 as true and anything else as false.
            if (bAutoRecord == true) {
                Functions.IntToBytes(1100L, buffer, 68);//bRecord
            } else {
                Functions.IntToBytes(1200L, buffer, 68);//bRecord
            }

            if (bAlarmRecord == true) {
                Functions.IntToBytes(1100L, buffer, 72);//bRecord
            } else {
                Functions.IntToBytes(1200L, buffer, 72);//bRecord
            }

            // Full-record option at 76 and the channel number at 80, both written as 4-byte ints.
            Functions.IntToBytes(nFullRecordOP, buffer, 76);
            Functions.IntToBytes(nChannelNo, buffer, 80);
            // The cast keeps only the low 16 bits, so nFrameSize must fit in a short: 70000 would
            // be sent as 4464.
            Functions.ShortToBytes((short) nFrameSize, buffer, 84);//frame size
            Functions.ShortToBytes((short) nAudioEnable, buffer, 86);//audio enable
            try {

                // Writes all 412 bytes, including the zero padding after offset 87.
                out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                out.flush();
            } catch (IOException e) {

                // On a failed write, the streams and socket are closed and set to null, so the
                // poll loop below is skipped, bReadOK stays false and the method returns -257.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                out = null;
                socket = null;
                in = null;
            }

            // Cleared again so reply fields the device does not fill decode as zero rather than as
            // request bytes.
            Arrays.fill(buffer, (byte) 0);

            // Polls at most five times, sleeping one second whenever fewer than 412 bytes are
            // available. Example: a reply that lands 2.5 seconds after the write is read on the
            // fourth check (nCount 3); one that never fully arrives ends the loop after about five
            // seconds with bReadOK false.
            for (int nCount = 0; in != null && nCount < 5; nCount++) {
                try {
                    if (in.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            // An interrupt restores the thread's interrupt flag and stops waiting,
                            // leaving bReadOK false.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    } else {
                        // Reads once, only after the full reply length is reported available, and
                        // stops polling.
                        in.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    // An I/O error during polling ends the wait with bReadOK false, so the record
                    // keeps -257.
                    bReadOK = false;
                    e.printStackTrace();
                    break;
                }
            }

            if (bReadOK == true) {
                // Reply header: command int at 0, result value at 4, failure description at 8.
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);
                int nResultDesc = Functions.BytesToInt(buffer, 8);

                // Only a 214 reply is decoded; any other command leaves -257, which makes
                // setRecordSetting fall back to the MR request.
                if (nResultCmd == 214) {
                    // Called with false on every matching reply, before the value is checked, so
                    // it runs on both success and failure.
                    Functions.changeMRParam(nChannelNo, false);
                    if (nResultValue == 1001) {
                        // On value 1001 the result becomes 256 and the record echoes the requested
                        // values; nothing is read back from the device.
                        record.setnResult(256);
                        record.setnFullRecordOP(nFullRecordOP);
                        record.setbAutoRecord(bAutoRecord);
                        record.setbAlarmRecord(bAlarmRecord);
                        record.setnFrameSize(nFrameSize);
                        record.setnAudioEnable(nAudioEnable);

                    } else {
                        // Descriptions 1013, 1011 and 1012 map to -259, -260 and -261; any other
                        // description leaves -257.
                        switch (nResultDesc) {
                            case 1013:
                                record.setnResult(-259);
                                break;
                            case 1011:
                                record.setnResult(-260);
                                break;
                            case 1012:
                                record.setnResult(-261);
                                break;
                        }
                    }
                }
            }

            // Closes output, input, then socket; after a failed write all three are null and
            // nothing is closed twice.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return record;
    }

    /**
     * Sends an EX direct set request that authenticates with the login handle instead of
     * credentials. Request layout in buffer_EX: command 0, channel 4, one byte at 8, handle 9,
     * auto flag 13, alarm flag 17, full-record option 21, frame size short 25, audio short 27; 256
     * bytes are sent and a 32-byte reply is awaited.
     */
    private static RecordInfo setRecordSettingServerEX(String strHost, int nPort, LoginHandle l, int nChannelNo, boolean bAutoRecord, boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudioEnable) {

        RecordInfo record = new RecordInfo();
        // Same -257 preset as the other workers, returned on every early exit and on unmatched
        // replies.
        record.setnResult(-257);
        boolean bReadOK = false;
        System.out.println("set server IP:" + strHost + " Port: " + nPort);

        // Same connection call and early return as the non-EX direct set.
        Socket socket = Functions.connectToServer(strHost, nPort, 2000);
        if (null == socket) {
            return record;
        }

        InputStream in = null;
        OutputStream out = null;
        boolean isConnectOK = false;

        try {
            if (!socket.isConnected()) {
                return record;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }

        if (isConnectOK) {

            Arrays.fill(buffer_EX, (byte) 0);
            // Command 314 is the EX set request; its reply carries command 414.
            Functions.IntToBytes(314, buffer_EX, 0);//cmd
            Functions.IntToBytes(nChannelNo, buffer_EX, 4);

            // Offset 8 is a single byte, so every int after it sits at an odd offset: the handle
            // covers 9 to 12 and the auto flag starts at 13.
            buffer_EX[8] = 1;//video Channel NO
            Functions.IntToBytes(l.getlHandle(), buffer_EX, 9);//login handle

            // Same 1100 for true and 1200 for false encoding as the non-EX request.
            if (bAutoRecord == true) {
                Functions.IntToBytes(1100L, buffer_EX, 13);//bRecord
            } else {
                Functions.IntToBytes(1200L, buffer_EX, 13);//bRecord
            }

            if (bAlarmRecord == true) {
                Functions.IntToBytes(1100L, buffer_EX, 17);//bRecord
            } else {
                Functions.IntToBytes(1200L, buffer_EX, 17);//bRecord
            }

            Functions.IntToBytes(nFullRecordOP, buffer_EX, 21);
            // The casts keep the low 16 bits of frame size and audio value, as in the non-EX
            // request.
            Functions.ShortToBytes((short) nFrameSize, buffer_EX, 25);//frame size
            Functions.ShortToBytes((short) nAudioEnable, buffer_EX, 27);//audio enable
            try {

                // Sends the whole 256-byte buffer_EX, zero padded after offset 28.
                out.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                out.flush();
            } catch (IOException e) {

                // Same failure cleanup as the other workers: nulling the streams skips the poll
                // loop and returns -257.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                out = null;
                socket = null;
                in = null;
            }

            Arrays.fill(buffer_EX, (byte) 0);

            for (int nCount = 0; in != null && nCount < 5; nCount++) {
                try {
                    // Waits only for 32 bytes because this reply is decoded from its first 12
                    // bytes.
                    if (in.available() < SERVER_RETURN_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    } else {

                        in.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    bReadOK = false;
                    e.printStackTrace();
                    break;
                }
            }

            if (bReadOK == true) {
                // Reply header uses the same offsets as the non-EX replies: command 0, value 4,
                // description 8.
                int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
                int nResultValue = Functions.BytesToInt(buffer_EX, 4);
                int nResultDesc = Functions.BytesToInt(buffer_EX, 8);

                // 414 answers the 314 request; other commands leave -257 and trigger the MR
                // fallback.
                if (nResultCmd == 414) {
                    // As in every set worker, the MR parameter is updated with false before
                    // success is checked.
                    Functions.changeMRParam(nChannelNo, false);
                    if (nResultValue == 1001) {
                        // Success echoes the requested values into the record, as the non-EX set
                        // does.
                        record.setnResult(256);
                        record.setnFullRecordOP(nFullRecordOP);
                        record.setbAutoRecord(bAutoRecord);
                        record.setbAlarmRecord(bAlarmRecord);
                        record.setnFrameSize(nFrameSize);
                        record.setnAudioEnable(nAudioEnable);

                    } else if (nResultDesc == -11 || nResultDesc == -12) {
                        // Descriptions -11 and -12 give -276; only the two EX direct workers check
                        // these, and they do so before the 1011 to 1013 mapping.
                        record.setnResult(-276);

                    } else {
                        // Remaining descriptions map as in the non-EX workers; anything else keeps
                        // -257.
                        switch (nResultDesc) {
                            case 1013:
                                record.setnResult(-259);
                                break;
                            case 1011:
                                record.setnResult(-260);
                                break;
                            case 1012:
                                record.setnResult(-261);
                                break;
                        }
                    }
                }
            }

            // Closing happens only inside the isConnectOK branch, after the reply has been
            // handled.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return record;
    }

    /**
     * Sends a non-EX MR set request. connectToMRServer gets strHost and nPort, which
     * setRecordSetting passes as null and 0, plus the channel number. Request layout: command 0,
     * the constant 1002 at 4, domain from 8, domain port 58, username from 62, password from 94,
     * then auto 126, alarm 130, full-record option 134, channel 138, frame 142, audio 144.
     */
    private static RecordInfo setRecordSettingMRServer(String strDomain, int nDomainPort, String strHost, int nPort, String strUsername, String strPassword, int nChannelNo, boolean bAutoRecord, boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudioEnable) {

        RecordInfo record = new RecordInfo();
        record.setnResult(-257);

        boolean bReadOK = false;

        // strHost is printed as given, so the fallback call logs null and 0.
        System.out.println("MR set server IP:" + strHost + " Port: " + nPort);
        // Passes 8000 where the direct workers pass 2000 to connectToServer, and also hands over
        // the channel number.
        Socket socket = Functions.connectToMRServer(strHost, nPort, 8000, nChannelNo);

        if (null == socket) {
            return record;
        }

        InputStream in = null;
        OutputStream out = null;
        boolean isConnectOK = false;

        try {

            if (!socket.isConnected()) {
                return record;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }


        if (isConnectOK) {
            Arrays.fill(buffer, (byte) 0);
            // Same command 114 as the direct set, followed by the fixed value 1002 that every MR
            // request carries at offset 4.
            Functions.IntToBytes(114, buffer, 0);//cmd
            Functions.IntToBytes(1002L, buffer, 4);

            // A null domain leaves offsets 8 to 57 zero; otherwise the domain bytes are copied
            // from offset 8 up to the port field at 58.
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }

            // The device's port, sent inside the body since the socket itself was opened with the
            // host and port arguments.
            Functions.IntToBytes(nDomainPort, buffer, 58);



            // Username occupies 62 to 93 and the password 94 to 125; null values leave those
            // ranges zero instead of failing as the direct workers would.
            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
            }

            if (strPassword != null) {
                System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
            }

            // In the MR layout the record fields begin at 126, right after the password field.
            if (bAutoRecord == true) {
                Functions.IntToBytes(1100L, buffer, 126);//bRecord
            } else {
                Functions.IntToBytes(1200L, buffer, 126);//bRecord
            }

            if (bAlarmRecord == true) {
                Functions.IntToBytes(1100L, buffer, 130);//bRecord
            } else {
                Functions.IntToBytes(1200L, buffer, 130);//bRecord
            }

            Functions.IntToBytes(nFullRecordOP, buffer, 134);
            // Channel at 138 and the two shorts at 142 and 144 are the last request bytes.
            Functions.IntToBytes(nChannelNo, buffer, 138);
            Functions.ShortToBytes((short) nFrameSize, buffer, 142);//frame size
            Functions.ShortToBytes((short) nAudioEnable, buffer, 144);//audio enable
            try {

                // Sends only the first 256 bytes of the 412-byte buffer, which covers every field
                // written above.
                out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                out.flush();
            } catch (IOException e) {

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                out = null;
                socket = null;
                in = null;
            }

            Arrays.fill(buffer, (byte) 0);

            // Same five-attempt, one-second polling as the direct workers, waiting for a 412-byte
            // reply.
            for (int nCount = 0; in != null && nCount < 5; nCount++) {
                try {
                    if (in.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    } else {
                        in.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    bReadOK = false;
                    e.printStackTrace();
                    break;
                }
            }

            if (bReadOK == true) {
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);
                int nResultDesc = Functions.BytesToInt(buffer, 8);

                // Expects the same 214 reply as the direct set and updates the MR parameter with
                // false, as the direct set does.
                if (nResultCmd == 214) {
                    Functions.changeMRParam(nChannelNo, false);
                    if (nResultValue == 1001) {
                        record.setnResult(256);
                        record.setnFullRecordOP(nFullRecordOP);
                        record.setbAutoRecord(bAutoRecord);
                        record.setbAlarmRecord(bAlarmRecord);
                        record.setnFrameSize(nFrameSize);
                        record.setnAudioEnable(nAudioEnable);

                    } else {
                        // Same description mapping; unmapped codes keep -257, which
                        // setRecordSetting returns since no further fallback exists.
                        switch (nResultDesc) {
                            case 1013:
                                record.setnResult(-259);
                                break;
                            case 1011:
                                record.setnResult(-260);
                                break;
                            case 1012:
                                record.setnResult(-261);
                                break;
                        }
                    }
                }
            }

            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return record;
    }

    /**
     * Sends a non-EX direct get request and decodes the device's settings. Request: command 113 at
     * 0, username from 4, password from 36, channel at 68, 412 bytes sent. Username and password
     * must be non-null because getBytes is called on both.
     */
    private static RecordInfo getRecordSettingServer(String strHost, int nPort, String strUsername, String strPassword, int nChannelNo) {

        RecordInfo record = new RecordInfo();
        // -257 is kept for a failed connection, a failed write, a timed-out or failed read, or a
        // reply command other than 213.
        record.setnResult(-257);
        boolean bReadOK = false;
        System.out.println("get server IP:" + strHost + " Port: " + nPort);

        // Same connection call as the direct set, with the same null-socket early return.
        Socket socket = Functions.connectToServer(strHost, nPort, 2000);

        if (null == socket) {
            return record;
        }

        InputStream in = null;
        OutputStream out = null;
        boolean isConnectOK = false;

        try {

            if (!socket.isConnected()) {
                return record;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }

        if (isConnectOK) {

            Arrays.fill(buffer, (byte) 0);
            // Command 113 is the get request; a matching reply carries command 213.
            Functions.IntToBytes(113, buffer, 0);//cmd

            System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);

            System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

            // Unlike the set request, the channel sits right after the password at 68, with
            // nothing else written.
            Functions.IntToBytes(nChannelNo, buffer, 68);
            try {

                // The full 412-byte buffer is sent, zero padded after offset 71.
                out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                out.flush();
            } catch (IOException e) {

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                out = null;
                socket = null;
                in = null;
            }

            // Cleared so that any reply byte the device leaves unwritten decodes as zero or false.
            Arrays.fill(buffer, (byte) 0);

            for (int nCount = 0; in != null && nCount < 5; nCount++) {

                try {
                    // Waits up to five one-second rounds for the 412-byte reply, as the set
                    // workers do.
                    if (in.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    } else {

                        in.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    bReadOK = false;
                    e.printStackTrace();
                    break;
                }
            }

            if (bReadOK == true) {
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);

                // A 213 reply updates the MR parameter with false before the value is checked; any
                // other command keeps -257 for the MR fallback.
                if (nResultCmd == 213) {
                    Functions.changeMRParam(nChannelNo, false);
                    if (nResultValue == 1001) {
                        record.setnResult(256);
                        // Success layout: auto flag 8, alarm flag 12, full-record option 16, disk
                        // size 20, remaining disk 24, resolution bytes 28 to 34, then shorts for
                        // frame size 36, audio 38, record state 40, and a formatting byte at 42;
                        // byte 35 is not read.
                        int nAutoRecord = Functions.BytesToInt(buffer, 8);//auto record
                        int nAlarmRecord = Functions.BytesToInt(buffer, 12);//alarm record
                        record.setnFullRecordOP(Functions.BytesToInt(buffer, 16));//full
                        record.setnDiskSize(Functions.BytesToInt(buffer, 20));//disk size
                        record.setnDiskRemainSize(Functions.BytesToInt(buffer, 24));//disk remain

                        // Each resolution byte is true only when it equals exactly 0x01; any other
                        // value, including 0x02, gives false.
                        if (buffer[28] == 0x01) {
                            record.setIs1080PEnable(true);
                        } else {
                            record.setIs1080PEnable(false);
                        }

                        if (buffer[29] == 0x01) {
                            record.setIs720Enable(true);
                        } else {
                            record.setIs720Enable(false);
                        }

                        if (buffer[30] == 0x01) {
                            record.setD1Enable(true);
                        } else {
                            record.setD1Enable(false);
                        }

                        if (buffer[31] == 0x01) {
                            record.setVGAEnable(true);
                        } else {
                            record.setVGAEnable(false);
                        }

                        if (buffer[32] == 0x01) {
                            record.setCIFEnable(true);
                        } else {
                            record.setCIFEnable(false);
                        }

                        if (buffer[33] == 0x01) {
                            record.setQVGAEnable(true);
                        } else {
                            record.setQVGAEnable(false);
                        }

                        if (buffer[34] == 0x01) {
                            record.setQCIFEnable(true);
                        } else {
                            record.setQCIFEnable(false);
                        }

                        // The three values at 36, 38 and 40 are 16-bit reads, matching the shorts
                        // the set workers write.
                        record.setnFrameSize(Functions.BytesToShort(buffer, 36));//frame size
                        record.setnAudioEnable(Functions.BytesToShort(buffer, 38));//audio enable
                        record.setnRecordStat(Functions.BytesToShort(buffer, 40));

                        // Byte 42 follows the same exactly-0x01 rule as the resolution bytes.
                        if (buffer[42] == 0x01) {
                            record.setSDCardFormatting(true);
                        } else {
                            record.setSDCardFormatting(false);
                        }

                        // Only 1100 counts as enabled, matching the set encoding; 1200 or any
                        // unexpected value yields false.
                        if (nAutoRecord == 1100) {
                            record.setbAutoRecord(true);
                        } else {
                            record.setbAutoRecord(false);
                        }

                        if (nAlarmRecord == 1100) {
                            record.setbAlarmRecord(true);
                        } else {
                            record.setbAlarmRecord(false);
                        }

                        // The boolean audio flag is derived from the raw value just stored: 1000
                        // gives true, while 0 or 1001 give false; the raw number stays available
                        // through getnAudioEnable.
                        if (record.getnAudioEnable() == 1000) {
                            record.setAudioEnable(true);
                        } else {
                            record.setAudioEnable(false);
                        }

                    } else {
                        // Offset 8 holds the description only in failure replies; on success the
                        // same offset carries the auto-record value.
                        int nResultDesc = Functions.BytesToInt(buffer, 8);

                        switch (nResultDesc) {
                            case 1013:
                                record.setnResult(-259);
                                break;
                            case 1011:
                                record.setnResult(-260);
                                break;
                            case 1012:
                                record.setnResult(-261);
                                break;
                        }
                    }
                }
            }

                // Closes output, input, then socket inside the isConnectOK branch.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return record;
    }

    /**
     * Sends an EX direct get request authenticated by the login handle. Request: command 313 at 0,
     * channel 4, a one byte at 8, handle at 9; 256 bytes are sent and a 256-byte reply is awaited.
     */
    private static RecordInfo getRecordSettingServerEX(String strHost, int nPort, LoginHandle l, int nChannelNo) {

        RecordInfo record = new RecordInfo();
        // -257 stays for connection, write or read failures and for any reply command other than
        // 413.
        record.setnResult(-257);
        boolean bReadOK = false;
        System.out.println("get server IP:" + strHost + " Port: " + nPort);

        Socket socket = Functions.connectToServer(strHost, nPort, 2000);

        if (null == socket) {
            return record;
        }

        InputStream in = null;
        OutputStream out = null;
        boolean isConnectOK = false;

        try {

            if (!socket.isConnected()) {
                return record;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }

        if (isConnectOK) {

            Arrays.fill(buffer_EX, (byte) 0);

            // Command 313 is the EX get request; the reply carries 413.
            Functions.IntToBytes(313, buffer_EX, 0);//cmd
            Functions.IntToBytes(nChannelNo, buffer_EX, 4);

            // Same single byte at 8 and handle at 9 as the EX set request.
            buffer_EX[8] = 1;//video Channel NO
            Functions.IntToBytes(l.getlHandle(), buffer_EX, 9);//login handle
            try {
                // Writes the whole 256-byte buffer_EX; the bytes after offset 12 are zero.
                out.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                out.flush();
            } catch (IOException e) {

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                out = null;
                socket = null;
                in = null;
            }

            Arrays.fill(buffer_EX, (byte) 0);

            for (int nCount = 0; in != null && nCount < 5; nCount++) {

                try {
                    // Waits for the full 256 bytes, not the 32 used by the EX set, because the
                    // decoded reply reaches offset 43.
                    if (in.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    } else {

                        in.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    bReadOK = false;
                    e.printStackTrace();
                    break;
                }
            }

            if (bReadOK == true) {
                int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
                int nResultValue = Functions.BytesToInt(buffer_EX, 4);

                // A 413 reply updates the MR parameter with false, as the other direct workers do.
                if (nResultCmd == 413) {
                    Functions.changeMRParam(nChannelNo, false);
                    if (nResultValue == 1001) {
                        record.setnResult(256);
                        // The EX reply is the non-EX success layout shifted by one: a byte at 8,
                        // then auto flag 9, alarm flag 13, full option 17, disk size 21, remaining
                        // disk 25.
                        byte nVideoChannelNO = buffer_EX[8];
                        int nAutoRecord = Functions.BytesToInt(buffer_EX, 9);//auto record
                        int nAlarmRecord = Functions.BytesToInt(buffer_EX, 13);//alarm record
                        record.setnFullRecordOP(Functions.BytesToInt(buffer_EX, 17));//full
                        record.setnDiskSize(Functions.BytesToInt(buffer_EX, 21));//disk size
                        record.setnDiskRemainSize(Functions.BytesToInt(buffer_EX, 25));//disk remain

                        // Resolution bytes sit at 29 to 35, each true only when exactly 0x01.
                        if (buffer_EX[29] == 0x01) {
                            record.setIs1080PEnable(true);
                        } else {
                            record.setIs1080PEnable(false);
                        }

                        if (buffer_EX[30] == 0x01) {
                            record.setIs720Enable(true);
                        } else {
                            record.setIs720Enable(false);
                        }

                        if (buffer_EX[31] == 0x01) {
                            record.setD1Enable(true);
                        } else {
                            record.setD1Enable(false);
                        }

                        if (buffer_EX[32] == 0x01) {
                            record.setVGAEnable(true);
                        } else {
                            record.setVGAEnable(false);
                        }

                        if (buffer_EX[33] == 0x01) {
                            record.setCIFEnable(true);
                        } else {
                            record.setCIFEnable(false);
                        }

                        if (buffer_EX[34] == 0x01) {
                            record.setQVGAEnable(true);
                        } else {
                            record.setQVGAEnable(false);
                        }

                        if (buffer_EX[35] == 0x01) {
                            record.setQCIFEnable(true);
                        } else {
                            record.setQCIFEnable(false);
                        }

                        // Frame size 37, audio 39, record state 41 as shorts, with the formatting
                        // byte at 43.
                        record.setnFrameSize(Functions.BytesToShort(buffer_EX, 37));//frame size
                        record.setnAudioEnable(Functions.BytesToShort(buffer_EX, 39));//audio enable
                        record.setnRecordStat(Functions.BytesToShort(buffer_EX, 41));

                        if (buffer_EX[43] == 0x01) {
                            record.setSDCardFormatting(true);
                        } else {
                            record.setSDCardFormatting(false);
                        }

                        // Same 1100 rule for auto and alarm recording, and the same 1000 rule for
                        // audio below.
                        if (nAutoRecord == 1100) {
                            record.setbAutoRecord(true);
                        } else {
                            record.setbAutoRecord(false);
                        }

                        if (nAlarmRecord == 1100) {
                            record.setbAlarmRecord(true);
                        } else {
                            record.setbAlarmRecord(false);
                        }

                        if (record.getnAudioEnable() == 1000) {
                            record.setAudioEnable(true);
                        } else {
                            record.setAudioEnable(false);
                        }

                    } else {
                        // Failure description at 8; -11 or -12 give -276 before the 1011 to 1013
                        // mapping, and other values keep -257.
                        int nResultDesc = Functions.BytesToInt(buffer_EX, 8);

                        if (nResultDesc == -11 || nResultDesc == -12) {
                            record.setnResult(-276);

                        } else {
                            switch (nResultDesc) {
                                case 1013:
                                    record.setnResult(-259);
                                    break;
                                case 1011:
                                    record.setnResult(-260);
                                    break;
                                case 1012:
                                    record.setnResult(-261);
                                    break;
                            }
                        }
                    }
                }
            }

                // Closes output, input, then socket inside the isConnectOK branch.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return record;
    }

    /**
     * Sends a non-EX MR get request. The body uses the MR layout: command 113, 1002 at 4, domain
     * from 8, domain port 58, username from 62, plain password from 94, channel at 126; 256 bytes
     * are sent and a 412-byte reply is awaited.
     */
    private static RecordInfo getRecordSettingMRServer(String strDomain, int nDomainPort, String strHost, int nPort, String strUsername, String strPassword, int nChannelNo) {

        RecordInfo record = new RecordInfo();
        record.setnResult(-257);

        boolean bReadOK = false;
        System.out.println("MR get server IP:" + strHost + " Port: " + nPort);
        // Host and port come from the caller, which passes null and 0; the channel argument is the
        // device ID.
        Socket socket = Functions.connectToMRServer(strHost, nPort, 8000, nChannelNo);

        if (null == socket) {
            return record;
        }

        boolean isConnectOK = false;
        InputStream in = null;
        OutputStream out = null;

        try {

            if (!socket.isConnected()) {
                return record;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }


        if (isConnectOK) {
            Arrays.fill(buffer, (byte) 0);
            // Same command number as the direct get, with the MR marker value 1002 at offset 4.
            Functions.IntToBytes(113, buffer, 0);//cmd
            Functions.IntToBytes(1002L, buffer, 4);

            // Null domain, username or password leave their ranges zero rather than throwing.
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }

            Functions.IntToBytes(nDomainPort, buffer, 58);

            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
            }

            if (strPassword != null) {
                System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
            }

            // In the get layout the channel directly follows the password field at 126.
            Functions.IntToBytes(nChannelNo, buffer, 126);
            try {
                // Only the first 256 of the 412 buffer bytes are sent.
                out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                out.flush();
            } catch (IOException e) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                out = null;
                socket = null;
                in = null;
            }

            Arrays.fill(buffer, (byte) 0);

            // Same five-round polling for a 412-byte reply.
            for (int nCount = 0; in != null && nCount < 5; nCount++) {
                try {
                    if (in.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    } else {

                        in.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    bReadOK = false;
                    e.printStackTrace();
                    break;
                }
            }

            if (bReadOK == true) {
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);

                // The MR get workers pass true to changeMRParam on a 213 reply, where every direct
                // worker and both MR set workers pass false.
                if (nResultCmd == 213) {
                    Functions.changeMRParam(nChannelNo, true);
                    if (nResultValue == 1001) {
                        record.setnResult(256);
                        // Success replies use the same offsets as the non-EX direct get, so
                        // decoding is identical from here on.
                        int nAutoRecord = Functions.BytesToInt(buffer, 8);//auto record
                        int nAlarmRecord = Functions.BytesToInt(buffer, 12);//alarm record
                        record.setnFullRecordOP(Functions.BytesToInt(buffer, 16));//full
                        record.setnDiskSize(Functions.BytesToInt(buffer, 20));//disk size
                        record.setnDiskRemainSize(Functions.BytesToInt(buffer, 24));//disk remain

                        if (buffer[28] == 0x01) {
                            record.setIs1080PEnable(true);
                        } else {
                            record.setIs1080PEnable(false);
                        }

                        if (buffer[29] == 0x01) {
                            record.setIs720Enable(true);
                        } else {
                            record.setIs720Enable(false);
                        }

                        if (buffer[30] == 0x01) {
                            record.setD1Enable(true);
                        } else {
                            record.setD1Enable(false);
                        }

                        if (buffer[31] == 0x01) {
                            record.setVGAEnable(true);
                        } else {
                            record.setVGAEnable(false);
                        }

                        if (buffer[32] == 0x01) {
                            record.setCIFEnable(true);
                        } else {
                            record.setCIFEnable(false);
                        }

                        if (buffer[33] == 0x01) {
                            record.setQVGAEnable(true);
                        } else {
                            record.setQVGAEnable(false);
                        }

                        if (buffer[34] == 0x01) {
                            record.setQCIFEnable(true);
                        } else {
                            record.setQCIFEnable(false);
                        }

                        record.setnFrameSize(Functions.BytesToShort(buffer, 36));//frame size
                        record.setnAudioEnable(Functions.BytesToShort(buffer, 38));//audio enable
                        record.setnRecordStat(Functions.BytesToShort(buffer, 40));

                        if (buffer[42] == 0x01) {
                            record.setSDCardFormatting(true);
                        } else {
                            record.setSDCardFormatting(false);
                        }

                        if (nAutoRecord == 1100) {
                            record.setbAutoRecord(true);
                        } else {
                            record.setbAutoRecord(false);
                        }

                        if (nAlarmRecord == 1100) {
                            record.setbAlarmRecord(true);
                        } else {
                            record.setbAlarmRecord(false);
                        }

                        if (record.getnAudioEnable() == 1000) {
                            record.setAudioEnable(true);
                        } else {
                            record.setAudioEnable(false);
                        }

                    } else {
                        // Description codes are mapped as in every non-EX worker, with unmapped
                        // values leaving -257.
                        int nResultDesc = Functions.BytesToInt(buffer, 8);

                        switch (nResultDesc) {
                            case 1013:
                                record.setnResult(-259);
                                break;
                            case 1011:
                                record.setnResult(-260);
                                break;
                            case 1012:
                                record.setnResult(-261);
                                break;
                        }
                    }
                }
            }
                // Closes output, input, then socket inside the isConnectOK branch.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return record;
    }

    /**
     * Builds the same MR get request as getRecordSettingMRServer except for the password field:
     * offsets 94 to 97 hold a fixed four-byte marker, 98 onward a random string from
     * Functions.getCharAndNumr(16), and the password is encrypted twice, with its first 12 bytes
     * at 114 and the rest from 130, around the channel at 126.
     */
    private static RecordInfo getRecordSettingMRServerEX(String strDomain, int nDomainPort, String strHost, int nPort, String strUsername, String strPassword, int nChannelNo) {
        System.out.println("MR set server IP EX:" + "Port: ");

        RecordInfo record = new RecordInfo();
        // -257 is returned for connection failures, an encryption exception, write or read
        // failures, and replies other than 213.
        record.setnResult(-257);

        // Same connectToMRServer call as the non-EX version, with the null host and 0 port passed
        // by getRecordSetting.
        Socket socket = Functions.connectToMRServer(strHost, nPort, 8000, nChannelNo);

        if (null == socket) {
            return record;
        }

        InputStream in = null;
        OutputStream out = null;
        boolean isConnectOK = false;

        try {
            if (!socket.isConnected()) {
                return record;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }

        // Logged before any request is built so a connection problem is visible apart from a reply
        // problem.
        Log.d(TAG, "getRecordSettingMRServerEX  isConnectOK = " + isConnectOK);

        if (isConnectOK) {
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(113, buffer, 0);//cmd
            // MR marker value 1002 at offset 4, as in every MR request.
            Functions.IntToBytes(1002L, buffer, 4);

            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }

            // The domain port sits at 58, after the domain bytes from offset 8.
            Functions.IntToBytes(nDomainPort, buffer, 58);

            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
            }

            // Defaults to 112 zero bytes; with a null password it stays that way, and the copy
            // below writes 100 zero bytes from offset 130.
            byte[] side = new byte[112];
            Arrays.fill(side, (byte) 0);
            if (strPassword != null) {
                // password header marker followed by the random key and the encrypted password
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                // The random string is written unencrypted from offset 98; at 16 single-byte
                // characters it ends at 113, just before the encrypted bytes start at 114.
                String randChar = Functions.getCharAndNumr(16);
                System.arraycopy(randChar.getBytes(), 0, buffer, 98, randChar.getBytes().length);
                try {
                    // The password bytes are first encrypted with LoginHelperEX.randomkey and the
                    // result is encrypted again with the random string, so the receiver needs both
                    // keys and gets the second one from offset 98.
                    byte[] encryptPassbyte = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes()), randChar.getBytes());
                    side = encryptPassbyte;
                    Log.e(TAG, "encryptPassbyte length = " + encryptPassbyte.length);
                    // The first 12 encrypted bytes fill 114 to 125, the tail of the password
                    // field, because 126 is taken by the channel number.
                    System.arraycopy(encryptPassbyte, 0, buffer, 114, 12);
                } catch (Exception e) {
                    // On any encryption exception the socket is closed and -257 returned without
                    // sending anything.
                    e.printStackTrace();
                    try {
                        socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return record;
                }
            }

            // The channel keeps the same offset as in the plain MR get, splitting the encrypted
            // password in two.
            Functions.IntToBytes(nChannelNo, buffer, 126);
            // Copies everything after the first 12 encrypted bytes from offset 130. Example: a
            // 32-byte result puts 20 bytes at 130 to 149; only bytes below offset 256 are sent.
            System.arraycopy(side, 12, buffer, 130, side.length - 12);
            try {

                // Sends the first 256 bytes, as every MR request does.
                out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                out.flush();
            } catch (IOException e) {

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                out = null;
                socket = null;
                in = null;
            }

            Arrays.fill(buffer, (byte) 0);

            boolean bReadOK = false;

            // Same five-round polling for a 412-byte reply.
            for (int nCount = 0; in != null && nCount < 5; nCount++) {
                try {
                    if (in.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    } else {

                        in.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    bReadOK = false;
                    e.printStackTrace();
                    break;
                }
            }

            // Logged to separate a missing reply from a reply with an unexpected command or value.
            Log.d(TAG, "getRecordSettingMRServerEX  bReadOK = " + bReadOK);

            if (bReadOK == true) {
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);

                Log.d(TAG, "getRecordSettingMRServerEX  nResultCmd = " + nResultCmd + " nResultValue = " + nResultValue);

                // Same decoding as getRecordSettingMRServer, including passing true to
                // changeMRParam.
                if (nResultCmd == 213) {
                    Functions.changeMRParam(nChannelNo, true);
                    if (nResultValue == 1001) {
                        record.setnResult(256);
                        int nAutoRecord = Functions.BytesToInt(buffer, 8);//auto record
                        int nAlarmRecord = Functions.BytesToInt(buffer, 12);//alarm record
                        record.setnFullRecordOP(Functions.BytesToInt(buffer, 16));//full
                        record.setnDiskSize(Functions.BytesToInt(buffer, 20));//disk size
                        record.setnDiskRemainSize(Functions.BytesToInt(buffer, 24));//disk remain

                        if (buffer[28] == 0x01) {
                            record.setIs1080PEnable(true);
                        } else {
                            record.setIs1080PEnable(false);
                        }

                        if (buffer[29] == 0x01) {
                            record.setIs720Enable(true);
                        } else {
                            record.setIs720Enable(false);
                        }

                        if (buffer[30] == 0x01) {
                            record.setD1Enable(true);
                        } else {
                            record.setD1Enable(false);
                        }

                        if (buffer[31] == 0x01) {
                            record.setVGAEnable(true);
                        } else {
                            record.setVGAEnable(false);
                        }

                        if (buffer[32] == 0x01) {
                            record.setCIFEnable(true);
                        } else {
                            record.setCIFEnable(false);
                        }

                        if (buffer[33] == 0x01) {
                            record.setQVGAEnable(true);
                        } else {
                            record.setQVGAEnable(false);
                        }

                        if (buffer[34] == 0x01) {
                            record.setQCIFEnable(true);
                        } else {
                            record.setQCIFEnable(false);
                        }

                        record.setnFrameSize(Functions.BytesToShort(buffer, 36));//frame size
                        record.setnAudioEnable(Functions.BytesToShort(buffer, 38));//audio enable
                        record.setnRecordStat(Functions.BytesToShort(buffer, 40));

                        if (buffer[42] == 0x01) {
                            record.setSDCardFormatting(true);
                        } else {
                            record.setSDCardFormatting(false);
                        }

                        if (nAutoRecord == 1100) {
                            record.setbAutoRecord(true);
                        } else {
                            record.setbAutoRecord(false);
                        }

                        if (nAlarmRecord == 1100) {
                            record.setbAlarmRecord(true);
                        } else {
                            record.setbAlarmRecord(false);
                        }

                        if (record.getnAudioEnable() == 1000) {
                            record.setAudioEnable(true);
                        } else {
                            record.setAudioEnable(false);
                        }

                    } else {
                        // Unmapped descriptions keep -257, and getRecordSetting returns that as
                        // there is no later fallback.
                        int nResultDesc = Functions.BytesToInt(buffer, 8);
                        switch (nResultDesc) {
                            case 1013:
                                record.setnResult(-259);
                                break;
                            case 1011:
                                record.setnResult(-260);
                                break;
                            case 1012:
                                record.setnResult(-261);
                                break;
                        }
                    }
                }
            }

                // Closes output, input, then socket inside the isConnectOK branch.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return record;
    }

    /**
     * Builds the same MR set request as setRecordSettingMRServer but replaces the plain password
     * with a marker at 94, the random string from 98 and the doubly encrypted password, whose
     * first 12 bytes sit at 114 and whose remainder is placed after the record fields, from offset
     * 146.
     */
    private static RecordInfo setRecordSettingMRServerEX(String strDomain, int nDomainPort, String strHost, int nPort, String strUsername, String strPassword, int nChannelNo, boolean bAutoRecord, boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudioEnable) {
        System.out.println("MR set server IP EX:" + "Port: ");

        RecordInfo record = new RecordInfo();
        // -257 covers connection, encryption, write and read failures and any reply command other
        // than 214.
        record.setnResult(-257);

        // Host and port come from setRecordSetting as null and 0, with the device ID as the
        // channel argument.
        Socket socket = Functions.connectToMRServer(strHost, nPort, 8000, nChannelNo);

        if (null == socket) {
            return record;
        }

        InputStream in = null;
        OutputStream out = null;
        boolean isConnectOK = false;

        try {
            if (!socket.isConnected()) {
                return record;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            isConnectOK = true;
        } catch (IOException e) {
            isConnectOK = false;
        }

        // Logged before building the request so connection failures can be told apart from reply
        // failures.
        Log.d(TAG, "setRecordSettingMRServerEX isConnectOK= " + isConnectOK);
        if (isConnectOK) {
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(114, buffer, 0);//cmd
            Functions.IntToBytes(1002L, buffer, 4);

            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }

            // Domain port at 58, then username from 62, as in the other MR requests.
            Functions.IntToBytes(nDomainPort, buffer, 58);

            if (strUsername != null) {
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
            }

            // Stays 112 zero bytes when the password is null, giving 100 zero bytes from offset
            // 146.
            byte[] side = new byte[112];
            Arrays.fill(side, (byte) 0);
            Arrays.fill(side, (byte) 0);
            if (strPassword != null) {
                // password header marker followed by the random key and the encrypted password
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                // The random string goes unencrypted from offset 98 and is also the key of the
                // second encryption pass.
                String randChar = Functions.getCharAndNumr(16);
                System.arraycopy(randChar.getBytes(), 0, buffer, 98, randChar.getBytes().length);
                try {
                    // Encrypted first with LoginHelperEX.randomkey, then with the random string,
                    // as in the get path.
                    byte[] encryptPassbyte = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes()), randChar.getBytes());
                    side = encryptPassbyte;
                    // First 12 encrypted bytes fill 114 to 125; the rest is placed after the audio
                    // field.
                    System.arraycopy(encryptPassbyte, 0, buffer, 114, 12);
                } catch (Exception e) {
                    // An encryption exception closes the socket and returns -257 before anything
                    // is written.
                    e.printStackTrace();
                    try {
                        socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return record;
                }
            }

            // Record fields keep their plain MR offsets 126 to 145, so only the encrypted tail
            // moves compared with the get layout.
            if (bAutoRecord == true) {
                Functions.IntToBytes(1100L, buffer, 126);//bRecord
            } else {
                Functions.IntToBytes(1200L, buffer, 126);//bRecord
            }

            if (bAlarmRecord == true) {
                Functions.IntToBytes(1100L, buffer, 130);//bRecord
            } else {
                Functions.IntToBytes(1200L, buffer, 130);//bRecord
            }

            Functions.IntToBytes(nFullRecordOP, buffer, 134);
            Functions.IntToBytes(nChannelNo, buffer, 138);
            Functions.ShortToBytes((short) nFrameSize, buffer, 142);//frame size
            Functions.ShortToBytes((short) nAudioEnable, buffer, 144);//audio enable
            // Example: a 32-byte encrypted result puts 20 bytes at 146 to 165; with a null
            // password 100 zero bytes land at 146 to 245, all within the 256 bytes sent.
            System.arraycopy(side, 12, buffer, 146, side.length - 12);
            try {

                // Sends the first 256 bytes of the 412-byte buffer.
                out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                out.flush();
            } catch (IOException e) {

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                out = null;
                socket = null;
                in = null;
            }

            Arrays.fill(buffer, (byte) 0);

            boolean bReadOK = false;

            // Same five-round polling for a 412-byte reply.
            for (int nCount = 0; in != null && nCount < 5; nCount++) {
                try {
                    if (in.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    } else {

                        in.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
                        bReadOK = true;
                        break;
                    }
                } catch (IOException e) {
                    bReadOK = false;
                    e.printStackTrace();
                    break;
                }
            }

            // Logged before decoding so a timeout shows as bReadOK false.
            Log.d(TAG, "setRecordSettingMRServerEX bReadOK= " + bReadOK);

            if (bReadOK == true) {
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);
                int nResultDesc = Functions.BytesToInt(buffer, 8);

                Log.d(TAG, "setRecordSettingMRServerEX nResultCmd= " + nResultCmd + " nResultValue = " + nResultValue + " nResultDesc = " + nResultDesc);


                // Expects 214 like every non-EX and MR set and passes false to changeMRParam.
                if (nResultCmd == 214) {
                    Functions.changeMRParam(nChannelNo, false);
                    // Success echoes the requested values instead of reading them back.
                    if (nResultValue == 1001) {
                        record.setnResult(256);
                        record.setnFullRecordOP(nFullRecordOP);
                        record.setbAutoRecord(bAutoRecord);
                        record.setbAlarmRecord(bAlarmRecord);
                        record.setnFrameSize(nFrameSize);
                        record.setnAudioEnable(nAudioEnable);
                    } else {
                        // Unmapped descriptions keep -257, which setRecordSetting returns
                        // unchanged.
                        switch (nResultDesc) {
                            case 1013:
                                record.setnResult(-259);
                                break;
                            case 1011:
                                record.setnResult(-260);
                                break;
                            case 1012:
                                record.setnResult(-261);
                                break;
                        }
                    }
                }
            }

            // Closes output, input, then socket inside the isConnectOK branch.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return record;
    }
}
