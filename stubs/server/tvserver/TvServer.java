// Stand-in for the TV service at app.streamhost.example, which can't be had here: the JDK's
// HttpsServer on 127.0.0.1:443 and HttpServer on 127.0.0.1:80, started in-process by the tests and
// by Start. Every answer is computed from stubs/tv.json, the service's state. The hosts file and
// the trust store that the pom gives the JVM point the app's own URLs here.
package tvserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TvServer {
    /** Every request that reached the server, as "METHOD path user-agent", oldest first. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) return;
        // The certificate that the build makes is both the server's key and the JVM's trust store.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // Robolectric puts Conscrypt first among the providers; the JDK's own TLS then fails.
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] {https, HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0)}) {
            server.createContext("/tv/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        answer(exchange);
                    } catch (IOException | JSONException | InterruptedException ignored) {
                    } finally {
                        exchange.close();
                    }
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        started = true;
    }

    static void answer(HttpExchange exchange) throws IOException, JSONException, InterruptedException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
        JSONObject data = new JSONObject(Files.readString(Paths.get("stubs/tv.json")));
        JSONArray categories = data.getJSONArray("categories");
        if (exchange.getRequestMethod().equals("POST")) {
            String code = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("code=")) code = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
            }
            if (code.isEmpty()) {
                send(exchange, 403, "no subscription code".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject answer = new JSONObject();
            if (path.equals("/tv/app.php")) {
                JSONArray summary = new JSONArray();
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.getJSONObject(i);
                    summary.put(new JSONObject().put("id", category.getString("id")).put("name", category.getString("name"))
                            .put("count", category.getJSONArray("channels").length()));
                }
                answer.put("categories", summary).put("list_last_update", data.getString("list_last_update"))
                        .put("StreamLink", data.getString("StreamLink"));
            } else if (path.equals("/tv/list.php")) {
                for (int i = 0; i < categories.length(); i++) {
                    answer.put(categories.getJSONObject(i).getString("id"), categories.getJSONObject(i).getJSONArray("channels"));
                }
            } else {
                send(exchange, 404, new byte[0]);
                return;
            }
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (path.equals("/tv/images/flags/" + category.getString("id") + ".png")) {
                send(exchange, 200, Files.readAllBytes(Paths.get("stubs/image.png")));
                return;
            }
            JSONArray channels = category.getJSONArray("channels");
            for (int j = 0; j < channels.length(); j++) {
                JSONObject channel = channels.getJSONObject(j);
                if (!channel.getString("logo").isEmpty() && channel.getString("logo").endsWith(path)) {
                    send(exchange, 200, Files.readAllBytes(Paths.get("stubs/image.png")));
                    return;
                }
                if ((data.getString("StreamLink") + channel.getString("id")).endsWith(path)) {
                    // A short live stream: some bytes at once, then the end after a second.
                    exchange.sendResponseHeaders(200, 0);
                    OutputStream out = exchange.getResponseBody();
                    out.write(new byte[188]);
                    out.flush();
                    Thread.sleep(1000);
                    out.write(new byte[188]);
                    return;
                }
            }
        }
        send(exchange, 404, new byte[0]);
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
