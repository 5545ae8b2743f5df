/*
 * Fetches the distribution center names for one circle and division pair. getData shows the "DC"
 * loader, builds a Retrofit client with Gson and enqueues getDistributionCenter with the
 * credentials and both selections. A successful reply with a body passes its getDc list to
 * setDistributionCenterData and hides the loader. Failed or empty replies end in onFailure, which
 * hides the loader and shows the "DC" error toast.
 */
package com.garreto.controller;

import com.garreto.view.GarreToActivity;
import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter> {


    private GarreToActivity mContext    = null;
    private String          baseURL     = "https://discomwebservices.example/";



    public GetDistributionCenterController(GarreToActivity mContext){
        this.mContext   = mContext;
    }

    public void getData(String circle,String div){
        mContext.showDataLoad("DC");
        Retrofit retrofit   = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        APIService     apiInterface = retrofit.create(APIService.class);


        String dcListUrl  = baseURL +"GetDcList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle="+circle+"&division="+div;
        // circle and div are passed as separate arguments, so any encoding is left to Retrofit and
        // the APIService declaration.
        Call<DistributionCenter> call = apiInterface.getDistributionCenter("YOUR_API_ID","YOUR_API_PASSWORD",circle,div);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {
        if (response.isSuccessful() && response.body() != null) {
            // setDistributionCenterData appends its placeholder to this list in place.
            List<String> mDistribution  = response.body().getDc();
            mContext.setDistributionCenterData(mDistribution);
            mContext.hideDataLoad();
        } else {
            // A null Throwable is passed here; onFailure does not read it.
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<DistributionCenter> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("DC");
    }
}
