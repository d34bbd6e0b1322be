/*
 * Reads and changes a device account's user ID, name and password over TCP, using fixed-layout
 * binary frames. The two public methods check the DeviceInfo and use the login handle's version to
 * pick either the newer variants (handle-based or encrypted) or the legacy plain-text ones. They
 * try a direct connection to the device address first and fall back to the path through
 * Functions.connectToMRServer when that yields -257. Each private worker fills a shared static
 * buffer, writes it, polls up to five seconds for a full reply, decodes fixed offsets into an
 * AccountInfo and closes the socket; both buffers are zeroed before each request and again before
 * each reply.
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

public class DeviceAccountMessageSettingEX
{
  private static final int ACCOUNT_COMMUNICATIONS_BUFFER_SIZE = 412;
  private static final int ACCOUNT_COMMUNICATIONS_BUFFER_SIZE_EX = 256;
  private static final int ACCOUNT_SERVER_RETURN_BUFFER_SIZE = 412;
  private static final int ACCOUNT_SERVER_RETURN_BUFFER_SIZE_EX = 32;
  private static final int MR_ACCOUNT_COMMUNICATIONS_BUFFER_SIZE = 256;
  /**
   * Frame used by the legacy direct requests and by every request through connectToMRServer, sized
   * for the largest reply read here (412 bytes); the MR requests send only its first 256 bytes.
   */
  private static byte[] buffer = new byte[412];
  /**
   * Frame for the handle-based direct requests (commands 317 and 318); 256 bytes are sent, and the
   * get reply fills all of it while the set reply fills only its first 32.
   */
  private static byte[] buffer_EX = new byte[256];

  /**
   * Used on early exits where the streams were never closed one by one; closing a java.net.Socket
   * also closes its streams, and a null socket is ignored.
   */
  private static void closeSocket(Socket socket)
  {
    if (socket == null)
      return;
    try
    {
      socket.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when deviceInfo is null or its device ID or port is not positive, an AccountInfo
   * with result -273 when the stored user name is null or empty, and otherwise the result of the
   * direct worker or its MR fallback.
   */
  public static AccountInfo getAccountMessage(DeviceInfo deviceInfo, LoginHandle loginHandle)
  {
    AccountInfo accountInfo = null;
    if ((deviceInfo != null) && (deviceInfo.getnDevID() > 0) && (deviceInfo.getnPort() > 0))
    {
      if ((deviceInfo.getStrUsername() == null) || (deviceInfo.getStrUsername().length() <= 0))
      {
        AccountInfo invalidInfo = new AccountInfo();
        invalidInfo.setnResult(-273);
        return invalidInfo;
      }
      // Versions at or above Functions.SETTING_VERSION use the handle-based direct frame and the
      // encrypted MR frame; older versions send the stored name and password in plain bytes.
      if (loginHandle.getVersion() >= Functions.SETTING_VERSION)
      {
        // The direct attempt runs only when the IP string passes Functions.isIpAddress; otherwise
        // accountInfo stays null, and the null check on the next line sends the request through
        // the MR path.
        if (Functions.isIpAddress(deviceInfo.getStrIP()))
          accountInfo = getAccountMessageServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle, deviceInfo.getnDevID());
        // Every worker starts at -257 and keeps it unless a recognized reply changes it, so a
        // failed connection, a timeout, a different reply command or an unmapped error code all
        // lead to the MR retry.
        if ((accountInfo == null) || (accountInfo.getnResult() == -257))
          accountInfo = getAccountMessageMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
      }
      else
      {
        // The legacy direct attempt passes the stored name and password; the same null or -257
        // rule picks the legacy MR fallback.
        if (Functions.isIpAddress(deviceInfo.getStrIP()))
          accountInfo = getAccountMessageServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
        if ((accountInfo == null) || (accountInfo.getnResult() == -257))
          accountInfo = getAccountMessageMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getnDevID());
      }
    }
    return accountInfo;
  }

  /**
   * Fetches the account over the MR connection with the legacy plain-text frame: command 117, then
   * 1002, domain, port, user name, password and device ID, 256 bytes in all; the reply is read as
   * 412 bytes.
   */
  private static AccountInfo getAccountMessageMRServer(String domain, int port, String serverIp, int serverPort, String userName, String password, int devId)
  {
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setnResult(-257);
    System.out.println("MR get server IP:" + serverIp + " Port: " + serverPort);
    // serverIp and serverPort are passed through as given (getAccountMessage passes null and 0),
    // with 8000 and the device ID; a null socket ends the call with -257.
    Socket socket = Functions.connectToMRServer(serverIp, serverPort, 8000, devId);
    if (socket == null)
      return accountInfo;
    boolean received = true;
    InputStream readStream = null;
    OutputStream outputStream = null;
    InputStream inputStream;
    boolean opened;
    try
    {
      if (!socket.isConnected())
        return accountInfo;
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
      opened = true;
    }
    catch (IOException e)
    {
      // If either stream can't be obtained, opened stays false and the method returns the
      // untouched -257 result.
      inputStream = null;
      opened = false;
    }
    if (opened)
    {
      // Zeroing first means each fixed-width text field ends with zero bytes when its value is
      // shorter than the field, which the reader's zero-byte scan relies on.
      Arrays.fill(buffer, (byte) 0);
      Functions.IntToBytes(117, buffer, 0);
      Functions.IntToBytes(1002L, buffer, 4);
      // Domain bytes start at offset 8; the port at 58 bounds this field to offsets 8–57.
      if (domain != null)
        System.arraycopy(domain.getBytes(), 0, buffer, 8, domain.getBytes().length);
      Functions.IntToBytes(port, buffer, 58);
      // User name fills offsets 62–93 and password 94–125, both raw getBytes() output in the
      // platform default charset.
      if (userName != null)
        System.arraycopy(userName.getBytes(), 0, buffer, 62, userName.getBytes().length);
      if (password != null)
        System.arraycopy(password.getBytes(), 0, buffer, 94, password.getBytes().length);
      // Device ID at offset 126 is the last field written; only bytes 0–255 go on the wire.
      Functions.IntToBytes(devId, buffer, 126);
      try
      {
        readStream = inputStream;
        outputStream.write(buffer, 0, 256);
        outputStream.flush();
      }
      catch (IOException e)
      {
        // On a write failure, each close is attempted separately and its own IOException is
        // dropped so the remaining ones still run.
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (IOException e1)
          {
          }
        }
        socket = null;
        outputStream = null;
      }
      // Cleared so no request bytes remain in the buffer while the reply is read into it.
      Arrays.fill(buffer, (byte) 0);
      // wait up to five seconds for the complete reply
      int attempts = 0;
      // Checks available() up to five times, sleeping 1000 ms after each short check, and reads
      // only once at least 412 bytes are waiting; a reply fully buffered after 2.5 s is missed at
      // the 0, 1 and 2 s checks and read at the 3 s one. After the fifth failed check, received is
      // set to false.
      while (true)
      {
        if (attempts < 5)
        {
          try
          {
            if (readStream.available() < 412)
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              attempts++;
              continue;
            }
            readStream.read(buffer, 0, 412);
            break;
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        received = false;
        break;
      }
      if (received)
      {
        // Reply header: command code at offset 0, result code at offset 4, decoded by
        // Functions.BytesToInt.
        int command = Functions.BytesToInt(buffer, 0);
        int result = Functions.BytesToInt(buffer, 4);
        // Only a 217 reply is decoded; any other command keeps -257 but still goes through the
        // close block below.
        if (command == 217)
        {
          // Runs for every 217 reply, success or not, with false; the two MR set workers pass true
          // for their 218 reply.
          Functions.changeMRParam(devId, false);
          if (result == 1001)
          {
            // On result 1001 the account sits at fixed offsets: user ID at 16, name in 20–51,
            // password in 52–83.
            accountInfo.setnResult(256);
            Functions.BytesToInt(buffer, 8);
            Functions.BytesToInt(buffer, 12);
            int userId = Functions.BytesToInt(buffer, 16);
            int nameLength;
            // Counts bytes up to the first zero or 32; bytes 'a','d','m','i','n',0 give 5, and 32
            // non-zero bytes give 32, with no terminator needed.
            for (nameLength = 0; (nameLength < 32) && ((char) buffer[nameLength + 20] != '\0'); nameLength++)
            {
            }
            byte[] nameBytes = new byte[nameLength];
            Arrays.fill(nameBytes, (byte) 0);
            System.arraycopy(buffer, 20, nameBytes, 0, nameLength);
            // Decoded with the platform default charset, the same one getBytes() used when the
            // request was built.
            String newUserName = new String(nameBytes);
            int passwordLength;
            for (passwordLength = 0; (passwordLength < 32) && ((char) buffer[passwordLength + 52] != '\0'); passwordLength++)
            {
            }
            byte[] passwordBytes = new byte[passwordLength];
            Arrays.fill(passwordBytes, (byte) 0);
            System.arraycopy(buffer, 52, passwordBytes, 0, passwordLength);
            String newPassword = new String(passwordBytes);
            accountInfo.setnUserID(userId);
            accountInfo.setStrUserName(newUserName);
            accountInfo.setStrPassword(newPassword);
          }
          else
          {
            // Error code at offset 8: 1011 becomes -260, 1012 becomes -261 and 1013 becomes -259;
            // any other value leaves -257.
            switch (Functions.BytesToInt(buffer, 8))
            {
            case 1011:
              accountInfo.setnResult(-260);
              break;
            case 1012:
              accountInfo.setnResult(-261);
              break;
            case 1013:
              accountInfo.setnResult(-259);
              break;
            default:
              break;
            }
          }
        }
        // Closes output, input, then the socket; an IOException skips the remaining closes but the
        // decoded result is still returned.
        try
        {
          if (outputStream != null)
            outputStream.close();
          if (readStream != null)
            readStream.close();
          if (socket != null)
            socket.close();
          return accountInfo;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          return accountInfo;
        }
      }
      // Reached only when no full reply arrived; the socket close also closes both streams, and
      // the result is still -257.
      closeSocket(socket);
      return accountInfo;
    }
    return accountInfo;
  }

  /**
   * Fetches the account over the MR connection using the same frame as the legacy MR request,
   * except that the password is replaced by a marker, a fresh random key and a double-encrypted
   * password split around the device ID.
   */
  private static AccountInfo getAccountMessageMRServerEX(String domain, int port, String serverIp, int serverPort, String userName, String password, int devId)
  {
    System.out.println("MR set server IP EX:Port: ");
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setnResult(-257);
    Socket socket = Functions.connectToMRServer(serverIp, serverPort, 8000, devId);
    if (socket == null)
      return accountInfo;
    OutputStream outputStream = null;
    InputStream inputStream;
    boolean opened;
    try
    {
      if (!socket.isConnected())
        return accountInfo;
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
      opened = true;
    }
    catch (IOException e)
    {
      opened = false;
      inputStream = null;
    }
    if (opened)
    {
      Arrays.fill(buffer, (byte) 0);
      Functions.IntToBytes(117, buffer, 0);
      Functions.IntToBytes(1002L, buffer, 4);
      if (domain != null)
        System.arraycopy(domain.getBytes(), 0, buffer, 8, domain.getBytes().length);
      Functions.IntToBytes(port, buffer, 58);
      if (userName != null)
        System.arraycopy(userName.getBytes(), 0, buffer, 62, userName.getBytes().length);
      // With no password this 112-byte zero array is still used below, so its trailing 100 zero
      // bytes are copied to offset 130, leaving that region zero.
      byte[] encryptedPassword = new byte[112];
      Arrays.fill(encryptedPassword, (byte) 0);
      if (password != null)
      {
        // fixed marker bytes, followed by the random key and the encrypted password
        buffer[94] = 127;
        // Offsets 94–97 take the four marker bytes where the legacy frame has the plain password.
        buffer[95] = 111;
        buffer[96] = 95;
        buffer[97] = 100;
        // A new 16-character key is made on every call and copied to offsets 98–113, just before
        // the ciphertext at 114.
        String randomKey = Functions.getCharAndNumr(16);
        System.arraycopy(randomKey.getBytes(), 0, buffer, 98, randomKey.getBytes().length);
        try
        {
          // Inner encryption uses LoginHelperEX.randomkey and the outer uses the per-call key; any
          // exception from either closes the socket and returns -257.
          encryptedPassword = Functions.encrypt(Functions.encrypt(password.getBytes(), LoginHelperEX.randomkey.getBytes()), randomKey.getBytes());
          // Only the first 12 ciphertext bytes fit at 114–125 before the device ID field at 126.
          System.arraycopy(encryptedPassword, 0, buffer, 114, 12);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          closeSocket(socket);
          return accountInfo;
        }
      }
      Functions.IntToBytes(devId, buffer, 126);
      // The rest of the ciphertext continues after the device ID; a 32-byte ciphertext, for
      // example, puts 12 bytes at 114–125 and the other 20 at 130–149.
      System.arraycopy(encryptedPassword, 12, buffer, 130, encryptedPassword.length - 12);
      try
      {
        outputStream.write(buffer, 0, 256);
        outputStream.flush();
      }
      catch (IOException e)
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (IOException e1)
          {
          }
        }
        socket = null;
        outputStream = null;
        inputStream = null;
        return accountInfo;
      }
      Arrays.fill(buffer, (byte) 0);
      // wait up to five seconds for the complete reply
      int attempts = 0;
      boolean received;
      // Same five-check, one-second poll for a 412-byte reply as the legacy MR reader.
      while (true)
      {
        if (attempts < 5)
        {
          try
          {
            if (inputStream.available() < 412)
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              attempts++;
              continue;
            }
            inputStream.read(buffer, 0, 412);
            received = true;
            break;
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        received = false;
        break;
      }
      if (received)
      {
        int command = Functions.BytesToInt(buffer, 0);
        int result = Functions.BytesToInt(buffer, 4);
        // The reply is decoded as in getAccountMessageMRServer: command 217, result 1001, user ID
        // at 16, name at 20 and password at 52.
        if (command == 217)
        {
          Functions.changeMRParam(devId, false);
          if (result == 1001)
          {
            accountInfo.setnResult(256);
            Functions.BytesToInt(buffer, 8);
            Functions.BytesToInt(buffer, 12);
            int userId = Functions.BytesToInt(buffer, 16);
            int nameLength;
            for (nameLength = 0; (nameLength < 32) && ((char) buffer[nameLength + 20] != '\0'); nameLength++)
            {
            }
            byte[] nameBytes = new byte[nameLength];
            Arrays.fill(nameBytes, (byte) 0);
            System.arraycopy(buffer, 20, nameBytes, 0, nameLength);
            String newUserName = new String(nameBytes);
            int passwordLength;
            for (passwordLength = 0; (passwordLength < 32) && ((char) buffer[passwordLength + 52] != '\0'); passwordLength++)
            {
            }
            System.out.println("strNewUserName = " + newUserName);
            byte[] passwordBytes = new byte[passwordLength];
            Arrays.fill(passwordBytes, (byte) 0);
            System.arraycopy(buffer, 52, passwordBytes, 0, passwordLength);
            String newPassword = new String(passwordBytes);
            accountInfo.setnUserID(userId);
            accountInfo.setStrUserName(newUserName);
            accountInfo.setStrPassword(newPassword);
          }
          else
          {
            // Error code at offset 8 maps 1011, 1012 and 1013 to -260, -261 and -259; other codes
            // keep -257.
            switch (Functions.BytesToInt(buffer, 8))
            {
            case 1011:
              accountInfo.setnResult(-260);
              break;
            case 1012:
              accountInfo.setnResult(-261);
              break;
            case 1013:
              accountInfo.setnResult(-259);
              break;
            default:
              break;
            }
          }
        }
        // The close block runs only when a reply was read; otherwise closeSocket below releases
        // the connection.
        try
        {
          if (outputStream != null)
            outputStream.close();
          if (inputStream != null)
            inputStream.close();
          if (socket != null)
            socket.close();
          return accountInfo;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          return accountInfo;
        }
      }
      closeSocket(socket);
      return accountInfo;
    }
    return accountInfo;
  }

  /**
   * Fetches the account straight from the device address with the legacy 412-byte frame: command
   * 117, user name at 4–35, password at 36–67, device ID at 68.
   */
  private static AccountInfo getAccountMessageServer(String ip, int port, String userName, String password, int devId)
  {
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setnResult(-257);
    System.out.println("get server IP:" + ip + "  Port: " + port);
    // Direct connection with 2000 as Functions.connectToServer's last argument; a null socket
    // returns -257 and lets getAccountMessage fall back to the MR path.
    Socket socket = Functions.connectToServer(ip, port, 2000);
    if (socket == null)
      return accountInfo;
    boolean received = true;
    InputStream readStream = null;
    OutputStream outputStream = null;
    InputStream inputStream;
    boolean opened;
    try
    {
      if (!socket.isConnected())
        return accountInfo;
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
      opened = true;
    }
    catch (IOException e)
    {
      inputStream = null;
      opened = false;
    }
    if (opened)
    {
      Arrays.fill(buffer, (byte) 0);
      Functions.IntToBytes(117, buffer, 0);
      // Name and password are copied only when non-empty; an empty value leaves its field all
      // zero.
      if ((userName != null) && (userName.length() > 0))
        System.arraycopy(userName.getBytes(), 0, buffer, 4, userName.getBytes().length);
      if ((password != null) && (password.length() > 0))
        System.arraycopy(password.getBytes(), 0, buffer, 36, password.getBytes().length);
      Functions.IntToBytes(devId, buffer, 68);
      try
      {
        readStream = inputStream;
        // Unlike the MR frame, the whole 412-byte buffer is sent.
        outputStream.write(buffer, 0, 412);
        outputStream.flush();
      }
      catch (IOException e)
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (IOException e1)
          {
          }
        }
        socket = null;
        outputStream = null;
      }
      Arrays.fill(buffer, (byte) 0);
      // wait up to five seconds for the complete reply
      int attempts = 0;
      // Polls once a second, up to five times, for 412 available bytes, then reads them all at
      // once.
      while (true)
      {
        if (attempts < 5)
        {
          try
          {
            if (readStream.available() < 412)
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              attempts++;
              continue;
            }
            readStream.read(buffer, 0, 412);
            break;
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        received = false;
        break;
      }
      if (received)
      {
        int command = Functions.BytesToInt(buffer, 0);
        int result = Functions.BytesToInt(buffer, 4);
        // Reply layout matches the MR reply: command 217, result at 4, user ID at 16, name at
        // 20–51, password at 52–83.
        if (command == 217)
        {
          // Called with false after any 217 reply, even though this reply came over a direct
          // connection.
          Functions.changeMRParam(devId, false);
          if (result == 1001)
          {
            accountInfo.setnResult(256);
            Functions.BytesToInt(buffer, 8);
            Functions.BytesToInt(buffer, 12);
            int userId = Functions.BytesToInt(buffer, 16);
            int nameLength;
            for (nameLength = 0; (nameLength < 32) && ((char) buffer[nameLength + 20] != '\0'); nameLength++)
            {
            }
            byte[] nameBytes = new byte[nameLength];
            Arrays.fill(nameBytes, (byte) 0);
            System.arraycopy(buffer, 20, nameBytes, 0, nameLength);
            String newUserName = new String(nameBytes);
            int passwordLength;
            for (passwordLength = 0; (passwordLength < 32) && ((char) buffer[passwordLength + 52] != '\0'); passwordLength++)
            {
            }
            byte[] passwordBytes = new byte[passwordLength];
            Arrays.fill(passwordBytes, (byte) 0);
            System.arraycopy(buffer, 52, passwordBytes, 0, passwordLength);
            String newPassword = new String(passwordBytes);
            accountInfo.setnUserID(userId);
            accountInfo.setStrUserName(newUserName);
            accountInfo.setStrPassword(newPassword);
          }
          else
          {
            // An unmapped error code leaves -257, so getAccountMessage repeats the request over
            // the MR path.
            switch (Functions.BytesToInt(buffer, 8))
            {
            case 1011:
              accountInfo.setnResult(-260);
              break;
            case 1012:
              accountInfo.setnResult(-261);
              break;
            case 1013:
              accountInfo.setnResult(-259);
              break;
            default:
              break;
            }
          }
        }
        try
        {
          if (outputStream != null)
            outputStream.close();
          if (readStream != null)
            readStream.close();
          if (socket != null)
            socket.close();
          return accountInfo;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          return accountInfo;
        }
      }
      closeSocket(socket);
      return accountInfo;
    }
    return accountInfo;
  }

  /**
   * Fetches the account directly using the login handle instead of credentials: command 317,
   * device ID at 4, byte 1 at 8 and the handle as an int at 9, in a 256-byte frame.
   */
  private static AccountInfo getAccountMessageServerEX(String ip, int port, LoginHandle loginHandle, int devId)
  {
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setnResult(-257);
    System.out.println("get server IP:" + ip + "  Port: " + port);
    Socket socket = Functions.connectToServer(ip, port, 2000);
    if (socket == null)
      return accountInfo;
    InputStream readStream = null;
    boolean received = true;
    OutputStream outputStream = null;
    InputStream inputStream;
    boolean opened;
    try
    {
      if (!socket.isConnected())
        return accountInfo;
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
      opened = true;
    }
    catch (IOException e)
    {
      inputStream = null;
      opened = false;
    }
    if (opened)
    {
      Arrays.fill(buffer_EX, (byte) 0);
      Functions.IntToBytes(317, buffer_EX, 0);
      Functions.IntToBytes(devId, buffer_EX, 4);
      buffer_EX[8] = 1;
      Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
      try
      {
        outputStream.write(buffer_EX, 0, 256);
        outputStream.flush();
        // readStream is set only after a successful write.
        readStream = inputStream;
      }
      catch (IOException e)
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (IOException e1)
          {
          }
        }
        socket = null;
        outputStream = null;
      }
      Arrays.fill(buffer_EX, (byte) 0);
      // wait up to five seconds for the complete reply
      int attempts = 0;
      while (true)
      {
        if (attempts < 5)
        {
          try
          {
            // Waits for 256 available bytes instead of 412, polling once a second for up to five
            // checks.
            if (readStream.available() < 256)
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              attempts++;
              continue;
            }
            readStream.read(buffer_EX, 0, 256);
            break;
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        received = false;
        break;
      }
      if (received)
      {
        int command = Functions.BytesToInt(buffer_EX, 0);
        int result = Functions.BytesToInt(buffer_EX, 4);
        // Reply 417 is one byte longer before its fields: a byte at 8, user ID at 17, name at
        // 21–52 and password at 53–84.
        if (command == 417)
        {
          Functions.changeMRParam(devId, false);
          if (result == 1001)
          {
            accountInfo.setnResult(256);
            // The reply byte at offset 8 is read but not used in the result.
            byte flag = buffer_EX[8];
            Functions.BytesToInt(buffer_EX, 9);
            Functions.BytesToInt(buffer_EX, 13);
            int userId = Functions.BytesToInt(buffer_EX, 17);
            int nameLength;
            for (nameLength = 0; (nameLength < 32) && ((char) buffer_EX[nameLength + 21] != '\0'); nameLength++)
            {
            }
            byte[] nameBytes = new byte[nameLength];
            Arrays.fill(nameBytes, (byte) 0);
            System.arraycopy(buffer_EX, 21, nameBytes, 0, nameLength);
            String newUserName = new String(nameBytes);
            int passwordLength;
            for (passwordLength = 0; (passwordLength < 32) && ((char) buffer_EX[passwordLength + 53] != '\0'); passwordLength++)
            {
            }
            byte[] passwordBytes = new byte[passwordLength];
            Arrays.fill(passwordBytes, (byte) 0);
            System.arraycopy(buffer_EX, 53, passwordBytes, 0, passwordLength);
            String newPassword = new String(passwordBytes);
            accountInfo.setnUserID(userId);
            accountInfo.setStrUserName(newUserName);
            accountInfo.setStrPassword(newPassword);
          }
          else
          {
            // Error code -12 or -11 becomes -276; otherwise 1011, 1012 and 1013 map to -260, -261
            // and -259, and any other code leaves -257 for the MR fallback.
            int errorCode = Functions.BytesToInt(buffer_EX, 8);
            if ((errorCode != -12) && (errorCode != -11))
            {
              switch (errorCode)
              {
              case 1011:
                accountInfo.setnResult(-260);
                break;
              case 1012:
                accountInfo.setnResult(-261);
                break;
              case 1013:
                accountInfo.setnResult(-259);
                break;
              default:
                break;
              }
            }
            else
            {
              accountInfo.setnResult(-276);
            }
          }
        }
        try
        {
          if (outputStream != null)
            outputStream.close();
          if (readStream != null)
            readStream.close();
          if (socket != null)
            socket.close();
          return accountInfo;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          return accountInfo;
        }
      }
      closeSocket(socket);
      return accountInfo;
    }
    return accountInfo;
  }

  /**
   * Changes the account over the MR connection with the legacy plain-text frame: command 118,
   * 1002, domain at 8, port at 58, old name at 62, old password at 94, user ID at 126, new name at
   * 130, new password at 162 and device ID at 194, 256 bytes sent.
   */
  private static AccountInfo setAccountMessageMRServer(String domain, int port, String serverIp, int serverPort, String userName, String newUserName, String password, String newPassword, int devId, int userId)
  {
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setnResult(-257);
    System.out.println("MR set server IP:" + serverIp + " Port: " + serverPort);
    Socket socket = Functions.connectToMRServer(serverIp, serverPort, 8000, devId);
    if (socket == null)
      return accountInfo;
    OutputStream writtenStream = null;
    OutputStream outputStream = null;
    InputStream inputStream;
    boolean opened;
    try
    {
      if (!socket.isConnected())
        return accountInfo;
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
      opened = true;
    }
    catch (IOException e)
    {
      inputStream = null;
      opened = false;
    }
    if (opened)
    {
      Arrays.fill(buffer, (byte) 0);
      Functions.IntToBytes(118, buffer, 0);
      Functions.IntToBytes(1002L, buffer, 4);
      if (domain != null)
        System.arraycopy(domain.getBytes(), 0, buffer, 8, domain.getBytes().length);
      Functions.IntToBytes(port, buffer, 58);
      // Old name and password are copied whenever non-null, while the new values below are copied
      // only when non-empty, so an empty new password leaves offsets 162–193 zero.
      if (userName != null)
        System.arraycopy(userName.getBytes(), 0, buffer, 62, userName.getBytes().length);
      if (password != null)
        System.arraycopy(password.getBytes(), 0, buffer, 94, password.getBytes().length);
      // The target user ID takes offset 126, where the get frame places the device ID; the device
      // ID moves to 194.
      Functions.IntToBytes(userId, buffer, 126);
      if ((newUserName != null) && (newUserName.length() > 0))
        System.arraycopy(newUserName.getBytes(), 0, buffer, 130, newUserName.getBytes().length);
      if ((newPassword != null) && (newPassword.length() > 0))
        System.arraycopy(newPassword.getBytes(), 0, buffer, 162, newPassword.getBytes().length);
      Functions.IntToBytes(devId, buffer, 194);
      try
      {
        outputStream.write(buffer, 0, 256);
        outputStream.flush();
        // writtenStream is set only after a successful write and is what the final close block
        // closes.
        writtenStream = outputStream;
      }
      catch (IOException e)
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (IOException e1)
          {
          }
        }
        // After a failed write the socket and input stream references are nulled.
        socket = null;
        inputStream = null;
      }
      Arrays.fill(buffer, (byte) 0);
      // wait up to five seconds for the complete reply
      int attempts = 0;
      boolean received;
      // Polls up to five times, one second apart, for a 412-byte reply.
      while (true)
      {
        if (attempts < 5)
        {
          try
          {
            if (inputStream.available() < 412)
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              attempts++;
              continue;
            }
            inputStream.read(buffer, 0, 412);
            received = true;
            break;
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        received = false;
        break;
      }
      if (received)
      {
        int command = Functions.BytesToInt(buffer, 0);
        int result = Functions.BytesToInt(buffer, 4);
        // The error code at offset 8 is read before the command is checked, for use by the switch
        // below.
        int errorCode = Functions.BytesToInt(buffer, 8);
        if (command == 218)
        {
          // The set workers that go through connectToMRServer pass true here; all the other
          // workers pass false.
          Functions.changeMRParam(devId, true);
          if (result == 1001)
          {
            // On success the result echoes the requested new name and password; it does not read
            // them from the reply, and the user ID is not set.
            accountInfo.setnResult(256);
            accountInfo.setStrUserName(newUserName);
            accountInfo.setStrPassword(newPassword);
          }
          else
          {
            // 1011, 1012 and 1013 map to -260, -261 and -259; any other code keeps -257.
            switch (errorCode)
            {
            case 1011:
              accountInfo.setnResult(-260);
              break;
            case 1012:
              accountInfo.setnResult(-261);
              break;
            case 1013:
              accountInfo.setnResult(-259);
              break;
            default:
              break;
            }
          }
        }
      }
      // Unlike the get workers, this close block runs whether or not a reply arrived.
      try
      {
        if (writtenStream != null)
          writtenStream.close();
        if (inputStream != null)
          inputStream.close();
        if (socket != null)
          socket.close();
        return accountInfo;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return accountInfo;
      }
    }
    return accountInfo;
  }

  /**
   * Changes the account over the MR connection using the legacy MR set layout, except that the old
   * password becomes marker, key and split ciphertext, and the new password is encrypted with the
   * same per-call key.
   */
  private static AccountInfo setAccountMessageMRServerEX(String domain, int port, String serverIp, int serverPort, String userName, String newUserName, String password, String newPassword, int devId, int userId)
  {
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setnResult(-257);
    System.out.println("MR set server IP EX:" + serverIp + " Port: " + serverPort);
    Socket socket = Functions.connectToMRServer(serverIp, serverPort, 8000, devId);
    if (socket == null)
      return accountInfo;
    OutputStream outputStream = null;
    InputStream inputStream;
    boolean opened;
    try
    {
      if (!socket.isConnected())
        return accountInfo;
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
      opened = true;
    }
    catch (IOException e)
    {
      opened = false;
      inputStream = null;
    }
    if (opened)
    {
      Arrays.fill(buffer, (byte) 0);
      Functions.IntToBytes(118, buffer, 0);
      Functions.IntToBytes(1002L, buffer, 4);
      if (domain != null)
        System.arraycopy(domain.getBytes(), 0, buffer, 8, domain.getBytes().length);
      Functions.IntToBytes(port, buffer, 58);
      if (userName != null)
        System.arraycopy(userName.getBytes(), 0, buffer, 62, userName.getBytes().length);
      byte[] encryptedPassword = new byte[112];
      Arrays.fill(encryptedPassword, (byte) 0);
      // The key is generated before the password check because the new password below is encrypted
      // with it even when the old password is null.
      String randomKey = Functions.getCharAndNumr(16);
      if (password != null)
      {
        // fixed marker bytes, followed by the random key and the encrypted password
        buffer[94] = 127;
        // Marker at 94–97, key at 98–113 and the first 12 bytes of the old-password ciphertext at
        // 114–125, ahead of the user ID at 126.
        buffer[95] = 111;
        buffer[96] = 95;
        buffer[97] = 100;
        System.arraycopy(randomKey.getBytes(), 0, buffer, 98, randomKey.getBytes().length);
        try
        {
          // Same two-layer encryption as the get variant: LoginHelperEX.randomkey first, then the
          // per-call key; a failure closes the socket and returns -257.
          encryptedPassword = Functions.encrypt(Functions.encrypt(password.getBytes(), LoginHelperEX.randomkey.getBytes()), randomKey.getBytes());
          System.arraycopy(encryptedPassword, 0, buffer, 114, 12);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          closeSocket(socket);
          return accountInfo;
        }
      }
      Functions.IntToBytes(userId, buffer, 126);
      if ((newUserName != null) && (newUserName.length() > 0))
        System.arraycopy(newUserName.getBytes(), 0, buffer, 130, newUserName.getBytes().length);
      Arrays.fill(new byte[32], (byte) 0);
      if ((newPassword != null) && (newPassword.length() > 0))
      {
        try
        {
          // Exactly 32 bytes of the new-password ciphertext go to 162–193, the field the plain new
          // password uses in the legacy frame; a failure closes the socket and returns -257.
          System.arraycopy(Functions.encrypt(Functions.encrypt(newPassword.getBytes(), LoginHelperEX.randomkey.getBytes()), randomKey.getBytes()), 0, buffer, 162, 32);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          closeSocket(socket);
          return accountInfo;
        }
      }
      Functions.IntToBytes(devId, buffer, 194);
      // The rest of the old-password ciphertext starts at 198, after the device ID at 194–197; a
      // 32-byte ciphertext would leave its last 20 bytes at 198–217. With a null password, the 100
      // zero bytes of the blank array land in 198–297, and only offsets up to 255 are sent.
      System.arraycopy(encryptedPassword, 12, buffer, 198, encryptedPassword.length - 12);
      try
      {
        outputStream.write(buffer, 0, 256);
        outputStream.flush();
      }
      catch (IOException e)
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (IOException e1)
          {
          }
        }
        socket = null;
        outputStream = null;
        inputStream = null;
      }
      Arrays.fill(buffer, (byte) 0);
      // wait up to five seconds for the complete reply
      int attempts = 0;
      boolean received;
      // Same wait of up to five one-second checks for a 412-byte reply.
      while (true)
      {
        if (attempts < 5)
        {
          try
          {
            if (inputStream.available() < 412)
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              attempts++;
              continue;
            }
            inputStream.read(buffer, 0, 412);
            received = true;
            break;
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        received = false;
        break;
      }
      if (received)
      {
        int command = Functions.BytesToInt(buffer, 0);
        int result = Functions.BytesToInt(buffer, 4);
        int errorCode = Functions.BytesToInt(buffer, 8);
        // A 218 reply calls changeMRParam with true; on result 1001 the requested new name and
        // password are echoed into the result.
        if (command == 218)
        {
          Functions.changeMRParam(devId, true);
          if (result == 1001)
          {
            accountInfo.setnResult(256);
            accountInfo.setStrUserName(newUserName);
            accountInfo.setStrPassword(newPassword);
          }
          else
          {
            // 1011, 1012 and 1013 map to -260, -261 and -259; other codes keep -257.
            switch (errorCode)
            {
            case 1011:
              accountInfo.setnResult(-260);
              break;
            case 1012:
              accountInfo.setnResult(-261);
              break;
            case 1013:
              accountInfo.setnResult(-259);
              break;
            default:
              break;
            }
          }
        }
      }
      // Runs whether or not a reply arrived, closing output, input and socket in that order.
      try
      {
        if (outputStream != null)
          outputStream.close();
        if (inputStream != null)
          inputStream.close();
        if (socket != null)
          socket.close();
        return accountInfo;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return accountInfo;
      }
    }
    return accountInfo;
  }

  /**
   * Changes the account directly with the legacy 412-byte frame: command 118, old name at 4–35,
   * old password at 36–67, user ID at 68, new name at 72–103, new password at 104–135 and device
   * ID at 136.
   */
  private static AccountInfo setAccountMessageServer(String ip, int port, String userName, String newUserName, String password, String newPassword, int devId, int userId)
  {
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setnResult(-257);
    System.out.println("set server IP:" + ip + "Port: " + port);
    Socket socket = Functions.connectToServer(ip, port, 2000);
    if (socket == null)
      return accountInfo;
    boolean received = true;
    OutputStream writtenStream = null;
    OutputStream outputStream = null;
    InputStream inputStream;
    boolean opened;
    try
    {
      if (!socket.isConnected())
        return accountInfo;
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
      opened = true;
    }
    catch (IOException e)
    {
      inputStream = null;
      opened = false;
    }
    if (opened)
    {
      Arrays.fill(buffer, (byte) 0);
      Functions.IntToBytes(118, buffer, 0);
      // Each string is copied only when non-empty, so an empty value leaves a zero-filled field.
      if ((userName != null) && (userName.length() > 0))
        System.arraycopy(userName.getBytes(), 0, buffer, 4, userName.getBytes().length);
      if ((password != null) && (password.length() > 0))
        System.arraycopy(password.getBytes(), 0, buffer, 36, password.getBytes().length);
      Functions.IntToBytes(userId, buffer, 68);
      if ((newUserName != null) && (newUserName.length() > 0))
        System.arraycopy(newUserName.getBytes(), 0, buffer, 72, newUserName.getBytes().length);
      if ((newPassword != null) && (newPassword.length() > 0))
        System.arraycopy(newPassword.getBytes(), 0, buffer, 104, newPassword.getBytes().length);
      Functions.IntToBytes(devId, buffer, 136);
      try
      {
        outputStream.write(buffer, 0, 412);
        outputStream.flush();
        // Marks the output stream as written so the final block closes it only after a successful
        // write.
        writtenStream = outputStream;
      }
      catch (IOException e)
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (IOException e1)
          {
          }
        }
        socket = null;
        inputStream = null;
      }
      Arrays.fill(buffer, (byte) 0);
      // wait up to five seconds for the complete reply
      int attempts = 0;
      while (true)
      {
        // The null check lets a failed write, which nulls inputStream, end the wait at once with
        // received false.
        if ((attempts < 5) && (inputStream != null))
        {
          try
          {
            if (inputStream.available() < 412)
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              attempts++;
              continue;
            }
            inputStream.read(buffer, 0, 412);
            break;
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        received = false;
        break;
      }
      if (received)
      {
        int command = Functions.BytesToInt(buffer, 0);
        int result = Functions.BytesToInt(buffer, 4);
        int errorCode = Functions.BytesToInt(buffer, 8);
        // A 218 reply calls changeMRParam with false; on result 1001 the requested new name and
        // password are echoed into the result, without a user ID.
        if (command == 218)
        {
          Functions.changeMRParam(devId, false);
          if (result == 1001)
          {
            accountInfo.setnResult(256);
            accountInfo.setStrUserName(newUserName);
            accountInfo.setStrPassword(newPassword);
          }
          else
          {
            // 1011, 1012 and 1013 map to -260, -261 and -259; other codes keep -257, which sends
            // setAccountMessage to the MR fallback.
            switch (errorCode)
            {
            case 1011:
              accountInfo.setnResult(-260);
              break;
            case 1012:
              accountInfo.setnResult(-261);
              break;
            case 1013:
              accountInfo.setnResult(-259);
              break;
            default:
              break;
            }
          }
        }
      }
      // Runs whether or not a reply was read; writtenStream is null if the write failed.
      try
      {
        if (writtenStream != null)
          writtenStream.close();
        if (inputStream != null)
          inputStream.close();
        if (socket != null)
          socket.close();
        return accountInfo;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return accountInfo;
      }
    }
    return accountInfo;
  }

  /**
   * Changes the account directly using the login handle in place of old credentials: command 318,
   * device ID at 4, byte 1 at 8, handle at 9, new name at 13–44, then a random key and the
   * encrypted new password.
   */
  private static AccountInfo setAccountMessageServerEX(String ip, int port, LoginHandle loginHandle, String newUserName, String newPassword, int devId, int userId)
  {
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.setnResult(-257);
    System.out.println("set server IP:" + ip + "Port: " + port);
    Socket socket = Functions.connectToServer(ip, port, 2000);
    if (socket == null)
      return accountInfo;
    OutputStream outputStream = null;
    InputStream inputStream;
    boolean opened;
    try
    {
      if (!socket.isConnected())
        return accountInfo;
      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();
      opened = true;
    }
    catch (IOException e)
    {
      inputStream = null;
      opened = false;
    }
    if (opened)
    {
      Arrays.fill(buffer_EX, (byte) 0);
      Functions.IntToBytes(318, buffer_EX, 0);
      Functions.IntToBytes(devId, buffer_EX, 4);
      buffer_EX[8] = 1;
      Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
      if ((newUserName != null) && (newUserName.length() > 0))
        System.arraycopy(newUserName.getBytes(), 0, buffer_EX, 13, newUserName.getBytes().length);
      Arrays.fill(new byte[112], (byte) 0);
      // Any non-null new password is encrypted, including an empty one; a null one leaves the key
      // and ciphertext area zero.
      if (newPassword != null)
      {
        String randomKey = Functions.getCharAndNumr(16);
        // The 16-character key fills offsets 45–60, and the whole ciphertext follows from offset
        // 61 with no split.
        System.arraycopy(randomKey.getBytes(), 0, buffer_EX, 45, randomKey.getBytes().length);
        try
        {
          // Two layers: LoginHelperEX.randomkey first, then the per-call key; any exception closes
          // the socket and returns -257.
          byte[] encryptedPassword = Functions.encrypt(Functions.encrypt(newPassword.getBytes(), LoginHelperEX.randomkey.getBytes()), randomKey.getBytes());
          System.arraycopy(encryptedPassword, 0, buffer_EX, 61, encryptedPassword.length);
          Functions.byte2hex(Functions.decrypt(Functions.decrypt(encryptedPassword, randomKey.getBytes()), LoginHelperEX.randomkey.getBytes()));
        }
        catch (Exception e)
        {
          e.printStackTrace();
          closeSocket(socket);
          return accountInfo;
        }
      }
      try
      {
        outputStream.write(buffer_EX, 0, 256);
        outputStream.flush();
      }
      catch (IOException e)
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (inputStream != null)
        {
          try
          {
            inputStream.close();
          }
          catch (IOException e1)
          {
          }
        }
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (IOException e1)
          {
          }
        }
        socket = null;
        outputStream = null;
        inputStream = null;
      }
      Arrays.fill(buffer_EX, (byte) 0);
      // wait up to five seconds for the complete reply
      int attempts = 0;
      boolean received;
      // The reply for this command is only 32 bytes, so the wait needs only 32 available bytes,
      // checking once a second up to five times.
      while (true)
      {
        if (attempts < 5)
        {
          try
          {
            if (inputStream.available() < 32)
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              attempts++;
              continue;
            }
            inputStream.read(buffer_EX, 0, 32);
            received = true;
            break;
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        received = false;
        break;
      }
      if (received)
      {
        int command = Functions.BytesToInt(buffer_EX, 0);
        int result = Functions.BytesToInt(buffer_EX, 4);
        int errorCode = Functions.BytesToInt(buffer_EX, 8);
        // A 418 reply with result 1001 echoes the requested new name and password; error -12 or
        // -11 becomes -276, and 1011, 1012 and 1013 map to -260, -261 and -259.
        if (command == 418)
        {
          Functions.changeMRParam(devId, false);
          if (result == 1001)
          {
            accountInfo.setnResult(256);
            accountInfo.setStrUserName(newUserName);
            accountInfo.setStrPassword(newPassword);
          }
          else if ((errorCode != -12) && (errorCode != -11))
          {
            switch (errorCode)
            {
            case 1011:
              accountInfo.setnResult(-260);
              break;
            case 1012:
              accountInfo.setnResult(-261);
              break;
            case 1013:
              accountInfo.setnResult(-259);
              break;
            default:
              break;
            }
          }
          else
          {
            accountInfo.setnResult(-276);
          }
        }
      }
      // Closes output, input and socket whether or not the reply arrived; an IOException skips the
      // remaining closes.
      try
      {
        if (outputStream != null)
          outputStream.close();
        if (inputStream != null)
          inputStream.close();
        if (socket != null)
          socket.close();
        return accountInfo;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return accountInfo;
      }
    }
    return accountInfo;
  }

  /**
   * Returns null for a null device or a non-positive device ID or port, and -273 when the stored
   * user name or the new user name is null or empty. Otherwise it tries the direct worker and
   * falls back to the MR worker for the same protocol generation.
   */
  public static AccountInfo setAccountMessage(DeviceInfo deviceInfo, String newUserName, String newPassword, int userId, LoginHandle loginHandle)
  {
    if ((deviceInfo != null) && (deviceInfo.getnDevID() > 0) && (deviceInfo.getnPort() > 0))
    {
      if ((deviceInfo.getStrUsername() == null) || (deviceInfo.getStrUsername().length() <= 0) || (newUserName == null) || (newUserName.length() <= 0))
      {
        AccountInfo invalidInfo = new AccountInfo();
        invalidInfo.setnResult(-273);
        return invalidInfo;
      }
      AccountInfo accountInfo;
      // Legacy versions try the direct connection without an isIpAddress check, unlike
      // getAccountMessage; only a null or -257 result goes on to the MR worker.
      if (loginHandle.getVersion() < Functions.SETTING_VERSION)
      {
        accountInfo = setAccountMessageServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrUsername(), newUserName, deviceInfo.getStrPassword(), newPassword, deviceInfo.getnDevID(), userId);
        if ((accountInfo != null) && (accountInfo.getnResult() != -257))
          return accountInfo;
        return setAccountMessageMRServer(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), newUserName, deviceInfo.getStrPassword(), newPassword, deviceInfo.getnDevID(), userId);
      }
      // Newer versions try the direct handle-based request only when the IP string passes
      // isIpAddress; otherwise the encrypted MR frame is sent straight away.
      if (Functions.isIpAddress(deviceInfo.getStrIP()))
      {
        accountInfo = setAccountMessageServerEX(deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle, newUserName, newPassword, deviceInfo.getnDevID(), userId);
        if ((accountInfo != null) && (accountInfo.getnResult() != -257))
          return accountInfo;
      }
      // The encrypted MR frame carries the stored old credentials, since only the direct variant
      // authenticates with the login handle.
      return setAccountMessageMRServerEX(deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), newUserName, deviceInfo.getStrPassword(), newPassword, deviceInfo.getnDevID(), userId);
    }
    return null;
  }
}
