/*
 * Asynchronously fetches the list of circle names from the web service and hands it to
 * NewServiceLTActivity. A loading indicator is shown before the request. Every outcome hides it:
 * success passes the list to setCircleData, while an HTTP error, an empty body or a network
 * failure ends in showError("Circle").
 */
package com.pelbenex.controller;

import com.renladex.APIService;
import com.pelbenex.model.Circles;
import com.pelbenex.view.NewServiceLTActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles>{
    private NewServiceLTActivity mContext=null;
    private String baseURL="https://discomwebservices.example/";

    public GetCircleController(NewServiceLTActivity mContext) {
        this.mContext = mContext;
    }

    public void getData()
    {
         // The indicator is shown before the request is built, so each path through onResponse and
         // onFailure must call hideDataLoad.
         mContext.showDataLoad("Circle");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // prepare call
        APIService apiService = retrofit.create(APIService.class);

        Call<Circles> call = apiService.getCircleName("YOUR_API_ID","YOUR_API_PASSWORD");

        // enqueue returns immediately; the result arrives later through onResponse or onFailure on
        // this object.
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {
        Circles circles=response.body();
        // A non-2xx status or a null body is sent to onFailure with a null Throwable, so onFailure
        // must not dereference t.
        if (response.isSuccessful() && circles != null) {
            List<String> cir=circles.getCir();
            mContext.setCircleData(cir);

            mContext.hideDataLoad();
        } else {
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
