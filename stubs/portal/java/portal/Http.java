/* Stand-in for the school portal (no such server can be had): request, reply and routing helpers
 * of the HTTP side, on the JDK's com.sun.net.httpserver. */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** A handler returns a Reply, or any other object, which goes out as JSON with status 200. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by handlers to answer with another status. */
    static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One parsed multipart part. */
    static final class Part {
        String name;
        String fileName;
        String type;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> vars = new LinkedHashMap<>();
        final Map<String, String> query;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] body;
        private Map<String, String> form;
        private List<Part> parts;

        Req(String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = parseForm(rawQuery);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                this.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
            }
            this.body = body;
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        String type() {
            String t = header("Content-Type");
            return t == null ? "" : t.toLowerCase(Locale.ROOT);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Form fields of a url-encoded body (empty for other bodies). */
        Map<String, String> form() {
            if (form == null) {
                form = type().contains("multipart/") || type().contains("json") ? new LinkedHashMap<String, String>()
                        : parseForm(text());
            }
            return form;
        }

        /** A parameter from the path, the query, the form body or a multipart text field, in that order. */
        String param(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            if (form().containsKey(name)) return form().get(name);
            if (type().contains("multipart/")) {
                for (Part p : parts()) {
                    if (p.fileName == null && name.equals(p.name)) return p.text();
                }
            }
            return null;
        }

        /** The first non-empty of several parameter names. */
        String any(String... names) {
            for (String n : names) {
                String v = param(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject json() {
            JsonElement e = jsonAny();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        JsonElement jsonAny() {
            String t = text().trim();
            if (t.isEmpty()) return null;
            try {
                return JsonParser.parseString(t);
            } catch (RuntimeException e) {
                throw new Fail(400, J.o("code", "400", "message", "bad json"));
            }
        }

        List<Part> parts() {
            if (parts == null) parts = parseMultipart(type(), body);
            return parts;
        }
    }

    /** Routes "METHOD /a/{var}/b" patterns to handlers. */
    static final class Router {
        private final List<Object[]> routes = new ArrayList<>();

        void add(String method, String pattern, Handler h) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(pattern);
            StringBuffer re = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(re, "([^/]+)");
            }
            m.appendTail(re);
            routes.add(new Object[]{method, Pattern.compile(re.toString()), names, h});
        }

        @SuppressWarnings("unchecked")
        Handler find(Req r) {
            for (Object[] route : routes) {
                if (!route[0].equals("*") && !route[0].equals(r.method)) continue;
                Matcher m = ((Pattern) route[1]).matcher(r.path);
                if (!m.matches()) continue;
                List<String> names = (List<String>) route[2];
                for (int i = 0; i < names.size(); i++) r.vars.put(names.get(i), decode(m.group(i + 1)));
                return (Handler) route[3];
            }
            return null;
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) headers.put(e.getKey(), e.getValue().get(0));
        }
        // Retrofit may join a relative path to a base with a slash; "//gw/x" is the same path.
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers, readAll(ex.getRequestBody()));
    }

    static void write(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.bytes.length == 0 ? -1 : reply.bytes.length);
        if (!head && reply.bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.bytes);
            }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            if (!map.containsKey(k)) map.put(k, i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return map;
    }

    static List<Part> parseMultipart(String type, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int b = type.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String name) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Small JSON building helpers and time formats. */
    static final class J {
        private J() {
        }

        static Map<String, Object> o(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
            return m;
        }

        static String time(long millis) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
        }

        static String compact(long millis) {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(millis));
        }

        static String day(long millis) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
        }

        static List<String> split(String csv) {
            List<String> out = new ArrayList<>();
            if (csv == null) return out;
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) out.add(s.trim());
            }
            return out;
        }
    }
}
