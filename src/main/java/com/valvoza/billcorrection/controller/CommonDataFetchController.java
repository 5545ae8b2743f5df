/*
 * Looks up a consumer record by the number the user typed and passes it to the bill correction
 * screen. getData shows a progress dialog, builds a Retrofit client on an OkHttp client with its
 * own timeouts and enqueues the lookup with this object as callback. On a success status with a
 * body, the record goes to consumerDetails and then the dialog is hidden. Every other outcome only
 * hides the dialog and gives the user no message.
 */
package com.valvoza.billcorrection.controller;

import com.renladex.APIService;
import com.valvoza.billcorrection.view.BillCorrectionActivity;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonDataFetchController  implements Callback<ConsumerDetailModel> {

    private BillCorrectionActivity mContext = null;
    private String baseURL = "https://services.example/";

    public CommonDataFetchController (BillCorrectionActivity context) {
        mContext = context;
    }

    public void getData(String ivrsNo) {
        mContext.showProgressDialogue("Fetching Detail..");


        OkHttpClient httpClient = new OkHttpClient();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create());

        // newBuilder starts from the plain client's settings, so only the connect, read and write
        // timeouts change, each set to AppConstant.TIMEOUT seconds.
        Retrofit retrofit =  builder.client(
                httpClient.newBuilder()
                        .connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build())
                .build();

        APIService client = retrofit.create(APIService.class);
        Call<ConsumerDetailModel> call = client.commonDataFetch(ivrsNo);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ConsumerDetailModel> call, Response<ConsumerDetailModel> response) {
        if (response.isSuccessful() && response.body() != null) {
            ConsumerDetailModel consumerDetailModel = response.body();
            // consumerDetails stores the record for the later submission even when its found flag
            // is false.
            mContext.consumerDetails(consumerDetailModel);

            mContext.hideProgressDialog();
        } else {
            mContext.hideProgressDialog();
        }
    }

    @Override
    public void onFailure(Call<ConsumerDetailModel> call, Throwable t) {
        System.out.println("Just want to know the failure  " );
        mContext.hideProgressDialog();

    }
}
