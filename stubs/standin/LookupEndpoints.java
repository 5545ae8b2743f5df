// Stand-in for the app's own servers, which can't be had (see README): its consumer lookup and circle/division/DC list endpoints.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the lookups the forms share: the consumer's details by IVRS (accountfindop/findacc, keys of
 * ConsumerDetailModel) and the circle → division → DC lists (getlist/getcircle, getdivision, getdc).
 */
final class LookupEndpoints {

    private LookupEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("accountfindop/findacc", LookupEndpoints::consumer);
        server.on("getlist/getcircle", (request, data) -> list("cir", data.file().getAsJsonObject("circles").keySet()));
        server.on("getlist/getdivision", (request, data) -> list("div", keys(data.divisions(request.field("circle")))));
        server.on("getlist/getdc",
                (request, data) -> list("dc", data.dcs(request.field("circle"), request.field("division"))));
    }

    static Object consumer(Request request, StandInData data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        JsonObject c = data.consumer(request.field("ivrs"));
        if (c == null) {
            reply.put("foundflag", false);
            reply.put("msg", "No record found for this ivrs.");
            return reply;
        }
        reply.put("foundflag", true);
        reply.put("msg", "Record found");
        reply.put("ivrs", StandInData.str(c, "ivrs"));
        reply.put("name", StandInData.str(c, "name"));
        reply.put("address", StandInData.str(c, "address"));
        reply.put("region", StandInData.str(c, "region"));
        reply.put("circle", StandInData.str(c, "circle"));
        reply.put("division", StandInData.str(c, "division"));
        reply.put("dcname", StandInData.str(c, "dc"));
        reply.put("dccode", StandInData.str(c, "loccode"));
        reply.put("grno", StandInData.str(c, "grno"));
        reply.put("rdno", StandInData.str(c, "rdno"));
        reply.put("consno", StandInData.str(c, "consno"));
        reply.put("con_catg", StandInData.str(c, "category"));
        reply.put("contype", StandInData.str(c, "contype"));
        reply.put("purpose", StandInData.str(c, "purpose"));
        reply.put("load", StandInData.str(c, "load"));
        reply.put("contdemand", StandInData.str(c, "contdemand"));
        reply.put("curbillamt", StandInData.money(StandInData.netBill(c)));
        return reply;
    }

    private static List<String> keys(JsonObject object) {
        return object == null ? new ArrayList<String>() : new ArrayList<>(object.keySet());
    }

    private static Map<String, Object> list(String key, java.util.Collection<String> values) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, new ArrayList<>(values));
        return reply;
    }
}
