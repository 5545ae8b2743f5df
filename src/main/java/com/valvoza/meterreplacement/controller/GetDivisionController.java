/*
 * Loads the divisions that belong to one circle for the meter replacement activity. getData shows
 * the "Division" load indicator, builds a Gson-backed Retrofit client with default timeouts, and
 * enqueues the request with the credentials and the circle name. The callbacks hide the indicator
 * and show a "Division" error when the request fails or the response is unusable.
 */
package com.valvoza.meterreplacement.controller;

import com.renladex.APIService;
import com.pelbenex.model.Division;
import com.valvoza.meterreplacement.view.MeterReplacementActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {
    private String baseURL = "https://discomwebservices.example/";
    private MeterReplacementActivity mContext = null;

    public GetDivisionController(MeterReplacementActivity context) {
        mContext = context;

    }

    /**
     * cirnm is sent as given. A null or empty name is not rejected before the request.
     */
    public void getData(String cirnm) {
        mContext.showDataLoad("Division");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String url = baseURL + "GetDivList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle=" + cirnm;
        APIService apiInterface = retrofit.create(APIService.class);
        apiInterface.getNewDivisions("YOUR_API_ID","YOUR_API_PASSWORD", cirnm).enqueue(this);
    }

    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {
        Division data = response.body();
        if (response.isSuccessful() && data != null) {
            data.getDiv();
        } else {
            // A non-2xx status and an empty body share this error path. The indicator is hidden
            // afterwards in both branches.
            mContext.showError("Division");
        }
        mContext.hideDataLoad();
    }

    @Override
    public void onFailure(Call<Division> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("Division");
    }
}
