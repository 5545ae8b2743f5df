/*
 * Sends the last registration step (IVRS number, mobile number and the OTP the user typed) and
 * passes the server's reply back to MobileRegistrationFragment. finalsave opens a "Submitting..."
 * dialog, builds a Retrofit client with AppConstant.TIMEOUT-second timeouts and starts
 * mobRegSaveFinally with this object as its callback. In the fragment, verifyOTP is the caller,
 * and it calls only after the typed OTP matches the one from the registration reply.
 */
package com.cydevex.controller;

import com.dramenia.model.FinalSaveModel;
import com.cydevex.view.MobileRegistrationFragment;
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

public class MobileRegFinalController implements Callback<FinalSaveModel> {
    private MobileRegistrationFragment mContext = null;
    private String baseURL = "https://billing-api.example/";

    public MobileRegFinalController(MobileRegistrationFragment mContext) {
        this.mContext = mContext;
    }

    public void finalsave(String ivrsNo, String mobileNo, String otp) {
        mContext.showProgressDialogue("Submitting...");
        OkHttpClient okClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build())
                .build();
        APIService service = retrofit.create(APIService.class);
        Call<FinalSaveModel> call = service.mobRegSaveFinally(ivrsNo, mobileNo, otp);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<FinalSaveModel> call, Response<FinalSaveModel> response) {
        FinalSaveModel finalSaveModel = response.body();
        // finallysaved runs only for a 2xx reply that has a decoded body; an error status or empty
        // body just closes the dialog without any message.
        if (response.isSuccessful() && finalSaveModel != null) {
            mContext.finallysaved(finalSaveModel);
        }
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<FinalSaveModel> call,  Throwable t) {
        // Network and conversion errors end here; the user sees only the dialog closing.
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
    }
}
