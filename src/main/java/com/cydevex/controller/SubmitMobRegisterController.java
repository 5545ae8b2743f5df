/*
 * Submits the mobile and email registration for an IVRS number and location code and passes the
 * server's reply to MobileRegistrationFragment.mobileRegisterSubmit. submitMobRegister opens a
 * "Submitting..." dialog, builds a Retrofit client with AppConstant.TIMEOUT-second timeouts and
 * starts the call with this object as its callback. The flag in the reply decides whether the
 * fragment moves on to OTP entry. The fragment keeps the reply's otp value for the later
 * comparison.
 */
package com.cydevex.controller;

import com.cydevex.model.MobileRegisterModel;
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

public class SubmitMobRegisterController  implements Callback<MobileRegisterModel> {
    private MobileRegistrationFragment mContext = null;
    private String baseURL = "https://billing-api.example/";

    public SubmitMobRegisterController(MobileRegistrationFragment mContext) {
        this.mContext = mContext;
    }

    /**
     * locationCode arrives with its leading zeros already stripped by the fragment.
     */
    public void submitMobRegister(String ivrsNo, String locationCode,String mobileNo,String emailID) {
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
        Call<MobileRegisterModel> call = service.submitMobRegister(ivrsNo,locationCode,mobileNo,emailID);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<MobileRegisterModel> call, Response<MobileRegisterModel> response) {
        // body() is null for a non-2xx reply and is passed on unchanged; mobileRegisterSubmit
        // treats null as a failed submission.
        MobileRegisterModel mobileRegisterModel = response.body();
        mContext.mobileRegisterSubmit(mobileRegisterModel);
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<MobileRegisterModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
    }
}
