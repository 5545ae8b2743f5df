/*
 * Fetches one consumer's bill record over HTTP with Retrofit and passes it back to the fragment
 * that owns this controller. getData opens the fragment's progress dialog, builds a client with
 * Gson conversion and the same connect, read and write timeout from AppConstant.TIMEOUT, and
 * enqueues the call with this object as its callback. onResponse or onFailure then closes the
 * dialog, and only a non-null body reaches formSubmitted.
 */
package com.ralrolin.controller;

import com.ralrolin.view.MeterUploadFrontFragment;
import com.obdaTro.model.BillPayDataModel;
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

    private String baseURL = "https://billing.example/";
    private MeterUploadFrontFragment mContext = null;

    public BillDataController(MeterUploadFrontFragment mContext) {
        this.mContext = mContext;
    }

    public void getData(String ivrsNo) {
        mContext.showProgressDialogue();

        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).build())
                .build();

         APIService service = retrofit.create(APIService.class);

        baseURL = baseURL + "getbilldata?id=YOUR_ID&pass=YOUR_PASSWORD&ivrs=" + ivrsNo + AppConstant.USER_ID ;
        baseURL.replaceAll(" ", "%20");
        Call<BillPayDataModel> call = service.fetchBillPay("YOUR_ID", "YOUR_PASSWORD", ivrsNo);
        // enqueue returns at once and runs the request in the background, so getData never blocks
        // its caller.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<BillPayDataModel> call, Response<BillPayDataModel> response) {
        BillPayDataModel mResponse = response.body();
        // body is null for unsuccessful HTTP responses
        if (mResponse != null) {
            mContext.formSubmitted(mResponse);
        }
        // Runs after both successful and unsuccessful responses, so the dialog opened in getData
        // is closed either way.
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<BillPayDataModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
    }

}
