/*
 * Loads the circle names that fill the first spinner of CableReplacementActivity. getData shows
 * the shared loader labelled Circle and enqueues getCircleName. On a successful reply with a body,
 * the list from getCir goes to setCircleData; otherwise the loader is hidden and showError reports
 * Circle.
 */
package com.valvoza.cablereplacement.controller;

import com.renladex.APIService;
import com.pelbenex.model.Circles;
import com.valvoza.cablereplacement.view.CableReplacementActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles> {

    private CableReplacementActivity mContext = null;
    private String baseURL = "https://api.example/";

    public GetCircleController(CableReplacementActivity ctx) {
        this.mContext = ctx;
    }

    public void getData() {

        mContext.showDataLoad("Circle");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService service = retrofit.create(APIService.class);

        service.getCircleName("YOUR_API_ID",
                "YOUR_API_PASSWORD").enqueue(this);


    }

    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {

        if (response.isSuccessful() && response.body() != null) {
            // The list is handed over as it is, and setCircleData appends its prompt item to this
            // same list.
            List<String> list = response.body().getCir();

            mContext.setCircleData(list);
            mContext.hideDataLoad();
        } else {
            mContext.hideDataLoad();
            mContext.showError("Circle");
        }
    }

    @Override
    public void onFailure(Call<Circles> call, Throwable t) {
        System.out.println("Just want to know the failure  ");

        // Network and conversion failures end the same way as a bad status.
        mContext.hideDataLoad();
        mContext.showError("Circle");
    }
}
