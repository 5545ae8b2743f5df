// Stand-in for the app's own servers, which can't be had (see README): one request it received.
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the stand-in server received it (stands in for the request side of the app's servers): path,
 * headers, and its fields from the query string, an url-encoded form or the text parts of a multipart form, whose
 * file parts are kept as files.
 */
public final class Request {

    /** A file part of a multipart form. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public int size() {
            return bytes.length;
        }
    }

    private static final Pattern PARAM = Pattern.compile(";\\s*([\\w-]+)\\s*=\\s*(\"([^\"]*)\"|[^;]*)");

    public final String path;
    private final Map<String, String> headers;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();

    Request(String path, String query, Map<String, String> headers, byte[] body) {
        this.path = path;
        this.headers = headers;
        addEncoded(query);
        String type = header("Content-Type") == null ? "" : header("Content-Type");
        if (type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            addEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            addMultipart(body, param(type, "boundary"));
        }
    }

    /** The first value of a field, or null. */
    public String field(String name) {
        return fields.get(name);
    }

    /** The first of these fields that is absent or blank, or null when each is filled. */
    public String firstBlank(String... names) {
        for (String name : names) {
            if (field(name) == null || field(name).trim().isEmpty()) {
                return name;
            }
        }
        return null;
    }

    /** The first file part of that name, or null. */
    public Part file(String name) {
        for (Part part : files) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** A header by its name in any case, or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * What a handler stores of this request: the first value of each field, and for each file part its file name
     * (under the part's name), "name.size" and "name.type".
     */
    public Map<String, String> record() {
        Map<String, String> record = new LinkedHashMap<>(fields);
        for (Part part : files) {
            record.put(part.name, part.filename);
            record.put(part.name + ".size", String.valueOf(part.size()));
            record.put(part.name + ".type", part.contentType);
        }
        return record;
    }

    private void addEncoded(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                fields.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no line break before it: match it as if the body began with one.
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
        while (at >= -2) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String disposition = null;
            String type = null;
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    disposition = line;
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = disposition == null ? null : param(disposition, "name");
            String filename = disposition == null ? null : param(disposition, "filename");
            if (name != null && filename != null) {
                files.add(new Part(name, filename, type, content));
            } else if (name != null) {
                fields.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String param(String header, String key) {
        Matcher m = PARAM.matcher(header);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(key)) {
                return m.group(3) != null ? m.group(3) : m.group(2).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
