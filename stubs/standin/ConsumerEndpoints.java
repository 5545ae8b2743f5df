// Stand-in for the app's own servers, which can't be had (see README): its complaint, feedback and mobile-registration endpoints.
package standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the consumer services: the fuse-off-call complaint (foc/savefoc, stored as an application so
 * tracking finds it), the feedback with its OTP (feedback/firsttime, feedback/savefinaly) and the registration of a
 * mobile number (mobileregistration/registrationfirst, mobileregistration/finalregistration).
 */
final class ConsumerEndpoints {

    private ConsumerEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("foc/savefoc", ConsumerEndpoints::complaint);
        server.on("feedback/firsttime", ConsumerEndpoints::feedback);
        server.on("feedback/savefinaly", ConsumerEndpoints::feedbackOtp);
        server.on("mobileregistration/registrationfirst", ConsumerEndpoints::registration);
        server.on("mobileregistration/finalregistration", ConsumerEndpoints::finalRegistration);
    }

    /**
     * A complaint of a known consumer with its category ("category$subtype"; the app may leave the sub-type empty), a
     * mobile and a description: stored as an application "FOC"; keys of FOCModel (appid, msgres).
     */
    static Object complaint(Request request, StandInData data) {
        if (request.firstBlank("id", "pass") != null) {
            return Reply.status(401, "id and pass are required");
        }
        Map<String, String> reply = new LinkedHashMap<>();
        String regarding = request.field("compreg");
        if (data.consumer(request.field("ivrs")) == null) {
            reply.put("msgres", "No record found for this ivrs.");
        } else if (regarding == null || regarding.indexOf('$') < 1 || request.firstBlank("mobno", "desc") != null) {
            reply.put("msgres", "Complaint category, mobile and description are required.");
        } else {
            reply.put("appid", data.newApplication(request, "FOC", "FOC").get("appid"));
            reply.put("msgres", "Complaint registered");
        }
        return reply;
    }

    /** Stores the feedback of a known consumer and issues its OTP; keys of FeedBackModel (fedbackid, flag, otp). */
    static Object feedback(Request request, StandInData data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (data.consumer(request.field("ivrs")) == null || request.firstBlank("feedback") != null) {
            reply.put("flag", false);
            return reply;
        }
        Map<String, String> record = request.record();
        record.put("fedbackid", data.newId("FB"));
        record.put("otp", data.newOtp());
        record.put("status", "Pending");
        data.store("feedbacks").add(record);
        reply.put("fedbackid", record.get("fedbackid"));
        reply.put("flag", true);
        reply.put("otp", record.get("otp"));
        return reply;
    }

    /** Saves the feedback when the OTP the user typed is the one issued for it; keys of FinalSaveModel. */
    static Object feedbackOtp(Request request, StandInData data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, String> record = data.find("feedbacks", "fedbackid", request.field("feedid"));
        if (record == null) {
            reply.put("flag", false);
            reply.put("msg", "No feedback found to verify.");
        } else if (!record.get("otp").equals(request.field("userotp"))) {
            reply.put("flag", false);
            reply.put("msg", "OTP does not match. Feedback not saved.");
        } else {
            record.put("status", "Verified");
            reply.put("flag", true);
            reply.put("msg", "Feedback " + record.get("fedbackid") + " saved. Thank you.");
        }
        return reply;
    }

    /**
     * Starts the registration of a mobile for a known consumer whose location code (leading zeros aside) is the one
     * sent, and issues its OTP; keys of MobileRegisterModel (flag, otp).
     */
    static Object registration(Request request, StandInData data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        JsonObject c = data.consumer(request.field("ivrs"));
        if (c == null || !noLeadingZeros(StandInData.str(c, "loccode")).equals(noLeadingZeros(request.field("loccode")))
                || request.firstBlank("mobno", "email") != null) {
            reply.put("flag", false);
            return reply;
        }
        Map<String, String> record = request.record();
        record.put("ivrs", StandInData.str(c, "ivrs"));
        record.put("otp", data.newOtp());
        record.put("status", "Pending");
        data.store("mobileregistrations").add(record);
        reply.put("flag", true);
        reply.put("otp", record.get("otp"));
        return reply;
    }

    /**
     * Records the mobile against the consumer when a registration of that IVRS and mobile was started and the OTP the
     * user typed (userotp) is the one issued for it. Keys of FinalSaveModel.
     */
    static Object finalRegistration(Request request, StandInData data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        JsonObject c = data.consumer(request.field("ivrs"));
        String mobile = request.field("mobno");
        Map<String, String> started = null;
        for (Map<String, String> record : data.store("mobileregistrations")) {
            if (c != null && record.get("ivrs").equals(StandInData.str(c, "ivrs")) && record.get("mobno").equals(mobile)) {
                started = record;
            }
        }
        if (started == null) {
            reply.put("flag", false);
            reply.put("msg", "No registration started for this IVRS and mobile.");
            return reply;
        }
        if (!started.get("otp").equals(request.field("userotp"))) {
            reply.put("flag", false);
            reply.put("msg", "OTP does not match. Mobile not registered.");
            return reply;
        }
        started.put("status", "Registered");
        c.addProperty("mobile", mobile);
        reply.put("flag", true);
        reply.put("msg", "Mobile " + mobile + " registered for IVRS " + started.get("ivrs") + ".");
        return reply;
    }

    private static String noLeadingZeros(String code) {
        return code == null ? "" : code.trim().replaceFirst("^0+(?!$)", "");
    }
}
