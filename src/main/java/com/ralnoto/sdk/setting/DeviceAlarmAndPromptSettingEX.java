/*
 * Reads and writes a device's alarm and voice-prompt settings, and switches its one-key alarm,
 * through short TCP exchanges. Each exchange sends one fixed-size binary frame and waits for one
 * fixed-size reply. Each of the three public synchronized entry points first checks the
 * DeviceInfo. It picks the newer frame format when the LoginHandle version reaches
 * Functions.SETTING_VERSION, tries a direct connection when the stored IP is a literal address,
 * and falls back to a relay-server exchange when that gives null or -257. The private workers fill
 * one of two shared static buffers, write it, poll for the reply, map its status and error words
 * to a result code, and close the socket, so they rely on the class lock the public methods take.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceAlarmAndPromptSettingEX {
	/**
	 * Frame length for direct requests in the older format; every such request writes all 412
	 * bytes, so the unused tail goes out as the zeros left by Arrays.fill.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE = 412;
	/**
	 * Number of bytes the older-format reply loops wait for through available() before they read;
	 * it equals the buffer length, so a reply fills buffer from offset 0 to 411.
	 */
	private static final int SERVER_RETURN_BUFFER_SIZE = 412;
	/**
	 * Bytes written for relay frames built in buffer; anything placed past index 255 stays in the
	 * buffer and is not sent.
	 */
	private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;

	/**
	 * Length of buffer_EX and of every newer-format direct request; the EX get and EX one-key
	 * replies also wait for this many bytes.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
	/**
	 * Reply size the EX set worker waits for; only the words at offsets 0, 4 and 8 are decoded
	 * from it.
	 */
	private static final int SERVER_RETURN_BUFFER_SIZE_EX = 32;
	/**
	 * Bytes written by the EX relay set worker out of buffer, which is 412 long, so all 320 bytes
	 * come from inside it.
	 */
	private static final int MR_COMMUNICATIONS_BUFFER_SIZE_EX = 320;

	/**
	 * Shared by all older-format and relay workers for both the request and the reply. Each worker
	 * clears it with Arrays.fill before it builds a frame and again before it reads, so nothing
	 * from an earlier call survives into a frame. This only holds while one worker runs at a time,
	 * which the synchronized public methods provide, since they are the only callers of the
	 * private workers.
	 */
	private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
	/**
	 * Same role as buffer for the newer direct frames; at 256 bytes, no newer-format request or
	 * reply field can lie beyond index 255.
	 */
	private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
	/**
	 * Holds the alarm-area cells from the latest successful get. Each get builds a fresh list and
	 * assigns it here, so a list a caller took earlier is not changed. A failed get leaves the
	 * previous list in place.
	 */
	public static ArrayList<Integer> ServerAlarmAreaList = new ArrayList<Integer>();

	/**
	 * Returns null when the device record is missing or has a non-positive ID or port, an info
	 * object with result -273 when the username is null or empty, and otherwise the first worker
	 * result that is neither null nor -257. Example: with a new-format handle and a host name
	 * rather than an address in strIP, the direct EX read is skipped and the relay EX read runs.
	 * If that also gives -257, the older relay read at the end runs as a third attempt.
	 * loginHandle must be non-null once the device check passes, because its version is read
	 * unconditionally.
	 */
	public static synchronized AlarmAndPromptInfo getAlarmAndPropmt(DeviceInfo xx, LoginHandle loginHandle) {
		if (xx != null && xx.getnDevID() > 0 && xx.getnPort() > 0) {
			if (xx.getStrUsername() == null || xx.getStrUsername().length() <= 0) {
				AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
				cur.setnResult(-273);
				return cur;
			}
			AlarmAndPromptInfo retInfo = null;

			// Handles at or above SETTING_VERSION use the EX frames, whose direct form carries the
			// login handle where the older one carries the username and password.
			if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
				// The direct connection is tried only when strIP is a literal address; otherwise
				// retInfo stays null and the relay step below runs.
				if (Functions.isIpAddress(xx.getStrIP())) {
					retInfo = getAlarmAndPropmtServerEX(xx.getStrIP(), xx.getnPort(), loginHandle, xx.getnDevID());
				}
				if (retInfo == null || retInfo.getnResult() == -257) {
					// The relay call gets the device's domain in the strIP slot, which the worker
					// copies into its frame at offset 8, and null with port 0 as the relay host
					// and port.
					retInfo = getAlarmAndPromptMRServerEX(xx.getStrDomain(), xx.getnPort(), null, 0, xx.getStrUsername(),
							xx.getStrPassword(), xx.getnDevID());
				}
			} else {
				if (Functions.isIpAddress(xx.getStrIP())) {
					retInfo = getAlarmAndPropmtServer(xx.getStrIP(), xx.getnPort(), xx.getStrUsername(),
							xx.getStrPassword(), xx.getnDevID());
				}
				if (retInfo == null || retInfo.getnResult() == -257) {
					retInfo = getAlarmAndPromptMRServer(xx.getStrDomain(), xx.getnPort(), null, 0, xx.getStrUsername(),
							xx.getStrPassword(), xx.getnDevID());
				}
			}
			// Last attempt for either version: if the chosen pair still produced nothing usable,
			// the older-format relay read runs once more.
			if (retInfo == null || retInfo.getnResult() == -257) {
				retInfo = getAlarmAndPromptMRServer(xx.getStrDomain(), xx.getnPort(), null, 0, xx.getStrUsername(),
						xx.getStrPassword(), xx.getnDevID());
			}
			return retInfo;
		}
		return null;
	}

	/**
	 * Returns 0 without any network traffic when the device record is missing, its ID or port is
	 * not positive, or the username is null or empty. Otherwise it returns the int from the direct
	 * or relay worker, 256 on success. Unlike the other entry points, the relay workers here take
	 * the relay host and port from the DeviceInfo's own MR fields.
	 */
	public static synchronized int setOneKeyAlarmSetting(DeviceInfo xx, boolean bA, LoginHandle loginHandle) {

		int nR = 0;
		if (xx == null || xx.getnDevID() <= 0 || xx.getnPort() <= 0 || xx.getStrUsername() == null
				|| xx.getStrUsername().length() <= 0) {
			return nR;
		}

		// Preset to -257 so that, when strIP is not a literal address and the direct step is
		// skipped, the relay step below still runs.
		nR = -257;
		if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
			if (Functions.isIpAddress(xx.getStrIP())) {
				nR = setOneKeyAlarmSetServerEX(xx, bA, loginHandle);
			}
			// Only -257, the worker's value when no matching reply was decoded, sends the call to
			// the relay; error codes decoded from a real reply, such as -260, are returned as they
			// are.
			if (nR == -257) {
				nR = setOneKeyAlarmSetMRServerEX(xx, bA);
			}
		} else {
			if (Functions.isIpAddress(xx.getStrIP())) {
				nR = setOneKeyAlarmSetServer(xx, bA);
			}
			if (nR == -257) {
				nR = setOneKeyAlarmSetMRServer(xx, bA);
			}
		}
		return nR;
	}

	/**
	 * Pushes the full alarm and prompt configuration, three time windows and the alarm-area cells
	 * through the same direct-then-relay order as getAlarmAndPropmt. It returns the worker's info
	 * object, in which the workers set only the result code. Each schedule value and area entry is
	 * narrowed to one byte, so values must lie in -128..127 to be sent unchanged; an hour of 200,
	 * for example, goes out as the byte that reads back as -56. The same null and -273 early
	 * returns apply, and loginHandle must be non-null.
	 */
	public static synchronized AlarmAndPromptInfo setAlarmAndPropmt(DeviceInfo xx, boolean hasAlarmConfig,
			boolean bMainAlarmSwitch, boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch,
			boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig, int nIOMode,
			boolean bMotionAlarmSwitch, int nUnused, int nReserved, int serverAlarmSwitch1, int starthour1,
			int startmin1, int startsec1, int endhour1, int endmin1, int endsec1, int serverAlarmSwitch2,
			int starthour2, int startmin2, int startsec2, int endhour2, int endmin2, int endsec2,
			int serverAlarmSwitch3, int starthour3, int startmin3, int startsec3, int endhour3, int endmin3,
			int endsec3, List AlarmAreaList, LoginHandle loginHandle) {
		if (xx != null && xx.getnDevID() > 0 && xx.getnPort() > 0) {
			if (xx.getStrUsername() == null || xx.getStrUsername().length() <= 0) {
				AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
				cur.setnResult(-273);
				return cur;
			}
		} else {
			return null;
		}
		AlarmAndPromptInfo retInfo = null;

		if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
			if (Functions.isIpAddress(xx.getStrIP())) {

				retInfo = setAlarmAndPromptServerEX(xx.getStrIP(), xx.getnPort(), loginHandle, xx.getnDevID(),
						hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig, bAlarmVoiceSwitch,
						bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode, bMotionAlarmSwitch, nUnused,
						nReserved, serverAlarmSwitch1, starthour1, startmin1, startsec1, endhour1, endmin1, endsec1,
						serverAlarmSwitch2, starthour2, startmin2, startsec2, endhour2, endmin2, endsec2,
						serverAlarmSwitch3, starthour3, startmin3, startsec3, endhour3, endmin3, endsec3,
						AlarmAreaList);
			}
			// Fallback after a null or -257 direct result; the EX relay frame carries the username
			// and an encrypted password rather than the login handle.
			if (retInfo == null || retInfo.getnResult() == -257) {
				retInfo = setAlarmAndPromptMRServerEX(xx.getStrDomain(), xx.getnPort(), null, 0, xx.getStrUsername(),
						xx.getStrPassword(), xx.getnDevID(), hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig,
						bAlarmVoiceSwitch, bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode,
						bMotionAlarmSwitch, nUnused, nReserved, serverAlarmSwitch1, starthour1, startmin1, startsec1,
						endhour1, endmin1, endsec1, serverAlarmSwitch2, starthour2, startmin2, startsec2, endhour2,
						endmin2, endsec2, serverAlarmSwitch3, starthour3, startmin3, startsec3, endhour3, endmin3,
						endsec3, AlarmAreaList);
			}
		} else {
			if (Functions.isIpAddress(xx.getStrIP())) {
				retInfo = setAlarmAndPromptServer(xx.getStrIP(), xx.getnPort(), xx.getStrUsername(),
						xx.getStrPassword(), xx.getnDevID(), hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig,
						bAlarmVoiceSwitch, bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode,
						bMotionAlarmSwitch, nUnused, nReserved, serverAlarmSwitch1, starthour1, startmin1, startsec1,
						endhour1, endmin1, endsec1, serverAlarmSwitch2, starthour2, startmin2, startsec2, endhour2,
						endmin2, endsec2, serverAlarmSwitch3, starthour3, startmin3, startsec3, endhour3, endmin3,
						endsec3, AlarmAreaList);
			}

			if (retInfo == null || retInfo.getnResult() == -257) {
				retInfo = setAlarmAndPromptMRServer(xx.getStrDomain(), xx.getnPort(), null, 0, xx.getStrUsername(),
						xx.getStrPassword(), xx.getnDevID(), hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig,
						bAlarmVoiceSwitch, bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode,
						bMotionAlarmSwitch, nUnused, nReserved, serverAlarmSwitch1, starthour1, startmin1, startsec1,
						endhour1, endmin1, endsec1, serverAlarmSwitch2, starthour2, startmin2, startsec2, endhour2,
						endmin2, endsec2, serverAlarmSwitch3, starthour3, startmin3, startsec3, endhour3, endmin3,
						endsec3, AlarmAreaList);
			}
		}
		// Third attempt, through the older relay format, reached when the versioned relay call
		// also returned -257.
		if (retInfo == null || retInfo.getnResult() == -257) {
			retInfo = setAlarmAndPromptMRServer(xx.getStrDomain(), xx.getnPort(), null, 0, xx.getStrUsername(),
					xx.getStrPassword(), xx.getnDevID(), hasAlarmConfig, bMainAlarmSwitch, hasVoicePromptsConfig,
					bAlarmVoiceSwitch, bVoicePromptsMainSwitch, nLanguage, hasExIOConfig, nIOMode, bMotionAlarmSwitch,
					nUnused, nReserved, serverAlarmSwitch1, starthour1, startmin1, startsec1, endhour1, endmin1,
					endsec1, serverAlarmSwitch2, starthour2, startmin2, startsec2, endhour2, endmin2, endsec2,
					serverAlarmSwitch3, starthour3, startmin3, startsec3, endhour3, endmin3, endsec3, AlarmAreaList);
		}
		return retInfo;
	}

	/**
	 * Sends command 122 straight to the device and expects reply command 222. Frame layout in
	 * buffer: username at 4..35, password at 36..67, 4-byte switch words from 68 to 100, device ID
	 * at 112, then a byte block from 116 with the three schedules, and area cells from 139. The
	 * result is -257 unless a 222 reply arrives; then it is 256 when the status word is 1001, else
	 * a mapped error code.
	 */
	private static AlarmAndPromptInfo setAlarmAndPromptServer(String strIP, int nPort, String strUsername,
			String strPassword, int nDevID, boolean hasAlarmConfig, boolean bMainAlarmSwitch,
			boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage,
			boolean hasExIOConfig, int nIOMode, boolean bMotionAlarmSwitch, int nUnused, int nReserved,
			int serverAlarmSwitch1, int starthour1, int startmin1, int startsec1, int endhour1, int endmin1,
			int endsec1, int serverAlarmSwitch2, int starthour2, int startmin2, int startsec2, int endhour2,
			int endmin2, int endsec2, int serverAlarmSwitch3, int starthour3, int startmin3, int startsec3,
			int endhour3, int endmin3, int endsec3, List<Integer> AlarmAreaList) {

		// Starts at -257 so that every early exit, failed write or timeout reports the value the
		// dispatcher uses to move on to the relay.
		AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
		cur.setnResult(-257);

		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		boolean bRet = false;
		socket = Functions.connectToServer(strIP, nPort, 2000);

		// A null socket means the connection attempt produced nothing, and the method returns -257
		// at once.
		if (socket != null) {
			try {
				// If getting a stream throws, bRet stays false and the whole exchange below is
				// skipped, which leaves -257.
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return cur;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return cur;
		}
		if (bRet) {
			// Clearing first matters: fields left unset, such as the dependent switch words when a
			// "has" flag is false, must go out as zeros rather than as bytes from the previous
			// call.
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(122, buffer, 0);
			// The username is encoded with the platform default charset and must fit in 32 bytes
			// to stay in its slot before the password at 36.
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			// The password slot is 36..67, 32 bytes, and ends where the first switch word begins
			// at 68.
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);

			// switch values: 1000 = on, 1001 = off
			if (hasVoicePromptsConfig) {
				// Offset 68 tells whether the voice-prompt group is present; only when it holds
				// 1000 are the group's switches at 72 and 76 and the language at 80 filled in.
				Functions.IntToBytes(1000L, buffer, 68);
				if (bVoicePromptsMainSwitch) {
					Functions.IntToBytes(1000L, buffer, 72);
				} else {
					Functions.IntToBytes(1001L, buffer, 72);
				}

				if (bAlarmVoiceSwitch) {
					Functions.IntToBytes(1000L, buffer, 76);
				} else {
					Functions.IntToBytes(1001L, buffer, 76);
				}
				// nLanguage is sent as a raw 4-byte value, with no range check.
				Functions.IntToBytes(nLanguage, buffer, 80);
			} else {
				Functions.IntToBytes(1001L, buffer, 68);
			}

			// The extended IO group follows the same present-flag pattern: 84 flags it and 88
			// carries the mode, which stays zero when the group is absent.
			if (hasExIOConfig) {
				Functions.IntToBytes(1000L, buffer, 84);
				Functions.IntToBytes(nIOMode, buffer, 88);
			} else {
				Functions.IntToBytes(1001L, buffer, 84);
			}

			// Alarm group: 92 is the present flag and 96 the main switch.
			if (hasAlarmConfig) {
				Functions.IntToBytes(1000L, buffer, 92);
				if (bMainAlarmSwitch) {
					Functions.IntToBytes(1000L, buffer, 96);
				} else {
					Functions.IntToBytes(1001L, buffer, 96);
				}

			} else {
				Functions.IntToBytes(1001L, buffer, 92);
			}

			// The motion switch at 100 is written whether or not the alarm group is present,
			// unlike the relay frames, which set it only inside that group.
			if (bMotionAlarmSwitch) {
				Functions.IntToBytes(1000L, buffer, 100);
			} else {
				Functions.IntToBytes(1001L, buffer, 100);
			}

			// The device ID sits at 112; bytes 104..111 stay zero from the clear.
			Functions.IntToBytes(nDevID, buffer, 112);

			// Byte 116 is the constant 1 that opens the schedule block; 117 carries nReserved
			// narrowed to a byte.
			buffer[116] = 0x01;
			buffer[117] = (byte) nReserved;
			// Three windows of seven bytes each: switch, start hour, minute, second, end hour,
			// minute, second. 118 + 3 * 7 = 139, which is where the area cells begin.
			buffer[118] = (byte) serverAlarmSwitch1;
			buffer[119] = (byte) starthour1;
			buffer[120] = (byte) startmin1;
			buffer[121] = (byte) startsec1;
			buffer[122] = (byte) endhour1;
			buffer[123] = (byte) endmin1;
			buffer[124] = (byte) endsec1;
			buffer[125] = (byte) serverAlarmSwitch2;
			buffer[126] = (byte) starthour2;
			buffer[127] = (byte) startmin2;
			buffer[128] = (byte) startsec2;
			buffer[129] = (byte) endhour2;
			buffer[130] = (byte) endmin2;
			buffer[131] = (byte) endsec2;
			buffer[132] = (byte) serverAlarmSwitch3;
			buffer[133] = (byte) starthour3;
			buffer[134] = (byte) startmin3;
			buffer[135] = (byte) startsec3;
			buffer[136] = (byte) endhour3;
			buffer[137] = (byte) endmin3;
			buffer[138] = (byte) endsec3;
			// One byte per area cell from 139. With a 412-byte buffer at most 273 cells fit, and a
			// longer list throws ArrayIndexOutOfBoundsException before anything is sent. An empty
			// list leaves the area all zeros.
			for (int i = 0; i < AlarmAreaList.size(); i++) {
				byte temp = (byte) AlarmAreaList.get(i).intValue();
				buffer[i + 139] = temp;
			}

			try {
				// Always writes the full 412 bytes, however many area cells were set.
				output.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				output.flush();
			} catch (IOException e1) {
				// On a failed write everything is closed and nulled, so the reply loop below is
				// skipped and the result stays -257, which sends the dispatcher to the relay path.
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			// Cleared again so the reply is decoded from a zeroed buffer and not from the request
			// just sent.
			Arrays.fill(buffer, (byte) 0);
			bRet = false;
			// Polls at most five times. Each pass that finds fewer than 412 bytes available sleeps
			// a second, so a silent device costs about five seconds before the method gives up. A
			// read happens only once available() reports the whole reply. An IOException ends
			// polling with bRet false. An interrupt only cuts the current sleep short, and the
			// loop goes on.
			for (int i = 0; input != null && i < 5; i++) {
				try {
					if (input.available() < SERVER_RETURN_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			// Only a reply whose command word is 222 is decoded; any other command leaves -257,
			// the same as a timeout.
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer, 0);
				nSN = Functions.BytesToInt(buffer, 4);
				nErrCode = Functions.BytesToInt(buffer, 8);
				if (nCommand == 222) {
					// Functions.changeMRParam is called with false for this device on every 222
					// reply, before the status is looked at; the relay set workers pass true
					// instead.
					Functions.changeMRParam(nDevID, false);
					// Status 1001 at offset 4 is success and is reported as 256; any other status
					// falls to the error word at offset 8.
					if (nSN == 1001) {
						cur.setnResult(256);
					} else {
						// Error mapping repeated in every worker: 1011 gives -260, 1012 gives
						// -261, 1013 gives -259, and anything else gives -258. Example: a reply of
						// 222, then 1000, then 1012 yields -261.
						switch (nErrCode) {
						case 1011:
							cur.setnResult(-260);
							break;
						case 1012:
							cur.setnResult(-261);
							break;
						case 1013:
							cur.setnResult(-259);
							break;
						default:
							cur.setnResult(-258);
							break;
						}
					}
				}
			}
			// Cleanup on the normal path; after a failed write these references are already null
			// and the checks skip them.
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}
		return cur;
	}

	/**
	 * Newer direct format: command 322 in buffer_EX, with the device ID at 4, a single byte 1 at 8
	 * and the login handle at 9, so every field after it starts at an odd offset. No username or
	 * password is sent. Expects reply command 422; besides the shared error mapping, error words
	 * -11 and -12 become -276.
	 */
	private static AlarmAndPromptInfo setAlarmAndPromptServerEX(String strIP, int nPort, LoginHandle loginHandle,
			int nDevID, boolean hasAlarmConfig, boolean bMainAlarmSwitch, boolean hasVoicePromptsConfig,
			boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig,
			int nIOMode, boolean bMotionAlarmSwitch, int nUnused, int nReserved, int serverAlarmSwitch1,
			int starthour1, int startmin1, int startsec1, int endhour1, int endmin1, int endsec1,
			int serverAlarmSwitch2, int starthour2, int startmin2, int startsec2, int endhour2, int endmin2,
			int endsec2, int serverAlarmSwitch3, int starthour3, int startmin3, int startsec3, int endhour3,
			int endmin3, int endsec3, List<Integer> AlarmAreaList) {

		AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
		cur.setnResult(-257);

		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		boolean bRet = false;
		socket = Functions.connectToServer(strIP, nPort, 2000);

		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return cur;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return cur;
		}
		if (bRet) {
			Arrays.fill(buffer_EX, (byte) 0);
			Functions.IntToBytes(322, buffer_EX, 0);
			Functions.IntToBytes(nDevID, buffer_EX, 4);
			buffer_EX[8] = 1;// 0001
			// The handle fills 9..12, so the first settings word begins at 13.
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);

			// Same present-flag layout as the older frame, moved to start at 13: voice group at
			// 13..28, IO group at 29..36, alarm group at 37..44, motion at 45.
			if (hasVoicePromptsConfig) {
				Functions.IntToBytes(1000L, buffer_EX, 13);
				if (bVoicePromptsMainSwitch) {
					Functions.IntToBytes(1000L, buffer_EX, 17);
				} else {
					Functions.IntToBytes(1001L, buffer_EX, 17);
				}

				if (bAlarmVoiceSwitch) {
					Functions.IntToBytes(1000L, buffer_EX, 21);
				} else {
					Functions.IntToBytes(1001L, buffer_EX, 21);
				}
				Functions.IntToBytes(nLanguage, buffer_EX, 25);
			} else {
				Functions.IntToBytes(1001L, buffer_EX, 13);
			}

			if (hasExIOConfig) {
				Functions.IntToBytes(1000L, buffer_EX, 29);
				Functions.IntToBytes(nIOMode, buffer_EX, 33);
			} else {
				Functions.IntToBytes(1001L, buffer_EX, 29);
			}

			if (hasAlarmConfig) {
				Functions.IntToBytes(1000L, buffer_EX, 37);
				if (bMainAlarmSwitch) {
					Functions.IntToBytes(1000L, buffer_EX, 41);
				} else {
					Functions.IntToBytes(1001L, buffer_EX, 41);
				}

			} else {
				Functions.IntToBytes(1001L, buffer_EX, 37);
			}

			// The motion switch is sent at 45 whatever hasAlarmConfig is.
			if (bMotionAlarmSwitch) {
				Functions.IntToBytes(1000L, buffer_EX, 45);
			} else {
				Functions.IntToBytes(1001L, buffer_EX, 45);
			}

			// The schedule block starts at 57 with the constant 1, and nReserved is at 58; bytes
			// 49..56 stay zero. The windows fill 59..79, 3 * 7 bytes, and area cells start at 80.
			buffer_EX[57] = 0x01;
			buffer_EX[58] = (byte) nReserved;
			buffer_EX[59] = (byte) serverAlarmSwitch1;
			buffer_EX[60] = (byte) starthour1;
			buffer_EX[61] = (byte) startmin1;
			buffer_EX[62] = (byte) startsec1;
			buffer_EX[63] = (byte) endhour1;
			buffer_EX[64] = (byte) endmin1;
			buffer_EX[65] = (byte) endsec1;
			buffer_EX[66] = (byte) serverAlarmSwitch2;
			buffer_EX[67] = (byte) starthour2;
			buffer_EX[68] = (byte) startmin2;
			buffer_EX[69] = (byte) startsec2;
			buffer_EX[70] = (byte) endhour2;
			buffer_EX[71] = (byte) endmin2;
			buffer_EX[72] = (byte) endsec2;
			buffer_EX[73] = (byte) serverAlarmSwitch3;
			buffer_EX[74] = (byte) starthour3;
			buffer_EX[75] = (byte) startmin3;
			buffer_EX[76] = (byte) startsec3;
			buffer_EX[77] = (byte) endhour3;
			buffer_EX[78] = (byte) endmin3;
			buffer_EX[79] = (byte) endsec3;
			// Area cells run from 80 up to buffer_EX's last index, 255, so at most 176 entries
			// fit; a longer list throws before the write.
			for (int i = 0; i < AlarmAreaList.size(); i++) {
				byte temp = (byte) AlarmAreaList.get(i).intValue();
				buffer_EX[i + 80] = temp;
			}

			try {
				// Sends the full 256-byte frame.
				output.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				output.flush();
			} catch (IOException e1) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer_EX, (byte) 0);
			bRet = false;
			// Waits for only 32 bytes here, because the set reply's decoded words all lie within
			// the first 12 bytes.
			for (int i = 0; input != null && i < 5; i++) {
				try {
					if (input.available() < SERVER_RETURN_BUFFER_SIZE_EX) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer_EX, 0);
				nSN = Functions.BytesToInt(buffer_EX, 4);

				// Reply command 422 is the only one decoded; changeMRParam gets false on it.
				if (nCommand == 422) {
					Functions.changeMRParam(nDevID, false);
					if (nSN == 1001) {
						cur.setnResult(256);
					} else {
						// The error word is read only for a non-success status. -11 and -12 are
						// tested before the shared mapping, so -12 gives -276, not -258.
						nErrCode = Functions.BytesToInt(buffer_EX, 8);
						if (nErrCode == -12 || nErrCode == -11) {
							cur.setnResult(-276);
						} else {
							switch (nErrCode) {
							case 1011:
								cur.setnResult(-260);
								break;
							case 1012:
								cur.setnResult(-261);
								break;
							case 1013:
								cur.setnResult(-259);
								break;
							default:
								cur.setnResult(-258);
								break;
							}
						}
					}
				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}
		return cur;
	}

	/**
	 * Relay form of the older set. It connects through Functions.connectToMRServer and sends
	 * command 122 with 1002 at offset 4, the target host at 8, its port at 58, the username at 62
	 * and the password as plain bytes at 94, followed by the same settings as the direct frame
	 * moved to 126. Only the first 256 bytes of buffer are written. A 222 reply is decoded as in
	 * the direct worker, but changeMRParam gets true.
	 */
	private static AlarmAndPromptInfo setAlarmAndPromptMRServer(String strIP, int nPort, String strMRServer,
			int nMRPort, String strUsername, String strPassword, int nDevID, boolean hasAlarmConfig,
			boolean bMainAlarmSwitch, boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch,
			boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig, int nIOMode,
			boolean bMotionAlarmSwitch, int nUnused, int nReserved, int serverAlarmSwitch1, int starthour1,
			int startmin1, int startsec1, int endhour1, int endmin1, int endsec1, int serverAlarmSwitch2,
			int starthour2, int startmin2, int startsec2, int endhour2, int endmin2, int endsec2,
			int serverAlarmSwitch3, int starthour3, int startmin3, int startsec3, int endhour3, int endmin3,
			int endsec3, List<Integer> AlarmAreaList) {

		AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
		cur.setnResult(-257);
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		// The relay host and port come from the caller; setAlarmAndPropmt passes null and 0 here.
		socket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		boolean bRet = false;
		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return cur;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return cur;
		}
		if (bRet) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(122, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);

			// The target host goes to 8, and 50 bytes are free before the port at 58, so it must
			// encode to at most 50 bytes.
			if (strIP != null) {
				System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);
			}
			Functions.IntToBytes(nPort, buffer, 58);
			// Username at 62..93 and password at 94..125, 32 bytes each; a null value just leaves
			// its slot zeroed.
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}
			if (strPassword != null) {
				System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
			}

			// Settings words: voice group at 126..141, IO group at 142..149, alarm group from 150
			// with the main switch at 154 and motion at 158.
			if (hasVoicePromptsConfig) {
				Functions.IntToBytes(1000L, buffer, 126);
				if (bVoicePromptsMainSwitch) {
					Functions.IntToBytes(1000L, buffer, 130);
				} else {
					Functions.IntToBytes(1001L, buffer, 130);
				}

				if (bAlarmVoiceSwitch) {
					Functions.IntToBytes(1000L, buffer, 134);
				} else {
					Functions.IntToBytes(1001L, buffer, 134);
				}
				Functions.IntToBytes(nLanguage, buffer, 138);
			} else {
				Functions.IntToBytes(1001L, buffer, 126);
			}

			if (hasExIOConfig) {
				Functions.IntToBytes(1000L, buffer, 142);
				Functions.IntToBytes(nIOMode, buffer, 146);
			} else {
				Functions.IntToBytes(1001L, buffer, 142);
			}

			if (hasAlarmConfig) {
				Functions.IntToBytes(1000L, buffer, 150);
				if (bMainAlarmSwitch) {
					Functions.IntToBytes(1000L, buffer, 154);
				} else {
					Functions.IntToBytes(1001L, buffer, 154);
				}
				// Motion is written only when the alarm group is present; otherwise 158 stays zero
				// rather than 1001.
				if (bMotionAlarmSwitch) {
					Functions.IntToBytes(1000L, buffer, 158);
				} else {
					Functions.IntToBytes(1001L, buffer, 158);
				}

			} else {
				Functions.IntToBytes(1001L, buffer, 150);
			}

			// Device ID at 170, then the schedule block from 174: constant 1, nReserved, the
			// windows at 176..196, and area cells from 197.
			Functions.IntToBytes(nDevID, buffer, 170);

			buffer[174] = 0x01;
			buffer[175] = (byte) nReserved;
			buffer[176] = (byte) serverAlarmSwitch1;
			buffer[177] = (byte) starthour1;
			buffer[178] = (byte) startmin1;
			buffer[179] = (byte) startsec1;
			buffer[180] = (byte) endhour1;
			buffer[181] = (byte) endmin1;
			buffer[182] = (byte) endsec1;
			buffer[183] = (byte) serverAlarmSwitch2;
			buffer[184] = (byte) starthour2;
			buffer[185] = (byte) startmin2;
			buffer[186] = (byte) startsec2;
			buffer[187] = (byte) endhour2;
			buffer[188] = (byte) endmin2;
			buffer[189] = (byte) endsec2;
			buffer[190] = (byte) serverAlarmSwitch3;
			buffer[191] = (byte) starthour3;
			buffer[192] = (byte) startmin3;
			buffer[193] = (byte) startsec3;
			buffer[194] = (byte) endhour3;
			buffer[195] = (byte) endmin3;
			buffer[196] = (byte) endsec3;
			// Cells are placed from 197, but only the first 256 bytes are written, so the frame
			// carries at most 59 cells (197..255). A list longer than 215 throws, because buffer
			// ends at index 411.
			for (int i = 0; i < AlarmAreaList.size(); i++) {
				byte temp = (byte) AlarmAreaList.get(i).intValue();
				buffer[i + 197] = temp;
			}
			try {
				// Sends 256 bytes, fewer than the 412-byte buffer holds.
				output.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				output.flush();
			} catch (IOException e1) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer, (byte) 0);
			bRet = false;
			// Relay replies are awaited at the full 412 bytes, the same size as the direct
			// older-format reply.
			for (int i = 0; input != null && i < 5; i++) {
				try {
					if (input.available() < SERVER_RETURN_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer, 0);
				nSN = Functions.BytesToInt(buffer, 4);
				nErrCode = Functions.BytesToInt(buffer, 8);
				if (nCommand == 222) {
					// True is passed to changeMRParam on this path, where the direct workers and
					// the relay read workers pass false.
					Functions.changeMRParam(nDevID, true);
					if (nSN == 1001) {
						cur.setnResult(256);
					} else {
						switch (nErrCode) {
						case 1011:
							cur.setnResult(-260);
							break;
						case 1012:
							cur.setnResult(-261);
							break;
						case 1013:
							cur.setnResult(-259);
							break;
						default:
							cur.setnResult(-258);
							break;
						}
					}
				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return cur;
	}

	/**
	 * Same relay frame as setAlarmAndPromptMRServer up to offset 93, but the password is not sent
	 * as plain bytes. The slot at 94 holds four marker bytes, a 16-character random string and the
	 * first 12 bytes of the password encrypted twice, and the remaining cipher bytes are placed
	 * from 261. It writes 320 bytes and decodes a 222 reply as the older relay set does.
	 */
	private static AlarmAndPromptInfo setAlarmAndPromptMRServerEX(String strIP, int nPort, String strMRServer,
			int nMRPort, String strUsername, String strPassword, int nDevID, boolean hasAlarmConfig,
			boolean bMainAlarmSwitch, boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch,
			boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig, int nIOMode,
			boolean bMotionAlarmSwitch, int nUnused, int nReserved, int serverAlarmSwitch1, int starthour1,
			int startmin1, int startsec1, int endhour1, int endmin1, int endsec1, int serverAlarmSwitch2,
			int starthour2, int startmin2, int startsec2, int endhour2, int endmin2, int endsec2,
			int serverAlarmSwitch3, int starthour3, int startmin3, int startsec3, int endhour3, int endmin3,
			int endsec3, List<Integer> AlarmAreaList) {

		AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
		cur.setnResult(-257);
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		socket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		boolean bRet = false;
		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return cur;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return cur;
		}
		if (bRet) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(122, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);

			if (strIP != null) {
				System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);
			}
			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}

			// encrypted password: marker bytes, random key, first 12 cipher bytes here, the rest further on
			byte[] passWd_encrypt = new byte[112];
			// When strPassword is null this 112-byte zero array is never replaced, so 100 zero
			// bytes are copied to the tail slot later.
			Arrays.fill(passWd_encrypt, (byte) 0);
			if (strPassword != null) {
				// The marker bytes at 94..97 are written only when a password exists; without one
				// the whole slot stays zero.
				buffer[94] = (byte) 0x7f;
				buffer[95] = (byte) 0x6f;
				buffer[96] = (byte) 0x5f;
				buffer[97] = (byte) 0x64;
				// A fresh 16-character random string per request goes in clear at 98..113 and is
				// the key of the outer encryption.
				String strRandom = Functions.getCharAndNumr(16);
				System.arraycopy(strRandom.getBytes(), 0, buffer, 98, strRandom.getBytes().length);

				try {
					// The inner encryption uses the bytes of LoginHelperEX.randomkey as its key
					// and the outer one uses the random string. The result replaces the 112-byte
					// array, so the tail copy below depends on the length Functions.encrypt
					// returns.
					passWd_encrypt = Functions.encrypt(
							Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes()),
							strRandom.getBytes());
					// The first 12 cipher bytes fill 114..125 and end exactly where the
					// voice-group word at 126 begins.
					System.arraycopy(passWd_encrypt, 0, buffer, 114, 12);
				} catch (Exception e) {
					// If encryption throws, the socket is closed and -257 is returned without
					// sending, so the dispatcher's fallback to the older relay set runs.
					e.printStackTrace();
					try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return cur;
				}

			}
			// From here the layout matches setAlarmAndPromptMRServer; 0x7e is offset 126.
			if (hasVoicePromptsConfig) {
				Functions.IntToBytes(1000L, buffer, 0x7e);
				if (bVoicePromptsMainSwitch) {
					Functions.IntToBytes(1000L, buffer, 130);
				} else {
					Functions.IntToBytes(1001L, buffer, 130);
				}

				if (bAlarmVoiceSwitch) {
					Functions.IntToBytes(1000L, buffer, 134);
				} else {
					Functions.IntToBytes(1001L, buffer, 134);
				}
				Functions.IntToBytes(nLanguage, buffer, 138);
			} else {
				Functions.IntToBytes(1001L, buffer, 0x7e);
			}

			if (hasExIOConfig) {
				Functions.IntToBytes(1000L, buffer, 142);
				Functions.IntToBytes(nIOMode, buffer, 146);
			} else {
				Functions.IntToBytes(1001L, buffer, 142);
			}

			if (hasAlarmConfig) {
				Functions.IntToBytes(1000L, buffer, 150);
				if (bMainAlarmSwitch) {
					Functions.IntToBytes(1000L, buffer, 154);
				} else {
					Functions.IntToBytes(1001L, buffer, 154);
				}
				if (bMotionAlarmSwitch) {
					Functions.IntToBytes(1000L, buffer, 158);
				} else {
					Functions.IntToBytes(1001L, buffer, 158);
				}

			} else {
				Functions.IntToBytes(1001L, buffer, 150);
			}

			Functions.IntToBytes(nDevID, buffer, 170);

			buffer[174] = 0x01;
			buffer[175] = (byte) nReserved;
			buffer[176] = (byte) serverAlarmSwitch1;
			buffer[177] = (byte) starthour1;
			buffer[178] = (byte) startmin1;
			buffer[179] = (byte) startsec1;
			buffer[180] = (byte) endhour1;
			buffer[181] = (byte) endmin1;
			buffer[182] = (byte) endsec1;
			buffer[183] = (byte) serverAlarmSwitch2;
			buffer[184] = (byte) starthour2;
			buffer[185] = (byte) startmin2;
			buffer[186] = (byte) startsec2;
			buffer[187] = (byte) endhour2;
			buffer[188] = (byte) endmin2;
			buffer[189] = (byte) endsec2;
			buffer[190] = (byte) serverAlarmSwitch3;
			buffer[191] = (byte) starthour3;
			buffer[192] = (byte) startmin3;
			buffer[193] = (byte) startsec3;
			buffer[194] = (byte) endhour3;
			buffer[195] = (byte) endmin3;
			buffer[196] = (byte) endsec3;
			// Cells start at 197, and the cipher tail is copied from 261 afterwards, so at most 64
			// cells keep their values.
			for (int i = 0; i < AlarmAreaList.size(); i++) {
				byte temp = (byte) AlarmAreaList.get(i).intValue();
				buffer[i + 197] = temp;
			}
			// Cipher bytes from index 12 onward go after the area region, starting at 261.
			System.arraycopy(passWd_encrypt, 12, buffer, 261, passWd_encrypt.length - 12);
			try {
				// Writes 320 bytes, more than the 256 of the older relay frame.
				output.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE_EX);
				output.flush();
			} catch (IOException e1) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer, (byte) 0);
			bRet = false;
			for (int i = 0; input != null && i < 5; i++) {
				try {
					if (input.available() < SERVER_RETURN_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer, 0);
				nSN = Functions.BytesToInt(buffer, 4);
				nErrCode = Functions.BytesToInt(buffer, 8);
				if (nCommand == 222) {
					// True is passed to changeMRParam, as in the older relay set.
					Functions.changeMRParam(nDevID, true);
					if (nSN == 1001) {
						cur.setnResult(256);
					} else {
						switch (nErrCode) {
						case 1011:
							cur.setnResult(-260);
							break;
						case 1012:
							cur.setnResult(-261);
							break;
						case 1013:
							cur.setnResult(-259);
							break;
						default:
							cur.setnResult(-258);
							break;
						}
					}
				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return cur;
	}

	/**
	 * Direct older-format read: sends command 121 with the username at 4, the password at 36 and
	 * the device ID at 68. It waits for a 412-byte reply with command 221, and on status 1001
	 * decodes every setting into the returned info object, with the area cells going to
	 * ServerAlarmAreaList. A non-1001 status goes through the shared error mapping, and no 221
	 * reply leaves -257.
	 */
	private static AlarmAndPromptInfo getAlarmAndPropmtServer(String strIP, int nPort, String strUsername,
			String strPassword, int nDevID) {
		AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
		// A new list on each call, so the published ServerAlarmAreaList is replaced, never changed
		// in place.
		List<Integer> AlarmAreaList = new ArrayList<Integer>();
		cur.setnResult(-257);
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		boolean bRet = false;
		socket = Functions.connectToServer(strIP, nPort, 2000);

		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return cur;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return cur;
		}
		if (bRet) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(121, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
			Functions.IntToBytes(nDevID, buffer, 68);
			try {
				// The request is padded to 412 bytes, though only the first 72 carry data.
				output.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				output.flush();
			} catch (IOException e1) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer, (byte) 0);
			bRet = false;
			// Same five-pass, one-second polling as the set workers, waiting for a full 412-byte
			// reply.
			for (int i = 0; input != null && i < 5; i++) {
				try {
					if (input.available() < SERVER_RETURN_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer, 0);
				nSN = Functions.BytesToInt(buffer, 4);
				if (nCommand == 221) {
					// changeMRParam gets false on any 221 reply, whether it reports success or
					// not.
					Functions.changeMRParam(nDevID, false);
					if (nSN == 1001) {
						cur.setnResult(256);
						// Reply layout: eleven 4-byte words at 8..48 hold the presence flags,
						// switches, language and IO mode; a flag or switch word means on only when
						// it is 1000.
						int voicePromptsConfig = Functions.BytesToInt(buffer, 8);
						int voicePromptsMain = Functions.BytesToInt(buffer, 12);
						int AlarmVoice = Functions.BytesToInt(buffer, 16);
						int language = Functions.BytesToInt(buffer, 20);
						int exIoConfig = Functions.BytesToInt(buffer, 24);
						int ioMode = Functions.BytesToInt(buffer, 28);
						int alarmConfig = Functions.BytesToInt(buffer, 32);
						int mainAlarmSwitch = Functions.BytesToInt(buffer, 36);
						int motionAlarmSwitch = Functions.BytesToInt(buffer, 40);
						int PIRAlarmSwitch = Functions.BytesToInt(buffer, 44);
						int SmokeAlarmSwitch = Functions.BytesToInt(buffer, 48);
						// Single bytes from 52: the can-set-time flag at 52, three seven-byte
						// windows at 54..74, the row count at 75 and the column count at 76. The
						// bytes are signed, so a stored value of 0x80 or above reads back
						// negative.
						int CanSettime = buffer[52];
						int serverAlarmSwitch1 = buffer[54];
						int starthour1 = buffer[55];
						int startmin1 = buffer[56];
						int startsec1 = buffer[57];
						int endhour1 = buffer[58];
						int endmin1 = buffer[59];
						int endsec1 = buffer[60];
						int serverAlarmSwitch2 = buffer[61];
						int starthour2 = buffer[62];
						int startmin2 = buffer[63];
						int startsec2 = buffer[64];
						int endhour2 = buffer[65];
						int endmin2 = buffer[66];
						int endsec2 = buffer[67];
						int serverAlarmSwitch3 = buffer[68];
						int starthour3 = buffer[69];
						int startmin3 = buffer[70];
						int startsec3 = buffer[71];
						int endhour3 = buffer[72];
						int endmin3 = buffer[73];
						int endsec3 = buffer[74];
						int Alarmrows = buffer[75];
						int Alarmcolumns = buffer[76];
						// The area is rows times columns cells starting at 77, capped at the
						// buffer end. Example: 4 rows and 5 columns give 20 cells read from
						// 77..96. A zero or negative product leaves the list empty, and at most
						// 335 cells are ever read.
						int nAreaEnd = Math.min(Alarmrows * Alarmcolumns + 77, buffer.length);
						for (int i = 77; i < nAreaEnd; i++) {
							int n = buffer[i];
							// add(i - 77, n) always appends, since the list grows by one on each
							// pass and i - 77 equals its current size.
							AlarmAreaList.add(i - 77, n);
						}
						// Publishes the list; the info object only gets the rows and columns, so
						// callers that need the cells read ServerAlarmAreaList.
						ServerAlarmAreaList = (ArrayList<Integer>) AlarmAreaList;
						cur.setCanSetTime((byte) CanSettime);
						cur.setAlarmcolumns((byte) Alarmcolumns);
						cur.setAlarmrows((byte) Alarmrows);
						cur.setServerAlarmSwitch1((byte) serverAlarmSwitch1);
						cur.setServerAlarmSwitch2((byte) serverAlarmSwitch2);
						cur.setServerAlarmSwitch3((byte) serverAlarmSwitch3);
						cur.setStarthour1((byte) starthour1);
						cur.setStarthour2((byte) starthour2);
						cur.setStarthour3((byte) starthour3);
						cur.setStartmin1((byte) startmin1);
						cur.setStartmin2((byte) startmin2);
						cur.setStartmin3((byte) startmin3);
						cur.setStartsec1((byte) startsec1);
						cur.setStartsec2((byte) startsec2);
						cur.setStartsec3((byte) startsec3);
						cur.setEndhour1((byte) endhour1);
						cur.setEndhour2((byte) endhour2);
						cur.setEndhour3((byte) endhour3);
						cur.setEndmin1((byte) endmin1);
						cur.setEndmin2((byte) endmin2);
						cur.setEndmin3((byte) endmin3);
						cur.setEndsec1((byte) endsec1);
						cur.setEndsec2((byte) endsec2);
						cur.setEndsec3((byte) endsec3);
						// Each switch word is compared with 1000 only, so 1001, 0 or any other
						// value all decode as false.
						if (voicePromptsConfig == 1000) {
							cur.setHasVoicePromptsConfig(true);
						} else {
							cur.setHasVoicePromptsConfig(false);
						}
						if (voicePromptsMain == 1000) {
							cur.setbVoicePromptsMainSwitch(true);
						} else {
							cur.setbVoicePromptsMainSwitch(false);
						}
						if (AlarmVoice == 1000) {
							cur.setbAlarmVoiceSwitch(true);
						} else {
							cur.setbAlarmVoiceSwitch(false);
						}
						if (exIoConfig == 1000) {
							cur.setHasExIOConfig(true);
						} else {
							cur.setHasExIOConfig(false);
						}
						// Language and IO mode are copied raw, without the 1000 comparison.
						cur.setnLanguage(language);
						cur.setnIOMode(ioMode);
						if (alarmConfig == 1000) {
							cur.setHasAlarmConfig(true);
						} else {
							cur.setHasAlarmConfig(false);
						}
						if (mainAlarmSwitch == 1000) {
							cur.setbMainAlarmSwitch(true);
						} else {
							cur.setbMainAlarmSwitch(false);
						}
						if (motionAlarmSwitch == 1000) {
							cur.setbMotionAlarmSwitch(true);
						} else {
							cur.setbMotionAlarmSwitch(false);
						}

						if (PIRAlarmSwitch == 1000) {
							cur.setbPIRAlarmSwitch(true);
						} else {
							cur.setbPIRAlarmSwitch(false);
						}
						if (SmokeAlarmSwitch == 1000) {
							cur.setbSmokeAlarmSwitch(true);
						} else {
							cur.setbSmokeAlarmSwitch(false);
						}

					} else {
						nErrCode = Functions.BytesToInt(buffer, 8);
						switch (nErrCode) {
						case 1011:
							cur.setnResult(-260);
							break;
						case 1012:
							cur.setnResult(-261);
							break;
						case 1013:
							cur.setnResult(-259);
							break;
						default:
							cur.setnResult(-258);
							break;
						}
					}

				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}

		return cur;
	}

	/**
	 * Newer direct read: command 321 with the device ID at 4, byte 1 at 8 and the login handle at
	 * 9, expecting reply 421. Decoding matches getAlarmAndPropmtServer with every offset one
	 * higher: flags from 9, can-set-time at 53, windows at 55..75, rows at 76, columns at 77 and
	 * cells from 78. Error words -11 and -12 map to -276.
	 */
	private static AlarmAndPromptInfo getAlarmAndPropmtServerEX(String strIP, int nPort, LoginHandle loginHandle,
			int nDevID) {
		AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
		List<Integer> AlarmAreaList = new ArrayList<Integer>();
		cur.setnResult(-257);
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		boolean bRet = false;
		socket = Functions.connectToServer(strIP, nPort, 2000);

		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return cur;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return cur;
		}
		if (bRet) {
			Arrays.fill(buffer_EX, (byte) 0);
			Functions.IntToBytes(321, buffer_EX, 0);
			Functions.IntToBytes(nDevID, buffer_EX, 4);
			buffer_EX[8] = 1;// 0001;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);

			try {
				output.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				output.flush();
			} catch (IOException e1) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer_EX, (byte) 0);
			bRet = false;
			for (int i = 0; input != null && i < 5; i++) {
				try {
					// Waits for the full 256-byte frame rather than the 32 bytes the EX set waits
					// for, since the decoded fields reach into the area cells.
					if (input.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer_EX, 0);
				nSN = Functions.BytesToInt(buffer_EX, 4);
				// Only 421 is decoded, and changeMRParam gets false on it.
				if (nCommand == 421) {
					Functions.changeMRParam(nDevID, false);
					if (nSN == 1001) {
						cur.setnResult(256);
						int voicePromptsConfig = Functions.BytesToInt(buffer_EX, 9);
						int voicePromptsMain = Functions.BytesToInt(buffer_EX, 13);
						int AlarmVoice = Functions.BytesToInt(buffer_EX, 17);
						int language = Functions.BytesToInt(buffer_EX, 21);
						int exIoConfig = Functions.BytesToInt(buffer_EX, 25);
						int ioMode = Functions.BytesToInt(buffer_EX, 29);
						int alarmConfig = Functions.BytesToInt(buffer_EX, 33);
						int mainAlarmSwitch = Functions.BytesToInt(buffer_EX, 37);
						int motionAlarmSwitch = Functions.BytesToInt(buffer_EX, 41);
						int PIRAlarmSwitch = Functions.BytesToInt(buffer_EX, 45);
						int SmokeAlarmSwitch = Functions.BytesToInt(buffer_EX, 49);

						int CanSettime = buffer_EX[53];
						int serverAlarmSwitch1 = buffer_EX[55];
						int starthour1 = buffer_EX[56];
						int startmin1 = buffer_EX[57];
						int startsec1 = buffer_EX[58];
						int endhour1 = buffer_EX[59];
						int endmin1 = buffer_EX[60];
						int endsec1 = buffer_EX[61];
						int serverAlarmSwitch2 = buffer_EX[62];
						int starthour2 = buffer_EX[63];
						int startmin2 = buffer_EX[64];
						int startsec2 = buffer_EX[65];
						int endhour2 = buffer_EX[66];
						int endmin2 = buffer_EX[67];
						int endsec2 = buffer_EX[68];
						int serverAlarmSwitch3 = buffer_EX[69];
						int starthour3 = buffer_EX[70];
						int startmin3 = buffer_EX[71];
						int startsec3 = buffer_EX[72];
						int endhour3 = buffer_EX[73];
						int endmin3 = buffer_EX[74];
						int endsec3 = buffer_EX[75];
						int Alarmrows = buffer_EX[76];
						int Alarmcolumns = buffer_EX[77];
						// Capped at 256, so at most 178 cells are read; 16 rows by 16 columns ask
						// for 256 cells but yield 178.
						int nAreaEnd = Math.min(Alarmrows * Alarmcolumns + 78, buffer_EX.length);
						for (int i = 78; i < nAreaEnd; i++) {
							int n = buffer_EX[i];
							AlarmAreaList.add(i - 78, n);
						}
						ServerAlarmAreaList = (ArrayList<Integer>) AlarmAreaList;
						cur.setCanSetTime((byte) CanSettime);
						cur.setAlarmcolumns((byte) Alarmcolumns);
						cur.setAlarmrows((byte) Alarmrows);
						cur.setServerAlarmSwitch1((byte) serverAlarmSwitch1);
						cur.setServerAlarmSwitch2((byte) serverAlarmSwitch2);
						cur.setServerAlarmSwitch3((byte) serverAlarmSwitch3);
						cur.setStarthour1((byte) starthour1);
						cur.setStarthour2((byte) starthour2);
						cur.setStarthour3((byte) starthour3);
						cur.setStartmin1((byte) startmin1);
						cur.setStartmin2((byte) startmin2);
						cur.setStartmin3((byte) startmin3);
						cur.setStartsec1((byte) startsec1);
						cur.setStartsec2((byte) startsec2);
						cur.setStartsec3((byte) startsec3);
						cur.setEndhour1((byte) endhour1);
						cur.setEndhour2((byte) endhour2);
						cur.setEndhour3((byte) endhour3);
						cur.setEndmin1((byte) endmin1);
						cur.setEndmin2((byte) endmin2);
						cur.setEndmin3((byte) endmin3);
						cur.setEndsec1((byte) endsec1);
						cur.setEndsec2((byte) endsec2);
						cur.setEndsec3((byte) endsec3);
						if (voicePromptsConfig == 1000) {
							cur.setHasVoicePromptsConfig(true);
						} else {
							cur.setHasVoicePromptsConfig(false);
						}
						if (voicePromptsMain == 1000) {
							cur.setbVoicePromptsMainSwitch(true);
						} else {
							cur.setbVoicePromptsMainSwitch(false);
						}
						if (AlarmVoice == 1000) {
							cur.setbAlarmVoiceSwitch(true);
						} else {
							cur.setbAlarmVoiceSwitch(false);
						}
						if (exIoConfig == 1000) {
							cur.setHasExIOConfig(true);
						} else {
							cur.setHasExIOConfig(false);
						}
						cur.setnLanguage(language);
						cur.setnIOMode(ioMode);
						if (alarmConfig == 1000) {
							cur.setHasAlarmConfig(true);
						} else {
							cur.setHasAlarmConfig(false);
						}
						if (mainAlarmSwitch == 1000) {
							cur.setbMainAlarmSwitch(true);
						} else {
							cur.setbMainAlarmSwitch(false);
						}
						if (motionAlarmSwitch == 1000) {
							cur.setbMotionAlarmSwitch(true);
						} else {
							cur.setbMotionAlarmSwitch(false);
						}

						if (PIRAlarmSwitch == 1000) {
							cur.setbPIRAlarmSwitch(true);
						} else {
							cur.setbPIRAlarmSwitch(false);
						}
						if (SmokeAlarmSwitch == 1000) {
							cur.setbSmokeAlarmSwitch(true);
						} else {
							cur.setbSmokeAlarmSwitch(false);
						}
					} else {
						// -11 and -12 are tested before the shared mapping and both give -276.
						nErrCode = Functions.BytesToInt(buffer_EX, 8);
						if (nErrCode == -12 || nErrCode == -11) {
							cur.setnResult(-276);
						} else {
							switch (nErrCode) {
							case 1011:
								cur.setnResult(-260);
								break;
							case 1012:
								cur.setnResult(-261);
								break;
							case 1013:
								cur.setnResult(-259);
								break;
							default:
								cur.setnResult(-258);
								break;
							}
						}
					}

				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}

		return cur;
	}

	/**
	 * Relay read: command 121 with 1002 at 4, the target host at 8, the port at 58 and the
	 * username at 62, then the encrypted password block from 94. The device ID follows at 126 and
	 * the cipher tail at 130. The 221 reply has the same layout and decoding as the direct older
	 * read, and changeMRParam again gets false.
	 */
	private static AlarmAndPromptInfo getAlarmAndPromptMRServer(String strIP, int nPort, String strMRServer,
			int nMRPort, String strUsername, String strPassword, int nDevID) {
		AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
		List<Integer> AlarmAreaList = new ArrayList<Integer>();
		cur.setnResult(-257);
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		socket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		boolean bRet = false;
		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return cur;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return cur;
		}
		if (bRet) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(121, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);

			if (strIP != null) {
				System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);
			}
			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}

			// If strPassword is null this zero array is not replaced, so 100 zero bytes are copied
			// to 130.
			byte[] passWd_encrypt = new byte[112];
			Arrays.fill(passWd_encrypt, (byte) 0);
			if (strPassword != null) {
				buffer[94] = (byte) 0x7f;
				buffer[95] = (byte) 0x6f;
				buffer[96] = (byte) 0x5f;
				buffer[97] = (byte) 0x64;
				String strRandom = Functions.getCharAndNumr(16);
				System.arraycopy(strRandom.getBytes(), 0, buffer, 98, strRandom.getBytes().length);

				try {
					passWd_encrypt = Functions.encrypt(
							Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes()),
							strRandom.getBytes());
					// The 12 head bytes fill 114..125; the device ID follows at 126 and the rest
					// of the cipher at 130, after it.
					System.arraycopy(passWd_encrypt, 0, buffer, 114, 12);
				} catch (Exception e) {
					// An encryption failure closes the socket and returns -257 before anything is
					// written.
					e.printStackTrace();
					try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return cur;
				}
			} // 以上为判断成立时位置不变化
			Functions.IntToBytes(nDevID, buffer, 126);
			// With a 112-byte cipher, 100 bytes land at 130..229, inside the 256 bytes written.
			System.arraycopy(passWd_encrypt, 12, buffer, 130, passWd_encrypt.length - 12);

			try {
				// 256 bytes are sent, while the reply below is awaited at 412.
				output.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				output.flush();
			} catch (IOException e1) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer, (byte) 0);
			bRet = false;
			// Waits for the 412-byte relay reply, up to five one-second passes.
			for (int i = 0; input != null && i < 5; i++) {
				try {
					if (input.available() < SERVER_RETURN_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer, 0);
				nSN = Functions.BytesToInt(buffer, 4);
				if (nCommand == 221) {
					// False here, as in the direct reads, while the relay set workers pass true.
					Functions.changeMRParam(nDevID, false);
					if (nSN == 1001) {
						cur.setnResult(256);
						int voicePromptsConfig = Functions.BytesToInt(buffer, 8);
						int voicePromptsMain = Functions.BytesToInt(buffer, 12);
						int AlarmVoice = Functions.BytesToInt(buffer, 16);
						int language = Functions.BytesToInt(buffer, 20);
						int exIoConfig = Functions.BytesToInt(buffer, 24);
						int ioMode = Functions.BytesToInt(buffer, 28);
						int alarmConfig = Functions.BytesToInt(buffer, 32);
						int mainAlarmSwitch = Functions.BytesToInt(buffer, 36);
						int motionAlarmSwitch = Functions.BytesToInt(buffer, 40);
						int PIRAlarmSwitch = Functions.BytesToInt(buffer, 44);
						int SmokeAlarmSwitch = Functions.BytesToInt(buffer, 48);

						int CanSettime = buffer[52];
						int serverAlarmSwitch1 = buffer[54];
						int starthour1 = buffer[55];
						int startmin1 = buffer[56];
						int startsec1 = buffer[57];
						int endhour1 = buffer[58];
						int endmin1 = buffer[59];
						int endsec1 = buffer[60];
						int serverAlarmSwitch2 = buffer[61];
						int starthour2 = buffer[62];
						int startmin2 = buffer[63];
						int startsec2 = buffer[64];
						int endhour2 = buffer[65];
						int endmin2 = buffer[66];
						int endsec2 = buffer[67];
						int serverAlarmSwitch3 = buffer[68];
						int starthour3 = buffer[69];
						int startmin3 = buffer[70];
						int startsec3 = buffer[71];
						int endhour3 = buffer[72];
						int endmin3 = buffer[73];
						int endsec3 = buffer[74];
						int Alarmrows = buffer[75];
						int Alarmcolumns = buffer[76];
						// Same area rule as the direct read: cells from 77, capped at 412.
						int nAreaEnd = Math.min(Alarmrows * Alarmcolumns + 77, buffer.length);
						for (int i = 77; i < nAreaEnd; i++) {
							int n = buffer[i];
							AlarmAreaList.add(i - 77, n);
						}
						ServerAlarmAreaList = (ArrayList<Integer>) AlarmAreaList;
						cur.setCanSetTime((byte) CanSettime);
						cur.setAlarmcolumns((byte) Alarmcolumns);
						cur.setAlarmrows((byte) Alarmrows);
						cur.setServerAlarmSwitch1((byte) serverAlarmSwitch1);
						cur.setServerAlarmSwitch2((byte) serverAlarmSwitch2);
						cur.setServerAlarmSwitch3((byte) serverAlarmSwitch3);
						cur.setStarthour1((byte) starthour1);
						cur.setStarthour2((byte) starthour2);
						cur.setStarthour3((byte) starthour3);
						cur.setStartmin1((byte) startmin1);
						cur.setStartmin2((byte) startmin2);
						cur.setStartmin3((byte) startmin3);
						cur.setStartsec1((byte) startsec1);
						cur.setStartsec2((byte) startsec2);
						cur.setStartsec3((byte) startsec3);
						cur.setEndhour1((byte) endhour1);
						cur.setEndhour2((byte) endhour2);
						cur.setEndhour3((byte) endhour3);
						cur.setEndmin1((byte) endmin1);
						cur.setEndmin2((byte) endmin2);
						cur.setEndmin3((byte) endmin3);
						cur.setEndsec1((byte) endsec1);
						cur.setEndsec2((byte) endsec2);
						cur.setEndsec3((byte) endsec3);
						if (voicePromptsConfig == 1000) {
							cur.setHasVoicePromptsConfig(true);
						} else {
							cur.setHasVoicePromptsConfig(false);
						}
						if (voicePromptsMain == 1000) {
							cur.setbVoicePromptsMainSwitch(true);
						} else {
							cur.setbVoicePromptsMainSwitch(false);
						}
						if (AlarmVoice == 1000) {
							cur.setbAlarmVoiceSwitch(true);
						} else {
							cur.setbAlarmVoiceSwitch(false);
						}
						if (exIoConfig == 1000) {
							cur.setHasExIOConfig(true);
						} else {
							cur.setHasExIOConfig(false);
						}
						cur.setnLanguage(language);
						cur.setnIOMode(ioMode);
						if (alarmConfig == 1000) {
							cur.setHasAlarmConfig(true);
						} else {
							cur.setHasAlarmConfig(false);
						}
						if (mainAlarmSwitch == 1000) {
							cur.setbMainAlarmSwitch(true);
						} else {
							cur.setbMainAlarmSwitch(false);
						}
						if (motionAlarmSwitch == 1000) {
							cur.setbMotionAlarmSwitch(true);
						} else {
							cur.setbMotionAlarmSwitch(false);
						}

						if (PIRAlarmSwitch == 1000) {
							cur.setbPIRAlarmSwitch(true);
						} else {
							cur.setbPIRAlarmSwitch(false);
						}
						if (SmokeAlarmSwitch == 1000) {
							cur.setbSmokeAlarmSwitch(true);
						} else {
							cur.setbSmokeAlarmSwitch(false);
						}

					} else {
						nErrCode = Functions.BytesToInt(buffer, 8);
						switch (nErrCode) {
						case 1011:
							cur.setnResult(-260);
							break;
						case 1012:
							cur.setnResult(-261);
							break;
						case 1013:
							cur.setnResult(-259);
							break;
						default:
							cur.setnResult(-258);
							break;
						}
					}

				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}

		return cur;
	}

	/**
	 * Builds the same frame and decodes the same 221 reply as getAlarmAndPromptMRServer; the
	 * dispatcher uses it for new-format handles when the direct EX read gives null or -257.
	 */
	private static AlarmAndPromptInfo getAlarmAndPromptMRServerEX(String strIP, int nPort, String strMRServer,
			int nMRPort, String strUsername, String strPassword, int nDevID) {
		AlarmAndPromptInfo cur = new AlarmAndPromptInfo();
		List<Integer> AlarmAreaList = new ArrayList<Integer>();
		cur.setnResult(-257);
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		socket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDevID);
		boolean bRet = false;
		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return cur;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return cur;
		}
		if (bRet) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(121, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);

			if (strIP != null) {
				System.arraycopy(strIP.getBytes(), 0, buffer, 8, strIP.getBytes().length);
			}
			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}

			byte[] passWd_encrypt = new byte[112];
			Arrays.fill(passWd_encrypt, (byte) 0);
			if (strPassword != null) {
				buffer[94] = (byte) 0x7f;
				buffer[95] = (byte) 0x6f;
				buffer[96] = (byte) 0x5f;
				buffer[97] = (byte) 0x64;
				// A new random outer key on each call, so two otherwise identical requests differ
				// at least in bytes 98..113.
				String strRandom = Functions.getCharAndNumr(16);
				System.arraycopy(strRandom.getBytes(), 0, buffer, 98, strRandom.getBytes().length);

				try {
					passWd_encrypt = Functions.encrypt(
							Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes()),
							strRandom.getBytes());
					System.arraycopy(passWd_encrypt, 0, buffer, 114, 12);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return cur;
				}
			} // 以上为判断成立时位置不变化
			Functions.IntToBytes(nDevID, buffer, 126);
			System.arraycopy(passWd_encrypt, 12, buffer, 130, passWd_encrypt.length - 12);

			try {
				output.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				output.flush();
			} catch (IOException e1) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer, (byte) 0);
			bRet = false;
			for (int i = 0; input != null && i < 5; i++) {
				try {
					if (input.available() < SERVER_RETURN_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer, 0);
				nSN = Functions.BytesToInt(buffer, 4);
				if (nCommand == 221) {
					Functions.changeMRParam(nDevID, false);
					if (nSN == 1001) {
						cur.setnResult(256);
						int voicePromptsConfig = Functions.BytesToInt(buffer, 8);
						int voicePromptsMain = Functions.BytesToInt(buffer, 12);
						int AlarmVoice = Functions.BytesToInt(buffer, 16);
						int language = Functions.BytesToInt(buffer, 20);
						int exIoConfig = Functions.BytesToInt(buffer, 24);
						int ioMode = Functions.BytesToInt(buffer, 28);
						int alarmConfig = Functions.BytesToInt(buffer, 32);
						int mainAlarmSwitch = Functions.BytesToInt(buffer, 36);
						int motionAlarmSwitch = Functions.BytesToInt(buffer, 40);
						int PIRAlarmSwitch = Functions.BytesToInt(buffer, 44);
						int SmokeAlarmSwitch = Functions.BytesToInt(buffer, 48);

						int CanSettime = buffer[52];
						int serverAlarmSwitch1 = buffer[54];
						int starthour1 = buffer[55];
						int startmin1 = buffer[56];
						int startsec1 = buffer[57];
						int endhour1 = buffer[58];
						int endmin1 = buffer[59];
						int endsec1 = buffer[60];
						int serverAlarmSwitch2 = buffer[61];
						int starthour2 = buffer[62];
						int startmin2 = buffer[63];
						int startsec2 = buffer[64];
						int endhour2 = buffer[65];
						int endmin2 = buffer[66];
						int endsec2 = buffer[67];
						int serverAlarmSwitch3 = buffer[68];
						int starthour3 = buffer[69];
						int startmin3 = buffer[70];
						int startsec3 = buffer[71];
						int endhour3 = buffer[72];
						int endmin3 = buffer[73];
						int endsec3 = buffer[74];
						int Alarmrows = buffer[75];
						int Alarmcolumns = buffer[76];
						// Cells from 77, capped at the buffer end, as in the other older-layout
						// reads.
						int nAreaEnd = Math.min(Alarmrows * Alarmcolumns + 77, buffer.length);
						for (int i = 77; i < nAreaEnd; i++) {
							int n = buffer[i];
							AlarmAreaList.add(i - 77, n);
						}
						ServerAlarmAreaList = (ArrayList<Integer>) AlarmAreaList;
						cur.setCanSetTime((byte) CanSettime);
						cur.setAlarmcolumns((byte) Alarmcolumns);
						cur.setAlarmrows((byte) Alarmrows);
						cur.setServerAlarmSwitch1((byte) serverAlarmSwitch1);
						cur.setServerAlarmSwitch2((byte) serverAlarmSwitch2);
						cur.setServerAlarmSwitch3((byte) serverAlarmSwitch3);
						cur.setStarthour1((byte) starthour1);
						cur.setStarthour2((byte) starthour2);
						cur.setStarthour3((byte) starthour3);
						cur.setStartmin1((byte) startmin1);
						cur.setStartmin2((byte) startmin2);
						cur.setStartmin3((byte) startmin3);
						cur.setStartsec1((byte) startsec1);
						cur.setStartsec2((byte) startsec2);
						cur.setStartsec3((byte) startsec3);
						cur.setEndhour1((byte) endhour1);
						cur.setEndhour2((byte) endhour2);
						cur.setEndhour3((byte) endhour3);
						cur.setEndmin1((byte) endmin1);
						cur.setEndmin2((byte) endmin2);
						cur.setEndmin3((byte) endmin3);
						cur.setEndsec1((byte) endsec1);
						cur.setEndsec2((byte) endsec2);
						cur.setEndsec3((byte) endsec3);
						if (voicePromptsConfig == 1000) {
							cur.setHasVoicePromptsConfig(true);
						} else {
							cur.setHasVoicePromptsConfig(false);
						}
						if (voicePromptsMain == 1000) {
							cur.setbVoicePromptsMainSwitch(true);
						} else {
							cur.setbVoicePromptsMainSwitch(false);
						}
						if (AlarmVoice == 1000) {
							cur.setbAlarmVoiceSwitch(true);
						} else {
							cur.setbAlarmVoiceSwitch(false);
						}
						if (exIoConfig == 1000) {
							cur.setHasExIOConfig(true);
						} else {
							cur.setHasExIOConfig(false);
						}
						cur.setnLanguage(language);
						cur.setnIOMode(ioMode);
						if (alarmConfig == 1000) {
							cur.setHasAlarmConfig(true);
						} else {
							cur.setHasAlarmConfig(false);
						}
						if (mainAlarmSwitch == 1000) {
							cur.setbMainAlarmSwitch(true);
						} else {
							cur.setbMainAlarmSwitch(false);
						}
						if (motionAlarmSwitch == 1000) {
							cur.setbMotionAlarmSwitch(true);
						} else {
							cur.setbMotionAlarmSwitch(false);
						}

						if (PIRAlarmSwitch == 1000) {
							cur.setbPIRAlarmSwitch(true);
						} else {
							cur.setbPIRAlarmSwitch(false);
						}
						if (SmokeAlarmSwitch == 1000) {
							cur.setbSmokeAlarmSwitch(true);
						} else {
							cur.setbSmokeAlarmSwitch(false);
						}

					} else {
						nErrCode = Functions.BytesToInt(buffer, 8);
						switch (nErrCode) {
						case 1011:
							cur.setnResult(-260);
							break;
						case 1012:
							cur.setnResult(-261);
							break;
						case 1013:
							cur.setnResult(-259);
							break;
						default:
							cur.setnResult(-258);
							break;
						}
					}

				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}

		return cur;
	}

	/**
	 * Direct older-format one-key switch: command 144 with the username at 4, the password at 36,
	 * the device ID at 68 and the switch word at 72, which is 1000 when bA is true and 1001
	 * otherwise. Returns 256 on a 244 reply with status 1001, a mapped error code for other
	 * statuses, and -257 when no 244 reply is decoded. Unlike the settings workers it returns a
	 * bare int and never calls changeMRParam.
	 */
	private static int setOneKeyAlarmSetServer(DeviceInfo xx, boolean bA) {
		int nR = -257;

		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		boolean bRet = false;
		socket = Functions.connectToServer(xx.getStrIP(), xx.getnPort(), 2000);

		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return nR;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return nR;
		}
		if (bRet) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(144, buffer, 0);
			// A null username or password leaves its slot zeroed instead of throwing.
			if (xx.getStrUsername() != null) {
				System.arraycopy(xx.getStrUsername().getBytes(), 0, buffer, 4,
						xx.getStrUsername().getBytes().length);
			}
			if (xx.getStrPassword() != null) {
				System.arraycopy(xx.getStrPassword().getBytes(), 0, buffer, 36,
						xx.getStrPassword().getBytes().length);
			}
			Functions.IntToBytes(xx.getnDevID(), buffer, 68);
			if (bA) {
				Functions.IntToBytes(1000L, buffer, 72);
			} else {
				Functions.IntToBytes(1001L, buffer, 72);
			}

			try {
				output.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				output.flush();
			} catch (IOException e2) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer, (byte) 0);
			bRet = false;
			for (int i = 0; input != null && i < 5; i++) {
				try {
					// Waits for the full 412-byte reply.
					if (input.available() < SERVER_RETURN_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer, 0);
				nSN = Functions.BytesToInt(buffer, 4);
				nErrCode = Functions.BytesToInt(buffer, 8);
				// Only reply command 244 is accepted.
				if (nCommand == 244) {
					if (nSN == 1001) {
						nR = 256;
					} else {
						switch (nErrCode) {
						case 1011:
							nR = -260;
							break;
						case 1012:
							nR = -261;
							break;
						case 1013:
							nR = -259;
							break;
						default:
							nR = -258;
							break;
						}
					}
				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}
		return nR;
	}

	/**
	 * Newer direct one-key switch: command 344, the device ID at 4, byte 1 at 8, the login handle
	 * at 9 and the switch word at 13. Expects 444; -11 and -12 give -276 before the shared
	 * mapping.
	 */
	private static int setOneKeyAlarmSetServerEX(DeviceInfo xx, boolean bA, LoginHandle loginHandle) {
		int nR = -257;

		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		boolean bRet = false;
		socket = Functions.connectToServer(xx.getStrIP(), xx.getnPort(), 2000);

		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return nR;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return nR;
		}
		if (bRet) {
			Arrays.fill(buffer_EX, (byte) 0);
			Functions.IntToBytes(344, buffer_EX, 0);
			Functions.IntToBytes(xx.getnDevID(), buffer_EX, 4);
			buffer_EX[8] = 1;// 0001;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
			if (bA) {
				Functions.IntToBytes(1000L, buffer_EX, 13);
			} else {
				Functions.IntToBytes(1001L, buffer_EX, 13);
			}

			try {
				output.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				output.flush();
			} catch (IOException e2) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer_EX, (byte) 0);
			bRet = false;
			for (int i = 0; input != null && i < 5; i++) {
				try {
					// Waits for a full 256-byte reply.
					if (input.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer_EX, 0);
				nSN = Functions.BytesToInt(buffer_EX, 4);
				nErrCode = Functions.BytesToInt(buffer_EX, 8);
				// Only 444 is decoded; anything else leaves -257.
				if (nCommand == 444) {
					if (nSN == 1001) {
						nR = 256;
					} else {
						if (nErrCode == -12 || nErrCode == -11) {
							nR = -276;
						} else {
							switch (nErrCode) {
							case 1011:
								nR = -260;
								break;
							case 1012:
								nR = -261;
								break;
							case 1013:
								nR = -259;
								break;
							default:
								nR = -258;
								break;
							}
						}
					}
				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}

		}
		return nR;
	}

	/**
	 * Relay one-key switch, with the relay host and port taken from the DeviceInfo's MR fields.
	 * The outer command 881 carries 1002 at 4, the domain at 8, the port at 58, the username at
	 * 62, the plain password at 94 and the device ID at 126. After them come the direct command
	 * 144 at 130 and the switch word at 134. The reply is checked for 244, the same code the
	 * direct one-key call expects.
	 */
	private static int setOneKeyAlarmSetMRServer(DeviceInfo xx, boolean bA) {
		int nR = -257;
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		socket = Functions.connectToMRServer(xx.getStrMRServer(), xx.getnMRPort(), 8000, xx.getnDevID());
		boolean bRet = false;
		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return nR;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return nR;
		}
		if (bRet) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(881, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);
			// The domain has 50 bytes (8..57) before the port at 58.
			if (xx.getStrDomain() != null) {
				System.arraycopy(xx.getStrDomain().getBytes(), 0, buffer, 8, xx.getStrDomain().getBytes().length);
			}
			Functions.IntToBytes(xx.getnPort(), buffer, 58);
			if (xx.getStrUsername() != null) {
				System.arraycopy(xx.getStrUsername().getBytes(), 0, buffer, 62, xx.getStrUsername().getBytes().length);
			}
			if (xx.getStrPassword() != null) {
				System.arraycopy(xx.getStrPassword().getBytes(), 0, buffer, 94, xx.getStrPassword().getBytes().length);
			}
			Functions.IntToBytes(xx.getnDevID(), buffer, 126);

			// forwarded command
			Functions.IntToBytes(144, buffer, 130);
			// 1000 when bA is true and 1001 otherwise, the same word the direct one-key frame
			// carries.
			if (bA) {
				Functions.IntToBytes(1000L, buffer, 134);
			} else {
				Functions.IntToBytes(1001L, buffer, 134);
			}

			try {
				// 256 bytes are sent.
				output.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				output.flush();
			} catch (IOException e1) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer, (byte) 0);
			bRet = false;
			for (int i = 0; input != null && i < 5; i++) {
				try {
					if (input.available() < SERVER_RETURN_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer, 0);
				nSN = Functions.BytesToInt(buffer, 4);
				nErrCode = Functions.BytesToInt(buffer, 8);
				if (nCommand == 244) {
					if (nSN == 1001) {
						nR = 256;
					} else {
						switch (nErrCode) {
						case 1011:
							nR = -260;
							break;
						case 1012:
							nR = -261;
							break;
						case 1013:
							nR = -259;
							break;
						default:
							nR = -258;
							break;
						}
					}
				}
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return nR;
	}

	/**
	 * Same relay one-key frame as setOneKeyAlarmSetMRServer, except that the password slot at 94
	 * holds the marker bytes, the 16-character random key and the first 12 cipher bytes, with the
	 * rest of the cipher copied from 216. It also prints its own name to standard output on every
	 * call.
	 */
	private static int setOneKeyAlarmSetMRServerEX(DeviceInfo xx, boolean bA) {
		int nR = -257;
		System.out.println("setOneKeyAlarmSetMRServerEX");
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		socket = Functions.connectToMRServer(xx.getStrMRServer(), xx.getnMRPort(), 8000, xx.getnDevID());
		boolean bRet = false;
		if (socket != null) {
			try {
				if (socket.isConnected()) {
					output = socket.getOutputStream();
					input = socket.getInputStream();
					bRet = true;
				} else {
					return nR;
				}
			} catch (IOException e) {
				output = null;
				input = null;
			}

		} else {
			return nR;
		}
		if (bRet) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(881, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);
			if (xx.getStrDomain() != null) {
				System.arraycopy(xx.getStrDomain().getBytes(), 0, buffer, 8, xx.getStrDomain().getBytes().length);
			}
			Functions.IntToBytes(xx.getnPort(), buffer, 58);
			if (xx.getStrUsername() != null) {
				System.arraycopy(xx.getStrUsername().getBytes(), 0, buffer, 62, xx.getStrUsername().getBytes().length);
			}

			byte[] passWd_encrypt = new byte[112];
			Arrays.fill(passWd_encrypt, (byte) 0);
			// The marker, random key and cipher head are written only when the device has a
			// password.
			if (xx.getStrPassword() != null) {
				buffer[94] = (byte) 0x7f;
				buffer[95] = (byte) 0x6f;
				buffer[96] = (byte) 0x5f;
				buffer[97] = (byte) 0x64;
				String strRandom = Functions.getCharAndNumr(16);
				System.arraycopy(strRandom.getBytes(), 0, buffer, 98, strRandom.getBytes().length);

				try {
					passWd_encrypt = Functions.encrypt(
							Functions.encrypt(xx.getStrPassword().getBytes(), LoginHelperEX.randomkey.getBytes()),
							strRandom.getBytes());
					System.arraycopy(passWd_encrypt, 0, buffer, 114, 12);
				} catch (Exception e) {
					// An encryption failure closes the socket and returns -257 without sending.
					e.printStackTrace();
					try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return nR;
				}

			} // 以上为判断成立时位置不变化
			Functions.IntToBytes(xx.getnDevID(), buffer, 126);

			// forwarded command
			Functions.IntToBytes(144, buffer, 130);
			if (bA) {
				Functions.IntToBytes(1000L, buffer, 134);
			} else {
				Functions.IntToBytes(1001L, buffer, 134);
			}

			// The cipher tail, every byte after the first 12, starts at 216, past the switch word
			// at 134..137.
			System.arraycopy(passWd_encrypt, 12, buffer, 216, passWd_encrypt.length - 12);

			try {
				output.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				output.flush();
			} catch (IOException e1) {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
				socket = null;
				output = null;
				input = null;
			}

			Arrays.fill(buffer, (byte) 0);
			bRet = false;
			for (int i = 0; input != null && i < 5; i++) {
				try {
					if (input.available() < SERVER_RETURN_BUFFER_SIZE) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					input.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
					bRet = true;
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}

			int nCommand = 0;
			int nSN = 0;
			int nErrCode = 0;
			if (bRet) {
				nCommand = Functions.BytesToInt(buffer, 0);
				nSN = Functions.BytesToInt(buffer, 4);
				nErrCode = Functions.BytesToInt(buffer, 8);
				if (nCommand == 244) {
					if (nSN == 1001) {
						nR = 256;
					} else {
						switch (nErrCode) {
						case 1011:
							nR = -260;
							break;
						case 1012:
							nR = -261;
							break;
						case 1013:
							nR = -259;
							break;
						default:
							nR = -258;
							break;
						}
					}
				} else {
					nR = -257;
				}
			} else {
				nR = -257;
			}
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (socket != null) {
					socket.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return nR;
	}
}
