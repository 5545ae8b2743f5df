/*
 * Fetches the division names that belong to a chosen circle and passes them to the agriculture
 * form screen. getData builds a Gson-backed Retrofit client and queues the request with this
 * object as its callback; onResponse hands the list to the screen, which then builds the division
 * spinner.
 */
package com.garnovio.agriculture.application.controller;

import com.renladex.APIService;
import com.pelbenex.model.Division;
import com.garnovio.agriculture.application.view.NSCAgricultureActivity;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {
    private NSCAgricultureActivity mContext = null;
    private String baseURL = "https://api.example/";

    public GetDivisionController(NSCAgricultureActivity mContext) {
        this.mContext = mContext;
    }

    public void getData(String circle) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service = retrofit.create(APIService.class);
        String divListUrl = baseURL + "GetDivList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle=" + circle;
        service.getNewDivisions("YOUR_API_ID", "YOUR_API_PASSWORD", circle).enqueue(this);

    }

    @Override
    public void onResponse(retrofit2.Call<Division> call, retrofit2.Response<Division> response) {
        // On an error status or an empty body, onFailure is called with a null throwable and the
        // screen gets no list, so its division spinner stays null.
        if (response.isSuccessful() && response.body() != null) {
            List<String> division = response.body().getDiv();
            mContext.setDivisionData(division);
        } else {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Division> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
    }
}
