/*
 * Fetches the list of circle names over Retrofit with Gson and hands it to
 * TransformerFailureActivity, showing the activity's Circle loader while the request runs. getData
 * starts the call, and onResponse or onFailure then reports the data or an error and clears the
 * loader.
 */
package com.valvoza.transformerfailure.controller;

import com.renladex.APIService;
import com.pelbenex.model.Circles;
import com.valvoza.transformerfailure.view.TransformerFailureActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles> {
    private TransformerFailureActivity mContext=null;
    private String baseURL="https://api.example/";

    public GetCircleController(TransformerFailureActivity mContext){
        this.mContext= mContext;
    }

    public void getData(){
        mContext.showDataLoad("Circle");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiService = retrofit.create(APIService.class);
        // enqueue runs the request asynchronously and reports back to this object; Retrofit on
        // Android delivers these callbacks on the main thread, so they can update the activity
        // directly.
        apiService.getCircleName("API_ID", "API_PASSWORD").enqueue(this);
    }

    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {

        // A non-2xx status and an empty body are both treated as an error, the same as a network
        // failure.
        if (response.isSuccessful() && response.body() != null) {
            List<String> cir= response.body().getCir();
            mContext.setCircleData(cir);
        } else {
            mContext.showError("Circle");
        }
        mContext.hideDataLoad();
    }

    @Override
    public void onFailure(Call<Circles> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("Circle");
    }
}
