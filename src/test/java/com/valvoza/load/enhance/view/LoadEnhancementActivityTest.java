package com.valvoza.load.enhance.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.RecordModel;
import com.galrovo.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.pelbenex.view.NewServiceLTActivity;
import com.utils.Photos;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadEnhancementActivityTest {

    private LoadEnhancementActivity form;

    @Before
    public void setUp() {
        StandIn.reset();
        form = Robolectric.setupActivity(LoadEnhancementActivity.class);
    }

    @Test
    public void loadChangeWithDocumentsReachesTheServerAndOffersPayment() {
        lookUp("3520011001");
        assertEquals("Ramesh Verma", text(R.id.name_detail));
        assertEquals("3.0", text(R.id.curr_load_sanctioned));
        assertEquals("2.4", text(R.id.current_contract_demand));
        fill();
        form.findViewById(R.id.attach_doc_load).performClick();
        Intent attach = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(attach, NewServiceLTActivity.RequestCode, new Intent()
                .putExtra("FILEURIRTN1", Photos.photo("id-proof")).putExtra("FILEURIRTN3", Photos.photo("sanction")));
        assertEquals("2 Document(s) got attached.", text(R.id.status_doc_load));

        form.findViewById(R.id.submit_le).performClick();
        StandIn.await(form::isFinishing);

        List<Map<String, String>> stored = StandIn.data().store("applications");
        assertEquals(1, stored.size());
        Map<String, String> app = stored.get(0);
        assertEquals("3520011001", app.get("ivrs"));
        assertEquals("Ramesh Verma", app.get("name"));
        assertEquals("Sharad Verma", app.get("fname"));
        assertEquals("14 Saket Nagar, Indore", app.get("resadd"));
        assertEquals("3.0", app.get("currload"));
        assertEquals("5", app.get("totalload"));
        assertEquals("Domestic Connection", app.get("constype"));
        assertEquals("Single Phase", app.get("phase"));
        assertEquals("Vijay Nagar", app.get("dc"));
        assertEquals("id-proof.jpg", app.get("file1"));
        assertTrue(Integer.parseInt(app.get("file1.size")) > 0);
        assertEquals("sanction.jpg", app.get("file3"));
        assertNull(app.get("file2"));

        Intent next = Photos.started(form, SuccessPage.class);
        assertEquals(app.get("appid"), next.getStringExtra("APP_ID"));
        assertTrue(next.getStringExtra("APP_ID").startsWith("MLDCHNG"));
        assertEquals(app.get("encdata"), next.getStringExtra("ENCDATA"));
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, next).setup().get();
        assertEquals("Load Change", ((TextView) success.findViewById(R.id.app_name)).getText().toString());
        assertEquals(View.VISIBLE, success.findViewById(R.id.pay_now).getVisibility());

        RecordModel record = new DatabaseHandler2(form).Get_Contacts().get(0);
        assertEquals(app.get("appid"), record.getAppID());
        assertEquals("LE", record.getAppType());
    }

    @Test
    public void unknownConsumerEmptyFieldsAndPromptSendNothing() {
        type(R.id.ivrsfordetail, "9999999999");
        form.findViewById(R.id.ivrs_search).performClick();
        StandIn.await(() -> "No record found for this ivrs.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, form.findViewById(R.id.more_Layout).getVisibility());

        lookUp("3520011001");
        form.findViewById(R.id.submit_le).performClick();
        assertEquals(form.getString(R.string.field_empt), ((EditText) form.findViewById(R.id.le_father_name)).getError());
        fill();
        Photos.pick((MaterialSpinner) form.findViewById(R.id.spinner_purpose_load), form.getString(R.string.selectpurpose));
        form.findViewById(R.id.submit_le).performClick();
        assertEquals(form.getString(R.string.selectpurpose), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(StandIn.data().store("applications").isEmpty());
    }

    @Test
    public void unreachableServerLetsTheUserRetry() {
        lookUp("3520011001");
        fill();
        StandIn.stop();
        form.findViewById(R.id.submit_le).performClick();
        StandIn.await(() -> "Unable to process the form.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.findViewById(R.id.submit_le).isEnabled());
        assertFalse(form.isFinishing());
    }

    private void lookUp(String ivrs) {
        type(R.id.ivrsfordetail, ivrs);
        form.findViewById(R.id.ivrs_search).performClick();
        StandIn.await(() -> form.findViewById(R.id.more_Layout).getVisibility() == View.VISIBLE);
    }

    private void fill() {
        type(R.id.le_father_name, "Sharad Verma");
        type(R.id.le_correspondence, "14 Saket Nagar, Indore");
        type(R.id.le_land_mark, "Near Saket Club");
        type(R.id.le_telephone_no, "0731256000");
        type(R.id.mobile_number_le, "9826000001");
        type(R.id.ch1opt1, "5");
        type(R.id.ch1opt2, "4");
        Photos.pick((MaterialSpinner) form.findViewById(R.id.spinner_purpose_load), "Domestic Connection");
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
