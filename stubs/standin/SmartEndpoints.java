// Stand-in for the app's own servers, which can't be had (see README): its smart-meter consumption and notification endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the smart-meter reader's endpoints (Basic auth with data.json's smartapi user and password): the
 * consumption of a consumer (api/Info/getconsumerconsumption, headers intflagType and strIVRSNo; keys of
 * ResponseSmartModel) and its notifications (api/Info/getnotificationdetails, header strIVRSNo; keys of
 * NotificationModel). The consumption is summed from the consumer's daily kWh (smart.kwh, one a day from smart.start)
 * per day, ISO week, month or year, for the last 7, 4, 6 or 2 of them up to and including the one of the latest
 * reading day, oldest first.
 */
final class SmartEndpoints {

    private SmartEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("api/Info/getconsumerconsumption", SmartEndpoints::consumption);
        server.on("api/Info/getnotificationdetails", SmartEndpoints::notifications);
    }

    static Object consumption(Request request, StandInData data) {
        if (!authorized(request, data)) {
            return Reply.status(401, "Wrong credentials");
        }
        List<Map<String, Object>> days = new ArrayList<>();
        List<Map<String, Object>> weeks = new ArrayList<>();
        List<Map<String, Object>> months = new ArrayList<>();
        List<Map<String, Object>> years = new ArrayList<>();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("last_4week", weeks);
        reply.put("last_7days", days);
        reply.put("last_6month", months);
        reply.put("last_2years", years);
        JsonObject consumer = data.consumer(request.header("strIVRSNo"));
        JsonObject smart = consumer == null ? null : consumer.getAsJsonObject("smart");
        if (smart == null) {
            return reply;
        }
        LocalDate first = LocalDate.parse(StandInData.str(smart, "start"));
        JsonArray kwh = smart.getAsJsonArray("kwh");
        LocalDate last = first.plusDays(kwh.size() - 1);
        String flag = String.valueOf(request.header("intflagType"));
        if (flag.equals("1")) {
            for (int i = 6; i >= 0; i--) {
                LocalDate day = last.minusDays(i);
                add(days, sum(kwh, first, day, day), "logdate", day + "T00:00:00");
            }
        } else if (flag.equals("2")) {
            LocalDate monday = last.with(DayOfWeek.MONDAY);
            for (int i = 3; i >= 0; i--) {
                LocalDate from = monday.minusWeeks(i);
                add(weeks, sum(kwh, first, from, from.plusDays(6)), "week_Number",
                        from.get(WeekFields.ISO.weekOfWeekBasedYear()));
            }
        } else if (flag.equals("3")) {
            for (int i = 5; i >= 0; i--) {
                YearMonth month = YearMonth.from(last).minusMonths(i);
                Map<String, Object> item = add(months, sum(kwh, first, month.atDay(1), month.atEndOfMonth()),
                        "month_Name", month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                item.put("Year_No", month.getYear());
            }
        } else if (flag.equals("4")) {
            for (int i = 1; i >= 0; i--) {
                int year = last.getYear() - i;
                add(years, sum(kwh, first, LocalDate.of(year, 1, 1), LocalDate.of(year, 12, 31)), "Year_No", year);
            }
        }
        return reply;
    }

    static Object notifications(Request request, StandInData data) {
        if (!authorized(request, data)) {
            return Reply.status(401, "Wrong credentials");
        }
        JsonObject consumer = data.consumer(request.header("strIVRSNo"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("notifications", consumer == null ? new JsonArray() : StandInData.array(consumer, "notifications"));
        return reply;
    }

    /** The kWh of the days from..to that have a reading, or null when none has. */
    private static BigDecimal sum(JsonArray kwh, LocalDate first, LocalDate from, LocalDate to) {
        BigDecimal total = null;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            long index = day.toEpochDay() - first.toEpochDay();
            if (index >= 0 && index < kwh.size()) {
                BigDecimal value = kwh.get((int) index).getAsBigDecimal();
                total = total == null ? value : total.add(value);
            }
        }
        return total;
    }

    /** Adds a period with readings to the list: its kWh and its label under the model's key. */
    private static Map<String, Object> add(List<Map<String, Object>> list, BigDecimal kwh, String key, Object label) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kwh", kwh);
        item.put(key, label);
        if (kwh != null) {
            list.add(item);
        }
        return item;
    }

    private static boolean authorized(Request request, StandInData data) {
        JsonObject api = data.file().getAsJsonObject("smartapi");
        String expected = "Basic " + Base64.getEncoder().encodeToString((StandInData.str(api, "user") + ":"
                + StandInData.str(api, "password")).getBytes(StandardCharsets.UTF_8));
        return expected.equals(request.header("Authorization"));
    }
}
