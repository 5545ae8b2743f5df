// Stand-in for the app's own servers, which can't be had (see README): its endpoints for the five online application forms.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the online applications sent as plain forms: bill correction (savebc/saveapplicationgibc), cable
 * replacement (cablereplacement/sacecr), permanent disconnection (pdapp/savepd), meter replacement
 * (meterreplacement/savemt) and transformer failure (tfapp/savetfapp). A submission that carries every field its form
 * always fills, for a known consumer where the form sends an IVRS, is stored through StandInData.newApplication under
 * a new id with the prefix SuccessPage recognises (BC, CR, PD, MMT, TF); the reply has the keys of the forms' models:
 * msgres "SUCCESS" and the appid. Otherwise msgres says why and there is no appid.
 */
final class ApplicationEndpoints {

    private static final String[] BILL_CORRECTION = {"nameofcon", "loccode", "ivrs", "grno", "rdno", "address", "mob",
            "billamt", "desc", "dc", "division", "circle", "region", "consno", "email"};
    private static final String[] CABLE_REPLACEMENT = {"id", "pass", "name", "mob", "ar1", "loccablerep", "lm", "cir",
            "div", "dc"};
    private static final String[] DISCONNECTION = {"id", "pass", "name", "ar1", "lm", "ivrs", "mob", "billmon", "year",
            "typecon", "senload", "cir", "div", "dc", "reason"};
    /** As DISCONNECTION but mob: the meter replacement form lets it be sent empty. */
    private static final String[] METER_REPLACEMENT = {"id", "pass", "name", "ar1", "lm", "ivrs", "billmon", "year",
            "typecon", "senload", "cir", "div", "dc", "reason"};
    private static final String[] TRANSFORMER_FAILURE = {"id", "pass", "name", "mob", "ar1", "loctrans", "lm",
            "transcode", "cir", "div", "dc"};

    private ApplicationEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("savebc/saveapplicationgibc",
                (request, data) -> submit(request, data, BILL_CORRECTION, true, "BC", "Bill Correction"));
        server.on("cablereplacement/sacecr",
                (request, data) -> submit(request, data, CABLE_REPLACEMENT, false, "CR", "Cable Replacement"));
        server.on("pdapp/savepd",
                (request, data) -> submit(request, data, DISCONNECTION, true, "PD", "Permanent Disconnection"));
        server.on("meterreplacement/savemt",
                (request, data) -> submit(request, data, METER_REPLACEMENT, true, "MMT", "Meter Replacement"));
        server.on("tfapp/savetfapp",
                (request, data) -> submit(request, data, TRANSFORMER_FAILURE, false, "TF", "Transformer Failure"));
    }

    private static Map<String, String> submit(Request request, StandInData data, String[] required,
                                              boolean byIvrs, String prefix, String apptype) {
        Map<String, String> reply = new LinkedHashMap<>();
        String refused = refusal(request, data, required, byIvrs);
        if (refused != null) {
            reply.put("msgres", refused);
            return reply;
        }
        reply.put("msgres", "SUCCESS");
        reply.put("appid", data.newApplication(request, prefix, apptype).get("appid"));
        return reply;
    }

    /**
     * Why a submission is refused ("Missing <field>" for the first required field absent or blank, or no consumer of
     * its IVRS where byIvrs), or null; DocumentEndpoints refuses by it too.
     */
    static String refusal(Request request, StandInData data, String[] required, boolean byIvrs) {
        String blank = request.firstBlank(required);
        if (blank != null) {
            return "Missing " + blank;
        }
        return byIvrs && data.consumer(request.field("ivrs")) == null ? "No record found for this ivrs." : null;
    }
}
