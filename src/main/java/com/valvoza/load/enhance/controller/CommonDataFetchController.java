/*
 * Fetches consumer details for a given ivrs value and passes them to the load enhancement screen.
 * getData shows a progress dialog and enqueues one asynchronous call, with this object as its
 * callback. Whichever callback runs, the dialog is hidden, and consumerDetails receives only a
 * successful, non-null body.
 */
package com.valvoza.load.enhance.controller;

import com.renladex.APIService;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonDataFetchController  implements Callback<ConsumerDetailModel> {
    private LoadEnhancementActivity mContext = null;
    /**
     * Retrofit requires a base URL that ends in a slash, because the relative endpoint paths
     * declared in APIService are resolved against it.
     */
    private String baseURL="https://webservices.example/";

    public CommonDataFetchController(LoadEnhancementActivity mContext) {
        this.mContext = mContext;
    }

    public void getData(String ivrs) {
        mContext.showProgressDialogue("Fetching Detail..");


        // Each call builds a fresh client and Retrofit instance. newBuilder starts from the
        // default client and sets the connect, read and write timeouts to AppConstant.TIMEOUT
        // seconds each.
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).build())
                .build();
        APIService apiService = retrofit.create(APIService.class);
        // enqueue returns at once. The result comes back through onResponse or onFailure below,
        // which Retrofit on Android runs on the main thread, so they can touch the activity.
        apiService.commonDataFetch(ivrs)
                .enqueue(this);
    }

    @Override
    public void onResponse(Call<ConsumerDetailModel> call, Response<ConsumerDetailModel> response) {

        // Retrofit also routes non-2xx statuses here, and body() is then null; that ends as
        // onFailure does.
        ConsumerDetailModel consumerDetailModel =response.body();
        if (response.isSuccessful() && consumerDetailModel != null) {
            mContext.consumerDetails(consumerDetailModel);
        }
        // This runs after every response, success or not, so the dialog opened in getData is
        // always closed.
        mContext.hideProgressDialog();

   
    }

    @Override
    public void onFailure(Call<ConsumerDetailModel> call, Throwable t) {
        // Network and conversion errors only log a line and close the dialog, and consumerDetails
        // is not called.
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialog();
    }

}
