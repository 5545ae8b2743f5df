/*
 * Fetches the distribution-center names for one circle and division pair and passes them to the
 * agriculture form screen. getData builds a Gson-backed Retrofit client, sends the two selections
 * with the account parameters, and queues the call with this object as its callback; onResponse
 * then fills the screen's distribution spinner.
 */
package com.garnovio.agriculture.application.controller;

import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;
import com.garnovio.agriculture.application.view.NSCAgricultureActivity;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter> {
    private NSCAgricultureActivity mContext = null;
    private String baseURL = "https://api.example/";

    public GetDistributionCenterController(NSCAgricultureActivity mContext) {
        this.mContext = mContext;
    }

    public void getData(String circle, String division) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service = retrofit.create(APIService.class);
        String dcListUrl = baseURL + "GetDcList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle=" + circle + "&division=" + division;
        service.getDistributionCenter("YOUR_API_ID", "YOUR_API_PASSWORD", circle, division).enqueue(this);
    }

    @Override
    public void onResponse(retrofit2.Call<DistributionCenter> call, retrofit2.Response<DistributionCenter> response) {
        // Error statuses and empty bodies go to onFailure with a null throwable; the screen's
        // center spinner then stays unset, and its submit check keeps asking for a center.
        if (response.isSuccessful() && response.body() != null) {
            List<String> distributionCenter = response.body().getDc();
            mContext.setDistributionCenterData(distributionCenter);
        } else {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<DistributionCenter> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
    }

}
