/*
 * Sends the permanent disconnection form to the server and routes the outcome back to
 * PermanentDisconnectionActivity. getData shows a progress dialog, builds a default Retrofit
 * client and queues submitPDForm, using this object as the callback. A successful, non-empty body
 * goes to formSubmitted. An error status, an empty body or a network failure closes the dialog and
 * calls processFailed.
 */
package com.valvoza.disconnection.controller;

import com.renladex.APIService;
import com.valvoza.disconnection.model.PDModel;
import com.valvoza.disconnection.view.PermanentDisconnectionActivity;
import com.utils.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Submits the permanent disconnection form. On a successful response, the activity opens the success
 * page and stores a local record.
 */
public class PDController implements Callback<PDModel> {

    private String baseURL = "https://api.example/";
    private PermanentDisconnectionActivity mContext = null;
    /**
     * Built from the activity in the constructor, so the stored SIGNED_ID can be read each time
     * getData runs.
     */
    SharedPref mSharedPref;
    public PDController(PermanentDisconnectionActivity mContext) {
        this.mContext = mContext;
        mSharedPref = new SharedPref(mContext);
    }

    public void getData(String name, String address, String landmark, String ivrs, String mobile, String month, String year, String purpose, String load, String circle, String division, String dc, String reason) {
        mContext.showProgressDialogue("Submitting...");
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService mAPIService = retrofit.create(APIService.class);
        // SIGNED_ID is read at send time and placed between the credentials and the form fields.
        // The rest follow getData's parameter order, so reordering either list changes what each
        // field carries.
        mAPIService.submitPDForm("YOUR_API_ID","YOUR_API_PASSWORD",mSharedPref.getStringData("SIGNED_ID"),name,address,landmark,ivrs,mobile,month,year,purpose,load,circle,division,dc,reason).enqueue(this);
    }
    @Override
    public void onResponse(Call<PDModel> call, Response<PDModel> response) {
        if (response.isSuccessful() && response.body() != null) {
            PDModel mPDModel = response.body();
            // formSubmitted starts the next page and finishes the activity before the dialog is
            // hidden here.
            mContext.formSubmitted(mPDModel);
            mContext.hideProgressDialogue();
        } else {
            mContext.hideProgressDialogue();
            mContext.processFailed();
        }
    }

    @Override
    public void onFailure(Call<PDModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        // On failure the dialog closes and the user is told, with the submit button enabled again.
        mContext.hideProgressDialogue();
        mContext.processFailed();
    }
}
