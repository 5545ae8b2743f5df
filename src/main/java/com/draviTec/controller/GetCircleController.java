/*
 * Requests the circle list with fixed id and password arguments and reports the outcome to the
 * complaint fragment. getData shows a loading indicator labelled "Circle" and enqueues the call
 * with this object as callback. Whichever callback runs hides the indicator, and a non-2xx status,
 * a missing body or a transport failure also shows a "Circle" error.
 */
package com.draviTec.controller;

import com.draviTec.view.ComplaintFragment;
import com.renladex.APIService;
import com.pelbenex.model.Circles;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCircleController implements Callback<Circles> {
    private ComplaintFragment mContext = null;
    private String baseURL="https://discomwebservices.example/";
    public GetCircleController(ComplaintFragment context) {
        mContext = context;
    }
    public void getData() {
        mContext.showDataLoad("Circle");
        // No client is passed to the builder, so Retrofit uses OkHttp's default timeouts rather
        // than AppConstant.TIMEOUT.
        Retrofit retrofit=new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();
        APIService service=retrofit.create(APIService.class);
        service.getCircleName("YOUR_API_ID","YOUR_API_PASSWORD").enqueue(this);
    }

    @Override
    public void onResponse(Call<Circles> call, Response<Circles> response) {
        Circles circles = response.body();
        if (response.isSuccessful() && circles != null) {
            circles.getCir();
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
