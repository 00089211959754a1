// Stand-in for the label printer, a device that is not here. It listens on the loopback address,
// prints the text commands it receives, draws each graphic as rows of '#' (set bit) and '.' (clear
// bit), and answers each ESC 'f' with 0x40 | status.
// Run: java stubs/LabelPrinter.java PORT [STATUS]

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LabelPrinter {
    public static void main(String[] args) throws IOException {
        int status = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        try (ServerSocket server =
                     new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress())) {
            System.out.println("printer: listening on " + server.getLocalSocketAddress());
            while (true) {
                try (Socket socket = server.accept()) {
                    serve(new DataInputStream(new BufferedInputStream(socket.getInputStream())),
                            socket.getOutputStream(), status);
                } catch (IOException e) {
                    System.out.println("printer: " + e);
                }
            }
        }
    }

    private static void serve(DataInputStream in, OutputStream out, int status) throws IOException {
        StringBuilder line = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            if (b == 0x1b) {
                if (in.read() == 'f') {
                    System.out.println("printer: status query, answered " + status);
                    out.write(0x40 | status);
                    out.flush();
                }
            } else if (b == '\n') {
                String text = line.toString().replace("\r", "");
                if (!text.isEmpty()) {
                    System.out.println("printer: " + text);
                }
                line.setLength(0);
            } else {
                line.append((char) b);
                String[] header = b == ' ' ? line.toString().split(" ") : null;
                if (header != null && header.length == 5 && header[0].equals("CG")) {
                    System.out.println("printer: " + line);
                    draw(in, Integer.parseInt(header[1]), Integer.parseInt(header[2]));
                    line.setLength(0);
                }
            }
        }
    }

    // Reads widthBytes * height raster bytes, most significant bit first.
    private static void draw(DataInputStream in, int widthBytes, int height) throws IOException {
        byte[] raster = new byte[widthBytes * height];
        in.readFully(raster);
        for (int y = 0; y < height; y++) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < widthBytes * 8; x++) {
                row.append((raster[y * widthBytes + x / 8] >> (7 - x % 8) & 1) == 1 ? '#' : '.');
            }
            System.out.println("printer: " + row);
        }
    }
}
