/*
 * Displays the application id and message handed over in the APP_ID and MESSAGE intent extras.
 * onClick closes the screen when the view with id menuIcon is tapped.
 */
package com.valvoza.billcorrection.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovo.R;

public class BillSuccessActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView menuIcon;
    private TextView mBCAppID, mBCMessage, mAppID, mPayNow;
    private String mMessageData, mAppidData;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_success);

        mAppidData = getIntent().getStringExtra("APP_ID");
        mMessageData = getIntent().getStringExtra("MESSAGE");

        mBCAppID = (TextView) findViewById(R.id.bc_appID);
        // Concatenation turns a missing extra, which is null, into the text "null" on screen.
        mBCAppID.setText(""+mAppidData);

        mBCMessage = (TextView) findViewById(R.id.bc_message);
        mBCMessage.setText(""+mMessageData);
    }

    @Override
    public void onClick(View v) {
        // Any id other than menuIcon is ignored.
        switch (v.getId()) {
            case R.id.menuIcon:
                finish();
                break;
        }
    }
}
