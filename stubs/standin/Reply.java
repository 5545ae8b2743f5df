// Stand-in for the app's own servers, which can't be had (see README): a reply other than JSON (an HTTP status or other bytes).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reply of the stand-in server (stands in for the app's servers' HTTP answers) with its own status and content type:
 * what a handler returns to refuse a request with an HTTP error, or to answer with other bytes than JSON.
 */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply of(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    /** This reply with one more header (Set-Cookie, Content-Disposition …). */
    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** A status with a short text, e.g. Reply.status(401, "Wrong credentials"). */
    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
