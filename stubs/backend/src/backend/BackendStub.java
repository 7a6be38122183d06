/*
 * Stand-in for the app's backend servers, which can't be had here. A small HTTP/HTTPS server on
 * ports 80 and 443 of the address that the hosts file gives (127.0.0.1) that answers each path
 * with the JSON kept in stubs/backend/data/<path>.json and answers any other path (a write)
 * with success. Every request is kept, so a test can see what the app sent. Traffic reaches it through settings only: stubs/backend/hosts maps the hosts
 * of the code to 127.0.0.1 (-Djdk.net.hosts.file) and the certificate made here with keytool is
 * trusted through -Djavax.net.ssl.trustStore=target/backend/truststore.jks.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStub {

    /** One request as the app sent it: params holds the last value of each field, values all of them in order;
     *  secure tells whether it came over TLS. */
    public static final class Request {
        public final String method, path;
        public final boolean secure;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> values;

        Request(String method, String path, Map<String, List<String>> values, boolean secure) {
            this.method = method;
            this.path = path;
            this.secure = secure;
            this.values = values;
            for (Map.Entry<String, List<String>> field : values.entrySet()) {
                params.put(field.getKey(), field.getValue().get(field.getValue().size() - 1));
            }
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static final String DEFAULT_REPLY = "{\"status\":1,\"code\":200,\"errorMsg\":\"\",\"message\":\"success\",\"data\":null}";
    private static final String PASS = "changeit";
    private static BackendStub running;

    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, String> errors = new ConcurrentHashMap<>();
    private final File base;

    private BackendStub(File base) {
        this.base = base;
    }

    /** Starts the stand-in once per process; base is the project folder. */
    public static synchronized BackendStub start(File base) throws Exception {
        if (running != null) return running;
        BackendStub stub = new BackendStub(base);
        File hosts = new File(System.getProperty("jdk.net.hosts.file", base + "/stubs/backend/hosts"));
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(hosts.toPath())) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) lines.add(line.trim());
        }
        // it listens on the address that the hosts file gives
        String address = lines.get(0).split("\\s+")[0];
        File dir = new File(base, "target/backend");
        File keystore = new File(dir, "keystore.jks");
        if (!keystore.exists()) makeCertificate(lines, address, dir);

        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        http.createContext("/", stub::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", stub::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        running = stub;
        return stub;
    }

    /** A self-signed certificate for every host of the hosts file, and a trust store holding it. */
    private static void makeCertificate(List<String> hosts, String address, File dir) throws Exception {
        dir.mkdirs();
        StringBuilder san = new StringBuilder("SAN=ip:" + address);
        for (String line : hosts) {
            san.append(",dns:").append(line.split("\\s+")[1]);
        }
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        run(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=backend stand-in", "-ext", san.toString(), "-keystore", dir + "/keystore.jks",
                "-storepass", PASS, "-keypass", PASS, "-storetype", "JKS");
        run(keytool, "-exportcert", "-alias", "backend", "-keystore", dir + "/keystore.jks", "-storepass", PASS,
                "-file", dir + "/backend.cer");
        run(keytool, "-importcert", "-noprompt", "-alias", "backend", "-file", dir + "/backend.cer",
                "-keystore", dir + "/truststore.jks", "-storepass", PASS, "-storetype", "JKS");
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(String.join(" ", command) + ": " + out);
    }

    /** Answers path (without the leading '/') with json instead of its data file, until reset(). */
    public void reply(String path, String json) {
        replies.put(path, json);
    }

    /** Answers path with json under HTTP status 500, as the backend reports an error, until reset(). */
    public void replyError(String path, String json) {
        errors.put(path, json);
    }

    /** Forgets the kept requests and the replies set by reply() and replyError(). */
    public void reset() {
        requests.clear();
        replies.clear();
        errors.clear();
    }

    /** The last request whose path ends with the given suffix, or null. */
    public Request last(String pathSuffix) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.endsWith(pathSuffix)) return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, List<String>> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type, params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        requests.add(new Request(exchange.getRequestMethod(), path, params, exchange instanceof HttpsExchange));

        String reply = replies.get(path);
        if (reply == null) {
            File data = new File(base, "stubs/backend/data/" + path + ".json");
            reply = data.isFile() ? new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8) : null;
        }
        if (reply == null && exchange.getRequestMethod().equals("GET") && path.matches(".*\\.(jpg|jpeg|png|gif|mp4|apk)$")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String error = errors.get(path);
        byte[] out = (error != null ? error : reply == null ? DEFAULT_REPLY : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(error != null ? 500 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void add(Map<String, List<String>> into, String name, String value) {
        into.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private static void parseForm(String form, Map<String, List<String>> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                add(into, URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | IOException ignored) {
                // not a form body (e.g. JSON): kept out of the fields
            }
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    private static void parseMultipart(String body, String type, Map<String, List<String>> into) {
        String boundary = "--" + type.replaceAll(".*boundary=", "").replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher m = PART_NAME.matcher(part.substring(0, split));
            if (!m.find()) continue;
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            // a file part is kept by its file name; a text part by its value
            add(into, m.group(1), m.group(3) != null ? "file:" + m.group(3)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "."));
        System.out.println("backend stand-in listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }
}
