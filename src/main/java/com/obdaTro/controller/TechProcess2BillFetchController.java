/*
 * Fetches bill data for one consumer number and delivers it to an OnlineBillPayFragment. getData
 * builds a Retrofit client with Gson decoding and timeouts, then queues techProcessBillFetch with
 * this object as callback. Retrofit later calls one of onResponse or onFailure, and both end in
 * the fragment's techProcessData.
 */
package com.obdaTro.controller;

import com.obdaTro.model.TPSLModel;
import com.obdaTro.view.OnlineBillPayFragment;
import com.renladex.APIService;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TechProcess2BillFetchController implements  Callback<TPSLModel> {
    private OnlineBillPayFragment mContext =null;

    private String baseURL= "https://billing.example/";

    public TechProcess2BillFetchController(OnlineBillPayFragment context){
        mContext =context;
    }

    public void getData(String ivrs){

        OkHttpClient client = new OkHttpClient();

        Retrofit retrofit =null;

        // Connect, read and write timeouts all use AppConstant.TIMEOUT in seconds, and a request
        // that stalls past it ends in onFailure.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build())
                .build();

        APIService service = retrofit.create(APIService.class);

        String requestURL = baseURL + "getbilldata?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&ivrs="+ivrs+AppConstant.USER_ID;

        requestURL.replaceAll(" ", "%20");

        Call<TPSLModel> call = null;

        call = service.techProcessBillFetch(ivrs);


        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<TPSLModel> call, Response<TPSLModel> response) {
        // Retrofit sets body() to null for a non-2xx status, so the fragment then gets null,
        // exactly as on a network failure.
        TPSLModel returnResponse =response.body();
        mContext.techProcessData(returnResponse);


    }

    @Override
    public void onFailure(Call<TPSLModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        // null tells the fragment that no bill data arrived.
        mContext.techProcessData(null);
    }
}
