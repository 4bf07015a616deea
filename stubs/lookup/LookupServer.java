/*
 * Stand-in for the IP lookup service that the Summary and Network tabs ask, which these machines
 * cannot reach. It answers GET /json with the caller's own address as this server sees it; the
 * country code and location are this server's own settings, as no geolocation database is rebuilt.
 */
package lookup;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LookupServer {

    public static HttpServer start(int port, String countryCode, String location) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/json", exchange -> {
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            byte[] body = ("{\"YourFuckingIPAddress\":" + quote(caller)
                    + ",\"YourFuckingCountryCode\":" + quote(countryCode)
                    + ",\"YourFuckingLocation\":" + quote(location) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
