/*
 * Replacement for the app's backend server (stands in for the real one, which can't be had): a
 * small HTTP server over the JDK's com.sun.net.httpserver that answers the app's endpoints from
 * state it keeps in memory and a seed data file of its own. Posted endpoint NAME is served at
 * "/api/" + name in lower case, web page NAME at "/page/" + name in lower case, seed pictures at
 * "/img/", uploaded avatars at "/upload/". An SMS code is printed on the console (it stands in
 * for the SMS gateway), and so is a mailed contract (it stands in for the mail gateway).
 * Run: mvn -q exec:java -Dexec.mainClass=com.welvorix.stubserver.StubServer (port from the first
 * argument or -Dwelvorix.port, default 8899; bound to 127.0.0.1).
 */
package com.welvorix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class StubServer {

    /** The key the app's SignUtil appends before hashing. */
    static final String SIGN_KEY = "welvorix-employer-sign";

    /** PKCS#8 private key matching the app's public key (BaseMethod.GY); made for this project. */
    private static final String PRIVATE_KEY = ""
            + "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMwx7YTRa+4r7ll14q5xLImoi/gq"
            + "qwsGi8DyAvEtmUvb25F4aOWaubEM/6GUqV/mqRpQtMezfBJzGifjFXbs6kd1CCks0s0AJgpgbjLV"
            + "XdY3Z1UC2fklKsk2956Zs3DqxpBYXxWV+wCL5YA0Q0bkw+0GZROy6xSVIGXalGPuI+t5AgMBAAEC"
            + "gYAd/4fBZ3LPvqx5gBQZRI8iehx2DO6r4/5MDkHYZLaMqnQLXwEqGh0Fob88YbawXBajww+L9xZX"
            + "L4m8KmRQ4GVabt4QeyIkApN6VRjs0nMk0w6Jw/WL4pyyFgg42/Eb6XnykXhzEG9Qis6XXaN8D21m"
            + "kaAvHhrq/djUeqW8aOXj8QJBAO6Bk+ZcrVQHgWpgvs97yppeumukBfEJbZ+DhHiXmY0UmFAfx4PD"
            + "zPmXiJ3p/rZ3FjFCfJwU0UtxEMlZB4UMWmMCQQDbLBdRPXVgaDdDmyzjGvcia+s/spqav7Q4anP/"
            + "BbkXjo0Nl1qZAyrLOnI1zsK7gLAlCr8f7fOACaxmXVBSe7tzAkA8q4uS2tpgeLRL+iYvo17LW/Nx"
            + "9DxqrypKnGrzPiUaRTXlk9/tvb4Dc6+V8/MOOUbU6wPFtGn1FeLeRR5rktPfAkAKZbQReY3o7ei5"
            + "P1JIz82rh10Yn3twHeoJxxsLnRTjxjJw055LpffQvkwOu2lHhdpVV4YrmJk1mL/h90lJMG97AkEA"
            + "tQhr18homM+2cEXMdhVHj6p+98kXHZ7g0aj3Uy2wUn5zFYdLpW/mPF1w573X0JLdv6os4BcMox3L"
            + "7J7b6gtDHA==";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Api api;
    private final Pages pages;

    private StubServer(int port) throws IOException {
        store = new Store();
        api = new Api(store);
        pages = new Pages(store, api);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the loopback port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("stub server could not bind port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the phone number (null if none). */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("welvorix.port", "8899"));
        final StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stub server listening on " + s.baseUrl());
        try {
            // Serve until the process is stopped (exec:java would otherwise return).
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = requestBase(ex);
            if (path.startsWith("/api/")) {
                Map<String, String> params = new LinkedHashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parseQuery(ex.getRequestURI().getRawQuery(), params);
                readBody(ex, params, files);
                String json = api.handle(path.substring(5), params, files, base);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                Map<String, String> params = new LinkedHashMap<>();
                parseQuery(ex.getRequestURI().getRawQuery(), params);
                String[] page = pages.page(path.substring(6), params, base);
                send(ex, Integer.parseInt(page[0]), "text/html; charset=utf-8", page[1].getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", pages.png(path.substring(5)));
            } else if (path.startsWith("/upload/")) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.uploads.get(path.substring(8));
                }
                if (bytes == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/jpeg", bytes);
                }
            } else {
                String[] page = pages.page("", Collections.<String, String>emptyMap(), base);
                send(ex, Integer.parseInt(page[0]), "text/html; charset=utf-8", page[1].getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"status\":500,\"result\":0,\"msg\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Links in answers point back at the host the client used. */
    private String requestBase(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? baseUrl() : "http://" + host + "/";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type), params, files);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String raw, Map<String, String> params) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.startsWith("boundary=")) {
                String b = p.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /** Text parts go to params, parts with a filename to files (by field name). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length)) {
            marks.add(i);
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + delim.length + 2; // skip CRLF after the delimiter
            int end = marks.get(m + 1) - 2;              // drop CRLF before the next delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            int dataStart = headEnd + 4;
            byte[] data = new byte[Math.max(0, end - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (name == null) {
                continue;
            }
            if (filename != null) {
                files.put(name, data);
            } else {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ sign and RSA

    /** The app's rule: all params but sign, keys sorted, "k=v" joined by "&", + "&key=" + key, MD5. */
    static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(k).append('=').append(params.get(k));
        }
        sb.append("&key=").append(SIGN_KEY);
        return md5(sb.toString());
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of an "RSA/ECB/PKCS1Padding" ciphertext made with the app's public key; null if it fails. */
    static String decrypt(String base64) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64.replace(' ', '+')));
            return new String(plain, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
