/*
 * Fetches consumer details for an IVRS value and hands them to the Saral bill screen. getData
 * shows a progress dialog and enqueues an asynchronous Retrofit call. Retrofit then calls back
 * onResponse or onFailure on this same object, and both of them hide the dialog again.
 */
package com.valnodex.controller;

import com.renladex.APIService;
import com.valnodex.view.SaralBillYojnaActivity;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonDataFetchBSController implements Callback<ConsumerDetailModel> {
    private SaralBillYojnaActivity mContext = null;
    private String baseURL = "https://api.example/";

    public CommonDataFetchBSController(SaralBillYojnaActivity mContext) {
        this.mContext = mContext;
    }

    public void getData(String ivrs) {
        mContext.showProgressDialogue("Fetching Detail..");
        // A new client and Retrofit instance are built on every call. The connect, read and write
        // timeouts all use AppConstant.TIMEOUT, counted in seconds.
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.newBuilder()
                        .connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build()).build();


        APIService apiService = retrofit.create(APIService.class);

        Call<ConsumerDetailModel> call = apiService.commonDataFetch(ivrs);
        // Returns at once; the reply arrives later through the Callback methods below.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ConsumerDetailModel> call, Response<ConsumerDetailModel> response) {

        // For a non-2xx reply Retrofit gives a null body, and that null reaches consumerDetails
        // unchanged.
        ConsumerDetailModel consumerDetailModel = response.body();
        mContext.consumerDetails(consumerDetailModel);
        mContext.hideProgressDialog();

    }

    @Override
    public void onFailure(Call<ConsumerDetailModel> call, Throwable t) {
        // Runs on network errors, timeouts or a reply Gson cannot convert. The activity gets no
        // data here, only the dialog is closed.
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialog();
    }
}
