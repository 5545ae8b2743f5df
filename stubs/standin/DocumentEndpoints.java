// Stand-in for the app's own servers, which can't be had (see README): its endpoints for the applications with documents (load change, name transfer and its request, new LT connection).
package standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the applications sent with document photos (multipart forms): load change (loadenhapp/save), name
 * transfer (nametransfer/savent; the request screen sends the same fields without documents as a GET, ntapp) and
 * the new LT connection (application/savensclt). Each submission that carries
 * every part its form always fills, for a known consumer or a known circle/division/DC, is stored through
 * StandInData.newApplication with the fields and the attached files' names and sizes, under a new id with the prefix
 * SuccessPage recognises (MLDCHNG, NT, NSCLT). The reply carries msgres "SUCCESS", the appid and the encdata the app
 * passes on to the fee payment: Base64 of "appid|apptype|fee", the fee from the data file's applicationfees. A
 * submission without a required part is refused with msgres naming it and no appid.
 */
final class DocumentEndpoints {

    private static final String[] LOAD_CHANGE = {"id", "pass", "name", "fname", "conadd", "resadd", "lm", "tn", "mob",
            "ivrs", "currload", "curcd", "aptypincordec", "changein", "contype", "phase", "constype", "cir", "div", "dc"};
    private static final String[] NAME_TRANSFER = {"id", "pass", "appname", "currentname", "ivrs", "address",
            "landmark", "mob", "newname", "circle", "division", "dc"};
    private static final String[] LT_CONNECTION = {"id", "pass", "name", "address1", "address2", "location",
            "landmark", "telephoneno", "mobno", "neighbour", "contype", "purpose", "circle", "div", "dc", "typecon"};

    private DocumentEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("loadenhapp/save", (request, data) -> {
            String refused = ApplicationEndpoints.refusal(request, data, LOAD_CHANGE, true);
            return refused != null ? refused(refused) : accept(request, data, "MLDCHNG", "Load Change");
        });
        StandInServer.Handler nameTransfer = (request, data) -> {
            String refused = ApplicationEndpoints.refusal(request, data, NAME_TRANSFER, true);
            if (refused != null) {
                return refused(refused);
            }
            Map<String, String> reply = accept(request, data, "NT", "Name Transfer");
            Date now = new Date();
            reply.put("curdate", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(now));
            reply.put("urtime", new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(now));
            return reply;
        };
        server.on("nametransfer/savent", nameTransfer);
        server.on("ntapp", nameTransfer);
        server.on("application/savensclt", (request, data) -> {
            String refused = ApplicationEndpoints.refusal(request, data, LT_CONNECTION, false);
            if (refused == null
                    && !data.dcs(request.field("circle"), request.field("div")).contains(request.field("dc"))) {
                refused = "Unknown circle, division or DC";
            }
            return refused != null ? refused(refused) : accept(request, data, "NSCLT", "New LT Connection");
        });
    }

    private static Map<String, String> refused(String reason) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("msgres", reason);
        return reply;
    }

    /** Stores the application and answers its appid, msgres and encdata (also kept in the record). */
    private static Map<String, String> accept(Request request, StandInData data, String prefix, String apptype) {
        Map<String, String> record = data.newApplication(request, prefix, apptype);
        String fee = StandInData.str(data.file().getAsJsonObject("applicationfees"), prefix);
        String encdata = Base64.getEncoder().encodeToString((record.get("appid") + "|" + apptype + "|" + fee)
                .getBytes(StandardCharsets.UTF_8));
        record.put("encdata", encdata);
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("msgres", "SUCCESS");
        reply.put("appid", record.get("appid"));
        reply.put("encdata", encdata);
        return reply;
    }
}
