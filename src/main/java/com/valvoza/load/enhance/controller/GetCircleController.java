/*
 * Loads the circle list for the load enhancement screen. The request is wrapped in showDataLoad
 * and hideDataLoad, both labelled "Circle". Every outcome hides the loader, and any outcome other
 * than a successful non-null body also calls showError with the same label.
 */
package com.valvoza.load.enhance.controller;

import com.renladex.APIService;
import com.pelbenex.model.Circles;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles> {
    private LoadEnhancementActivity mContext = null;
    private String baseURL="https://webservices.example/";

    public GetCircleController(LoadEnhancementActivity mContext) {
        this.mContext = mContext;
    }

    public void getData() {
        mContext.showDataLoad("Circle");
        // No client is set here, so Retrofit uses a default OkHttp client with its default
        // timeouts, not AppConstant.TIMEOUT as the submit and consumer-fetch controllers do.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService apiService = retrofit.create(APIService.class);
        // The request shape, including how these two literal strings are sent, is defined by
        // getCircleName in APIService.
        apiService.getCircleName("API_USER_ID","API_PASSWORD")
                .enqueue(this);
    }

    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {
        Circles circleModel =response.body();
        // An error status has no body and is reported as onFailure reports it.
        if (response.isSuccessful() && circleModel != null) {
            circleModel.getCir();
            mContext.hideDataLoad();
        } else {
            // The loader is hidden before the error is shown, in the same order as onFailure, so
            // both failure paths leave the screen in the same state.
            mContext.hideDataLoad();
            mContext.showError("Circle");
        }
    }

    @Override
    public void onFailure(Call<Circles> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("Circle");
    }

}
