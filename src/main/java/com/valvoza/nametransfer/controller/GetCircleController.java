/*
 * Requests the circle list with fixed credentials and reports loading and error state to the
 * name-transfer activity. getData shows a 'Circle' loading indicator and queues the call.
 * onResponse and onFailure both hide the indicator, and an error status or empty body also shows
 * the 'Circle' error.
 */
package com.valvoza.nametransfer.controller;

import com.renladex.APIService;
import com.pelbenex.model.Circles;
import com.valvoza.nametransfer.view.NameTransferActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles> {

    private NameTransferActivity mContext=null;
    private String baseURL = "https://api.example/";
    public GetCircleController(NameTransferActivity mContext){
        this.mContext=mContext;
    }



    public void getData(){
        mContext.showDataLoad("Circle");
        // Uses Retrofit's default client, so the AppConstant.TIMEOUT limits used by the other two
        // clients do not apply here.
        Retrofit retrofit=new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();
        Call <Circles> call=retrofit.create(APIService.class).getCircleName("YOUR_API_USER","YOUR_API_PASSWORD");
        call.enqueue(this);


    }
    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {

        // An error status has no body and is reported as onFailure reports it.
        if (response.isSuccessful() && response.body() != null) {
            response.body().getCir();
            mContext.hideDataLoad();
        } else {
            // The indicator is hidden before the error is shown, in the same order as onFailure.
            mContext.hideDataLoad();
            mContext.showError("Circle");
        }



    }

    @Override
    public void onFailure(Call<Circles> call, Throwable t) {
        // Log error here since request failed
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("Circle");

    }
}
