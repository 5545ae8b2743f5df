/*
 * Robolectric tests for the load change form, opened straight with setupActivity instead of
 * FormSteps.open, so no help screen is checked. Unlike the other forms it takes documents through
 * an activity result, issues ids starting with MLDCHNG, passes ENCDATA on, and its SuccessPage
 * offers payment. The tests cover a submit with two documents, the option that changes load and
 * demand together, a file that is not an image, refused and unanswered requests, and checks that
 * stop a submit. fill is public and static so the applicant's values can be reused outside this
 * class.
 */
package com.valvoza.load.enhance.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.started;
import static com.utils.Screens.text;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.lookUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadEnhancementActivityTest {

    /**
     * Started fresh in setUp for every test.
     */
    private LoadEnhancementActivity form;

    @Before
    public void setUp() {
        StandIn.reset();
        // setupActivity runs the form through its start-up steps without FormSteps.open, so this
        // file never sets SIGNED_ID or expects a help screen.
        form = Robolectric.setupActivity(LoadEnhancementActivity.class);
    }

    @Test
    public void loadChangeWithDocumentsReachesTheServerAndOffersPayment() throws IOException {
        lookUp(form, "3520011001");
        assertEquals("Ramesh Verma", text(form, R.id.name_detail));
        // Current sanctioned load and contract demand are shown from the lookup before anything is
        // typed.
        assertEquals("3.0", text(form, R.id.curr_load_sanctioned));
        assertEquals("2.4", text(form, R.id.current_contract_demand));
        fill(form);
        form.findViewById(R.id.attach_doc_load).performClick();
        Intent attach = shadowOf(form).getNextStartedActivityForResult().intent;
        File idProof = new File(Uri.parse(Photos.photo("id-proof")).getPath());
        // Read before submit, so the file can be compared byte for byte once the upload has run.
        byte[] photo = Files.readAllBytes(idProof.toPath());
        // The result fills slots 1 and 3 and leaves slot 2 empty; two extras given gives the "2
        // Document(s) got attached." status.
        shadowOf(form).receiveResult(attach, NewServiceLTActivity.RequestCode, new Intent()
                .putExtra("FILEURIRTN1", Uri.fromFile(idProof).toString()).putExtra("FILEURIRTN3", Photos.photo("sanction")));
        assertEquals("2 Document(s) got attached.", text(form, R.id.status_doc_load));

        form.findViewById(R.id.submit_le).performClick();
        StandIn.await(form::isFinishing);
        // The photo is uploaded downscaled; the user's own file stays as it was.
        assertArrayEquals(photo, Files.readAllBytes(idProof.toPath()));

        // Exactly one application must exist, so the submit sent once.
        List<Map<String, String>> stored = StandIn.data().store("applications");
        assertEquals(1, stored.size());
        Map<String, String> app = stored.get(0);
        assertEquals("3520011001", app.get("ivrs"));
        assertEquals("Ramesh Verma", app.get("name"));
        assertEquals("Sharad Verma", app.get("fname"));
        assertEquals("14 Saket Nagar, Indore", app.get("resadd"));
        assertEquals("3.0", app.get("currload"));
        // currload "3.0" is the looked-up value, while totalload "5" is what fill typed into
        // ch1opt1.
        assertEquals("5", app.get("totalload"));
        assertEquals("Domestic Connection", app.get("constype"));
        assertEquals("Single Phase", app.get("phase"));
        assertEquals("Vijay Nagar", app.get("dc"));
        // Each document is stored under its base name, with a non-zero size proving content was
        // sent; the empty slot 2 stores nothing.
        assertEquals("id-proof.jpg", app.get("file1"));
        assertTrue(Integer.parseInt(app.get("file1.size")) > 0);
        assertEquals("sanction.jpg", app.get("file3"));
        assertNull(app.get("file2"));

        // The id and ENCDATA handed to the SuccessPage must equal what the server stored.
        Intent next = started(form, SuccessPage.class);
        assertEquals(app.get("appid"), next.getStringExtra("APP_ID"));
        assertTrue(next.getStringExtra("APP_ID").startsWith("MLDCHNG"));
        assertEquals(app.get("encdata"), next.getStringExtra("ENCDATA"));
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, next).setup().get();
        assertEquals("Load Change", text(success, R.id.app_name));
        // Unlike FormSteps.submitted, which requires pay_now GONE, this form's success page must
        // show it.
        assertEquals(View.VISIBLE, success.findViewById(R.id.pay_now).getVisibility());

        RecordModel record = new DatabaseHandler2(form).Get_Contacts().get(0);
        assertEquals(app.get("appid"), record.getAppID());
        assertEquals("LE", record.getAppType());
    }

    @Test
    public void theCheckedChangeOptionSendsItsValues() {
        lookUp(form, "3520011001");
        fill(form);
        // The third change option sends its four fields as change in load, total load, change in
        // demand and total demand.
        form.findViewById(R.id.radiobtn2_3).performClick();
        type(form, R.id.ch3opt1, "2");
        type(form, R.id.ch3opt2, "6");
        type(form, R.id.ch3opt3, "1");
        type(form, R.id.ch3opt4, "3.4");
        form.findViewById(R.id.submit_le).performClick();
        StandIn.await(form::isFinishing);

        Map<String, String> app = StandIn.data().store("applications").get(0);
        assertEquals("Change In Load And Contract Demand Both", app.get("changein"));
        assertEquals("2", app.get("changeinload"));
        assertEquals("6", app.get("totalload"));
        assertEquals("1", app.get("changeincd"));
        assertEquals("3.4", app.get("totalcd"));
    }

    /**
     * NATIVE graphics mode makes the text file below fail to decode, which is what triggers the
     * local failure.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: a file that is no image gives no bitmap
    public void unreadablePhotoAndServerErrorsLetTheUserRetry() throws IOException {
        // A refused lookup leaves the details hidden; reset then clears the refusal for the real
        // lookup.
        StandIn.refuse("accountfindop/findacc");
        type(form, R.id.ivrsfordetail, "3520011001");
        form.findViewById(R.id.ivrs_search).performClick();
        StandIn.await(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, form.findViewById(R.id.more_Layout).getVisibility());
        StandIn.reset();

        lookUp(form, "3520011001");
        fill(form);
        // A .jpg name with plain text inside: the form cannot decode it, so submit fails at once
        // without a server answer.
        File note = new File(form.getCacheDir(), "note.jpg");
        Files.write(note.toPath(), "not a photo".getBytes());
        form.findViewById(R.id.attach_doc_load).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                NewServiceLTActivity.RequestCode, new Intent().putExtra("FILEURIRTN1", Uri.fromFile(note).toString()));
        form.findViewById(R.id.submit_le).performClick();
        // Checked right after the click, without waiting, so this failure happens before any
        // request.
        assertEquals("Unable to process the form.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertTrue(form.findViewById(R.id.submit_le).isEnabled());
        // The user's file must be left unchanged even though the upload step failed on it.
        assertEquals("not a photo", new String(Files.readAllBytes(note.toPath())));

        ShadowToast.reset();
        // Only the save is refused; the attach click here gets no result back.
        StandIn.refuse("loadenhapp/save");
        form.findViewById(R.id.attach_doc_load).performClick();
        form.findViewById(R.id.submit_le).performClick();
        awaitToast("Unable to process the form.");
        assertTrue(form.findViewById(R.id.submit_le).isEnabled());
        assertFalse(form.isFinishing());
    }

    @Test
    public void unknownConsumerEmptyFieldsAndPromptSendNothing() {
        // An unknown IVRS gives only a toast, so lookUp, which waits for the details, can't be
        // used for it.
        type(form, R.id.ivrsfordetail, "9999999999");
        form.findViewById(R.id.ivrs_search).performClick();
        awaitToast("No record found for this ivrs.");
        assertEquals(View.GONE, form.findViewById(R.id.more_Layout).getVisibility());

        lookUp(form, "3520011001");
        // Submitting with nothing typed must stop on the father-name field with field_empt.
        form.findViewById(R.id.submit_le).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.le_father_name)).getError());
        fill(form);
        // Picking the prompt item counts as no purpose chosen, even though every field is filled.
        pick(form.findViewById(R.id.spinner_purpose_load), form.getString(R.string.selectpurpose));
        form.findViewById(R.id.submit_le).performClick();
        assertEquals(form.getString(R.string.selectpurpose), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // None of the blocked submits may have stored an application.
        assertTrue(StandIn.data().store("applications").isEmpty());
    }

    @Test
    public void unreachableServerLetsTheUserRetry() {
        lookUp(form, "3520011001");
        fill(form);
        // With StandIn stopped the save gets no answer, and the user must still be able to retry.
        StandIn.stop();
        form.findViewById(R.id.submit_le).performClick();
        awaitToast("Unable to process the form.");
        assertTrue(form.findViewById(R.id.submit_le).isEnabled());
        assertFalse(form.isFinishing());
    }

    /** The applicant's details, the new load and demand and the purpose (domestic), on a looked-up form. */
    public static void fill(LoadEnhancementActivity form) {
        type(form, R.id.le_father_name, "Sharad Verma");
        type(form, R.id.le_correspondence, "14 Saket Nagar, Indore");
        type(form, R.id.le_land_mark, "Near Saket Club");
        type(form, R.id.le_telephone_no, "0731256000");
        type(form, R.id.mobile_number_le, "9826000001");
        type(form, R.id.ch1opt1, "5");
        type(form, R.id.ch1opt2, "4");
        pick(form.findViewById(R.id.spinner_purpose_load), "Domestic Connection");
    }
}
