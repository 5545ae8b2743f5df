/*
 * Fetches a consumer's detail record for an IVRS value and hands it to the name-transfer activity.
 * getData shows a progress dialog, builds a Retrofit client with Gson conversion and
 * AppConstant.TIMEOUT-second connect, read and write limits, and queues the request. Retrofit then
 * calls onResponse or onFailure, and each of them closes the dialog.
 */
package com.valvoza.nametransfer.controller;

import com.renladex.APIService;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.nametransfer.view.NameTransferActivity;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonDataFetchController implements Callback<ConsumerDetailModel> {

    /**
     * The activity that receives the result and owns the progress dialog that both callbacks
     * close.
     */
    private NameTransferActivity mContext=null;
    private String baseURL = "https://api.example/";
    public CommonDataFetchController(NameTransferActivity mContext){
        this.mContext=mContext;
    }



    /**
     * Each call builds a new client and Retrofit instance, so nothing is reused between calls.
     */
    public void getData(String ivrs){

       // Shown before the request is queued, so either callback has a dialog to hide.
       mContext.showProgressDialogue("Fetching Detail..");


// define the client
        OkHttpClient client = new OkHttpClient();

        Retrofit retrofit=new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).client(client.
                newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .build()).build();
        Call <ConsumerDetailModel> call=retrofit.create(APIService.class).commonDataFetch(ivrs);
        // enqueue returns at once, and the result arrives later through this object's callbacks.
        call.enqueue(this);


    }
    @Override
    public void onResponse(Call<ConsumerDetailModel> call, Response<ConsumerDetailModel> response) {

        ConsumerDetailModel consumerDetailModel = response.body();
        // The details reach the activity before the dialog is hidden. An error status has no
        // body and ends as onFailure does.
        if (response.isSuccessful() && consumerDetailModel != null) {
            mContext.consumerDetails(consumerDetailModel);
        }
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<ConsumerDetailModel> call, Throwable t) {
        // Log error here since request failed
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();

    }
}
