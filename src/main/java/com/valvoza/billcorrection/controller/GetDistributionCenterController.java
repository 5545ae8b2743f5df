/*
 * Requests the distribution center list for a given circle and division while the bill correction
 * screen shows a loading panel labelled "DC". getData builds a Retrofit client and enqueues the
 * request with this object as callback. Both callbacks hide the panel. Any outcome other than a
 * success status with a body also shows an error toast naming "DC".
 */
package com.valvoza.billcorrection.controller;

import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;
import com.valvoza.billcorrection.view.BillCorrectionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter> {

    private BillCorrectionActivity mContext = null;
    private String baseURL = "https://services.example/";

    public GetDistributionCenterController(BillCorrectionActivity context) {
        mContext = context;
    }

    public void getData(final String circle, final String division) {
        mContext.showDataLoad("DC");
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        APIService client = retrofit.create(APIService.class);
        String url = baseURL + "GetDcList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle="+circle+"&division="+division;
        // circle and division are passed through unchanged after the two fixed strings, so the
        // caller decides their exact values.
        Call<DistributionCenter> call = client.getDistributionCenter("YOUR_API_ID", "YOUR_API_PASSWORD",circle,  division);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {
        if (response.isSuccessful() && response.body() != null) {
            response.body().getDc();
            mContext.hideDataLoad();
        } else {
            mContext.hideDataLoad();
            mContext.showError("DC");
        }
    }

    /**
     * Network errors and unparseable replies get the same "DC" toast as an error status.
     */
    @Override
    public void onFailure(Call<DistributionCenter> call, Throwable t) {
        System.out.println("Just want to know the failure  " );
        mContext.hideDataLoad();
        mContext.showError("DC");
    }
}
