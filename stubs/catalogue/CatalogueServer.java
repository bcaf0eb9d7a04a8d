// Stand-in for the catalogue API server (a remote game server, not rebuilt here): a plain server on
// loopback that serves the catalogue JSON the app asks for (its "Table" rows, two categories) and
// the thumbnail and main images those rows name, each a square of one colour.
// Run: java -cp target/classes catalogue.CatalogueServer [port], then point the app's setting
// -Dcatalogue.url=http://127.0.0.1:<port>/ at it.
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class CatalogueServer {
    /** CategoryID, CategoryName, FileName and colour of each row. */
    private static final Object[][] ROWS = {
            {2, "Animals", "remoteAnimal1", new Color(0xE65100)},
            {1, "Flowers", "remoteFlower1", new Color(0xAD1457)},
            {2, "Animals", "remoteAnimal2", new Color(0x2E7D32)},
            {1, "Flowers", "remoteFlower2", new Color(0x1565C0)},
    };

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/OilPaint/API/", exchange -> send(exchange, "application/json", catalogue(base).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/images/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/images/".length());
            for (Object[] row : ROWS) {
                if (name.equals(row[2] + ".png") || name.equals(row[2] + "_thumb.png")) {
                    send(exchange, "image/png", png((Color) row[3], name.endsWith("_thumb.png") ? 256 : 1024));
                    return;
                }
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String catalogue(String base) {
        StringBuilder json = new StringBuilder("{\"Table\":[");
        for (int i = 0; i < ROWS.length; i++) {
            Object[] row = ROWS[i];
            json.append(i > 0 ? "," : "")
                    .append("{\"CategoryID\":").append(row[0])
                    .append(",\"CategoryName\":\"").append(row[1])
                    .append("\",\"FileName\":\"").append(row[2])
                    .append("\",\"Thumbnail\":\"").append(base).append("images/").append(row[2]).append("_thumb.png")
                    .append("\",\"MainImage\":\"").append(base).append("images/").append(row[2]).append(".png\"}");
        }
        return json.append("]}").toString();
    }

    private static byte[] png(Color color, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Catalogue stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
