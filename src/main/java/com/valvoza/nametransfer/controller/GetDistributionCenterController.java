/*
 * Requests the distribution-center list for a given circle and division, and reports loading and
 * errors to the name-transfer activity under the label 'DC'. getData shows the loading indicator
 * and queues the call. onResponse shows the error only for an unsuccessful or empty response and
 * then hides the indicator, while onFailure hides it first and then shows the error.
 */
package com.valvoza.nametransfer.controller;

import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;
import com.valvoza.nametransfer.view.NameTransferActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter> {
    private NameTransferActivity mContext=null;
    private String baseURL = "https://api.example/";
    public GetDistributionCenterController(NameTransferActivity mContext){
        this.mContext=mContext;
    }



    public void getData(String circleid, String divid){
        mContext.showDataLoad("DC");
        Retrofit retrofit=new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();

        String dcListUrl =baseURL+"GetDcList?id=YOUR_API_USER&pass=YOUR_API_PASSWORD&circle="+circleid+"&division="+divid;



           // circleid and divid are passed unchecked as the last two arguments, after the fixed
           // user and password.
           Call<DistributionCenter> call = retrofit.create(APIService.class).getDistributionCenter("YOUR_API_USER","YOUR_API_PASSWORD",circleid,divid);
           call.enqueue(this);


    }
    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {


        // An error status has no body and is reported as onFailure reports it.
        if (response.isSuccessful() && response.body() != null) {
            response.body().getDc();
        } else {
            mContext.showError("DC");
        }


        // Runs on both branches, so the indicator closes once any response arrives.
        mContext.hideDataLoad();






    }

    @Override
    public void onFailure(Call<DistributionCenter> call, Throwable t) {
        // Log error here since request failed
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("DC");

    }
}
