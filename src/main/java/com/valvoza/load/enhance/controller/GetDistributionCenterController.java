/*
 * Loads the distribution-center list for a chosen circle and division. getData shows a loader
 * labelled "DC" and enqueues one request, with this object as its callback. Both callbacks hide
 * the loader, and any result other than a successful non-null body also calls showError("DC"). The
 * caller has to have a circle and a division before this list can be asked for.
 */
package com.valvoza.load.enhance.controller;

import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController  implements Callback<DistributionCenter>  {
    private LoadEnhancementActivity mContext = null;
    private String baseURL="https://webservices.example/";

    public GetDistributionCenterController(LoadEnhancementActivity mContext) {
        this.mContext = mContext;
    }

    public void getData(String circle,String division) {
        mContext.showDataLoad("DC");
        // Retrofit's default client and timeouts are used, because no client with
        // AppConstant.TIMEOUT is set.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService apiService = retrofit.create(APIService.class);
        final String dcListUrl =  baseURL+"GetDcList?id=API_USER_ID&pass=API_PASSWORD&circle="+circle+"&division="+division;
        // circle and division are passed through without checks here, so what null or empty values
        // produce is decided by APIService and the server.
        apiService.getDistributionCenter("API_USER_ID","API_PASSWORD",circle,division)
                .enqueue(this);
    }

    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {
        DistributionCenter distributionCenter =response.body();
        // An error status has no body and is reported as onFailure reports it.
        if (response.isSuccessful() && distributionCenter != null) {
            distributionCenter.getDc();
            mContext.hideDataLoad();
        } else {
            // The hide-then-error order matches onFailure, so an error status and a network
            // failure look the same on screen.
            mContext.hideDataLoad();
            mContext.showError("DC");
        }
    }

    @Override
    public void onFailure(Call<DistributionCenter> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("DC");
    }

}
