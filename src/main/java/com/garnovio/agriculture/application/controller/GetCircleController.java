/*
 * Fetches the list of circle names from a remote service and hands it to the agriculture form
 * screen. getData builds a Retrofit client with a Gson converter and queues the request
 * asynchronously with this object as its callback, so the result reaches the screen through
 * onResponse.
 */
package com.garnovio.agriculture.application.controller;

import com.renladex.APIService;
import com.pelbenex.model.Circles;
import com.garnovio.agriculture.application.view.NSCAgricultureActivity;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles> {
    private NSCAgricultureActivity mContext = null;
    private String baseURL = "https://api.example/";
    public GetCircleController(NSCAgricultureActivity mContext) {
        this.mContext = mContext;
    }
    public void getData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service = retrofit.create(APIService.class);
        retrofit2.Call<Circles> circlesCall = service.getCircleName("YOUR_API_ID", "YOUR_API_PASSWORD");
        circlesCall.enqueue(this);
    }
    @Override
    public void onResponse(retrofit2.Call<Circles> call, retrofit2.Response<Circles> response) {
        // A non-success status or an empty body is routed to onFailure with a null throwable, so
        // onFailure must not rely on t.
        if (response.isSuccessful() && response.body() != null) {
            List<String> circles = response.body().getCir();
            mContext.setCircleData(circles);
        } else {
            onFailure(call, null);
        }
    }
    @Override
    public void onFailure(retrofit2.Call<Circles> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
    }
}
