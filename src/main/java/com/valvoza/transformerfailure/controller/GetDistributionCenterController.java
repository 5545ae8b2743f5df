/*
 * Loads the distribution center names for a chosen circle and division through Retrofit and passes
 * them to TransformerFailureActivity. getData shows the activity's DC loader and queues the
 * request. onResponse delivers the list or reports an error, onFailure reports an error, and both
 * end with the loader hidden.
 */
package com.valvoza.transformerfailure.controller;

import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;
import com.valvoza.transformerfailure.view.TransformerFailureActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter> {
    private TransformerFailureActivity mContext=null;
    private String baseURL="https://api.example/";

    public GetDistributionCenterController(TransformerFailureActivity mContext){
        this.mContext= mContext;
    }

    /**
     * Circle and division are passed to the service exactly as given; each call builds a new
     * Retrofit instance and sends a separate request.
     */
    public void getData(String Circle,String division){
        mContext.showDataLoad("DC");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiService = retrofit.create(APIService.class);
        String url=baseURL+ "GetDcList?id=API_ID&pass=API_PASSWORD&circle=" + Circle +  "&division=" + division;
        apiService.getDistributionCenter("API_ID", "API_PASSWORD",Circle,division).enqueue(this);
    }

    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {

        // Only a 2xx response with a body yields data; any other outcome shows the DC error.
        if (response.isSuccessful() && response.body() != null) {
            List<String> dc= response.body().getDc();
            mContext.setDistributionCenterData(dc);
        } else {
            mContext.showError("DC");
        }
        mContext.hideDataLoad();
    }

    @Override
    public void onFailure(Call<DistributionCenter> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("DC");
    }
}
