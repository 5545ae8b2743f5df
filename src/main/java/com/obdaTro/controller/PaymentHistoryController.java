/*
 * Loads the payment records of one account for TransactionHistoryV2 while a progress dialogue is
 * shown. getData opens the dialogue and enqueues getPaymentHistory. onResponse closes the
 * dialogue, then calls historyResult for a successful reply that has a list, or processFailed
 * otherwise.
 */
package com.obdaTro.controller;

import com.obdaTro.model.PaymentHistoryModel;
import com.obdaTro.view.TransactionHistoryV2;
import com.renladex.APIService;
import com.galrovo.R;
import com.utils.AppConstant;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentHistoryController implements Callback<ArrayList<PaymentHistoryModel>> {
    private TransactionHistoryV2 mContext = null;
    private String baseURL="https://billing-api.example/";

    public PaymentHistoryController(TransactionHistoryV2 context) {
        mContext = context;
    }

    public void getData(String accountId) {
        // The dialogue text comes from the loading_history string resource.
        mContext.showProgressDialogue(mContext.getResources().getString(R.string.loading_history));
        OkHttpClient client = new OkHttpClient();
        // Each request gets its own client, with AppConstant.TIMEOUT seconds for connect, read and
        // write.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .build()).build();
        APIService service = retrofit.create(APIService.class);
        Call<ArrayList<PaymentHistoryModel>> call = service.getPaymentHistory(accountId);

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ArrayList<PaymentHistoryModel>> call, Response<ArrayList<PaymentHistoryModel>> response) {
        // The dialogue is closed before either branch runs. Note that this screen's method is
        // hideProgressDialog, not hideProgressDialogue.
        mContext.hideProgressDialog();
        if (response.isSuccessful() && response.body() != null) {
            ArrayList<PaymentHistoryModel> result = response.body();
            mContext.historyResult(result);
        } else {
            // A non-2xx status or null body is reported through processFailed.
            mContext.processFailed();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<PaymentHistoryModel>> call, Throwable t) {
    System.out.println("Just want to know the failure  ");
        // A network error or timeout calls processFailed but does not call hideProgressDialog
        // here.
        mContext.processFailed();
    }
}
