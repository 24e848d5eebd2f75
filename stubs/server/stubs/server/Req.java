/*
 * Stand-in shop server (NOT the real shop's server): one request as the app sends it. Parameters
 * come from the query string (put in raw by RequestManager.getRequest, so read leniently), a form
 * body, a JSON body (device registration) or a multipart body (file/upload); names are matched
 * without regard to case.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

final class Req {
    final String method;
    final String path;
    final Map<String, String> headers;
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    JsonObject json;
    byte[] file;
    String fileName;

    Req(String method, String target, Map<String, String> headers, byte[] body) {
        this.method = method.toUpperCase();
        this.headers = headers;
        int hash = target.indexOf('#');
        if (hash >= 0) {
            target = target.substring(0, hash);
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        path = decode(q < 0 ? target : target.substring(0, q), false);
        if (q >= 0) {
            parseForm(target.substring(q + 1));
        }
        String type = headers.getOrDefault("Content-Type", "").toLowerCase();
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                parseMultipart(body, headers.get("Content-Type"));
            } else if (type.contains("json") || (body[0] == '{' && !type.contains("form"))) {
                parseJson(new String(body, StandardCharsets.UTF_8));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    boolean has(String name) {
        return !get(name).isEmpty();
    }

    int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double getDouble(String name, double def) {
        try {
            return Double.parseDouble(get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void parseForm(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            params.put(k, v);
        }
    }

    private void parseJson(String s) {
        try {
            JsonElement e = new JsonParser().parse(s);
            if (e.isJsonObject()) {
                json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : json.entrySet()) {
                    JsonElement v = en.getValue();
                    params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } catch (RuntimeException e) {
            // not JSON after all: leave the parameters as they are
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        int b = contentType.toLowerCase().indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = text.indexOf("\r\n", pos);
            if (start < 0) {
                break;
            }
            int next = text.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename != null) {
                    if (file == null) {
                        file = content.getBytes(StandardCharsets.ISO_8859_1);
                        fileName = filename;
                    }
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String name) {
        String lower = head.toLowerCase();
        int i = lower.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = lower.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    /** Percent-decoding that keeps a '%' not followed by two hex digits as it is. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else if (b[i] == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                out.write(b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}
