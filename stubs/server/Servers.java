// Stand-in for the two servers that ClassMe calls, which can't be had here, on 127.0.0.1:
// - the app panel (panel.example, /app_panel/api/): the app's licence server; it always refuses,
//   every request gets a JSON object holding "Oops, API Key is Incorrect!";
// - the IRIB channel server (live.irib.ir, /api/jsonws/channelcategory/get-child): answers with the
//   categories in irib.json beside this file, read at each request.
// Any other path answers 404. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
// Run: java stubs/server/Servers.java [port] [data file]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Servers {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/irib.json";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, 404, "{}"));
        server.createContext("/app_panel/api/", exchange ->
                answer(exchange, 200, "{\"message\":\"Oops, API Key is Incorrect!\"}"));
        server.createContext("/api/jsonws/channelcategory/get-child", exchange ->
                answer(exchange, 200, new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
        server.start();
        System.out.println("Servers: listening on 127.0.0.1:" + port);
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        System.out.println("Servers: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
