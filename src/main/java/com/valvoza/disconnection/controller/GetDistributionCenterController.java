/*
 * Requests the distribution center list for one circle and division and shows the inline loader
 * labelled DC meanwhile. getData builds a default Retrofit client and queues getDistributionCenter
 * with fixed credentials plus the two arguments, using this object as the callback. Every outcome
 * hides the loader. An error status, an empty body or a failure also shows the DC error toast.
 */
package com.valvoza.disconnection.controller;

import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;
import com.valvoza.disconnection.view.PermanentDisconnectionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter> {

    private String baseURL = "https://api.example/";
    private PermanentDisconnectionActivity mContext = null;

    public GetDistributionCenterController(PermanentDisconnectionActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * circle and division are passed on unchanged, with no null or empty check here.
     */
    public void getData(String circle,String division) {
        mContext.showDataLoad("DC");
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService mAPIService = retrofit.create(APIService.class);
        String API = baseURL+"GetDcList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle="+circle+"&division="+division;
        mAPIService.getDistributionCenter("YOUR_API_ID","YOUR_API_PASSWORD",circle,division).enqueue(this);
    }

    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {
        if (response.isSuccessful() && response.body() != null) {
            DistributionCenter distributionCenterList = response.body();
            distributionCenterList.getDc();
            mContext.hideDataLoad();
        } else {
            mContext.hideDataLoad();
            // showError builds the message from two string resources around the label: the
            // no_circle1 text, a space, then "DC.", then the no_circle2 text.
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
