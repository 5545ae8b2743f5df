/*
 * Requests the circle list from the remote service while the bill correction screen shows a
 * loading panel labelled "Circle". getData builds a Retrofit client and enqueues the request with
 * this object as callback. Both callbacks hide the panel. Any outcome other than a success status
 * with a body also shows an error toast naming "Circle".
 */
package com.valvoza.billcorrection.controller;

import com.renladex.APIService;
import com.pelbenex.model.Circles;
import com.valvoza.billcorrection.view.BillCorrectionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles> {

    private BillCorrectionActivity mContext = null;
    private String baseURL = "https://services.example/";

    public GetCircleController (BillCorrectionActivity context) {
        mContext = context;
    }

    public void getData() {
        mContext.showDataLoad("Circle");
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        APIService client = retrofit.create(APIService.class);
        Call<Circles> call = client.getCircleName("YOUR_API_ID","YOUR_API_PASSWORD");
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {
        if (response.isSuccessful() && response.body() != null) {
            response.body().getCir();
            mContext.hideDataLoad();
        } else {
            mContext.hideDataLoad();
            mContext.showError("Circle");
        }
    }

    @Override
    public void onFailure(Call<Circles> call, Throwable t) {
        // onFailure covers network errors and replies Gson cannot parse, and both end the same way
        // as an error status.
        System.out.println("Just want to know the failure  " );
        mContext.hideDataLoad();
        mContext.showError("Circle");
    }
}
