// Stand-in for the app's own servers, which can't be had (see README): its payment-history and bill-portal endpoints (pages, full bills).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the bill-pay lookups: the consumer's payments through every gateway (urjasapp/allgatewayhistory,
 * keys of PaymentHistoryModel), the bill portal's validation of an unregistered consumer
 * (onlineBillPayment?do=onlineBillPaymentUnregValidate), which gives the id of a RAPDRP consumer's current bill, and
 * the bills the app's web views load: the portal page that starts a session (Indore_home.portal, a new cookie), a
 * RAPDRP consumer's full bill as a PDF download (onlineBillPayment?do=onlineBillPaymentPdf) and an NGB or CYBAGE
 * consumer's as a page (viewBill), each with the figures of billfatch/getbill.
 */
final class PaymentEndpoints {

    /** The keys of StartEndpoints.figures a full bill shows, with their labels. */
    private static final String[][] BILL_LINES = {{"name", "Consumer"}, {"ivrs", "IVRS"}, {"serviceno", "Service no."},
            {"billmon", "Bill month"}, {"chequeduedate", "Cheque due date"}, {"cashduedate", "Cash due date"},
            {"amountwithoutsurcharge", "Amount before surcharge"}, {"surcharge", "Surcharge"},
            {"amtaftersurcharge", "Amount after surcharge"}, {"netbilltopay", "Net bill to pay"}};

    private PaymentEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("urjasapp/allgatewayhistory", PaymentEndpoints::history);
        server.on("onlineBillPayment", PaymentEndpoints::portal);
        server.on("Indore_home.portal", (request, data) -> Reply.of(200, "text/html; charset=UTF-8",
                "<html><body>Consumer centre: view your bill</body></html>".getBytes(StandardCharsets.UTF_8))
                .header("Set-Cookie", "JSESSIONID=" + data.newId("SESSION") + "; Path=/"));
        server.on("viewBill", PaymentEndpoints::billPage);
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
     * whose account id was sent (the portal bills RAPDRP consumers only), else 'success': 'false' and no results;
     * do=onlineBillPaymentPdf is the full bill (billPdf).
     */
    static Object portal(Request request, StandInData data) throws IOException {
        if ("onlineBillPaymentPdf".equals(request.field("do"))) {
            return billPdf(request, data);
        }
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

    /**
     * The current bill of the RAPDRP consumer (consumerNo) whose id is billId, as a one-page PDF sent as a download
     * and naming the language asked for (langOption); 404 for another consumer or bill.
     */
    static Object billPdf(Request request, StandInData data) throws IOException {
        JsonObject c = data.consumer(request.field("consumerNo"));
        if (c == null || !"RAPDRP".equals(StandInData.str(c, "constype"))
                || !StandInData.str(c.getAsJsonObject("bill"), "billid").equals(request.field("billId"))) {
            return Reply.status(404, "No such bill");
        }
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                text.setLeading(18);
                text.newLineAtOffset(50, 740);
                for (String line : billLines(c, "Electricity bill (" + request.field("langOption") + ")")) {
                    text.showText(line);
                    text.newLine();
                }
                text.endText();
            }
            document.save(out);
            return Reply.of(200, "application/pdf", out.toByteArray()).header("Content-Disposition",
                    "attachment; filename=bill-" + request.field("consumerNo") + "-" + request.field("billId") + ".pdf");
        }
    }

    /** The current bill of the consumer (consumerNo) of that billing system (billType) as a page; 404 for another. */
    static Object billPage(Request request, StandInData data) {
        JsonObject c = data.consumer(request.field("consumerNo"));
        if (c == null || !StandInData.str(c, "constype").equals(request.field("billType"))) {
            return Reply.status(404, "No such bill");
        }
        StringBuilder page = new StringBuilder("<html><body>");
        for (String line : billLines(c, request.field("billType") + " electricity bill")) {
            page.append("<p>").append(line).append("</p>");
        }
        return Reply.of(200, "text/html; charset=UTF-8", page.append("</body></html>").toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    /** A full bill's lines: its title, the bill id, then each of BILL_LINES as "label: value". */
    private static List<String> billLines(JsonObject c, String title) {
        Map<String, String> figures = StartEndpoints.figures(c);
        List<String> lines = new ArrayList<>();
        lines.add(title);
        lines.add("Bill id: " + StandInData.str(c.getAsJsonObject("bill"), "billid"));
        for (String[] line : BILL_LINES) {
            lines.add(line[1] + ": " + figures.get(line[0]));
        }
        return lines;
    }
}
