/*
 * Requests the division list for one circle and shows the inline loader labelled Division while
 * the call runs. getData builds a default Retrofit client and queues getNewDivisions with fixed
 * credentials and the circle, using this object as the callback. Success hides the loader. An
 * error status, an empty body or a network failure hides it and shows the Division error toast.
 */
package com.valvoza.disconnection.controller;

import com.renladex.APIService;
import com.pelbenex.model.Division;
import com.valvoza.disconnection.view.PermanentDisconnectionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {

    private String baseURL = "https://api.example/";
    private PermanentDisconnectionActivity mContext = null;


    public GetDivisionController(PermanentDisconnectionActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * circle is the only filter and is passed unchanged, so a null or empty value reaches the
     * request as is.
     */
    public void getData(String circle) {
        mContext.showDataLoad("Division");
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService mAPIService = retrofit.create(APIService.class);
        String API = baseURL+"GetDivList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle="+circle;
        mAPIService.getNewDivisions("YOUR_API_ID","YOUR_API_PASSWORD",circle).enqueue(this);
    }
    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {
        if (response.isSuccessful() && response.body() != null) {
            Division divisionList = response.body();
            divisionList.getDiv();
            mContext.hideDataLoad();
        } else {
            mContext.hideDataLoad();
            // Both failure paths hide the loader first, so the Division toast appears with no
            // loader left running.
            mContext.showError("Division");
        }
    }
    @Override
    public void onFailure(Call<Division> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("Division");
    }
}
