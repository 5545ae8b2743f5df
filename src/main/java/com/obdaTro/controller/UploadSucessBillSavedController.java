/*
 * Uploads a paid-bill record on behalf of MainActivity and reports success or failure back to it.
 * Unlike the checkout upload, it shows no progress dialog and sets no client, so Retrofit creates
 * a default OkHttp client with default timeouts.
 */
package com.obdaTro.controller;

import com.obdaTro.model.BillDataUplodedModel;
import com.renladex.APIService;
import com.galrovo.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadSucessBillSavedController implements  Callback<BillDataUplodedModel> {

    private MainActivity mContext =null;

    private String baseURL= "https://billing.example/";


    public UploadSucessBillSavedController(MainActivity context){
        mContext =context;
    }


    public void getData(String paidBillData){

        Retrofit retrofit =null;

        retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService service = retrofit.create(APIService.class);

        Call<BillDataUplodedModel> call = null;

        call = service.uploadBillRecivedData(paidBillData);


        call.enqueue(this);


    }


    @Override
    public void onResponse(Call<BillDataUplodedModel> call, Response<BillDataUplodedModel> response) {



        // Only a 2xx status with a decoded body counts as success, and anything else, including an
        // empty body, calls processFailed.
        if (response.isSuccessful() && response.body() != null) {
            BillDataUplodedModel returnResponse =response.body();
            mContext.billSuccessUploaded(returnResponse);
        } else {
            mContext.processFailed();
        }


    }

    @Override
    public void onFailure(Call<BillDataUplodedModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        // Reached on I/O errors, timeouts, or a reply that cannot be decoded.
        mContext.processFailed();

    }
}
