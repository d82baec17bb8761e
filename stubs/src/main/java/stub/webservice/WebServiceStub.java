/*
 * STAND-IN (stubs/), not the product's code: a small local HTTP server for three retired web
 * services that the data sources call. It answers from the data files in the folder it is given:
 *
 *   /d/quotes.csv?s=SYMBOLS&f=TAGS&h=N   Yahoo Finance quotes: one CSV line per asked symbol (50 a
 *                                        page from offset h) with the asked fields, from quotes.txt
 *                                        (tab-delimited: a line of field tags such as s0 n0 j1, then
 *                                        one line per symbol); unknown symbols and fields are N/A.
 *   /p/csv/NNNconameu.csv                Yahoo industry company list NNN, from industries.csv: its
 *                                        first three lines head every list, then lines
 *                                        "NNN,<the company's fields>".
 *   /feeds/cells/...                     Google spreadsheet cell feed (Atom): GET lists the cells of
 *                                        sheet.txt (tab-delimited, row 1 = first line); POST of a
 *                                        cell entry stores the cell and answers the stored entry.
 *                                        Only the "full" projection carries edit links.
 *
 * The clients keep their fixed addresses and reach this server through the JVM's standard
 * http.proxyHost/http.proxyPort settings; the cell feed URL is the caller's own.
 * Run: java stub.webservice.WebServiceStub PORT FOLDER
 */
