/*
 * Requests the circle list for the activity and shows the inline loader labelled Circle while the
 * call runs. getData builds a Retrofit client with default timeouts and queues getCircleName with
 * fixed credentials, using this object as the callback. Success hides the loader. An error status,
 * an empty body or a network failure hides it and shows the Circle error toast.
 */
package com.valvoza.disconnection.controller;

import com.renladex.APIService;
import com.pelbenex.model.Circles;
import com.valvoza.disconnection.view.PermanentDisconnectionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements  Callback<Circles> {

    private String baseURL = "https://api.example/";
    private PermanentDisconnectionActivity mContext = null;

    public GetCircleController(PermanentDisconnectionActivity mContext) {
        this.mContext = mContext;
    }

    public void getData() {
        // showDataLoad shows the loader with the text "Loading Circle". The same label is used in
        // the error toast.
        mContext.showDataLoad("Circle");
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService mAPIService = retrofit.create(APIService.class);
        mAPIService.getCircleName("YOUR_API_ID","YOUR_API_PASSWORD").enqueue(this);
    }

    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {
        if (response.isSuccessful() && response.body() != null) {
            Circles circleList = response.body();
            circleList.getCir();
            mContext.hideDataLoad();
        } else {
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
