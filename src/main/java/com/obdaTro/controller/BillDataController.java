/*
 * Fetches the bill data for one IVRS number and passes it to OnlineBillPayFragment. getData opens
 * the fragment's progress dialogue and enqueues fetchBillPay. onResponse forwards the body only
 * for a 2xx reply that has one. Both callbacks close the dialogue, so it is closed whichever way
 * the call ends.
 */
package com.obdaTro.controller;

import com.obdaTro.model.BillPayDataModel;
import com.obdaTro.view.OnlineBillPayFragment;
import com.renladex.APIService;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BillDataController implements Callback<BillPayDataModel> {
    private OnlineBillPayFragment mContext = null;
    private String baseURL="https://billing-api.example/";

    public BillDataController(OnlineBillPayFragment context) {
        mContext = context;
    }

    public void getData(String ivrs) {
        mContext.showProgressDialogue();
        // Each call creates a new OkHttpClient and Retrofit. The connect, read and write timeouts
        // are each AppConstant.TIMEOUT seconds, and a call that runs past one ends in onFailure.
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .build()).build();
        APIService service = retrofit.create(APIService.class);
        String requestURL = baseURL +"getbilldata?id="+"YOUR_API_ID"+"&pass="
                +"YOUR_API_PASSWORD"+"&ivrs="+ivrs+ AppConstant.USER_ID;
        requestURL.replaceAll(" ", "%20");
        Call<BillPayDataModel> call = service.fetchBillPay("YOUR_API_ID","YOUR_API_PASSWORD", ivrs);
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<BillPayDataModel> call, Response<BillPayDataModel> response) {
        // A non-2xx status or a missing body skips formSubmitted entirely. Only the dialogue is
        // closed.
        if (response.isSuccessful() && response.body() != null) {
            BillPayDataModel result = response.body();
            mContext.formSubmitted(result);
        }
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<BillPayDataModel> call, Throwable t) {
    // Network errors and timeouts pass no data to the fragment. They only close the dialogue.
    System.out.println("Just want to know the failure  ");

        mContext.hideProgressDialogue();
    }
}
