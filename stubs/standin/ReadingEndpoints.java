// Stand-in for the app's own servers, which can't be had (see README): its meter-reading endpoints.
package standin;

import com.google.gson.JsonObject;
import com.utils.Encryption;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the meter-reading endpoints: the consumer's reading details (fatchforreading/fatchbill, keys of
 * BillDetailModel), the monthly reading upload (readingupload/uploadreading) and the meter-upload front flow's upload
 * (meterimage/upload, AppConstant.METER_READING_URL). Both uploads store the reading with its photo's name and size
 * in store("readings") with the day it came ("uploaded", dd-MM-yyyy); a consumer with an upload in the current month
 * can't upload a monthly reading again.
 */
final class ReadingEndpoints {

    private ReadingEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("fatchforreading/fatchbill", ReadingEndpoints::details);
        server.on("readingupload/uploadreading", ReadingEndpoints::monthlyUpload);
        server.on("meterimage/upload", ReadingEndpoints::frontUpload);
    }

    /** The consumer's reading details; uploadvalidationflag false with msg for an unknown IVRS or one read this month. */
    static Object details(Request request, StandInData data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        JsonObject c = data.consumer(request.field("ivrs"));
        if (c == null) {
            reply.put("foundflag", false);
            reply.put("uploadvalidationflag", false);
            reply.put("msg", "No record found for this IVRS.");
            return reply;
        }
        JsonObject bill = c.getAsJsonObject("bill");
        JsonObject last = c.getAsJsonObject("lastreading");
        Map<String, String> upload = lastUpload(data, StandInData.str(c, "ivrs"));
        reply.put("foundflag", true);
        reply.put("ivrs", StandInData.str(c, "ivrs"));
        reply.put("consname", StandInData.str(c, "name"));
        reply.put("address", StandInData.str(c, "address"));
        reply.put("yourregmobno", StandInData.str(c, "mobile"));
        reply.put("grno", StandInData.str(c, "grno"));
        reply.put("rdno", StandInData.str(c, "rdno"));
        reply.put("consno", StandInData.str(c, "consno"));
        reply.put("loccode", StandInData.str(c, "loccode"));
        reply.put("division", StandInData.str(c, "division"));
        reply.put("oldconsno", StandInData.str(c, "oldconsno"));
        reply.put("constype", StandInData.str(c, "constype"));
        reply.put("lastbillmonth", StandInData.str(bill, "billmonth"));
        reply.put("lstbillamt", StandInData.money(StandInData.amountDue(c)));
        reply.put("lstreadingdate", upload != null ? upload.get("uploaded") : StandInData.str(last, "date"));
        reply.put("lstreadingtype", upload != null ? "Consumer" : StandInData.str(last, "type"));
        reply.put("lstconsumption", StandInData.str(last, "units"));
        if (readThisMonth(upload)) {
            reply.put("uploadvalidationflag", false);
            reply.put("msg", "The reading of this month is already uploaded.");
            reply.put("uploadvalidationmsg", "The reading of this month is already uploaded.");
        } else {
            reply.put("uploadvalidationflag", true);
            reply.put("msg", "Record found");
        }
        return reply;
    }

    /**
     * The monthly reading: accepted (flag true) for a known IVRS not read this month, with a photo and the password
     * the app makes of "ivrs#reading#valvoza" with com.utils.Encryption; otherwise refused (flag false).
     */
    static Object monthlyUpload(Request request, StandInData data) {
        JsonObject c = data.consumer(request.field("ivrs"));
        Request.Part photo = request.file("readingimage");
        String expected = new Encryption().encryptData(request.field("ivrs") + "#" + request.field("readingval") + "#valvoza");
        if (c == null) {
            return answer(false, "No record found for this IVRS.");
        }
        if (readThisMonth(lastUpload(data, StandInData.str(c, "ivrs")))) {
            return answer(false, "The reading of this month is already uploaded.");
        }
        if (photo == null || photo.size() == 0 || request.firstBlank("readingval") != null) {
            return answer(false, "The reading and the meter photo are required.");
        }
        if (!expected.equals(request.field("password"))) {
            return answer(false, "Invalid request.");
        }
        store(request, data);
        return answer(true, "Meter reading " + request.field("readingval") + " uploaded for IVRS " + StandInData.str(c, "ivrs") + ".");
    }

    /** The front flow's upload: accepted for a known IVRS with a reading and a photo. */
    static Object frontUpload(Request request, StandInData data) {
        JsonObject c = data.consumer(request.field("ivrs"));
        Request.Part photo = request.file("readingimage");
        if (c == null) {
            return answer(false, "No record found for this IVRS.");
        }
        if (photo == null || photo.size() == 0 || request.firstBlank("curreading") != null) {
            return answer(false, "The reading and the meter photo are required.");
        }
        store(request, data);
        return answer(true, "Meter reading " + request.field("curreading") + " uploaded for IVRS " + StandInData.str(c, "ivrs") + ".");
    }

    private static void store(Request request, StandInData data) {
        Map<String, String> record = request.record();
        record.put("uploaded", today());
        data.store("readings").add(record);
    }

    private static Map<String, String> lastUpload(StandInData data, String ivrs) {
        Map<String, String> last = null;
        for (Map<String, String> record : data.store("readings")) {
            if (ivrs.equalsIgnoreCase(String.valueOf(record.get("ivrs")).trim())) {
                last = record;
            }
        }
        return last;
    }

    private static boolean readThisMonth(Map<String, String> upload) {
        return upload != null && upload.get("uploaded").endsWith(today().substring(2));
    }

    private static Map<String, Object> answer(boolean flag, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("flag", flag);
        reply.put("msg", msg);
        return reply;
    }

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }
}
