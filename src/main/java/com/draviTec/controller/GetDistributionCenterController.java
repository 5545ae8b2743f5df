/*
 * Fetches the distribution-centre list for a chosen circle and division and reports the outcome to
 * the complaint fragment. getData shows a "DC" loading indicator and enqueues the API call with
 * fixed id and password plus both selections, with this object as callback. Each callback hides
 * the indicator, and a non-2xx status, a null body or a transport failure also shows a "DC" error.
 */
package com.draviTec.controller;

import com.draviTec.view.ComplaintFragment;
import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter> {
    private ComplaintFragment mContext = null;
    private String baseURL="https://discomwebservices.example/";
    public GetDistributionCenterController(ComplaintFragment context) {
        mContext = context;
    }
    public void getData(String circle, String division) {
        mContext.showDataLoad("DC");
        Retrofit retrofit=new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();
        APIService service=retrofit.create(APIService.class);
        String dcURL="GetDcList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle="+circle+"&division="+division;
        dcURL=baseURL+dcURL;
        // Circle and division go to the APIService method as separate arguments, in that order.
        service.getDistributionCenter("YOUR_API_ID","YOUR_API_PASSWORD",circle,division).enqueue(this);
    }

    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {
        DistributionCenter distributionCenters = response.body();
        if (response.isSuccessful() && distributionCenters != null) {
            distributionCenters.getDc();
        } else {
            mContext.showError("DC");
        }
        mContext.hideDataLoad();
    }

    @Override
    public void onFailure(Call<DistributionCenter> call, Throwable t) {
        // On failure the indicator is hidden before the error is shown, which is the reverse of
        // the order in onResponse.
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("DC");
    }
}
