/*
 * Fetches division names for one circle through Retrofit and gives them to
 * TransformerFailureActivity. getData shows the Division loader and queues the request; the
 * callbacks then set the data or show an error.
 */
package com.valvoza.transformerfailure.controller;

import com.renladex.APIService;
import com.pelbenex.model.Division;
import com.valvoza.transformerfailure.view.TransformerFailureActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {
    private TransformerFailureActivity mContext=null;
    private String baseURL="https://api.example/";

    public GetDivisionController(TransformerFailureActivity mContext){
        this.mContext= mContext;
    }

    public void getData(String Circle){
        mContext.showDataLoad("Division");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiService = retrofit.create(APIService.class);
        String url=baseURL+ "GetDivList?id=API_ID&pass=API_PASSWORD&circle=" + Circle;
        // The circle is sent as given, and this object receives the result through enqueue.
        apiService.getNewDivisions("API_ID", "API_PASSWORD",Circle).enqueue(this);
    }

    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {

        // A 2xx status with a body is the only path that sets data; anything else shows the
        // Division error.
        if (response.isSuccessful() && response.body() != null) {
            List<String> div= response.body().getDiv();
            mContext.setDivisionData(div);
        } else {
            mContext.showError("Division");
        }
        // On both success and failure, the loader is switched to the DC label and then hidden, so
        // DC is the last label set before hiding.
        mContext.showDataLoad("DC");
        mContext.hideDataLoad();
    }

    @Override
    public void onFailure(Call<Division> call, Throwable t) {
        mContext.showDataLoad("DC");
        mContext.showError("Division");
        mContext.hideDataLoad();


    }
}
