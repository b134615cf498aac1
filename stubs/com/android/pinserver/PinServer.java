// Stand-in for the vault PIN server (Remote Config values vsecure_url / vforgot_url), which can't be
// had here: a small HTTP server on 127.0.0.1 that registers an e-mail with its PIN, updates the PIN of
// a known e-mail, "mails" the PIN of a known e-mail back, and keeps every request it is sent.
package com.android.pinserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PinServer {
    /** One request as received: method, path, headers (lower-case names) and form fields. */
    public static final class Received {
        public final String method, path;
        public final Map<String, String> headers, params;

        Received(String method, String path, Map<String, String> headers, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.params = params;
        }
    }

    public static final String SECURE_PATH = "/vault/secure";
    public static final String FORGOT_PATH = "/vault/forgot";

    /** Every request, in order. */
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    /** Registered users: e-mail to {uID, mpin, id}. */
    public final Map<String, String[]> users = Collections.synchronizedMap(new HashMap<>());
    /** PINs "mailed" by the forgot path: e-mail to PIN. */
    public final Map<String, String> mailed = Collections.synchronizedMap(new HashMap<>());
    private final ServerSocket socket;

    public PinServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "PinServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The URL of a path on this server, e.g. url(SECURE_PATH) for vsecure_url. */
    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException | RuntimeException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private void handle(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String[] line = in.readLine().split(" ");
        Map<String, String> headers = new HashMap<>();
        for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
            int colon = h.indexOf(':');
            headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
        }
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        char[] body = new char[length];
        for (int n = 0; n < length; ) n += in.read(body, n, length - n);
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        received.add(new Received(line[0], line[1], headers, params));
        JSONObject answer;
        try {
            answer = answer(line[1], params);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] out = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        String status = answer == null ? "404 Not Found" : "200 OK";
        OutputStream os = client.getOutputStream();
        os.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        String email = p.get("email");
        if (path.equals(SECURE_PATH)) {
            String[] user = users.get(email);
            if (user == null) {
                user = new String[]{p.get("uID"), p.get("mpin"), String.valueOf(users.size() + 1)};
                users.put(email, user);
                return status(1, "User registered.").put("data", new JSONObject().put("id", Integer.parseInt(user[2])));
            }
            if (!user[0].equals(p.get("uID"))) return status(2, "Email already used.");
            user[1] = p.get("mpin");
            return status(2, "User already registered.").put("data", new JSONObject().put("id", Integer.parseInt(user[2])));
        }
        if (path.equals(FORGOT_PATH)) {
            String[] user = users.get(email);
            if (user == null) return status(2, "User not found.");
            mailed.put(email, user[1]);
            return status(1, "Mail sent.");
        }
        return null;
    }

    private static JSONObject status(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }
}
