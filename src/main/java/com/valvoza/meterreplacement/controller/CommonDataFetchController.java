/*
 * Fetches one consumer's details by the IVRS value passed to getData and returns them to the meter
 * replacement activity. getData shows a progress dialog, builds a Retrofit client with Gson
 * conversion and connect, read and write timeouts of AppConstant.TIMEOUT seconds, and enqueues the
 * request with this object as its callback. Retrofit then calls either onResponse or onFailure,
 * and both close the dialog.
 */
package com.valvoza.meterreplacement.controller;

import com.renladex.APIService;
import com.valvoza.meterreplacement.view.MeterReplacementActivity;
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
    private String baseURL = "https://discomwebservices.example/";
    private MeterReplacementActivity mContext = null;

    public CommonDataFetchController(MeterReplacementActivity context) {
        mContext = context;

    }

    /**
     * A new OkHttpClient and Retrofit instance are built on every call. The dialog is shown before
     * the request is enqueued so that the later callback can close it.
     */
    public void getData(String ivrs) {
        mContext.showProgressDialogue("Fetching Detail..");
        OkHttpClient mHttp = new OkHttpClient();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(mHttp.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).build())
                .build();
        APIService service = retrofit.create(APIService.class);
        retrofit2.Call<ConsumerDetailModel> call = service.commonDataFetch(ivrs);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ConsumerDetailModel> call, Response<ConsumerDetailModel> response) {
        ConsumerDetailModel data = response.body();
        // Only a 2xx status with a parsed body reaches consumerDetails. In every other case the
        // activity gets no data, but the dialog is still hidden below.
        if (response.isSuccessful() && data != null) {
            mContext.consumerDetails(data);
        }
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<ConsumerDetailModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
    }
}
