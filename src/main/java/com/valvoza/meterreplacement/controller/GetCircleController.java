/*
 * Loads the list of circles from the web service for the meter replacement activity and wraps the
 * request with the activity's data-load indicator. getData shows the indicator labelled "Circle"
 * and enqueues the call asynchronously with this object as the callback. onResponse or onFailure
 * later hides the indicator. When the call fails or returns no usable body, the callback also asks
 * the activity to show a "Circle" error.
 */
package com.valvoza.meterreplacement.controller;

import com.renladex.APIService;
import com.pelbenex.model.Circles;
import com.valvoza.meterreplacement.view.MeterReplacementActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles> {
    private String baseURL = "https://discomwebservices.example/";
    private MeterReplacementActivity mContext = null;

    public GetCircleController(MeterReplacementActivity context) {
        mContext = context;

    }

    public void getData() {
        mContext.showDataLoad("Circle");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service = retrofit.create(APIService.class);
        retrofit2.Call<Circles> call = service.getCircleName("YOUR_API_ID", "YOUR_API_PASSWORD");
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {
        Circles data = response.body();
        if (response.isSuccessful() && data != null) {
            data.getCir();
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
