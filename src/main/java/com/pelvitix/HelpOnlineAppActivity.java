/*
 * Shows one help text chosen by the string extra under AppConstant.APP_TYPE_HELP and closes when
 * the close button is pressed. onCreate inflates the layout and sets the activity as the button's
 * listener. It then passes the extra through getHelpText, which maps a short code to a string
 * resource id that the TextView resolves.
 */
package com.pelvitix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrovo.R;
import com.utils.AppConstant;

/**
 * Shows what a form or payment page needs, chosen by the APP_TYPE_HELP code it is started with,
 * and closes back to that screen.
 */
public class HelpOnlineAppActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mHelpText;
    private Button mCloseBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_online_app);
        mHelpText = (TextView) findViewById(R.id.help_text);
        mCloseBtn = (Button) findViewById(R.id.help_close);
        mCloseBtn.setOnClickListener(this);
        // getStringExtra returns null when the extra is absent, and getHelpText accepts that, so a
        // screen started without a code shows the default text.
        mHelpText.setText(getHelpText(getIntent().getStringExtra(AppConstant.APP_TYPE_HELP)));
    }

    /**
     * Returns a resource id rather than text, so setText(int) loads the string for the current
     * locale. Codes must match exactly and by case: for example "foc" falls through to the
     * default.
     */
    private int getHelpText(String type) {
        // String.valueOf turns a null type into the text "null", which matches no case and lands
        // on help_default. A switch on a null String would throw NullPointerException.
        switch (String.valueOf(type)) {
            case "FOC":
                return R.string.help_foc;
            case "NLT":
                return R.string.help_nlt;
            case "NLE":
                return R.string.help_nle;
            case "NT":
                return R.string.help_nt;
            case "PD":
                return R.string.help_pd;
            case "BC":
                return R.string.help_bc;
            case "MR":
                return R.string.help_mr;
            case "CR":
                return R.string.help_cr;
            case "TF":
                return R.string.help_tf;
            case "SRLBY":
                return R.string.help_srlby;
            case "SMDHY":
                return R.string.help_smdhy;
            case "DMGD_POLE":
                return R.string.help_dmgd_pole;
            case "HELP_PAY":
                return R.string.help_pay;
            default:
                return R.string.help_default;
        }
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view this activity registers, so no other id reaches here.
        switch (v.getId()) {
            case R.id.help_close:
                finish();
                break;
        }
    }
}
