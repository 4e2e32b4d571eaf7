// Stand-in for B4A's HttpUtils2 library's HttpJob class: one HTTP request whose end runs the target module's JobDone sub.
package com.lanrafen.tncitypark;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class httpjob {
    /** The setting: a base URL that takes the place of every request's scheme and host. */
    public static final String SERVER_PROPERTY = "tncitypark.server";

    public String _jobname = "";
    public boolean _success;
    public String _errormessage = "";
    private Object target;
    private String result = "";

    public String _initialize(BA ba, String name, Object targetModule) {
        _jobname = name;
        target = targetModule;
        return "";
    }

    public String _download(String link) {
        return send("GET", link, null);
    }

    public String _poststring(String link, String text) {
        return send("POST", link, text);
    }

    public String _getstring() {
        return result;
    }

    public String _release() {
        // Only the kept text is dropped here, while HttpJob's Release also deletes the downloaded
        // file from the temp folder.
        result = "";
        return "";
    }

    private String send(String method, String link, String body) {
        httputils2service.submit(() -> {
            request(method, link, body);
            boolean posted = BA.handler.post(() -> {
                try {
                    BA.callSub(target, "JobDone", this);
                } finally {
                    httputils2service.done();
                }
            });
            if (!posted)
                httputils2service.done();
        });
        return "";
    }

    private void request(String method, String link, String body) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(serverUrl(link)).openConnection();
            // Redirects are not followed, so a 3xx answer ends as a failure, while HttpJob's
            // OkHttp client follows them.
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            c.setRequestMethod(method);
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = c.getResponseCode();
            String text = read(code >= 400 ? c.getErrorStream() : c.getInputStream());
            if (code >= 200 && code < 300) {
                result = text;
                _success = true;
            } else {
                _errormessage = text.isEmpty() ? "HTTP " + code + " " + c.getResponseMessage() : text;
                _success = false;
            }
        } catch (Exception e) {
            _errormessage = e.toString();
            _success = false;
        } finally {
            if (c != null)
                c.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /**
     * The URL actually requested: the setting's base URL followed by the link's path and query. Without
     * the setting only a loopback link is requested, so nothing reaches the hosts written in the code.
     */
    static String serverUrl(String link) throws IOException {
        int s = link.indexOf("://");
        if (s < 0)
            throw new IOException("Not an absolute URL: " + link);
        int e = s + 3;
        while (e < link.length() && "/?#".indexOf(link.charAt(e)) < 0)
            e++;
        String host = link.substring(s + 3, e).toLowerCase(Locale.ROOT);
        String rest = link.substring(e);
        if (!rest.startsWith("/"))
            rest = "/" + rest;
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            String name = host.substring(host.lastIndexOf('@') + 1).replaceFirst(":\\d+$", "");
            if (!name.equals("127.0.0.1") && !name.equals("localhost") && !name.equals("[::1]"))
                throw new IOException(SERVER_PROPERTY + " is not set: no request is sent to " + host);
            base = link.substring(0, e);
        }
        return base.trim().replaceAll("/+$", "") + escape(rest);
    }

    /** Percent-encodes the characters that cannot stand in a request line (spaces, non-ASCII). */
    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>')
                sb.append('%').append(String.format("%02X", c));
            else
                sb.append((char) c);
        }
        return sb.toString();
    }
}
