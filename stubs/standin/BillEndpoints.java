// Stand-in for the app's own servers, which can't be had (see README): its TechProcess bill and payment-confirmation endpoints.
package standin;

import com.google.gson.JsonObject;
import com.utils.Encryption;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the payment endpoints: the TechProcess bill record (urjasapp/tpslgetbill), which issues the
 * transaction, and the payment confirmation (urapptpsl/successresp), encoded with com.utils.Encryption as the app
 * sends it, which records the payment against the consumer's current bill.
 */
final class BillEndpoints {

    private BillEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("urjasapp/tpslgetbill", BillEndpoints::techProcessBill);
        server.on("urapptpsl/successresp", BillEndpoints::confirmation);
    }

    /** The TechProcess bill record of the consumer (keys of TPSLModel) with a new transaction. */
    static Object techProcessBill(Request request, StandInData data) {
        JsonObject c = data.consumer(request.field("ivrs"));
        if (c == null) {
            return Reply.status(404, "unknown ivrs");
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("consname", StandInData.str(c, "name"));
        record.put("billmonth", StandInData.str(c.getAsJsonObject("bill"), "billmonth"));
        record.put("netbilltopay", StandInData.money(StandInData.netBill(c)));
        record.put("paytrnid", data.newId("TP"));
        record.put("rapdrporderid", data.newId("ORD"));
        record.put("ivrs", StandInData.str(c, "ivrs"));
        data.store("transactions").add(record);
        return record;
    }

    /**
     * The confirmation "user@password@ivrs@amount@gatewayid@paytrnid@date@time@bank@bankref@status": accepted
     * (responsecode 15) for a transaction this server issued to that consumer with status 0300; a transaction
     * already recorded is accepted again without a second payment. Anything else is refused.
     */
    static Object confirmation(Request request, StandInData data) {
        String param = request.field("responseparam");
        String[] parts = param == null ? new String[0] : new Encryption().decryptData(param).split("@", -1);
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, String> transaction = parts.length == 11 ? data.find("transactions", "paytrnid", parts[5]) : null;
        if (transaction == null || !transaction.get("ivrs").equals(parts[2]) || !"0300".equals(parts[10])) {
            reply.put("msg", "Payment confirmation refused");
            reply.put("responsecode", 0);
            return reply;
        }
        JsonObject c = data.consumer(parts[2]);
        if (!transaction.containsKey("paid")) {
            transaction.put("paid", parts[3]);
            JsonObject bill = c.getAsJsonObject("bill");
            JsonObject payment = new JsonObject();
            payment.addProperty("gatewayname", "TechProcess");
            payment.addProperty("billmonth", StandInData.str(bill, "billmonth"));
            payment.addProperty("amountpaid", parts[3]);
            payment.addProperty("dateamtpaid", parts[6]);
            payment.addProperty("chqduedate", StandInData.str(bill, "chequeduedate"));
            payment.addProperty("cashduedate", StandInData.str(bill, "cashduedate"));
            payment.addProperty("discomtrnid", parts[5]);
            payment.addProperty("gatewaytrnid", parts[4]);
            payment.addProperty("currentstatus", "SUCCESS");
            StandInData.array(c, "payments").add(payment);
        }
        reply.put("msg", "Payment recorded");
        reply.put("responsecode", 15);
        return reply;
    }
}
