// Stand-in for the app's own servers, which can't be had (see README): its application and payment tracking endpoints.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the tracking endpoints, over what the forms stored through StandInData.newApplication and the
 * payments: the status of an application by its id (GetStatus?appid=, key of StatusModel: status, "" for an unknown
 * id), the user's applications, all or those made between two dates dd-MMM-yyyy (myapp/getmyallapp,
 * myapp/getmyallappdatewise; keys of AppRecordsModel), the status of a payment by its transaction id
 * (getbillstatus?trnid=, key of BillStatusModel: the payment's currentstatus, PENDING for a transaction issued and
 * not confirmed, "" for an unknown one) and the demand note of a new LT connection (application/getdmdnote) or a load
 * change (loadenhapp/getldchngdmdnote), computed from the application's fields with the rates of the data file's
 * demandnote (keys of GetNSCDMDNOTEModel: amount, msg; no amount when there is no such application).
 */
final class TrackingEndpoints {

    private static final String[] RECORD_KEYS = {"appid", "apptype", "currentstaus", "dateofapp", "formattedstatus",
            "userid"};

    private TrackingEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("GetStatus", (request, data) -> {
            Map<String, String> application = data.find("applications", "appid", trim(request.field("appid")));
            return one("status", application == null ? "" : application.get("formattedstatus"));
        });
        server.on("myapp/getmyallapp", (request, data) -> records(data, request.field("userid"), null, null));
        server.on("myapp/getmyallappdatewise", (request, data) -> {
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                return records(data, request.field("userid"), format.parse(request.field("datefrom")),
                        format.parse(request.field("dateto")));
            } catch (ParseException | NullPointerException unreadable) {
                return new ArrayList<>();
            }
        });
        server.on("getbillstatus", (request, data) -> one("status", paymentStatus(data, trim(request.field("trnid")))));
        server.on("application/getdmdnote", (request, data) -> demandNote(data, request.field("appid"), "NSCLT"));
        server.on("loadenhapp/getldchngdmdnote", (request, data) -> demandNote(data, request.field("appid"), "MLDCHNG"));
    }

    /** The user's applications (none without a user), made from..to inclusive when dates are given. */
    private static List<Map<String, String>> records(StandInData data, String userid, Date from, Date to)
            throws ParseException {
        List<Map<String, String>> records = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        for (Map<String, String> application : data.store("applications")) {
            if (userid == null || userid.isEmpty() || !userid.equals(application.get("userid"))) {
                continue;
            }
            Date made = format.parse(application.get("dateofapp"));
            if (from != null && (made.before(from) || made.after(to))) {
                continue;
            }
            Map<String, String> record = new LinkedHashMap<>();
            for (String key : RECORD_KEYS) {
                record.put(key, application.get(key));
            }
            records.add(record);
        }
        return records;
    }

    /** The recorded payment's status, PENDING for a transaction issued and not confirmed, or "". */
    private static String paymentStatus(StandInData data, String trnid) {
        for (JsonElement consumer : data.file().getAsJsonArray("consumers")) {
            for (JsonElement payment : StandInData.array(consumer.getAsJsonObject(), "payments")) {
                if (StandInData.str(payment.getAsJsonObject(), "discomtrnid").equals(trnid)) {
                    return StandInData.str(payment.getAsJsonObject(), "currentstatus");
                }
            }
        }
        return data.find("transactions", "paytrnid", trnid) != null ? "PENDING" : "";
    }

    /**
     * A new connection: the service line of its phase and the security deposit of its purpose. A load change: the
     * added load (totalload - currload, kW) at the rate per kW of its purpose; nothing for a reduction.
     */
    private static Map<String, String> demandNote(StandInData data, String appid, String prefix) {
        Map<String, String> reply = new LinkedHashMap<>();
        Map<String, String> app = data.find("applications", "appid", trim(appid));
        JsonObject rates = data.file().getAsJsonObject("demandnote");
        if (app == null || !app.get("appid").startsWith(prefix)) {
            reply.put("msg", "No demand note for " + appid);
            return reply;
        }
        if (prefix.equals("NSCLT")) {
            BigDecimal line = rate(rates, "serviceline", app.get("typecon"));
            BigDecimal deposit = rate(rates, "deposit", app.get("purpose"));
            if (line == null || deposit == null) {
                reply.put("msg", "No rates for " + app.get("typecon") + ", " + app.get("purpose"));
                return reply;
            }
            reply.put("amount", StandInData.money(line.add(deposit)));
            reply.put("msg", "Demand note of " + app.get("appid") + " (" + app.get("typecon") + ", " + app.get("purpose")
                    + "): service line " + StandInData.money(line) + " + security deposit " + StandInData.money(deposit));
            return reply;
        }
        BigDecimal perKw = rate(rates, "perkw", app.get("constype"));
        BigDecimal added;
        try {
            added = new BigDecimal(app.get("totalload").trim()).subtract(new BigDecimal(app.get("currload").trim()));
        } catch (NumberFormatException | NullPointerException unreadable) {
            added = null;
        }
        if (perKw == null || added == null) {
            reply.put("msg", "No rates for " + app.get("constype") + ", load " + app.get("totalload"));
            return reply;
        }
        String change = "Demand note of " + app.get("appid") + " (" + app.get("constype") + "): load "
                + app.get("currload") + " kW to " + app.get("totalload") + " kW, ";
        if (added.signum() <= 0) {
            reply.put("amount", StandInData.money(BigDecimal.ZERO));
            reply.put("msg", change + "no charge for a reduction");
        } else {
            reply.put("amount", StandInData.money(added.multiply(perKw)));
            reply.put("msg", change + added.toPlainString() + " kW added at " + StandInData.money(perKw) + " per kW");
        }
        return reply;
    }

    /** The rate of that table whose key the value starts with ("Three Phase" for "Three Phase Connection"), or null. */
    private static BigDecimal rate(JsonObject rates, String table, String value) {
        for (Map.Entry<String, JsonElement> each : rates.getAsJsonObject(table).entrySet()) {
            if (value != null && value.startsWith(each.getKey())) {
                return new BigDecimal(each.getValue().getAsString());
            }
        }
        return null;
    }

    private static Map<String, String> one(String key, String value) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put(key, value);
        return reply;
    }

    private static String trim(String value) {
        return value == null ? null : value.trim();
    }
}
