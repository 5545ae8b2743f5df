/*
 * Loads the division names for a chosen circle into the second spinner of
 * CableReplacementActivity. Each circle pick in the activity makes a new instance and calls
 * getData, which shows the loader labelled Division and enqueues getNewDivisions. A successful
 * reply with a body fills the spinner via setDivisionData, and any other outcome hides the loader
 * and reports Division through showError.
 */
package com.valvoza.cablereplacement.controller;

import com.renladex.APIService;
import com.pelbenex.model.Division;
import com.valvoza.cablereplacement.view.CableReplacementActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {

    private CableReplacementActivity mContext = null;
    private String baseURL = "https://api.example/";

    public GetDivisionController(CableReplacementActivity ctx) {
        this.mContext = ctx;
    }

    /**
     * circle is the item text picked in the circle spinner.
     */
    public void getData(String circle) {

        mContext.showDataLoad("Division");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService service = retrofit.create(APIService.class);

        String url = baseURL + "GetDivList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle="+circle;

        service.getNewDivisions("YOUR_API_ID",
                "YOUR_API_PASSWORD",
                circle).enqueue(this);
    }

    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {

        if (response.isSuccessful() && response.body() != null) {
            // getDiv returns the list that setDivisionData then extends with its prompt.
            List<String> list = response.body().getDiv();

            mContext.setDivisionData(list);
            mContext.hideDataLoad();
        } else {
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
