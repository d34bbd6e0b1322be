/*
 * Reads and writes a device's date, time and time-zone settings over TCP, using fixed-size binary
 * request frames and replies that are polled until they have fully arrived. The two public
 * synchronized entry points choose a protocol by comparing the login handle's version with
 * Functions.SETTING_VERSION. At or above that version, the direct request sends the login handle;
 * below it, the request sends the username and password. Each entry point first tries a direct
 * connection when the device has an IP address. It repeats the request through the MR server when
 * that attempt gives null or still reports -257. All eight private helpers build their frames in
 * the two static buffers, and the class lock held by both entry points keeps two calls from using
 * those buffers at once.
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

public class DeviceDateTimeSettingEX {

	/**
	 * Reply size read by the legacy direct and MR helpers, and the request size of the legacy
	 * direct helpers, so one buffer serves both directions.
	 */
	private static final int SERVER_RETURN_BUFFER_SIZE = 412;
	private static final int COMMUNICATIONS_BUFFER_SIZE = 412;

	/**
	 * Shared frame buffer for the legacy direct helpers and all MR helpers; it is refilled with
	 * zeros before each request and each reply, so any unset field goes out as zero bytes.
	 */
	private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];

	/**
	 * Reply size read only by setDateTimeServerEX; getDateTimeServerEX reads the full 256-byte
	 * frame instead.
	 */
	private static final int SERVER_RETURN_BUFFER_SIZE_EX = 32;
	private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;

	/**
	 * Frame buffer for the two direct EX helpers, which send the login handle instead of
	 * credentials.
	 */
	private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
	
	/**
	 * Request length written by the MR helpers: only the first 256 of buffer's 412 bytes are sent,
	 * while their replies are still read at 412.
	 */
	private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;

	/**
	 * Returns null when deviceInfo is missing or its device id or port is not positive. Once those
	 * checks pass, loginHandle must not be null, because its version selects the protocol.
	 */
	public static synchronized DateTimeInfo getDateTime(DeviceInfo deviceInfo, LoginHandle  loginHandle) {
		DateTimeInfo dateTimeInfo = null;
		if ((deviceInfo == null) || (deviceInfo.getnDevID() <= 0) || (deviceInfo.getnPort() <= 0)) {
			return dateTimeInfo;
		}

		// -273: no username given
		if ((deviceInfo.getStrUsername() == null) || (deviceInfo.getStrUsername().length() <= 0)) {
			dateTimeInfo = new DateTimeInfo();
			dateTimeInfo.setnResult(-273);
			return dateTimeInfo;
		}
   
		// try the device directly first, fall back to the MR server when it did not answer (-257)
		if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
			// Skipped when the stored address is not an IP, which leaves dateTimeInfo null so that
			// the MR request below runs at once.
			if (Functions.isIpAddress(deviceInfo.getStrIP())) {
				dateTimeInfo = getDateTimeServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle, deviceInfo.getnDevID());
			}

			// A device error code other than 1011, 1012, 1013, -11 or -12 also leaves -257, so
			// such replies are retried through the MR server as well.
			if ((dateTimeInfo == null) || (dateTimeInfo.getnResult() == -257)) {
				// The MR request goes to the device's domain and port with no reserve address, and
				// it passes the stored credentials rather than the login handle.
				dateTimeInfo = getDateTimeMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
			}
		} else {
			if (Functions.isIpAddress(deviceInfo.getStrIP())) {
				// Below SETTING_VERSION, the direct request carries the username and password
				// bytes instead of a login handle.
				dateTimeInfo = getDateTimeServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
			}

			if ((dateTimeInfo == null) || (dateTimeInfo.getnResult() == -257)) {
				dateTimeInfo = getDateTimeMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
			}
		}

		// Holds the result of the last attempt made; for a non-IP address whose MR request fails,
		// that is -257.
		return dateTimeInfo;
	}

	/**
	 * Asks the device directly with command 315 and its login handle, and expects a 256-byte reply
	 * with command 415.
	 */
	private static DateTimeInfo getDateTimeServerEX(String strIP, int nPort, LoginHandle loginHandle, int nDevID) {
		DateTimeInfo dateTimeInfo = new DateTimeInfo();
		// stays -257 until a valid reply arrives
		dateTimeInfo.setnResult(-257);
		System.out.println("get server IP:" + strIP + " Port: " + nPort);
		// A null socket means the connection failed; the method returns -257, which lets the
		// caller fall back to the MR server.
		Socket socket = Functions.connectToServer(strIP, nPort, 2000);
		if (socket == null) {
			return dateTimeInfo;
		}

		// Becomes false only once both streams are obtained; otherwise nothing is sent and the
		// result stays -257.
		boolean isCommWrong = true;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isCommWrong = false;
			}
		} catch (IOException e) {
			isCommWrong = true;
		}

		if (!isCommWrong) {
			// Request frame: command at 0, device id at 4, a one-byte flag of 1 at 8, and the
			// login handle at 9; the rest of the 256 bytes stay zero.
			Arrays.fill(buffer_EX, (byte) 0);
			Functions.IntToBytes(315, buffer_EX, 0);
			Functions.IntToBytes(nDevID, buffer_EX, 4);
			buffer_EX[8] = (byte) 1;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
			try {
				outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				outputStream.flush();
			} catch (IOException e) {
				// On a failed write all three are closed and set to null, which skips the read
				// loop and the final close block and leaves the result at -257.
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e1) {
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e1) {
					}
				}

				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				inputStream = null;
				outputStream = null;
				socket = null;
			}

			// Cleared so that bytes from the request cannot remain where the reply fields are
			// parsed.
			Arrays.fill(buffer_EX, (byte) 0);
			int nWaitTime = 0;
			boolean isReadOrWriteErr = true;
			// Polls up to five times, one second apart, and reads only once the whole 256-byte
			// reply is buffered. For example, with 200 bytes available it sleeps and checks again.
			// A reply that never completes ends with isReadOrWriteErr still true after about five
			// seconds.
			while (inputStream != null && nWaitTime < 5) {
				try {
					if (inputStream.available() >= COMMUNICATIONS_BUFFER_SIZE_EX) {
						inputStream.read(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
						isReadOrWriteErr = false;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					isReadOrWriteErr = true;
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				nWaitTime++;
			}

			if (!isReadOrWriteErr) {
				// Reply layout: command at 0 and result at 4. On success it also holds a byte at
				// 8, the time type at 9, a zero-terminated time string of at most 32 bytes at 13,
				// the time-zone index at 45 and the enable flag at 49.
				int nCmdValueE = Functions.BytesToInt(buffer_EX, 0);
				int nResultValue = Functions.BytesToInt(buffer_EX, 4);
				// Any other command value is ignored, and the result stays -257.
				if (nCmdValueE == 415) {
					// Called for any reply whose command matches, before the result is checked, so
					// it also runs when the device reports an error.
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						dateTimeInfo.setnResult(256);
						byte nUpdateResualt = buffer_EX[8];
						dateTimeInfo.setnTimeType(Functions.BytesToInt(buffer_EX, 9));
						int i = 0;
						// The length is found by scanning for the first zero byte, capped at 32.
						// For a reply whose 19 time bytes are followed by a zero, i stops at 19
						// and exactly those 19 bytes become the string.
						while (i < 32 && (char) buffer_EX[13 + i] != (char) 0) {
							i++;
						}
						byte[] timeByte = new byte[i];
						Arrays.fill(timeByte, (byte) 0);
						System.arraycopy(buffer_EX, 13, timeByte, 0, i);
						// Decoded with the platform default charset, since no charset is passed.
						dateTimeInfo.setStrTime(new String(timeByte));
						dateTimeInfo.setnTimeZoneIndex(Functions.BytesToInt(buffer_EX, 45));
						// Only the exact byte value 1 enables the time zone; any other value
						// disables it.
						if (buffer_EX[49] == 1) {
							dateTimeInfo.setTimeZoneEnable(true);
						} else {
							dateTimeInfo.setTimeZoneEnable(false);
						}

					} else {
						// On failure the error code sits at 8, where the success layout keeps its
						// one-byte field.
						int nErr = Functions.BytesToInt(buffer_EX, 8);
						// Both -12 and -11 map to -276 before the shared 1011 to 1013 mapping is
						// tried.
						if (nErr == -12 || nErr == -11) {
							dateTimeInfo.setnResult(-276);
						} else {
							// map the device error code to a result code
							switch (nErr) {
								case 1011:
									dateTimeInfo.setnResult(-260);
									break;
								case 1012:
									dateTimeInfo.setnResult(-261);
									break;
								case 1013:
									dateTimeInfo.setnResult(-259);
									break;
								default:
									break;
							}
						}
					}
				}
			}

			// Closes the streams and socket on the normal path inside one try, so a close that
			// throws skips the ones after it.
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

		return dateTimeInfo;
	}

	/**
	 * Legacy direct query: sends command 115 with the username, password and device id, and
	 * expects a 412-byte reply with command 215.
	 */
	private static DateTimeInfo getDateTimeServer(String strIP, int nPort, String strUsername, String strPassword, int nDevID) {
		DateTimeInfo dateTimeInfo = new DateTimeInfo();
		dateTimeInfo.setnResult(-257);
		System.out.println("get server IP:" + strIP + " Port: " + nPort);
		Socket socket = Functions.connectToServer(strIP, nPort, 2000);
		if (socket == null) {
			return dateTimeInfo;
		}

		boolean isCommWrong = true;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isCommWrong = false;
			}
		} catch (IOException e) {
			isCommWrong = true;
		}

		if (!isCommWrong) {
			// Request frame: command at 0, username at 4 and password at 36 (each in a 32-byte
			// slot), device id at 68. Both strings are dereferenced here, so neither may be null.
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(115, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
			Functions.IntToBytes(nDevID, buffer, 68);
			try {
				outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				outputStream.flush();
			} catch (IOException e) {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e1) {
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e1) {
					}
				}

				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				inputStream = null;
				outputStream = null;
				socket = null;
			}

			Arrays.fill(buffer, (byte) 0);
			int nWaitTime = 0;
			boolean isReadOrWriteErr = true;
			// Same polling as in getDateTimeServerEX, but it waits for the full 412-byte reply.
			while (inputStream != null && nWaitTime < 5) {
				try {
					if (inputStream.available() >= SERVER_RETURN_BUFFER_SIZE) {
						inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
						isReadOrWriteErr = false;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					isReadOrWriteErr = true;
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				nWaitTime++;
			}

			if (!isReadOrWriteErr) {
				// Reply layout: command at 0, confirm at 4, time type at 8, time string of up to
				// 32 bytes at 12, time-zone index at 44 and enable flag at 48. Each field sits one
				// byte earlier than in getDateTimeServerEX because this layout has no extra byte
				// at 8.
				int nCmdValue = Functions.BytesToInt(buffer, 0);
				int nConfirm = Functions.BytesToInt(buffer, 4);
				if (nCmdValue == 215) {
					Functions.changeMRParam(nDevID, false);
					if (nConfirm == 1001) {
						dateTimeInfo.setnResult(256);
						dateTimeInfo.setnTimeType(Functions.BytesToInt(buffer, 8));
						int i = 0;
						while (i < 32 && (char) buffer[12 + i] != (char) 0) {
							i++;
						}
						byte[] timeByte = new byte[i];
						Arrays.fill(timeByte, (byte) 0);
						System.arraycopy(buffer, 12, timeByte, 0, i);
						dateTimeInfo.setStrTime(new String(timeByte));
						dateTimeInfo.setnTimeZoneIndex(Functions.BytesToInt(buffer, 44));
						if (buffer[48] == 1) {
							dateTimeInfo.setTimeZoneEnable(true);
						} else {
							dateTimeInfo.setTimeZoneEnable(false);
						}
					} else {
						// Unlike the EX helpers, this one does not single out codes -11 and -12;
						// they fall through to the default and leave -257.
						switch (Functions.BytesToInt(buffer, 8)) {
							case 1011:
								dateTimeInfo.setnResult(-260);
								break;
							case 1012:
								dateTimeInfo.setnResult(-261);
								break;
							case 1013:
								dateTimeInfo.setnResult(-259);
								break;
							default:
								break;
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

		return dateTimeInfo;
	}

	/**
	 * Sends the legacy query through the MR server. The socket comes from connectToMRServer using
	 * the reserve address and the device id, while the device's own server address and port travel
	 * inside the frame.
	 */
	private static DateTimeInfo getDateTimeMRServer(String strServerIP, int nServerPort, String strServerIPReserve, int nServerPortReserve, String strUsername, String strPassword,
			int nDevID) {

		DateTimeInfo dateTimeInfo = new DateTimeInfo();
		dateTimeInfo.setnResult(-257);
		System.out.println("MR get server IP:" + strServerIPReserve + " Port: " + nServerPortReserve);

		// The timeout argument is 5000 here, compared with 2000 for the direct helpers.
		Socket socket = Functions.connectToMRServer(strServerIPReserve, nServerPortReserve, 5000, nDevID);
		if (socket == null) {
			return dateTimeInfo;
		}
		InputStream inputStream = null;
		OutputStream outputStream = null;

		boolean isCommWrong = true;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isCommWrong = false;
			}
		} catch (IOException e) {
			isCommWrong = true;
		}

		if (!isCommWrong) {
			// MR frame: command 115 at 0, 1002 at 4, server address at 8 (up to offset 57), port
			// at 58, username at 62, password at 94 and device id at 126. A null string leaves its
			// slot zero.
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(115, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);
			if (strServerIP != null) {
				System.arraycopy(strServerIP.getBytes(), 0, buffer, 8, strServerIP.getBytes().length);
			}
			Functions.IntToBytes(nServerPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}
			if (strPassword != null) {
				System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
			}
			Functions.IntToBytes(nDevID, buffer, 126);
			try {
				outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				outputStream.flush();
			} catch (IOException e) {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e1) {
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e1) {
					}
				}

				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				inputStream = null;
				outputStream = null;
				socket = null;
			}

			boolean isReadErr = true;
			Arrays.fill(buffer, (byte) 0);
			int nWaitTime = 0;
			// Replies are read at the legacy 412-byte size even though the request was 256 bytes.
			while (inputStream != null && nWaitTime < 5) {
				try {
					if (inputStream.available() >= SERVER_RETURN_BUFFER_SIZE) {
						inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
						isReadErr = false;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					isReadErr = true;
					break;
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				nWaitTime++;
			}

			if (!isReadErr) {

				// Parsed with the same offsets, command 215 and error codes as in
				// getDateTimeServer.
				int nCmdValue = Functions.BytesToInt(buffer, 0);
				int nConfirm = Functions.BytesToInt(buffer, 4);
				if (nCmdValue == 215) {
					Functions.changeMRParam(nDevID, false);
					if (nConfirm == 1001) {
						dateTimeInfo.setnResult(256);
						dateTimeInfo.setnTimeType(Functions.BytesToInt(buffer, 8));
						int i = 0;
						while (i < 32 && (char) buffer[12 + i] != (char) 0) {
							i++;
						}
						byte[] timeByte = new byte[i];
						Arrays.fill(timeByte, (byte) 0);
						System.arraycopy(buffer, 12, timeByte, 0, i);
						dateTimeInfo.setStrTime(new String(timeByte));
						dateTimeInfo.setnTimeZoneIndex(Functions.BytesToInt(buffer, 44));
						if (buffer[48] == 1) {
							dateTimeInfo.setTimeZoneEnable(true);
						} else {
							dateTimeInfo.setTimeZoneEnable(false);
						}

					} else {
						switch (Functions.BytesToInt(buffer, 8)) {
							case 1011:
								dateTimeInfo.setnResult(-260);
								break;
							case 1012:
								dateTimeInfo.setnResult(-261);
								break;
							case 1013:
								dateTimeInfo.setnResult(-259);
								break;
							default:
								break;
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

		return dateTimeInfo;
	}

	/**
	 * MR query used by the newer protocol. It sends the same frame as getDateTimeMRServer, except
	 * that the password slot carries an encrypted form instead of the plain bytes.
	 */
	private static DateTimeInfo getDateTimeMRServerEX(String strServerIP, int nServerPort, String strServerIPReserve, int nServerPortReserve, String strUsername, String strPassword,
			int nDevID) {
		DateTimeInfo dateTimeInfo = new DateTimeInfo();
		dateTimeInfo.setnResult(-257);
		System.out.println("MR get server IP EX:" + strServerIPReserve + " Port: " + nServerPortReserve);

		Socket socket = Functions.connectToMRServer(strServerIPReserve, nServerPortReserve, 5000, nDevID);
		if (socket == null) {
			return dateTimeInfo;
		}
		InputStream inputStream = null;
		OutputStream outputStream = null;

		boolean isCommWrong = true;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isCommWrong = false;
			}
		} catch (IOException e) {
			isCommWrong = true;
		}

		if (!isCommWrong) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(115, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);
			if (strServerIP != null) {
				System.arraycopy(strServerIP.getBytes(), 0, buffer, 8, strServerIP.getBytes().length);
			}
			Functions.IntToBytes(nServerPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}

			// password is sent encrypted: tag bytes, random key, then the first 12 encrypted bytes
			byte[] pwdEncrypted = new byte[112];
			Arrays.fill(pwdEncrypted, (byte) 0);
			if (strPassword != null) {
				buffer[94] = 127;
				buffer[95] = 111;
				buffer[96] = 95;
				buffer[97] = 100;
				// A fresh 16-character random code for each call is sent at 98 to 113 and also
				// serves as the key for the second encryption pass.
				String randCode = Functions.getCharAndNumr(16);
				System.arraycopy(randCode.getBytes(), 0, buffer, 98, randCode.getBytes().length);
				try {
					// The password is encrypted twice, first with LoginHelperEX.randomkey and then
					// with the random code; only the first 12 bytes fit the slot, which ends at
					// 125.
					pwdEncrypted = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes()), randCode.getBytes());
					System.arraycopy(pwdEncrypted, 0, buffer, 114, 12);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return dateTimeInfo;
				}
			}

			// With a null password, no tag or code is written, and the initial array's 100 zero
			// bytes still go out after the device id.
			Functions.IntToBytes(nDevID, buffer, 126);
			// rest of the encrypted password follows the device id
			System.arraycopy(pwdEncrypted, 12, buffer, 130, pwdEncrypted.length - 12);
			try {
				outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				outputStream.flush();
			} catch (IOException e) {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e1) {
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e1) {
					}
				}

				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				inputStream = null;
				outputStream = null;
				socket = null;
			}

			boolean isReadErr = true;
			Arrays.fill(buffer, (byte) 0);
			int nWaitTime = 0;
			// Same five-second polling for a full 412-byte reply.
			while (inputStream != null && nWaitTime < 5) {
				try {
					if (inputStream.available() >= SERVER_RETURN_BUFFER_SIZE) {
						inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
						isReadErr = false;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					isReadErr = true;
					break;
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				nWaitTime++;
			}

			if (!isReadErr) {

				int nCmdValue = Functions.BytesToInt(buffer, 0);
				int nConfirm = Functions.BytesToInt(buffer, 4);
				// Reply handling matches getDateTimeMRServer: command 215, confirm 1001 for
				// success, and the error code at 8.
				if (nCmdValue == 215) {
					Functions.changeMRParam(nDevID, false);
					if (nConfirm == 1001) {
						dateTimeInfo.setnResult(256);
						dateTimeInfo.setnTimeType(Functions.BytesToInt(buffer, 8));
						int i = 0;
						while (i < 32 && (char) buffer[12 + i] != (char) 0) {
							i++;
						}
						byte[] timeByte = new byte[i];
						Arrays.fill(timeByte, (byte) 0);
						System.arraycopy(buffer, 12, timeByte, 0, i);
						dateTimeInfo.setStrTime(new String(timeByte));
						dateTimeInfo.setnTimeZoneIndex(Functions.BytesToInt(buffer, 44));
						if (buffer[48] == 1) {
							dateTimeInfo.setTimeZoneEnable(true);
						} else {
							dateTimeInfo.setTimeZoneEnable(false);
						}

					} else {
						switch (Functions.BytesToInt(buffer, 8)) {
							case 1011:
								dateTimeInfo.setnResult(-260);
								break;
							case 1012:
								dateTimeInfo.setnResult(-261);
								break;
							case 1013:
								dateTimeInfo.setnResult(-259);
								break;
							default:
								break;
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

		return dateTimeInfo;
	}

	/**
	 * Writes strSetTime, its type and an optional time-zone index. It uses the same guards and
	 * fallback order as getDateTime, returning null for a missing device or a non-positive id or
	 * port, and -273 for an empty username.
	 */
	public static synchronized DateTimeInfo setDateTime(DeviceInfo deviceInfo, String strSetTime, int nSetTimeType, boolean enableTimeZone, int nTimeZoneIndex, LoginHandle loginHandle) {
		// strSetTime is dereferenced by every helper when it builds its frame, so it must not be
		// null.
		Log.w("setDateTime", strSetTime);
		DateTimeInfo dateTimeInfo = null;
		if ((deviceInfo == null) || (deviceInfo.getnDevID() <= 0) || (deviceInfo.getnPort() <= 0)) {
			return dateTimeInfo;
		}

		if ((deviceInfo.getStrUsername() == null) || (deviceInfo.getStrUsername().length() <= 0)) {
			dateTimeInfo = new DateTimeInfo();
			dateTimeInfo.setnResult(-273);
			return dateTimeInfo;
		}
		
		if (loginHandle.getVersion() >= Functions.SETTING_VERSION) {
			if (Functions.isIpAddress(deviceInfo.getStrIP())) {
				// The direct EX request gets only the numeric login handle, while the MR fallback
				// below gets the stored credentials.
				dateTimeInfo = setDateTimeServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle.getlHandle(), deviceInfo.getnDevID(), strSetTime, nSetTimeType, enableTimeZone,
						nTimeZoneIndex, deviceInfo);
			}

			// Unmapped error codes also leave -257 here, so a device that answers with one is
			// still asked again through the MR server.
			if ((dateTimeInfo == null) || (dateTimeInfo.getnResult() == -257)) {
				dateTimeInfo = setDateTimeMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID(),
						strSetTime, nSetTimeType, enableTimeZone, nTimeZoneIndex);
			}
		} else {
			if (Functions.isIpAddress(deviceInfo.getStrIP())) {
				dateTimeInfo = setDateTimeServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID(), strSetTime,
						nSetTimeType, enableTimeZone, nTimeZoneIndex);
			}

			if ((dateTimeInfo == null) || (dateTimeInfo.getnResult() == -257)) {
				dateTimeInfo = setDateTimeMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID(),
						strSetTime, nSetTimeType, enableTimeZone, nTimeZoneIndex);
			}
		}
		return dateTimeInfo;
	}

	/**
	 * Sets the time directly with command 316 and the login handle, and expects a 32-byte reply
	 * with command 416.
	 */
	private static DateTimeInfo setDateTimeServerEX(String strServerIP, int nServerPort, long lHandle, int nDevID, String strSetTime, int nSetTimeType, boolean timeZoneEnable, int timeZoneIndex,
			DeviceInfo deviceInfo) {
		DateTimeInfo dateTimeInfo = new DateTimeInfo();
		dateTimeInfo.setnResult(-257);
		System.out.println("set server IP:" + strServerIP + " Port: " + nServerPort);

		Socket socket = Functions.connectToServer(strServerIP, nServerPort, 2000);
		if (socket == null) {
			return dateTimeInfo;
		}
		InputStream inputStream = null;
		OutputStream outputStream = null;

		boolean isCommWrong = true;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isCommWrong = false;
			}
		} catch (IOException e) {
			isCommWrong = true;
		}

		if (!isCommWrong) {
			// Request frame: command at 0, device id at 4, flag 1 at 8, handle at 9, time type at
			// 13, time string at 17 (the slot ends at 48), time-zone index at 49 and enable flag
			// at 53.
			Arrays.fill(buffer_EX, (byte) 0);
			Functions.IntToBytes(316, buffer_EX, 0);
			Functions.IntToBytes(nDevID, buffer_EX, 4);
			buffer_EX[8] = 1;
			Functions.IntToBytes(lHandle, buffer_EX, 9);
			Functions.IntToBytes(nSetTimeType, buffer_EX, 13);
			System.arraycopy(strSetTime.getBytes(), 0, buffer_EX, 17, strSetTime.getBytes().length);
			// With the time zone disabled, the index bytes stay zero from the fill above and only
			// the flag is written.
			if (timeZoneEnable) {
				Functions.IntToBytes(timeZoneIndex, buffer_EX, 49);
				buffer_EX[53] = 1;
			} else {
				buffer_EX[53] = 0;
			}
			try {
				outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
				outputStream.flush();
			} catch (IOException e) {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e1) {
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e1) {
					}
				}

				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				inputStream = null;
				outputStream = null;
				socket = null;
			}

			boolean isReadErr = true;
			Arrays.fill(buffer_EX, (byte) 0);
			int nWaitTime = 0;
			while (inputStream != null && nWaitTime < 5) {
				try {
					// Only the first 32 bytes are awaited, because this reply carries no time
					// data, just the command, the result and an error code.
					if (inputStream.available() >= SERVER_RETURN_BUFFER_SIZE_EX) {
						inputStream.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE_EX);
						isReadErr = false;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					isReadErr = true;
					break;
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				nWaitTime++;
			}

			if (!isReadErr) {

				int nCmdValuE = Functions.BytesToInt(buffer_EX, 0);
				int nResultValue = Functions.BytesToInt(buffer_EX, 4);
				System.out.println("nResultValue = +" + nResultValue);
				// Read before the command check, so it is taken from whatever arrived, even when
				// the reply is not 416.
				int nErrorID = Functions.BytesToInt(buffer_EX, 8);
				if (nCmdValuE == 416) {
					Functions.changeMRParam(nDevID, false);
					if (nResultValue == 1001) {
						dateTimeInfo.setnResult(256);
					} else {
						if (nErrorID == -12 || nErrorID == -11) {
							dateTimeInfo.setnResult(-276);
						} else {
							switch (nErrorID) {
								case 1011:
									dateTimeInfo.setnResult(-260);
									break;
								case 1012:
									dateTimeInfo.setnResult(-261);
									break;
								case 1013:
									dateTimeInfo.setnResult(-259);
									break;
								default:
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

		return dateTimeInfo;
	}

	/**
	 * Legacy set through the MR server with command 116. It reuses the MR header and credential
	 * layout of getDateTimeMRServer.
	 */
	private static DateTimeInfo setDateTimeMRServer(String strServerIP, int nServerPort, String strServerIPReserve, int nServerPortReserve, String strUsername, String strPassword, int nDevID,
			String strSetTime, int nSetTimeType, boolean timeZoneEnable, int timeZoneIndex) {
		DateTimeInfo dateTimeInfo = new DateTimeInfo();
		dateTimeInfo.setnResult(-257);
		System.out.println("MR set server IP" + strServerIPReserve + " Port: " + nServerPortReserve);

		// Set requests pass a longer connect timeout argument, 8000, than MR queries do.
		Socket socket = Functions.connectToMRServer(strServerIPReserve, nServerPortReserve, 8000, nDevID);
		if (socket == null) {
			return dateTimeInfo;
		}
		InputStream inputStream = null;
		OutputStream outputStream = null;

		boolean isCommWrong = true;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isCommWrong = false;
			}
		} catch (IOException e) {
			isCommWrong = true;
		}

		if (!isCommWrong) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(116, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);
			if (strServerIP != null) {
				System.arraycopy(strServerIP.getBytes(), 0, buffer, 8, strServerIP.getBytes().length);
			}
			Functions.IntToBytes(nServerPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}
			if (strPassword != null) {
				System.arraycopy(strPassword.getBytes(), 0, buffer, 94, strPassword.getBytes().length);
			}
			// Payload after the password slot: time type at 126, time string at 130 (the slot ends
			// at 161), device id at 162, time-zone index at 166 and enable flag at 170. The device
			// id sits 36 bytes later than in the query frame.
			Functions.IntToBytes(nSetTimeType, buffer, 126);
			System.arraycopy(strSetTime.getBytes(), 0, buffer, 130, strSetTime.getBytes().length);
			Functions.IntToBytes(nDevID, buffer, 162);
			if (timeZoneEnable) {
				Functions.IntToBytes(timeZoneIndex, buffer, 166);
				buffer[170] = 1;
			} else {
				buffer[170] = 0;
			}
			
			try {
				outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				outputStream.flush();
			} catch (IOException e) {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e1) {
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e1) {
					}
				}

				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				inputStream = null;
				outputStream = null;
				socket = null;
			}

			boolean isReadErr = true;
			Arrays.fill(buffer, (byte) 0);
			int nWaitTime = 0;
			while (inputStream != null && nWaitTime < 5) {
				try {
					if (inputStream.available() >= SERVER_RETURN_BUFFER_SIZE) {
						inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
						isReadErr = false;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					isReadErr = true;
					break;
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				nWaitTime++;
			}

			if (!isReadErr) {

				int nCmdValue = Functions.BytesToInt(buffer, 0);
				int nConfirm = Functions.BytesToInt(buffer, 4);
				// Success is confirm 1001 under reply command 216; no time data is parsed from a
				// set reply.
				if (nCmdValue == 216) {
					Functions.changeMRParam(nDevID, false);
					if (nConfirm == 1001) {
						dateTimeInfo.setnResult(256);
					} else {
						switch (Functions.BytesToInt(buffer, 8)) {
							case 1011:
								dateTimeInfo.setnResult(-260);
								break;
							case 1012:
								dateTimeInfo.setnResult(-261);
								break;
							case 1013:
								dateTimeInfo.setnResult(-259);
								break;
							default:
								break;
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

		return dateTimeInfo;
	}

	/**
	 * Newer-protocol set through the MR server. It sends the setDateTimeMRServer frame with the
	 * password slot replaced by the tag, the random code and the first 12 encrypted bytes.
	 */
	private static DateTimeInfo setDateTimeMRServerEX(String strServerIP, int nServerPort, String strServerIPReserve, int nServerPortReserve, String strUsername, String strPassword, int nDevID,
			String strSetTime, int nSetTimeType, boolean timeZoneEnable, int timeZoneIndex) {
		DateTimeInfo dateTimeInfo = new DateTimeInfo();
		dateTimeInfo.setnResult(-257);
		System.out.println("MR set server IP" + strServerIPReserve + " Port: " + nServerPortReserve);

		Socket socket = Functions.connectToMRServer(strServerIPReserve, nServerPortReserve, 8000, nDevID);
		if (socket == null) {
			return dateTimeInfo;
		}
		InputStream inputStream = null;
		OutputStream outputStream = null;

		boolean isCommWrong = true;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isCommWrong = false;
			}
		} catch (IOException e) {
			isCommWrong = true;
		}

		if (!isCommWrong) {
			Arrays.fill(buffer, (byte) 0);
			Functions.IntToBytes(116, buffer, 0);
			Functions.IntToBytes(1002L, buffer, 4);
			if (strServerIP != null) {
				System.arraycopy(strServerIP.getBytes(), 0, buffer, 8, strServerIP.getBytes().length);
			}
			Functions.IntToBytes(nServerPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}

			// password is sent encrypted: tag bytes, random key, then the first 12 encrypted bytes
			byte[] pwdEncrypted = new byte[112];
			Arrays.fill(pwdEncrypted, (byte) 0);
			if (strPassword != null) {
				buffer[94] = 127;
				buffer[95] = 111;
				buffer[96] = 95;
				buffer[97] = 100;
				// A new random code for each call; it is both sent as is at 98 and used as the key
				// for the second encryption pass.
				String randCode = Functions.getCharAndNumr(16);
				System.arraycopy(randCode.getBytes(), 0, buffer, 98, randCode.getBytes().length);
				try {
					pwdEncrypted = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelperEX.randomkey.getBytes()), randCode.getBytes());
					System.arraycopy(pwdEncrypted, 0, buffer, 114, 12);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						socket.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					return dateTimeInfo;
				}
			}

			Functions.IntToBytes(nSetTimeType, buffer, 126);
			System.arraycopy(strSetTime.getBytes(), 0, buffer, 130, strSetTime.getBytes().length);
			Functions.IntToBytes(nDevID, buffer, 162);
			if (timeZoneEnable) {
				Functions.IntToBytes(timeZoneIndex, buffer, 166);
				buffer[170] = 1;
			} else {
				buffer[170] = 0;
			}

			// The remaining encrypted bytes start at 171, just after the enable flag, rather than
			// at 130 as in the query, because the set payload occupies 126 to 170.
			System.arraycopy(pwdEncrypted, 12, buffer, 171, pwdEncrypted.length - 12);
			try {
				outputStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
				outputStream.flush();
			} catch (IOException e) {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e1) {
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e1) {
					}
				}

				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				inputStream = null;
				outputStream = null;
				socket = null;
			}

			boolean isReadErr = true;
			Arrays.fill(buffer, (byte) 0);
			int nWaitTime = 0;
			while (inputStream != null && nWaitTime < 5) {
				try {
					if (inputStream.available() >= SERVER_RETURN_BUFFER_SIZE) {
						inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
						isReadErr = false;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					isReadErr = true;
					break;
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				nWaitTime++;
			}

			if (!isReadErr) {

				int nCmdValue = Functions.BytesToInt(buffer, 0);
				int nConfirm = Functions.BytesToInt(buffer, 4);
				if (nCmdValue == 216) {
					Functions.changeMRParam(nDevID, false);
					if (nConfirm == 1001) {
						dateTimeInfo.setnResult(256);
					} else {
						switch (Functions.BytesToInt(buffer, 8)) {
							case 1011:
								dateTimeInfo.setnResult(-260);
								break;
							case 1012:
								dateTimeInfo.setnResult(-261);
								break;
							case 1013:
								dateTimeInfo.setnResult(-259);
								break;
							default:
								break;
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

		return dateTimeInfo;
	}

	/**
	 * Legacy direct set: sends command 116 with the same username and password slots as
	 * getDateTimeServer, and expects a 412-byte reply with command 216.
	 */
	private static DateTimeInfo setDateTimeServer(String strServerIP, int nServerPort, String strUsername, String strPassword, int nDevID, String strSetTime, int nSetTimeType,
			boolean timeZoneEnable, int timeZoneIndex) {
		DateTimeInfo dateTimeInfo = new DateTimeInfo();
		dateTimeInfo.setnResult(-257);
		System.out.println("set server IP:" + strServerIP + " Port: " + nServerPort);

		Socket socket = Functions.connectToServer(strServerIP, nServerPort, 2000);
		if (socket == null) {
			return dateTimeInfo;
		}
		InputStream inputStream = null;
		OutputStream outputStream = null;

		boolean isCommWrong = true;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isCommWrong = false;
			}
		} catch (IOException e) {
			isCommWrong = true;
		}

		if (!isCommWrong) {
			Arrays.fill(buffer, (byte) 0);
			// Frame: command at 0, username at 4, password at 36, time type at 68, time string at
			// 72 (the slot ends at 103), device id at 104, time-zone index at 108 and enable flag
			// at 112.
			Functions.IntToBytes(116, buffer, 0);
			System.arraycopy(strUsername.getBytes(), 0, buffer, 4, strUsername.getBytes().length);
			System.arraycopy(strPassword.getBytes(), 0, buffer, 36, strPassword.getBytes().length);
			Functions.IntToBytes(nSetTimeType, buffer, 68);
			System.arraycopy(strSetTime.getBytes(), 0, buffer, 72, strSetTime.getBytes().length);
			Functions.IntToBytes(nDevID, buffer, 104);
			if (timeZoneEnable) {
				Functions.IntToBytes(timeZoneIndex, buffer, 108);
				buffer[112] = 1;
			} else {
				buffer[112] = 0;
			}
			try {
				outputStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
				outputStream.flush();
			} catch (IOException e) {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e1) {
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e1) {
					}
				}

				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e1) {
					}
				}
				inputStream = null;
				outputStream = null;
				socket = null;
			}

			boolean isReadErr = true;
			Arrays.fill(buffer, (byte) 0);
			int nWaitTime = 0;
			while (inputStream != null && nWaitTime < 5) {
				try {
					// Waits for the full 412-byte reply, even though only its first 12 bytes are
					// examined.
					if (inputStream.available() >= SERVER_RETURN_BUFFER_SIZE) {
						inputStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE);
						isReadErr = false;
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					isReadErr = true;
					break;
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				nWaitTime++;
			}

			if (!isReadErr) {

				int nCmdValue = Functions.BytesToInt(buffer, 0);
				int nConfirm = Functions.BytesToInt(buffer, 4);
				if (nCmdValue == 216) {
					Functions.changeMRParam(nDevID, false);
					if (nConfirm == 1001) {
						dateTimeInfo.setnResult(256);
					} else {
						// Error mapping as in the other legacy helpers; -11 and -12 get no special
						// code here.
						switch (Functions.BytesToInt(buffer, 8)) {
							case 1011:
								dateTimeInfo.setnResult(-260);
								break;
							case 1012:
								dateTimeInfo.setnResult(-261);
								break;
							case 1013:
								dateTimeInfo.setnResult(-259);
								break;
							default:
								break;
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

		return dateTimeInfo;
	}

}
