// Stands in for the maker's fleet server: HTTP POST /XmlRequests.ashx and /UploadHandler.ashx (JDK HttpServer) and
// the WebSocket /WebSocketServer.ashx (Java-WebSocket) on ONE loopback host:port, as CvsWebEnvironment derives both
// URLs from the same domain. A small front on that port hands each connection to one of the two by its first request.
package com.torvalin.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StubFleetServer implements Closeable {
    public static final int PUSH_SECONDS = 3;
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    public final Fleet fleet = new Fleet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-fleet-server");
        t.setDaemon(true);
        return t;
    });
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-fleet-push");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final HttpServer http;
    private final Ws ws = new Ws();
    private final ServerSocket front;

    /** Starts on 127.0.0.1:port (0 = a free port), pushing live data every PUSH_SECONDS. */
    public static StubFleetServer start(int port) throws IOException {
        return new StubFleetServer(port);
    }

    private StubFleetServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        http.createContext("/XmlRequests.ashx", x -> post(x, this::xmlRequest));
        http.createContext("/UploadHandler.ashx", x -> post(x, this::upload));
        http.setExecutor(pool);
        http.start();
        ws.setReuseAddr(true);
        ws.setConnectionLostTimeout(0); // the app keeps the link alive with its own PING text
        ws.start();
        try {
            ws.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        front = new ServerSocket(port, 50, LOOPBACK);
        pool.execute(this::accept);
        timer.scheduleAtFixedRate(this::pushLocations, PUSH_SECONDS, PUSH_SECONDS, TimeUnit.SECONDS);
    }

    public int httpPort() {
        return front.getLocalPort();
    }

    /** host:port, the app environment's domain. */
    public String domain() {
        return "127.0.0.1:" + httpPort();
    }

    /** Sends one step of live data now: to each socket whose user sees the vehicle and subscribed the channel. */
    public void pushLocations() {
        List<String[]> pushes = fleet.tick(PUSH_SECONDS);
        for (WebSocket c : ws.getConnections()) {
            Session s = c.getAttachment();
            if (s == null || s.user == null) continue;
            for (String[] p : pushes) {
                if (s.channels.contains(p[1]) && fleet.sees(s.user, p[0]) && c.isOpen()) c.send("0;" + p[2]);
            }
        }
    }

    @Override
    public void close() {
        timer.shutdownNow();
        try {
            front.close();
            ws.stop(1000);
        } catch (IOException | InterruptedException ignored) {
            // closing anyway
        }
        http.stop(0);
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP

    private interface Handler {
        byte[] handle(HttpExchange x, byte[] body) throws IOException;
    }

    private static void post(HttpExchange x, Handler h) throws IOException {
        try (HttpExchange ex = x) {
            byte[] out;
            try {
                out = "POST".equals(x.getRequestMethod()) ? h.handle(x, x.getRequestBody().readAllBytes()) : null;
            } catch (RuntimeException e) {
                out = "EXCEPTION_SERVERSIDE".getBytes(StandardCharsets.UTF_8);
            }
            if (out == null) {
                if (x.getResponseCode() < 0) x.sendResponseHeaders(405, -1);
                return;
            }
            x.getResponseHeaders().set("Content-Type", "application/json"); // UTF-8 bytes, no charset: the client re-decodes
            x.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            if (out.length > 0) x.getResponseBody().write(out);
        }
    }

    private byte[] xmlRequest(HttpExchange x, byte[] body) {
        JsonObject rq = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String alias = Fleet.text(rq.get("alias"));
        if (alias.equals("LOGINMOBILEAPPS") || alias.equals("LOGINMOBILEAPPSCOOKIE")) {
            return fleet.login(rq).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (alias.equals("TMSFILEDOWNLOAD")) return fleet.download(rq);
        return "EXCEPTION_SERVERSIDE".getBytes(StandardCharsets.UTF_8);
    }

    private byte[] upload(HttpExchange x, byte[] body) throws IOException {
        String meta = x.getRequestHeaders().getFirst("fw3_UploadData");
        JsonObject m = meta == null ? new JsonObject() : JsonParser.parseString(meta).getAsJsonObject();
        String[] stored = fleet.store(Fleet.text(m.get("authToken")), Fleet.text(m.get("filename")), body);
        if (stored == null) {
            x.sendResponseHeaders(401, -1);
            return null;
        }
        x.getResponseHeaders().set("fID", stored[0]);
        x.getResponseHeaders().set("FileName", stored[1]);
        return "OK".getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- WebSocket

    private static class Session {
        JsonObject user;
        Set<String> channels = new HashSet<>();
    }

    private class Ws extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Ws() {
            super(new InetSocketAddress(LOOPBACK, 0));
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket c, Draft d, ClientHandshake h) throws InvalidDataException {
            if (!h.getResourceDescriptor().startsWith("/WebSocketServer.ashx")) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no such path");
            }
            return super.onWebsocketHandshakeReceivedAsServer(c, d, h);
        }

        @Override
        public void onOpen(WebSocket c, ClientHandshake h) {
            c.setAttachment(new Session());
        }

        @Override
        public void onMessage(WebSocket c, String message) {
            String reply = handle(c.getAttachment(), message);
            if (reply != null) c.send(reply);
        }

        @Override
        public void onClose(WebSocket c, int code, String reason, boolean remote) {
            // nothing kept per connection beyond its session
        }

        @Override
        public void onError(WebSocket c, Exception e) {
            // the client reconnects by itself
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    private String handle(Session s, String message) {
        if (message.equals("PING")) return "PONG";
        if (message.startsWith("AUTH_TOKEN=")) {
            s.user = fleet.user(message.substring("AUTH_TOKEN=".length()));
            return s.user == null ? "EXCEPTION_AUTHENTICATION" : "TOKEN_ACCEPTED";
        }
        JsonObject frame;
        try {
            frame = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        int id = frame.get("methodId").getAsInt();
        JsonObject rq = frame.getAsJsonObject("request");
        JsonObject user = fleet.user(Fleet.text(rq.get("authToken")));
        if (user == null) return id + ";EXCEPTION_AUTHENTICATION";
        String alias = Fleet.text(rq.get("alias"));
        if (alias.equals("ADDCHANNELCOMM")) {
            s.user = user;
            s.channels = new HashSet<>(Arrays.asList(Fleet.text(Fleet.obj(rq, "parameters").get("ChannelList")).split(Fleet.SEP)));
            return id + ";OK";
        }
        return id + ";" + fleet.answer(alias, rq.get("parameters"), user);
    }

    // ---------------------------------------------------------------- the front: one port for both servers

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                pool.execute(() -> dispatch(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the first request head and joins the connection to the WebSocket server or the HTTP server. */
    private void dispatch(Socket client) {
        open.add(client);
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; !head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) head.write(b);
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).matches("(?s).*\r\nupgrade:\\s*websocket.*");
            try (Socket back = new Socket(LOOPBACK, upgrade ? ws.getPort() : http.getAddress().getPort())) {
                back.getOutputStream().write(head.toByteArray());
                pool.execute(() -> pipe(in, back));
                pipe(back.getInputStream(), c);
            } finally {
                open.remove(client);
            }
        } catch (IOException ignored) {
            // the peer went away
        }
    }

    private static void pipe(InputStream in, Socket to) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // one side closed
        }
    }

    /** Starts alone: java ... StubFleetServer [port], default 8080, on 127.0.0.1 only. */
    public static void main(String[] args) throws Exception {
        StubFleetServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in fleet server");
        System.out.println("  HTTP      http://" + s.domain() + "/XmlRequests.ashx  and  /UploadHandler.ashx");
        System.out.println("  WebSocket ws://" + s.domain() + "/WebSocketServer.ashx");
        System.out.println("  app setting: -Dmobilemap.http=http -Dmobilemap.ws=ws -Dmobilemap.subdomain= -Dmobilemap.domain="
                + s.domain() + " -Dmobilemap.alias=local");
        Thread.currentThread().join();
    }
}
