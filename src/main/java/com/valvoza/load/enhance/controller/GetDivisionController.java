/*
 * Loads the division list for one circle. getData shows a loader labelled "Division" and enqueues
 * the request, with this object as its callback. The loader is hidden on every outcome, and
 * showError("Division") follows any outcome without a successful non-null body. A circle must be
 * known first, and the divisions it returns are what the distribution-center request is later
 * keyed on.
 */
package com.valvoza.load.enhance.controller;

import com.renladex.APIService;
import com.pelbenex.model.Division;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {
    private LoadEnhancementActivity mContext = null;
    private String baseURL="https://webservices.example/";

    public GetDivisionController(LoadEnhancementActivity mContext) {
        this.mContext = mContext;
    }

    public void getData( String circle) {
        mContext.showDataLoad("Division");
        // The default Retrofit client is used, so the timeouts are OkHttp's defaults, not
        // AppConstant.TIMEOUT.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService apiService = retrofit.create(APIService.class);
        final String divListUrl =  baseURL+"GetDivList?id=API_USER_ID&pass=API_PASSWORD&circle="+circle;
        // circle is forwarded unchecked, so an empty or null circle reaches APIService as given.
        apiService.getNewDivisions("API_USER_ID","API_PASSWORD",circle)
                .enqueue(this);
    }

    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {
        Division divisionModel =response.body();
        // An error status has no body and is reported as onFailure reports it.
        if (response.isSuccessful() && divisionModel != null) {
            divisionModel.getDiv();
            mContext.hideDataLoad();
        } else {
            // The loader is hidden before the error is shown, as in onFailure, so the two failure
            // routes end in the same state.
            mContext.hideDataLoad();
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
