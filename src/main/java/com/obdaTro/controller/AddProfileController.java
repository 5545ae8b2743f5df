/*
 * Sends a new profile for the signed-in user to the billing API and passes the server's reply back
 * to AddAccountActivity. The constructor stores the activity and opens SharedPref on it. getData
 * then shows the progress dialogue and enqueues addNewProfile. The request ends in onResponse or
 * onFailure, and each of them closes the dialogue. Retrofit on Android runs these callbacks on the
 * main thread, so they can work with the activity directly.
 */
package com.obdaTro.controller;

import com.obdaTro.model.AddProfileModel;
import com.obdaTro.view.AddAccountActivity;
import com.renladex.APIService;
import com.utils.SharedPref;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddProfileController implements Callback<AddProfileModel> {
    private AddAccountActivity mContext = null;
    private String baseURL="https://billing-api.example/";
    SharedPref mSharedPref;
    public AddProfileController(AddAccountActivity context) {
        mContext = context;
        mSharedPref = new SharedPref(mContext);
    }

    public void getData(String friendlyName,String ivrs,String consumerName,String locationCode,String address) {
        mContext.showProgressDialogue();
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .build()).build();
        APIService service = retrofit.create(APIService.class);
        // The user id is read from SharedPref under SIGNED_ID when the call is built, not in the
        // constructor, so a sign-in after construction is still used. Note that ivrs comes before
        // friendlyName here, unlike in getData's parameters.
        Call<AddProfileModel> call = service.addNewProfile("YOUR_API_ID","YOUR_API_PASSWORD",
                mSharedPref.getStringData("SIGNED_ID"),
                ivrs,friendlyName,consumerName,locationCode,address
        );
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<AddProfileModel> call, Response<AddProfileModel> response) {
        // There is no success check. On a non-2xx reply body() is null, and formSubmitted receives
        // null.
        AddProfileModel result = response.body();
        mContext.formSubmitted(result);
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<AddProfileModel> call, Throwable t) {
    System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
    }
}
