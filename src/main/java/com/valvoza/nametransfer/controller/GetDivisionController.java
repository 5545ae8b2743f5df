/*
 * Requests the divisions of one circle and reports loading and errors to the name-transfer
 * activity under the label 'Division'. getData shows the indicator and queues the call. A
 * successful response with a body only reads its division list, any other response shows the
 * error, and either way the indicator is then hidden. onFailure hides the indicator before showing
 * the error.
 */
package com.valvoza.nametransfer.controller;

import com.renladex.APIService;
import com.pelbenex.model.Division;
import com.valvoza.nametransfer.view.NameTransferActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {
    private NameTransferActivity mContext=null;
    private String baseURL = "https://api.example/";
    public GetDivisionController(NameTransferActivity mContext){
        this.mContext=mContext;
    }



    public void getData(String circleid){
        mContext.showDataLoad("Division");
        Retrofit retrofit=new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();

        String divListUrl =baseURL+"GetDivList?id=YOUR_API_USER&pass=YOUR_API_PASSWORD&circle="+circleid;



        // circleid is passed as given, and a null or empty value is not checked here.
        Call <Division> call=retrofit.create(APIService.class).getNewDivisions("YOUR_API_USER","YOUR_API_PASSWORD",circleid);
        call.enqueue(this);




    }
    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {


        // An error status has no body and is reported as onFailure reports it.
        if (response.isSuccessful() && response.body() != null) {
            response.body().getDiv();
        } else {
            mContext.showError("Division");
        }


        mContext.hideDataLoad();






    }

    @Override
    public void onFailure(Call<Division> call, Throwable t) {
        // Log error here since request failed
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("Division");

    }
}
