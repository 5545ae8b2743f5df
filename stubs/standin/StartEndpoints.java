// Stand-in for the app's own servers, which can't be had (see README): its version-check and bill-fetch endpoints.
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the endpoints of the start: the version check (getversion/current) and the bill fetch
 * (billfatch/getbill, also used by the bill-pay, default-bill and meter-reading screens).
 */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("getversion/current", (request, data) -> data.file().get("version"));
        server.on("billfatch/getbill", StartEndpoints::bill);
    }

    /** The consumer's current bill under the keys of BillPayDataModel; msgres tells found from not found. */
    static Object bill(Request request, StandInData data) {
        if (request.firstBlank("id", "pass") != null) {
            return Reply.status(401, "id and pass are required");
        }
        Map<String, String> reply = new LinkedHashMap<>();
        JsonObject consumer = data.consumer(request.field("ivrs"));
        if (consumer == null) {
            reply.put("msgres", "Consumer Bill Record Not Found");
            return reply;
        }
        reply.put("msgres", "Consumer Bill Record Found");
        reply.putAll(figures(consumer));
        String net = reply.get("netbilltopay");
        String trnid = data.newId("TRN");
        reply.put("trnid", trnid);
        // The data the MPOnline payment page takes (posted there as param1).
        reply.put("tomponline", Base64.getEncoder().encodeToString((reply.get("ivrs") + "|" + reply.get("billmon")
                + "|" + net + "|" + trnid).getBytes(StandardCharsets.UTF_8)));
        return reply;
    }

    /** The consumer and its current bill's figures under the keys of BillPayDataModel (the bill portal shows them too). */
    static Map<String, String> figures(JsonObject consumer) {
        JsonObject bill = consumer.getAsJsonObject("bill");
        BigDecimal due = StandInData.amountDue(consumer);
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("ivrs", StandInData.str(consumer, "ivrs"));
        reply.put("name", StandInData.str(consumer, "name"));
        reply.put("serviceno", StandInData.serviceNo(consumer));
        reply.put("mobileno", StandInData.str(consumer, "mobile"));
        reply.put("constype", StandInData.str(consumer, "constype"));
        reply.put("billmon", StandInData.str(bill, "billmonth"));
        reply.put("cashduedate", StandInData.str(bill, "cashduedate"));
        reply.put("chequeduedate", StandInData.str(bill, "chequeduedate"));
        reply.put("amountwithoutsurcharge", StandInData.money(due));
        reply.put("surcharge", StandInData.str(bill, "surcharge"));
        reply.put("amtaftersurcharge", StandInData.money(due.add(new BigDecimal(StandInData.str(bill, "surcharge")))));
        reply.put("netbilltopay", StandInData.money(StandInData.netBill(consumer)));
        return reply;
    }
}
