// Stand-in for the app's own servers, which can't be had (see README): its payment-history and bill-portal endpoints.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the bill-pay lookups: the consumer's payments through every gateway (urjasapp/allgatewayhistory,
 * keys of PaymentHistoryModel) and the bill portal's validation of an unregistered consumer
 * (onlineBillPayment?do=onlineBillPaymentUnregValidate), which gives the id of a RAPDRP consumer's current bill.
 */
final class PaymentEndpoints {

    private PaymentEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("urjasapp/allgatewayhistory", PaymentEndpoints::history);
        server.on("onlineBillPayment", PaymentEndpoints::portal);
    }

    /** The consumer's payments, each with the consumer's ivrs and name; none for an unknown IVRS. */
    static Object history(Request request, StandInData data) {
        List<JsonObject> payments = new ArrayList<>();
        JsonObject c = data.consumer(request.field("ivrs"));
        if (c != null) {
            for (JsonElement p : StandInData.array(c, "payments")) {
                JsonObject payment = p.getAsJsonObject().deepCopy();
                payment.addProperty("ivrs", StandInData.str(c, "ivrs"));
                payment.addProperty("nameofcons", StandInData.str(c, "name"));
                payments.add(payment);
            }
        }
        return payments;
    }

    /**
     * The portal's text reply: "{'success': 'true', "results": [ … ]}" with the current bill of the RAPDRP consumer
     * whose account id was sent (the portal bills RAPDRP consumers only), else 'success': 'false' and no results.
     */
    static Object portal(Request request, StandInData data) {
        if (!"onlineBillPaymentUnregValidate".equals(request.field("do"))) {
            return Reply.status(404, "No stand-in for do=" + request.field("do"));
        }
        JsonObject c = data.consumer(request.field("accntId"));
        JsonArray results = new JsonArray();
        if (c == null || !"RAPDRP".equals(StandInData.str(c, "constype"))) {
            return "{'success': 'false', \"results\": " + results + "}";
        }
        JsonObject bill = c.getAsJsonObject("bill");
        Map<String, String> result = new LinkedHashMap<>();
        result.put("accountId", StandInData.str(c, "ivrs"));
        result.put("billId", StandInData.str(bill, "billid"));
        result.put("billMonth", StandInData.str(bill, "billmonth"));
        result.put("billDueDate", StandInData.str(bill, "cashduedate"));
        result.put("customerName", StandInData.str(c, "name"));
        result.put("amtToBePaid", StandInData.money(StandInData.netBill(c)));
        results.add(new Gson().toJsonTree(result));
        return "{'success': 'true', \"results\": " + results + "}";
    }
}
