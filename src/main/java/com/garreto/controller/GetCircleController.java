/*
 * Loads the list of circles for GarreToActivity. getData shows the "Circle" loader, builds a
 * Retrofit client with Gson and enqueues getCircleName with the API id and password. A successful
 * reply with a body hands its getCir list to setCircleData and hides the loader. Otherwise
 * onFailure hides the loader and shows the "Circle" error toast.
 */
package com.garreto.controller;

import com.garreto.view.GarreToActivity;
import com.renladex.APIService;
import com.pelbenex.model.Circles;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles> {


    private GarreToActivity mContext    = null;
    private String          baseURL     = "https://discomwebservices.example/";



    public GetCircleController(GarreToActivity mContext){
        this.mContext   = mContext;
    }

    public void getData(){
        mContext.showDataLoad("Circle");
        Retrofit retrofit   = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        APIService     apiInterface = retrofit.create(APIService.class);

        Call<Circles> call = apiInterface.getCircleName("YOUR_API_ID","YOUR_API_PASSWORD");
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {
        if (response.isSuccessful() && response.body() != null) {
            List<String> mCircle  = response.body().getCir();
            // setCircleData adds a placeholder entry to this same list, so the list is changed in
            // place.
            mContext.setCircleData(mCircle);
            mContext.hideDataLoad();
        } else {
            // A non-2xx code or an empty body is handled like a network error, with a null
            // Throwable.
            onFailure(call, null);
        }

    }

    @Override
    public void onFailure(Call<Circles> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("Circle");
    }
}
