package com.valvoza.nametransfer.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.com.valvoza.db.DatabaseHandler2;
import com.com.valvoza.db.RecordModel;
import com.galrovo.R;
import com.pelbenex.view.NewServiceLTActivity;
import com.pelvitix.HelpOnlineAppActivity;
import com.utils.Photos;
import com.valvoza.payment.view.SuccessPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NameTransferActivityTest {

    private NameTransferActivity form;

    @Before
    public void setUp() {
        StandIn.reset();
        form = Robolectric.setupActivity(NameTransferActivity.class);
        assertEquals("NT", Photos.started(form, HelpOnlineAppActivity.class).getStringExtra("APP_TYPE_HELP"));
    }

    @Test
    public void nameTransferSendsTheConsumersIvrsAndOffersPayment() {
        lookUp();
        type(R.id.transfer_name, "Sunita Sharma");
        type(R.id.nt_mobileno, "9826000022");
        type(R.id.transfer_newname, "Anil Sharma");
        form.findViewById(R.id.attach_doc_nt).performClick();
        Intent attach = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(attach, NewServiceLTActivity.RequestCode,
                new Intent().putExtra("FILEURIRTN2", Photos.photo("sale-deed")));
        assertEquals("1 Document(s) got attached.", text(R.id.status_doc_nt));

        form.findViewById(R.id.nt_submit).performClick();
        StandIn.await(form::isFinishing);

        Map<String, String> app = StandIn.data().find("applications", "ivrs", "N3520022002");
        assertNotNull(app);
        assertEquals("Sunita Sharma", app.get("appname"));
        assertEquals("Sunita Sharma", app.get("currentname"));
        assertEquals("Anil Sharma", app.get("newname"));
        assertEquals("9826000022", app.get("mob"));
        assertEquals("Rajendra Nagar", app.get("dc"));
        assertEquals("sale-deed.jpg", app.get("file2"));
        assertTrue(Integer.parseInt(app.get("file2.size")) > 0);

        Intent next = Photos.started(form, SuccessPage.class);
        assertEquals(app.get("appid"), next.getStringExtra("APP_ID"));
        assertEquals(app.get("encdata"), next.getStringExtra("ENCDATA"));
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, next).setup().get();
        assertEquals("Name Transfer", ((TextView) success.findViewById(R.id.app_name)).getText().toString());
        assertEquals(View.VISIBLE, success.findViewById(R.id.pay_now).getVisibility());
        assertEquals(form.getString(R.string.pay_statement_nt), ((TextView) success.findViewById(R.id.pay_msg)).getText().toString());

        RecordModel record = new DatabaseHandler2(form).Get_Contacts().get(0);
        assertEquals(app.get("appid"), record.getAppID());
        assertEquals("NT", record.getAppType());
    }

    private void lookUp() {
        type(R.id.ivrsfordetail, "N3520022002");
        form.findViewById(R.id.ivrs_search).performClick();
        StandIn.await(() -> form.findViewById(R.id.more_Layout).getVisibility() == View.VISIBLE);
        assertEquals("Sunita Sharma", text(R.id.name_detail));
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
