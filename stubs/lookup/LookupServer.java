// Stand-in for the three licence lookup servers that ActivityEnterCnic names (punjabUrl,
// islamabadUrl, ptpkpUrl), which can't be reached from here: one HTTP server on 127.0.0.1 over the
// licences in stubs/lookup/licenses.tsv. It takes the CNIC from the request the app sends and
// renders, from the record it finds, the page that the app's parser for that server reads.
package lookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LookupServer {
    /** The hosts of the app's three lookup URLs, answered by this server. */
    public static final List<String> HOSTS = List.of("dlims.punjab.gov.pk", "islamabadpolice.gov.pk", "ptpkp.gov.pk");
    /** The JVM setting that holds the port the three hosts are pointed at. */
    public static final String PORT_PROPERTY = "lookup.server.port";

    private static final Map<String, String[]> records = new HashMap<>();
    private static HttpServer server;

    /** Starts the server on a free port of 127.0.0.1 and points the three hosts at it. */
    public static synchronized void start() throws IOException {
        records.clear();
        for (String line : Files.readAllLines(Paths.get("stubs/lookup/licenses.tsv"))) {
            String[] record = line.split("\t", -1);
            records.put(record[0] + record[1], record);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/verify/", exchange -> reply(exchange, punjab(find("PU", form(body(exchange)).get("verifybynumber")))));
        server.createContext("/result.php", exchange -> reply(exchange, islamabad(find("ISB", form(body(exchange)).get("cnic")))));
        server.createContext("/license-authentication/", exchange -> reply(exchange, kpk(find("KPK", form(exchange.getRequestURI().getRawQuery()).get("nic")))));
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
        route();
    }

    /** Stops the server; the hosts stay pointed at its port, where nothing answers now. */
    public static synchronized void stop() {
        server.stop(0);
    }

    /** Points https URLs of the three hosts at http://127.0.0.1:port; no other https host is reached from here. */
    private static void route() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!HOSTS.contains(url.getHost())) {
                        throw new IOException("No network here for " + url.getHost());
                    }
                    return new URL("http", "127.0.0.1", Integer.getInteger(PORT_PROPERTY), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Set once a JVM, by an earlier start: it reads the port at each connection.
        }
    }

    private static String[] find(String province, String cnic) {
        return records.get(province + cnic);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String page) throws IOException {
        byte[] bytes = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Punjab: a "User Information" list of label/value items. */
    private static String punjab(String[] r) {
        if (r == null) {
            return "<h3>User Information</h3><p>No record found</p>";
        }
        String[][] items = {{"Email:", r[9]}, {"Expiry Date:", r[7]}, {"License No:", r[4]}, {"License Type:", r[5]},
                {"Name:", r[2]}, {"Father Name:", r[3]}, {"CNIC:", r[1]}, {"Contact No:", r[10]}, {"City:", r[11]},
                {"Blood Group:", r[12]}};
        StringBuilder page = new StringBuilder("<h3>User Information</h3><ul>");
        for (String[] item : items) {
            page.append("<li><strong>").append(item[0]).append("</strong> ").append(item[1]).append("</li>");
        }
        return page.append("</ul>").toString();
    }

    /** Islamabad: a table of label and value cells. */
    private static String islamabad(String[] r) {
        if (r == null) {
            return "<p>Sorry, no record found</p>";
        }
        String[][] rows = {{"Applicant Name", r[2]}, {"Father/Husband Name", r[3]}, {"CNIC", r[1]}, {"License no:", r[4]},
                {"License Type:", r[5]}, {"Issue Date", r[6]}, {"Expiry Date", r[7]}, {"Last Renewal  Date", r[8]}};
        StringBuilder page = new StringBuilder("<table>");
        for (String[] row : rows) {
            page.append("<tr><td>").append(row[0]).append("</td><td><strong>").append(row[1]).append("</strong></td></tr>");
        }
        return page.append("</table>").toString();
    }

    /** KPK: a "Check Details" section of labelled cells. */
    private static String kpk(String[] r) {
        if (r == null) {
            return "<h2>Check Details</h2><p>No record found</p>";
        }
        String[][] rows = {{"Name:", r[2]}, {"Father/Husband Name:", r[3]}, {"License No:", "<b>" + r[4] + "</b>"},
                {"License Current Type:", r[5]}, {"License Current Issue Date:", r[6]}, {"License Expiry Date:", r[7]},
                {"License Issue District:", r[8]}};
        StringBuilder page = new StringBuilder("<h2>Check Details</h2><table><tr><td><label>CNIC Number : </label>")
                .append(r[1]).append("</td></tr>");
        for (String[] row : rows) {
            page.append("<tr><td><label><b>").append(row[0]).append("</b></label></td><td>").append(row[1]).append("</td></tr>");
        }
        return page.append("</table>").toString();
    }
}
