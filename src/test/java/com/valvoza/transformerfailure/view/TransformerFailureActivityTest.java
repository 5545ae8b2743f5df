/*
 * Robolectric tests of the transformer failure form, run against the StandIn server. filled opens
 * the form and picks circle, division and distribution centre in that order. After each pick it
 * waits for the next spinner's list to arrive, then types the text fields. transformerFailure
 * submits that form and returns what the server stored; it is public and static so other tests can
 * reuse it. The refusal test turns off the save endpoint and then each list endpoint, one at a
 * time, and checks that the form stays open and asks for the lost choice again.
 */
package com.valvoza.transformerfailure.view;

import android.view.View;

import com.galrovo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandIn;

import static com.utils.Screens.awaitItems;
import static com.utils.Screens.awaitToast;
import static com.utils.Screens.pick;
import static com.utils.Screens.type;
import static com.valvoza.FormSteps.open;
import static com.valvoza.FormSteps.submitted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TransformerFailureActivityTest {

    @Before
    public void setUp() {
        // Drops any refusal left by another test and reloads the server's data, so the stored row
        // starts fresh.
        StandIn.reset();
    }

    @Test
    public void spinnersFillAndSubmitOpensTheSuccessPage() {
        Map<String, String> stored = transformerFailure();
        // appid is never typed: it is the identifier in the server's answer.
        assertEquals("TF100001", stored.get("appid"));
        assertEquals("9826000002", stored.get("mob"));
        // loctrans, lm and transcode hold the typed location, landmark and code; cir, div and dc
        // hold the three spinner picks.
        assertEquals("Corner of Tilak Path", stored.get("loctrans"));
        assertEquals("Opposite the temple", stored.get("lm"));
        assertEquals("DTR-2207", stored.get("transcode"));
        assertEquals("Indore City", stored.get("cir"));
        assertEquals("West", stored.get("div"));
        assertEquals("Malharganj", stored.get("dc"));
    }

    @Test
    public void refusedAnswersKeepTheFormAndAskForEachChoiceAgain() {
        StandIn.refuse("tfapp/savetfapp");
        TransformerFailureActivity form = filled();
        View submit = form.findViewById(R.id.submit_transfail);
        submit.performClick();
        // The test takes the submit button being enabled again as the sign that the refused save
        // has come back.
        StandIn.await(submit::isEnabled);
        assertFalse(form.isFinishing());

        StandIn.refuse("getlist/getdc");
        pick(form.findViewById(R.id.spinner_division_transfail), "East");
        // With the DC list refused, changing the division gives this toast instead of a new list.
        awaitToast(form.getString(R.string.no_circle1) + " DC. " + form.getString(R.string.no_circle2));
        submit.performClick();
        // Submit now stops at the DC choice with the selectdc toast, although Malharganj was
        // picked before.
        assertEquals(form.getString(R.string.selectdc), ShadowToast.getTextOfLatestToast());

        StandIn.refuse("getlist/getdivision");
        pick(form.findViewById(R.id.spinner_circle_transfail), "Ujjain");
        // The same check one level up: a refused division list after a new circle makes submit ask
        // for a division.
        awaitToast(form.getString(R.string.no_circle1) + " Division. " + form.getString(R.string.no_circle2));
        submit.performClick();
        assertEquals(form.getString(R.string.selectdivision), ShadowToast.getTextOfLatestToast());

        StandIn.refuse("getlist/getcircle");
        TransformerFailureActivity again = open(TransformerFailureActivity.class, "TF");
        // The circle list is fetched when the form opens, so a refusal shows up on a fresh form;
        // the loader must not stay on screen.
        awaitToast(form.getString(R.string.no_circle1) + " Circle. " + form.getString(R.string.no_circle2));
        assertEquals(View.GONE, again.findViewById(R.id.loader_layout).getVisibility());
    }

    /** A transformer failure reported through its form: what the stand-in stored. */
    public static Map<String, String> transformerFailure() {
        TransformerFailureActivity form = filled();
        form.findViewById(R.id.submit_transfail).performClick();
        return submitted(form, "Transformer Failure", "TF");
    }

    /** The form with every field typed and every spinner chosen. */
    private static TransformerFailureActivity filled() {
        TransformerFailureActivity form = open(TransformerFailureActivity.class, "TF");
        // Each list loads from the server only after the choice above it, so picking before
        // awaitItems sees the list would find nothing to pick.
        awaitItems(form, R.id.spinner_circle_transfail, R.string.selectcircle);
        pick(form.findViewById(R.id.spinner_circle_transfail), "Indore City");
        awaitItems(form, R.id.spinner_division_transfail, R.string.selectdivision);
        pick(form.findViewById(R.id.spinner_division_transfail), "West");
        awaitItems(form, R.id.spinner_distribution_transfail, R.string.selectdc);
        pick(form.findViewById(R.id.spinner_distribution_transfail), "Malharganj");

        type(form, R.id.transfail_name, "Sunita Sharma");
        type(form, R.id.transfail_mobile, "9826000002");
        type(form, R.id.transfail_add, "7 Tilak Path, Rajendra Nagar");
        type(form, R.id.transfail_location, "Corner of Tilak Path");
        type(form, R.id.transfail_landmark, "Opposite the temple");
        type(form, R.id.transfail_code, "DTR-2207");
        return form;
    }
}
