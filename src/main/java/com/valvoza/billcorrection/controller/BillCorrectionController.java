/*
 * Submits a completed bill correction form to the remote service and reports the result to the
 * owning activity. getData shows a progress dialog, builds a Retrofit client with a Gson converter
 * and enqueues the submit call with this object as its callback. Retrofit later calls onResponse
 * or onFailure. Each one hides the dialog first, then calls formSubmittedBillCorrection with the
 * reply or calls processFailed.
 */
package com.valvoza.billcorrection.controller;

import com.renladex.APIService;
import com.valvoza.billcorrection.model.BillCorrectionModel;
import com.valvoza.billcorrection.view.BillCorrectionActivity;
import com.utils.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BillCorrectionController implements Callback<BillCorrectionModel> {
    private BillCorrectionActivity mContext = null;
    private String baseURL = "https://services.example/";
    private final SharedPref mSharedPref;

    public BillCorrectionController(BillCorrectionActivity context) {
        mContext = context;
        mSharedPref = new SharedPref(mContext);
    }

    /**
     * All fifteen values are forwarded unchanged, in this order, to the submit call, and the
     * method returns before any reply arrives.
     */
    public void getData(final String consumer_name, final String dccode, final String ivrs, final String grno, final String rdno,
                        final String address, final String mobile_no, final  String curbillamt, final  String reason,
                        final String dcName, final  String division, final String circle, final String region, final String consno, final  String email) {

        mContext.showProgressDialogue("Form is Submitting...");

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        APIService client = retrofit.create(APIService.class);
        Call<BillCorrectionModel> call = client
                .submitBillCorrection(consumer_name, dccode, ivrs,grno,rdno,address,mobile_no,curbillamt,reason,dcName,division,circle,region, consno,email);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<BillCorrectionModel> call, Response<BillCorrectionModel> response) {
        mContext.hideProgressDialog();
        // A success status whose body Gson left null is handled like an error status.
        if (response.isSuccessful() && response.body() != null) {
            BillCorrectionModel billCorrectionModel = response.body();
            mContext.formSubmittedBillCorrection(billCorrectionModel);
        } else {
            mContext.processFailed();
        }
    }

    @Override
    public void onFailure(Call<BillCorrectionModel> call, Throwable t) {
        System.out.println("Just want to know the failure  " );
        mContext.hideProgressDialog();
        // processFailed re-enables the submit button, so after a network or parse failure the form
        // is ready to retry.
        mContext.processFailed();
    }
}
