// Stand-in for the app's own servers, which can't be had (see README): its Saral and Samadhan scheme and discom-events endpoints.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the scheme applications and the discom events: saralbill/applicationsubmit and
 * samadhan/applicationsubmit (multipart with the certificate photo; a known IVRS and the photo are required, the
 * application is stored through StandInData.newApplication under the prefix SuccessPage recognises, SRLBY or SMDHY;
 * the reply carries msgres "SUCCESS" and the appid, or only msgres naming what was refused) and files/generatenewslist
 * (the events of the data file with the keys of EventListModel: filename, newscontent).
 */
final class SchemeEndpoints {

    private SchemeEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("saralbill/applicationsubmit",
                (request, data) -> submit(request, data, "SRLBY", "Saral Bill Yojna"));
        server.on("samadhan/applicationsubmit",
                (request, data) -> submit(request, data, "SMDHY", "Samadhan Yojna"));
        server.on("files/generatenewslist", (request, data) -> StandInData.array(data.file(), "events"));
    }

    private static Map<String, String> submit(Request request, StandInData data, String prefix, String apptype) {
        Map<String, String> reply = new LinkedHashMap<>();
        Request.Part photo = request.file("certificate");
        if (photo == null || photo.size() == 0) {
            reply.put("msgres", "Missing certificate");
        } else if (data.consumer(request.field("ivrs")) == null) {
            reply.put("msgres", "No record found for this ivrs.");
        } else {
            reply.put("msgres", "SUCCESS");
            reply.put("appid", data.newApplication(request, prefix, apptype).get("appid"));
        }
        return reply;
    }
}
