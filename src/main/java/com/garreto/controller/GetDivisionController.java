/*
 * Fetches the divisions of one circle for GarreToActivity. getData shows the "Division" loader and
 * enqueues getNewDivisions with the credentials and the circle name. A successful reply with a
 * body passes getDiv to setDivisionData and hides the loader. An unsuccessful or empty reply goes
 * to onFailure, which hides the loader and shows the "Division" error toast.
 */
package com.garreto.controller;

import com.garreto.view.GarreToActivity;
import com.renladex.APIService;
import com.pelbenex.model.Division;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {


    private GarreToActivity mContext    = null;
    private String          baseURL     = "https://discomwebservices.example/";



    public GetDivisionController(GarreToActivity mContext){
        this.mContext   = mContext;
    }

    public void getData(String circle){
        mContext.showDataLoad("Division");
        Retrofit retrofit   = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        APIService     apiInterface = retrofit.create(APIService.class);

        // The circle text comes from the circle spinner as it stands, with no trimming or checks.
        Call<Division> call = apiInterface.getNewDivisions("YOUR_API_ID","YOUR_API_PASSWORD",circle);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {
        if (response.isSuccessful() && response.body() != null) {
            // setDivisionData adds the placeholder entry to this list in place.
            List<String> mDivision  = response.body().getDiv();
            mContext.setDivisionData(mDivision);
            mContext.hideDataLoad();
        } else {
            onFailure(call, null);
        }

    }

    @Override
    public void onFailure(Call<Division> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("Division");
    }
}
