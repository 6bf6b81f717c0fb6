/*
 * Stand-in for the hospital gateway (gwi-gateway), which can't be had here: it answers the app's
 * version check and serves the APK of the latest version. JDK only; start it with
 *   java stubs/gateway/Gateway.java <latest version> <lowest version allowed> <apk file> [port]
 * It listens on 127.0.0.1, port 28070 unless told otherwise.
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Gateway {

    private static final String CHECK_VERSION = "/gwi-gateway/app/common/checkVersion/";
    private static final String APK = "/gwi-gateway/apk/";

    public static HttpServer start(int port, String latest, String lowest, Path apk) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String apkPath = APK + apk.getFileName();
        String apkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + apkPath;
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // {appVersion}/{osPlatform}/{hospitalId}
            String[] params = path.startsWith(CHECK_VERSION)
                    ? path.substring(CHECK_VERSION.length()).split("/") : new String[0];
            if (params.length == 3) {
                String status = compare(params[0], lowest) < 0 ? "3" : compare(params[0], latest) < 0 ? "2" : "1";
                answer(exchange, 200, String.format("{\"resultCode\":\"1\",\"msg\":\"success\",\"data\":{\"status\":\"%s\","
                        + "\"url\":\"%s\",\"appVersion\":\"%s\",\"osPlatform\":\"%s\"}}",
                        status, apkUrl, latest, params[1]).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(apkPath)) {
                answer(exchange, 200, Files.readAllBytes(apk));
            } else {
                answer(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    // dotted numbers, compared number by number; a missing number counts as 0
    static int compare(String version, String other) {
        String[] a = version.split("\\."), b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 28070;
        start(port, args[0], args[1], Path.of(args[2]));
        System.out.println("gateway on 127.0.0.1:" + port + ", latest " + args[0] + ", lowest " + args[1]);
    }
}
