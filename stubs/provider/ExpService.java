/*
 * Stand-in for the provider's web service, the page exp.php that the app asks for the account's
 * balance and for the price of a call; the real one can't be had here. It serves plain HTTP on
 * this machine's loopback, at the port that string_httpbalance and string_httpct name (18080):
 *   GET /exp.php?acc=A&hash=H&req=balance           -> "12.50\n", the balance of account A
 *   GET /exp.php?acc=A&hash=H&req=destprice&num=N   -> "0.05 USD/min#44\n", the price of the
 *                                                      longest destination prefix of N, then '#'
 *                                                      and that prefix
 * H is the MD5 hex of A's password. An unknown account or a wrong hash gets 403 and no body; any
 * other request, or a destination with no price, gets 404. The data come from a small file that
 * it is given, one entry a line ('#' starts a comment line):
 *   account <name> <MD5 hex of the password> <balance>
 *   price <destination prefix> <price text>
 * It keeps each query that it answered, in order, in `asked`, and answers one request at a time.
 * By hand: java -cp target/classes provider.ExpService <data file> [port]
 */
package provider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExpService implements HttpHandler {

    public static final int PORT = 18080;

    /** The queries answered so far, as sent (for example "acc=alice&hash=...&req=balance"). */
    public final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, String> hashes = new HashMap<>();
    private final Map<String, String> balances = new HashMap<>();
    private final Map<String, String> prices = new HashMap<>();
    private HttpServer server;

    public ExpService(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+", 3);
            if (f[0].equals("account")) {
                String[] rest = f[2].split("\\s+");
                hashes.put(f[1], rest[0]);
                balances.put(f[1], rest[1]);
            } else if (f[0].equals("price")) {
                prices.put(f[1], f[2]);
            }
        }
    }

    /** Serves on 127.0.0.1 at the given port. */
    public ExpService start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/exp.php", this);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> q = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String acc = q.get("acc");
        String body = null;
        int code = 404;
        if (acc == null || !hashes.containsKey(acc) || !hashes.get(acc).equalsIgnoreCase(q.get("hash"))) {
            code = 403;
        } else if ("balance".equals(q.get("req"))) {
            body = balances.get(acc) + "\n";
        } else if ("destprice".equals(q.get("req")) && q.get("num") != null) {
            String num = q.get("num");
            for (int n = num.length(); n > 0 && body == null; n--) {
                String price = prices.get(num.substring(0, n));
                if (price != null) {
                    body = price + "#" + num.substring(0, n) + "\n";
                }
            }
        }
        if (body != null) {
            code = 200;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        asked.add(query);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        new ExpService(Paths.get(args[0])).start(port);
        System.out.println("exp.php stand-in on http://127.0.0.1:" + port + "/exp.php, data " + args[0]);
    }
}
