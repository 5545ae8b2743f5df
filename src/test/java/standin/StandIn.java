package standin;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper (not a test): one stand-in server per test JVM (per Robolectric sandbox) on a free loopback port, with
 * the http and https proxy properties pointing at it. Call reset() before each test.
 */
public final class StandIn {

    private static StandInServer server;
    private static boolean refusing;

    private StandIn() {
    }

    /** Starts the server if it is not running and points the proxy properties at it. */
    private static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = new StandInServer();
                server.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        String port = String.valueOf(server.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return server;
    }

    /** Starts the server if needed, reloads its data file and forgets what was posted. */
    public static StandInData reset() {
        if (refusing) {
            stop();
            refusing = false;
        }
        StandInData data = start().data();
        data.reset();
        return data;
    }

    /** Makes the server answer each request whose path ends with this suffix with HTTP 500 and no JSON, until reset(). */
    public static void refuse(String pathSuffix) {
        start().on(pathSuffix, (request, data) -> Reply.status(500, "refused by the test"));
        refusing = true;
    }

    /** The server's data and stores (what the app posted). */
    public static StandInData data() {
        return start().data();
    }

    /** Stops the server: requests then fail to connect until the next start() or reset(). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper (where Retrofit calls back) until the condition holds; fails after about 10 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("stand-in: condition not met within 10 s");
    }
}
