/*
 * Stand-in for com.paynimo.android.payment.PaymentModesActivity, the payment screen of the Paynimo
 * (TechProcess) SDK, which no registry serves. Started for result with the Checkout in
 * "checkoutData", it answers at once with RESULT_OK and that Checkout, its response filled in.
 * The answer is always unpaid (status 0399): no payment is ever taken.
 */
package com.paynimo.android.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.paynimo.android.payment.model.Checkout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaymentModesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Checkout checkout = (Checkout) getIntent().getSerializableExtra("checkoutData");
        Checkout.Transaction request = checkout.getMerchantRequestPayload().getTransaction();
        String gatewayId = String.valueOf(System.currentTimeMillis());
        String dateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
        Checkout.PaymentTransaction transaction =
                new Checkout.PaymentTransaction("0399", "FAILURE", request.getAmount(), dateTime, gatewayId, "");
        checkout.setMerchantResponsePayload(new Checkout.MerchantResponsePayload(request.getIdentifier(),
                new Checkout.PaymentMethod("NA", transaction)));
        setResult(RESULT_OK, new Intent().putExtra("checkoutData", checkout));
        finish();
    }
}
