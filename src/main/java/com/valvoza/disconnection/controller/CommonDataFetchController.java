/*
 * Looks up one consumer by IVRS number for the permanent disconnection screen. getData shows a
 * progress dialog and builds a Retrofit client. Its OkHttp connect, read and write timeouts are
 * all AppConstant.TIMEOUT seconds. It then queues the lookup with this object as the callback.
 * onResponse passes a successful, non-empty body to the activity's consumerDetails, and every
 * outcome closes the dialog.
 */
package com.valvoza.disconnection.controller;

import com.renladex.APIService;
import com.valvoza.disconnection.view.PermanentDisconnectionActivity;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonDataFetchController implements Callback<ConsumerDetailModel> {

    private String baseURL = "https://api.example/";
    private PermanentDisconnectionActivity mContext = null;

    public CommonDataFetchController(PermanentDisconnectionActivity mContext) {
        this.mContext = mContext;
    }

    public void getData(String ivrs) {
        mContext.showProgressDialogue("Fetching Detail..");
        final OkHttpClient httpClient = new OkHttpClient();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(
                        httpClient.newBuilder()
                                .connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                                .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                                .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                                .build())
                .build();
        APIService mAPIService = retrofit.create(APIService.class);
        // The call runs off the main thread, and Retrofit on Android delivers onResponse or
        // onFailure back on the main thread, so the callbacks may update views.
        mAPIService.commonDataFetch(ivrs).enqueue(this);
    }
    @Override
    public void onResponse(Call<ConsumerDetailModel> call, Response<ConsumerDetailModel> response) {
        if (response.isSuccessful() && response.body() != null) {
            ConsumerDetailModel mConsumerDetailModel = response.body();
            mContext.consumerDetails(mConsumerDetailModel);
            mContext.hideProgressDialogue();
        } else {
            // An error status or an empty body only closes the dialog. No message is shown, and
            // the activity keeps whatever consumer model it held before.
            mContext.hideProgressDialogue();
        }
    }

    @Override
    public void onFailure(Call<ConsumerDetailModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
    }
}
