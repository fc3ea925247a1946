/*
 * Stand-in for the library's web API (the real one can't be reached here). It serves the sample data in
 * stubs/server/data/ on 127.0.0.1 at the port that the library.api setting names, on the JDK's
 * com.sun.net.httpserver. Each endpoint is a route that works its answer out from the data; what the data
 * doesn't hold answers 404. Test scope: tests and the start command run it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One endpoint: answers a JSONObject, JSONArray, String or byte[] (an image), or null for 404. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** What a route is asked: the path after its prefix, and the parameters of the query, form or JSON body. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }
    }

    private static StubServer running;
    private final Path dataDir;
    private final Map<String, Object> cache = new HashMap<>();
    private final List<Map.Entry<String, Route>> routes = new ArrayList<>();

    StubServer(Path dataDir) {
        this.dataDir = dataDir;
        Chapters.register(this);
        Downloads.register(this);
        Volumes.register(this);
        Quotes.register(this);
        Timeline.register(this);
        WordTools.register(this);
        Compilations.register(this);
        Others.register(this);
        Questions.register(this);
    }

    /**
     * Registers a route for every path that starts with the prefix. Routes are asked longest prefix
     * first, in the order they were registered, until one answers.
     */
    public void route(String prefix, Route route) {
        routes.add(new AbstractMap.SimpleEntry<>(prefix, route));
        routes.sort((a, b) -> b.getKey().length() - a.getKey().length());
    }

    /** A data file, parsed once: a JSONObject or JSONArray. */
    public synchronized Object data(String file) throws Exception {
        Object o = cache.get(file);
        if (o == null) {
            String text = new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8).trim();
            o = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
            cache.put(file, o);
        }
        return o;
    }

    public JSONObject object(String file) throws Exception {
        return (JSONObject) data(file);
    }

    public JSONArray array(String file) throws Exception {
        return (JSONArray) data(file);
    }

    public Path dataDir() {
        return dataDir;
    }

    /** Starts the server once per JVM at library.api's port, with the data of stub.data (default stubs/server/data). */
    public static synchronized StubServer ensureStarted() throws IOException {
        if (running == null) {
            URI api = URI.create(System.getProperty("library.api", "http://127.0.0.1:18089/"));
            StubServer s = new StubServer(Paths.get(System.getProperty("stub.data", "stubs/server/data")));
            try {
                s.listen(api.getPort());
            } catch (BindException alreadyServing) {
                // another class loader of this JVM started it
            }
            running = s;
        }
        return running;
    }

    void listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Request req = new Request();
            req.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            parse(ex.getRequestURI().getRawQuery(), req.params);
            String in = read(ex.getRequestBody());
            if (in.trim().startsWith("{")) {
                JSONObject json = new JSONObject(in);
                for (java.util.Iterator<String> k = json.keys(); k.hasNext(); ) {
                    String key = k.next();
                    req.params.put(key, json.optString(key));
                }
            } else {
                parse(in, req.params);
            }
            Object answer = null;
            for (Map.Entry<String, Route> route : routes) {
                if (answer == null && path.startsWith(route.getKey())) {
                    req.path = URLDecoder.decode(path.substring(route.getKey().length()), "UTF-8");
                    answer = route.getValue().answer(req);
                }
            }
            if (answer == null) {
                status = 404;
                body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof byte[]) {
                type = "image/png";
                body = (byte[]) answer;
            } else {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = ("{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
