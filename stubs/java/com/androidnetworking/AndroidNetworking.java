// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
// only the calls that the app makes. post(url) builds a request that really POSTs its form over
// HTTP(S) with java.net on a background thread and answers on the main looper.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AndroidNetworking {
    /**
     * Unlike Fast Android Networking, which needs AndroidNetworking.initialize before any request,
     * this stub sends requests without it.
     */
    public static Request post(String url) {
        return new Request(url);
    }

    public static class Request {
        final String url;
        String userAgent;
        final Map<String, String> headers = new LinkedHashMap<>();
        final StringBuilder form = new StringBuilder();

        Request(String url) {
            this.url = url;
        }

        public Request setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Request addHeaders(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request addBodyParameter(String name, String value) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            return this;
        }

        public Request build() {
            return this;
        }

        public void getAsString(final StringRequestListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String body = null;
                    ANError error = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                        }
                        int status = connection.getResponseCode();
                        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                        String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        // Any status outside 2xx becomes an ANError whose message joins the
                        // status, reason and body. The library instead exposes the code and body
                        // through ANError's getErrorCode and getErrorBody.
                        if (status / 100 == 2) body = text;
                        else error = new ANError(status + " " + connection.getResponseMessage() + ": " + text);
                    } catch (IOException e) {
                        error = new ANError(e.toString());
                    }
                    final String response = body;
                    final ANError failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failure == null) listener.onResponse(response);
                            else listener.onError(failure);
                        }
                    });
                }
            }).start();
        }
    }
}