package stub.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class WebServiceStub {
    private static final String ATOM = "http://www.w3.org/2005/Atom";
    private static final String GS = "http://schemas.google.com/spreadsheets/2006";
    private static final Pattern TAG = Pattern.compile("([a-z])(\\d?)");
    private static final Pattern LIST = Pattern.compile("/p/csv/(\\d+)conameu\\.csv");
    private static final Pattern NUMBER = Pattern.compile("[-+]?\\d+(\\.\\d+)?[KMB%]?");

    private final HttpServer server;
    private final File folder;
    /** The cells of the sheet: row → column → input value. */
    private final TreeMap<Integer, TreeMap<Integer, String>> cells = new TreeMap<Integer, TreeMap<Integer, String>>();

    public WebServiceStub(int port, File folder) throws IOException {
        this.folder = folder;
        List<String[]> sheet = read("sheet.txt", "\t");
        for (int r = 0; r < sheet.size(); r++) {
            for (int c = 0; c < sheet.get(r).length; c++) {
                setCell(r + 1, c + 1, sheet.get(r)[c]);
            }
        }
        // Without it each small answer waits for the client's delayed acknowledgement.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                answer(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Matcher list = LIST.matcher(path);
        if (path.equals("/d/quotes.csv")) {
            answer(exchange, 200, "text/csv", quotes(query(exchange)));
        } else if (list.matches()) {
            answer(exchange, 200, "text/csv", industry(list.group(1)));
        } else if (path.startsWith("/feeds/cells/")) {
            String feed = "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
            // The stub reads no request header except Host, so any POST updates the cell without a
            // credential check, while the real cell feed refused unauthenticated writes.
            if (exchange.getRequestMethod().equals("POST")) {
                Element cell = (Element) parse(exchange).getElementsByTagNameNS(GS, "cell").item(0);
                int row = Integer.parseInt(cell.getAttribute("row"));
                int col = Integer.parseInt(cell.getAttribute("col"));
                setCell(row, col, cell.getAttribute("inputValue"));
                answer(exchange, 201, "application/atom+xml", head() + entry(feed, row, col, cell.getAttribute("inputValue")));
            } else {
                // Query parameters are ignored, so a GET always lists every stored cell; the real
                // cell feed could narrow the list to a range of rows and columns.
                answer(exchange, 200, "application/atom+xml", feed(feed));
            }
        } else {
            answer(exchange, 404, "text/plain", "Not found: " + path);
        }
    }

    private String quotes(Map<String, String> query) throws IOException {
        List<String[]> rows = read("quotes.txt", "\t");
        Map<String, Map<String, String>> bySymbol = new HashMap<String, Map<String, String>>();
        for (int r = 1; r < rows.size(); r++) {
            Map<String, String> values = new HashMap<String, String>();
            for (int c = 0; c < rows.get(r).length && c < rows.get(0).length; c++) {
                values.put(tags(rows.get(0)[c]).get(0), rows.get(r)[c]);
            }
            bySymbol.put(values.get("s0"), values);
        }
        String[] symbols = query.get("s").split(",");
        List<String> tags = tags(query.get("f"));
        int offset = query.containsKey("h") ? Integer.parseInt(query.get("h")) : 0;
        StringBuilder out = new StringBuilder();
        for (int i = offset; i < symbols.length && i < offset + 50; i++) {
            Map<String, String> values = bySymbol.get(symbols[i]);
            for (int t = 0; t < tags.size(); t++) {
                String value = tags.get(t).equals("s0") ? symbols[i] : values == null ? null : values.get(tags.get(t));
                if (t > 0) out.append(',');
                out.append(value == null ? "N/A" : NUMBER.matcher(value).matches() ? value : '"' + value.replace("\"", "\"\"") + '"');
            }
            out.append("\r\n");
        }
        return out.toString();
    }

    /** Tags such as "snl1" or "s0n0l1": a letter with an optional digit, where none means 0. */
    private static List<String> tags(String format) {
        List<String> tags = new ArrayList<String>();
        Matcher m = TAG.matcher(format);
        while (m.find()) {
            tags.add(m.group(1) + (m.group(2).isEmpty() ? "0" : m.group(2)));
        }
        return tags;
    }

    private String industry(String number) throws IOException {
        List<String> lines = Files.readAllLines(new File(folder, "industries.csv").toPath(), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i < 3) {
                out.append(lines.get(i)).append("\n");
            } else if (lines.get(i).startsWith(number + ",")) {
                out.append(lines.get(i).substring(number.length() + 1)).append("\n");
            }
        }
        return out.toString();
    }

    private synchronized void setCell(int row, int col, String value) {
        if (!cells.containsKey(row)) {
            cells.put(row, new TreeMap<Integer, String>());
        }
        if (value.isEmpty()) {
            cells.get(row).remove(col);
        } else {
            cells.get(row).put(col, value);
        }
    }

    private synchronized String feed(String feed) {
        StringBuilder out = new StringBuilder(head());
        out.append("<feed xmlns='" + ATOM + "' xmlns:gs='" + GS + "'><id>" + esc(feed) + "</id><updated>" + now() + "</updated>");
        out.append(category() + "<title type='text'>Sheet1</title>");
        out.append("<link rel='http://schemas.google.com/g/2005#post' type='application/atom+xml' href='" + esc(feed) + "'/>");
        for (Map.Entry<Integer, TreeMap<Integer, String>> row : cells.entrySet()) {
            for (Map.Entry<Integer, String> cell : row.getValue().entrySet()) {
                out.append(entry(feed, row.getKey(), cell.getKey(), cell.getValue()));
            }
        }
        return out.append("</feed>").toString();
    }

    private String entry(String feed, int row, int col, String value) {
        String id = esc(feed + "/R" + row + "C" + col);
        String numeric = NUMBER.matcher(value).matches() && Character.isDigit(value.charAt(value.length() - 1))
                ? " numericValue='" + Double.parseDouble(value) + "'" : "";
        // The title letter comes from 'A' + col - 1, so it is right only for columns 1 to 26;
        // column 27 becomes '[' here, where the real feed would give AA.
        return "<entry xmlns='" + ATOM + "' xmlns:gs='" + GS + "'><id>" + id + "</id><updated>" + now() + "</updated>"
                + category() + "<title type='text'>" + (char) ('A' + col - 1) + row + "</title>"
                + "<content type='text'>" + esc(value) + "</content>"
                + "<link rel='self' type='application/atom+xml' href='" + id + "'/>"
                + (feed.endsWith("/full") ? "<link rel='edit' type='application/atom+xml' href='" + id + "'/>" : "")
                + "<gs:cell row='" + row + "' col='" + col + "' inputValue='" + esc(value) + "'" + numeric + ">"
                + esc(value) + "</gs:cell></entry>";
    }

    private static String head() {
        return "<?xml version='1.0' encoding='UTF-8'?>";
    }

    private static String category() {
        return "<category scheme='http://schemas.google.com/spreadsheets/2006' term='http://schemas.google.com/spreadsheets/2006#cell'/>";
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    private List<String[]> read(String name, String delimiter) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        File file = new File(folder, name);
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                rows.add(line.split(delimiter, -1));
            }
        }
        return rows;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static org.w3c.dom.Document parse(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(exchange.getRequestBody());
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        WebServiceStub stub = new WebServiceStub(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on port " + stub.getPort());
    }
}
