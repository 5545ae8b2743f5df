/*
 * Loads the distribution centers for a chosen circle and division, following the same pattern as
 * the circle and division loaders. getData shows the "DC" load indicator and enqueues the request
 * with the credentials and both names. onResponse or onFailure then hides the indicator. Either
 * one reports a "DC" error when the call fails or the body is missing.
 */
package com.valvoza.meterreplacement.controller;

import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;
import com.valvoza.meterreplacement.view.MeterReplacementActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter> {
    private String baseURL = "https://discomwebservices.example/";
    private MeterReplacementActivity mContext = null;

    public GetDistributionCenterController(MeterReplacementActivity context) {
        mContext = context;

    }

    /**
     * cirnm and selecteddivnm are passed unchanged as the circle and division query values. A null
     * or empty name is not checked for here.
     */
    public void getData(String cirnm, String selecteddivnm) {
        mContext.showDataLoad("DC");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String url = baseURL + "GetDcList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle=" + cirnm + "&division=" + selecteddivnm;

        APIService apiInterface = retrofit.create(APIService.class);
        apiInterface.getDistributionCenter("YOUR_API_ID","YOUR_API_PASSWORD", cirnm,selecteddivnm ).enqueue(this);
    }

    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {
        DistributionCenter data = response.body();
        if (response.isSuccessful() && data != null) {
            data.getDc();
        } else {
            mContext.showError("DC");
        }
        mContext.hideDataLoad();
    }

    @Override
    public void onFailure(Call<DistributionCenter> call, Throwable t) {

        System.out.println("Just want to know the failure  ");
        // This runs on a network or conversion failure. The indicator is hidden before the error
        // is shown, which is the reverse of the order in onResponse.
        mContext.hideDataLoad();
        mContext.showError("DC");
    }
}
