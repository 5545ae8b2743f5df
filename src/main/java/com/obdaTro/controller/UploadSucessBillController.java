/*
 * Uploads a paid-bill record to the billing service and reports the outcome to a CheckoutActivity.
 * getData opens a progress dialog, builds a client with timeouts and queues uploadBillRecivedData.
 * Each callback hides the dialog first and then calls either billSuccessUploaded with the decoded
 * BillDataUplodedModel or processFailed, so the dialog is closed on every path.
 */
package com.obdaTro.controller;

import com.obdaTro.model.BillDataUplodedModel;
import com.renladex.APIService;
import com.galrovo.CheckoutActivity;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadSucessBillController implements  Callback<BillDataUplodedModel> {

    private CheckoutActivity mContext =null;

    private String baseURL= "https://billing.example/";


    public UploadSucessBillController(CheckoutActivity context){
        mContext =context;
    }


    public void getData(String paidBillData){

        OkHttpClient client = new OkHttpClient();

        Retrofit retrofit =null;

        // The dialog opens before the request is built so it covers the whole call, and both
        // callbacks expect it to be open.
        mContext.showProgressDialogue("Uploading..");

        retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService service = retrofit.create(APIService.class);

        Call<BillDataUplodedModel> call = null;

        call = service.uploadBillRecivedData(paidBillData);


        call.enqueue(this);


    }


    @Override
    public void onResponse(Call<BillDataUplodedModel> call, Response<BillDataUplodedModel> response) {
        mContext.hideProgressDialogue();
        // Both checks are needed, because a 2xx status with an empty body would otherwise hand a
        // null model to billSuccessUploaded.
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
        mContext.hideProgressDialogue();
        // Network errors, timeouts and decoding failures land here and take the same processFailed
        // path as an unsuccessful status.
        mContext.processFailed();

    }
}
