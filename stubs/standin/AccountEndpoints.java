// Stand-in for the app's own servers, which can't be had (see README): its user registration and saved-account endpoints.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the user and saved-account endpoints: registration (NewUser/register, keys of RegisterModel) and
 * the bill accounts a registered user saves (userbillaccount/addnewacc, listaddedbacc with the keys of
 * ViewProfileModel, removeacc), kept in store("users") and store("accounts").
 */
final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("NewUser/register", AccountEndpoints::registerUser);
        server.on("userbillaccount/addnewacc", AccountEndpoints::addAccount);
        server.on("userbillaccount/listaddedbacc", AccountEndpoints::listAccounts);
        server.on("userbillaccount/removeacc", AccountEndpoints::removeAccount);
    }

    /** Stores the user under its mobile; a missing field or a mobile already registered is refused. */
    static Object registerUser(Request request, StandInData data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String blank = request.firstBlank("uidmob", "uname", "uemail", "upass");
        if (blank != null) {
            return result(reply, false, "Field " + blank + " is required");
        }
        if (data.find("users", "uidmob", request.field("uidmob")) != null) {
            return result(reply, false, "Mobile number already registered");
        }
        data.store("users").add(request.record());
        return result(reply, true, "Registered Successfully");
    }

    /** Saves the account of a known consumer for a registered user, once per user and IVRS. */
    static Object addAccount(Request request, StandInData data) {
        Map<String, String> reply = new LinkedHashMap<>();
        String userid = request.field("userid");
        JsonObject consumer = data.consumer(request.field("ivrs"));
        if (data.find("users", "uidmob", userid) == null) {
            reply.put("msg", "User Not Registered");
        } else if (consumer == null) {
            reply.put("msg", "Invalid IVRS");
        } else if (account(data, userid, StandInData.str(consumer, "ivrs")) != null) {
            reply.put("msg", "Account Already Added");
        } else {
            Map<String, String> account = request.record();
            account.put("ivrs", StandInData.str(consumer, "ivrs"));
            data.store("accounts").add(account);
            reply.put("msg", "Added To Account");
        }
        return reply;
    }

    /** The accounts of that user, in the order they were saved. */
    static Object listAccounts(Request request, StandInData data) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> account : data.store("accounts")) {
            if (account.get("userid").equals(request.field("userid"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("CUSTOMERNAME", account.get("custname"));
                row.put("CUST_ADD", account.get("cadd"));
                row.put("FRIENDLYNAME", account.get("friendlyname"));
                row.put("IVRSID", account.get("ivrs"));
                row.put("LOCCODE", account.get("loccode"));
                row.put("STATUS", "Active");
                row.put("USERID", account.get("userid"));
                list.add(row);
            }
        }
        return list;
    }

    static Object removeAccount(Request request, StandInData data) {
        Map<String, String> reply = new LinkedHashMap<>();
        Map<String, String> account = account(data, request.field("userid"), request.field("ivrs"));
        if (account == null) {
            reply.put("msg", "Account Not Found");
        } else {
            data.store("accounts").remove(account);
            reply.put("msg", "Account Removed");
        }
        return reply;
    }

    private static Map<String, String> account(StandInData data, String userid, String ivrs) {
        for (Map<String, String> account : data.store("accounts")) {
            if (account.get("userid").equals(userid) && account.get("ivrs").equalsIgnoreCase(String.valueOf(ivrs).trim())) {
                return account;
            }
        }
        return null;
    }

    private static Map<String, Object> result(Map<String, Object> reply, boolean flag, String msg) {
        reply.put("flag", flag);
        reply.put("msg", msg);
        return reply;
    }
}
