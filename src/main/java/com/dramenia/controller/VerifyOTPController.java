/*
 * Sends a mobile number and an OTP through the resendOTP endpoint and reports the raw text reply
 * to FeedBackFragment. verifyOTP shows the loader, builds Retrofit with timeouts of
 * AppConstant.TIMEOUT seconds and enqueues the call with this object as its callback. A successful
 * non-null reply goes to otpVerifiedSuccess, and the loader is hidden in every case.
 */
package com.dramenia.controller;

import com.dramenia.view.FeedBackFragment;
import com.renladex.APIService;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VerifyOTPController implements Callback<String> {

    /**
     * Decleration of variables
     */
    private FeedBackFragment mContext = null;
    private String baseURL = "https://services.example/";
    /**
     * Definition of Verify OTP Controller
     *
     * @param context
     */
    public VerifyOTPController(FeedBackFragment context) {
        this.mContext = context;
    }

    /*
    Method to send the OTP for verification
     */
    public void verifyOTP(String mobileNo,String otp) {


        mContext.showProgressDialogue ();

        OkHttpClient client = new OkHttpClient();


        // Scalars comes first so that the String response body is read as plain text; without it,
        // Gson, added after it, would expect the reply to be JSON.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(client.newBuilder()
                .connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .build())
                .build();
        APIService service = retrofit.create(APIService.class);

        Call<String> call = service.resendOTP(mobileNo,otp);

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<String> call,final Response<String> response) {

        String str = response.body();
        if (response.isSuccessful() && str != null) {
            mContext.otpVerifiedSuccess(str);
        }
        mContext.hideProgressDialogue();

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A failure only hides the loader; otpVerifiedSuccess is not called, so the fragment gets
        // no result.
        System.out.println("Just want to know the failure  ");


        mContext.hideProgressDialogue();
    }
}
