// Stand-in for the app's own servers, which can't be had (see README): its data file and what the app posted.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the data behind the app's servers: the data file standin/data.json (consumers with their bills,
 * payments, readings and notifications, the circle/division/DC lists, events, the version record) and, in memory,
 * what the app posted since the last reset(): named stores of records (users, accounts, applications, OTPs …),
 * ids and OTPs it issued. Handlers may change the loaded data too (a new payment, a registered mobile); reset()
 * reloads the file.
 */
public class StandInData {

    private JsonObject file;
    private final Map<String, List<Map<String, String>>> stores = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Random random = new Random();

    public StandInData() {
        reset();
    }

    /** Reloads the data file and forgets everything posted. */
    public synchronized void reset() {
        file = load();
        stores.clear();
        counters.clear();
    }

    /** The loaded data file (mutable until the next reset). */
    public synchronized JsonObject file() {
        return file;
    }

    /** The consumer of that IVRS (case and outer spaces ignored), or null. */
    public synchronized JsonObject consumer(String ivrs) {
        for (JsonElement c : file.getAsJsonArray("consumers")) {
            if (ivrs != null && str(c.getAsJsonObject(), "ivrs").equalsIgnoreCase(ivrs.trim())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The records of one kind the app posted ("users", "accounts", "applications", "otps", "requests" …), created
     * empty on first use. Each record is a map of fields (see Request.record()).
     */
    public synchronized List<Map<String, String>> store(String name) {
        if (!stores.containsKey(name)) {
            stores.put(name, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
        }
        return stores.get(name);
    }

    /** The first record of that store whose field has that value, or null. */
    public synchronized Map<String, String> find(String store, String field, String value) {
        for (Map<String, String> record : store(store)) {
            if (value != null && value.equals(record.get(field))) {
                return record;
            }
        }
        return null;
    }

    /** A new id: the prefix and a number counted per prefix from 100001 (BC100001, BC100002, TF100001 …). */
    public synchronized String newId(String prefix) {
        int n = counters.containsKey(prefix) ? counters.get(prefix) + 1 : 100001;
        counters.put(prefix, n);
        return prefix + n;
    }

    /**
     * Stores a submitted application in store("applications"): the fields the app sent (Request.record()) and
     * appid (a new id with that prefix), apptype (the application's name), currentstaus "0" (received),
     * formattedstatus "Received", dateofapp (today, dd-MMM-yyyy) and userid ("" when none was sent), the keys
     * of AppRecordsModel. Tracking (GetStatus, GetMyAllApplication) reads them back.
     */
    public synchronized Map<String, String> newApplication(Request request, String prefix, String apptype) {
        Map<String, String> record = request.record();
        record.put("appid", newId(prefix));
        record.put("apptype", apptype);
        record.put("currentstaus", "0");
        record.put("formattedstatus", "Received");
        record.put("dateofapp", new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date()));
        if (!record.containsKey("userid")) {
            record.put("userid", "");
        }
        store("applications").add(record);
        return record;
    }

    /** A new random four-digit OTP. */
    public synchronized String newOtp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    synchronized void logRequest(Request request) {
        Map<String, String> line = new LinkedHashMap<>();
        line.put("path", request.path);
        store("requests").add(line);
    }

    /** The DCs of that division of that circle in the data file; none for an unknown circle or division. */
    public synchronized List<String> dcs(String circle, String division) {
        List<String> dcs = new ArrayList<>();
        JsonObject divisions = divisions(circle);
        if (divisions != null && division != null && divisions.has(division)) {
            for (JsonElement dc : divisions.getAsJsonArray(division)) {
                dcs.add(dc.getAsString());
            }
        }
        return dcs;
    }

    /** The divisions of that circle in the data file, each with its DCs, or null for an unknown circle. */
    public synchronized JsonObject divisions(String circle) {
        JsonObject circles = file.getAsJsonObject("circles");
        return circle != null && circles.has(circle) ? circles.getAsJsonObject(circle) : null;
    }

    // The bill of a consumer, as every endpoint that shows or takes a payment computes it.

    /** "loccode-grno-rdno-consno". */
    public static String serviceNo(JsonObject consumer) {
        return str(consumer, "loccode") + "-" + str(consumer, "grno") + "-" + str(consumer, "rdno") + "-"
                + str(consumer, "consno");
    }

    /** The current bill's amount before its surcharge: current charges and arrears. */
    public static BigDecimal amountDue(JsonObject consumer) {
        JsonObject bill = consumer.getAsJsonObject("bill");
        return new BigDecimal(str(bill, "current")).add(new BigDecimal(str(bill, "arrears")));
    }

    /** What the consumer paid against the current bill: payments whose cheque due date is one of the bill's. */
    public static BigDecimal paidForBill(JsonObject consumer) {
        JsonObject bill = consumer.getAsJsonObject("bill");
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonElement p : array(consumer, "payments")) {
            String due = str(p.getAsJsonObject(), "chqduedate");
            if (due.equals(str(bill, "chequeduedate")) || due.equals(str(bill, "cashduedate"))) {
                paid = paid.add(new BigDecimal(str(p.getAsJsonObject(), "amountpaid")));
            }
        }
        return paid;
    }

    /** The amount due less what was paid against the bill, never below zero. */
    public static BigDecimal netBill(JsonObject consumer) {
        return amountDue(consumer).subtract(paidForBill(consumer)).max(BigDecimal.ZERO);
    }

    /** Two decimals, as the app shows amounts. */
    public static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A string member of a JSON object, "" when absent. */
    public static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static JsonArray array(JsonObject object, String key) {
        JsonArray value = object.getAsJsonArray(key);
        return value == null ? new JsonArray() : value;
    }

    /** Read from the project's root, where the build and the tests run. */
    private static JsonObject load() {
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/standin/data.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
