/*
 * Robolectric tests of the name transfer form, run against the StandIn server. Before each test,
 * setUp resets StandIn and opens the form with type "NT". The first test follows the whole path:
 * look up a consumer, fill the fields, attach a photo through the attach screen's result, submit,
 * and wait for the form to finish. It then checks the stored application, the SuccessPage it
 * starts and the local record. The second test covers each failure: a refused lookup, a file that
 * is no image, a cancelled attach and a refused save.
 */
package com.valvoza.nametransfer.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.RecordModel;
import com.galrovo.R;
import com.pelbenex.view.NewServiceLTActivity;
import com.utils.Photos;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.lookUp;
import static com.valvoza.FormSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NameTransferActivityTest {

    /**
     * Rebuilt by setUp before each test, so no test sees another's form.
     */
    private NameTransferActivity form;

    @Before
    public void setUp() {
        // This comes before open because a refuse() from the previous test stays active until
        // reset(); reset() restarts the server and reloads its data file, so the form starts from
        // the stored data only.
        StandIn.reset();
        form = open(NameTransferActivity.class, "NT");
    }

    @Test
    public void nameTransferSendsTheConsumersIvrsAndOffersPayment() {
        lookUp(form, "N3520022002");
        assertEquals("Sunita Sharma", text(form, R.id.name_detail));
        type(form, R.id.transfer_name, "Sunita Sharma");
        type(form, R.id.nt_mobileno, "9826000022");
        type(form, R.id.transfer_newname, "Anil Sharma");
        form.findViewById(R.id.attach_doc_nt).performClick();
        Intent attach = shadowOf(form).getNextStartedActivityForResult().intent;
        // The attach screen's result reaches the form with NewServiceLTActivity.RequestCode as its
        // result code and the picked photo in the FILEURIRTN2 extra.
        shadowOf(form).receiveResult(attach, NewServiceLTActivity.RequestCode,
                new Intent().putExtra("FILEURIRTN2", Photos.photo("sale-deed")));
        assertEquals("1 Document(s) got attached.", text(form, R.id.status_doc_nt));

        form.findViewById(R.id.nt_submit).performClick();
        // The save answer comes back on the main looper, so the form can only finish while await()
        // is idling it.
        StandIn.await(form::isFinishing);

        Map<String, String> app = StandIn.data().find("applications", "ivrs", "N3520022002");
        assertNotNull(app);
        assertEquals("Sunita Sharma", app.get("appname"));
        assertEquals("Sunita Sharma", app.get("currentname"));
        assertEquals("Anil Sharma", app.get("newname"));
        assertEquals("9826000022", app.get("mob"));
        // "dc" is never typed; it can only have come from the lookup at the start of the test.
        assertEquals("Rajendra Nagar", app.get("dc"));
        assertEquals("sale-deed.jpg", app.get("file2"));
        // A stored name alone could pass without an upload; a size above zero shows the photo's
        // bytes reached the server.
        assertTrue(Integer.parseInt(app.get("file2.size")) > 0);

        Intent next = started(form, SuccessPage.class);
        // The SuccessPage intent must carry the appid and encdata the server stored, or the
        // payment would not belong to this application.
        assertEquals(app.get("appid"), next.getStringExtra("APP_ID"));
        assertEquals(app.get("encdata"), next.getStringExtra("ENCDATA"));
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, next).setup().get();
        assertEquals("Name Transfer", text(success, R.id.app_name));
        assertEquals(View.VISIBLE, success.findViewById(R.id.pay_now).getVisibility());
        assertEquals(form.getString(R.string.pay_statement_nt), text(success, R.id.pay_msg));

        // The first record in the local table must be this application, stored with type NT.
        RecordModel record = new DatabaseHandler2(form).Get_Contacts().get(0);
        assertEquals(app.get("appid"), record.getAppID());
        assertEquals("NT", record.getAppType());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: a file that is no image gives no bitmap
    public void failuresHideTheDialogAndKeepThePhoto() throws IOException {
        // The lookup answers HTTP 500 with no JSON; the await below passes only once the progress
        // dialog has closed after that failure.
        StandIn.refuse("accountfindop/findacc");
        type(form, R.id.ivrsfordetail, "N3520022002");
        form.findViewById(R.id.ivrs_search).performClick();
        StandIn.await(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
        // Because refuse() was called, this reset() stops and restarts the server, so the next
        // lookUp succeeds.
        StandIn.reset();

        lookUp(form, "N3520022002");
        type(form, R.id.transfer_name, "Sunita Sharma");
        type(form, R.id.nt_mobileno, "9826000022");
        type(form, R.id.transfer_newname, "Anil Sharma");
        File note = new File(form.getCacheDir(), "note.jpg");
        // Text saved under a .jpg name; under native graphics mode it decodes to no bitmap.
        Files.write(note.toPath(), "not a photo".getBytes());
        form.findViewById(R.id.attach_doc_nt).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                NewServiceLTActivity.RequestCode, new Intent().putExtra("FILEURIRTN1", Uri.fromFile(note).toString()));
        form.findViewById(R.id.nt_submit).performClick();
        // This is checked straight after the click, with no looper idle, so a photo that does not
        // decode must leave no dialog open.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        // The form must leave the picked file's bytes unchanged when it cannot use it.
        assertEquals("not a photo", new String(Files.readAllBytes(note.toPath())));

        // Reattach, then back out of the attach screen without a result.
        form.findViewById(R.id.attach_doc_nt).performClick();
        // A cancelled result with no data must reset the attach status, even after an earlier
        // attach.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Document is not attached.", text(form, R.id.status_doc_nt));

        StandIn.refuse("nametransfer/savent");
        form.findViewById(R.id.nt_submit).performClick();
        StandIn.await(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
        // After a refused save the form stays open, so the user can submit again.
        assertFalse(form.isFinishing());
    }
}
