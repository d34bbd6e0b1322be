// Stand-in for the cameras (a device): answers the camera SDK's login over TCP for every camera of stubs/server/ddgj/cameras.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The cameras on the port the app names (8800). A login frame (256 bytes, ints little-endian: [0] cmd 1167,
 * [4] camera number, [8] user char[32], [40] password char[32]) gets [0] 1267, [4] 1001, [8] handle,
 * [12] camera type, [16] name char[64]; or [4] 1002 and [8] 1011 for another user, 1012 for a wrong password.
 * A number that no camera has gets no answer.
 */
final class StandInCamera implements Closeable {

    static final int PORT = 8800;
    private final ServerSocket server;
    private final Thread accept;
    private final JsonArray cameras;
    private int handles;

    StandInCamera(JsonArray cameras) throws IOException {
        this.cameras = cameras;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(System.getProperty("safety.host", "127.0.0.1"), PORT));
        accept = new Thread(this::serve, "stand-in camera");
        accept.setDaemon(true);
        accept.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                byte[] frame = new byte[256];
                new DataInputStream(socket.getInputStream()).readFully(frame);
                byte[] reply = answer(frame);
                if (reply != null) {
                    socket.getOutputStream().write(reply);
                }
            } catch (IOException e) {
                // closed, or a caller that went away
            }
        }
    }

    private synchronized byte[] answer(byte[] frame) {
        ByteBuffer in = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        JsonObject camera = Ddgj.find(cameras, "id", String.valueOf(in.getInt(4)));
        if (in.getInt(0) != 1167 || camera == null) {
            return null;
        }
        ByteBuffer out = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
        out.putInt(0, 1267);
        if (!camera.get("username").getAsString().equals(string(frame, 8))) {
            out.putInt(4, 1002).putInt(8, 1011);
        } else if (!camera.get("password").getAsString().equals(string(frame, 40))) {
            out.putInt(4, 1002).putInt(8, 1012);
        } else {
            out.putInt(4, 1001).putInt(8, ++handles).putInt(12, camera.get("camType").getAsInt());
            byte[] name = camera.get("name").getAsString().getBytes(StandardCharsets.UTF_8);
            out.position(16);
            out.put(name, 0, Math.min(name.length, 63));
        }
        return out.array();
    }

    private static String string(byte[] frame, int offset) {
        int end = offset;
        while (end < offset + 32 && frame[end] != 0) {
            end++;
        }
        return new String(frame, offset, end - offset, StandardCharsets.UTF_8);
    }

    /** Closes the port and waits for the accepting thread to let it go, so that the next server can bind it at once. */
    @Override
    public void close() throws IOException {
        server.close();
        try {
            accept.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
