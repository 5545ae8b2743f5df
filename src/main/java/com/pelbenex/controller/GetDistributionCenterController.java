/*
 * Fetches the distribution-center names for a given circle and division and delivers them to
 * NewServiceLTActivity. The request runs asynchronously. A loading indicator brackets the request:
 * success passes the list to setDistributionCenterData, and any error path reports
 * showError("DC").
 */
package com.pelbenex.controller;

import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;
import com.pelbenex.view.NewServiceLTActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter>{
    private NewServiceLTActivity mContext=null;
    private String baseURL="https://discomwebservices.example/";

    public GetDistributionCenterController(NewServiceLTActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * circle and division are passed to the service unchanged, so the caller must supply values
     * already chosen in the earlier selections.
     */
    public void getData(String circle,String division)
    {
        // Shown before the request, so both callbacks must hide it.
        mContext.showDataLoad("Distribution Center");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // prepare call
        APIService apiService = retrofit.create(APIService.class);

        Call<DistributionCenter> call = apiService.getDistributionCenter("YOUR_API_ID","YOUR_API_PASSWORD",circle,division);

        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {
        DistributionCenter dc=response.body();
        // Success requires both a 2xx status and a parsed body. Anything else reuses onFailure
        // with a null Throwable.
        if (response.isSuccessful() && dc != null) {
            List<String> dcList=dc.getDc();
            mContext.setDistributionCenterData(dcList);
            mContext.hideDataLoad();
        } else {
            // A null Throwable is passed here, so onFailure must not read t.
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
