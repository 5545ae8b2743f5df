/*
 * Fetches the division list for a selected circle and reports the outcome to the complaint
 * fragment. getData shows a "Division" loading indicator and enqueues the call with fixed id and
 * password plus the circle, using this object as callback. Both callbacks hide the indicator, and
 * a non-2xx status, an empty body or a transport failure also shows a "Division" error.
 */
package com.draviTec.controller;

import com.draviTec.view.ComplaintFragment;
import com.renladex.APIService;
import com.pelbenex.model.Division;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {
    private ComplaintFragment mContext = null;
    private String baseURL="https://discomwebservices.example/";
    public GetDivisionController(ComplaintFragment context) {
        mContext = context;
    }
    public void getData(String circle) {
        mContext.showDataLoad("Division");
        Retrofit retrofit=new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();
        APIService service=retrofit.create(APIService.class);
        String divURL="GetDivList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle="+circle;
        divURL=baseURL+divURL;
        service.getNewDivisions("YOUR_API_ID","YOUR_API_PASSWORD",circle).enqueue(this);
    }

    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {
        Division divisions = response.body();
        // A 2xx reply with a parsed body raises no error, and the indicator is hidden right after.
        if (response.isSuccessful() && divisions != null) {
            divisions.getDiv();
        } else {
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
