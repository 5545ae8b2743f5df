/*
 * Looks up a consumer's bill record by IVRS number and hands it to MobileRegistrationFragment,
 * with a "Searching..." progress dialog open while the request runs. getData builds a Retrofit
 * client with AppConstant.TIMEOUT-second connect, read and write timeouts, starts fetchBillPay
 * asynchronously and registers this object as its callback. onResponse passes the decoded body to
 * formSubmitted. onFailure only logs. Both close the dialog, so the wait ends whatever the
 * outcome.
 */
package com.cydevex.controller;

import com.cydevex.view.MobileRegistrationFragment;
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
    private MobileRegistrationFragment mContext = null;
    private String baseURL = "https://billing-api.example/";

    public BillDataController(MobileRegistrationFragment mContext) {
        this.mContext = mContext;
    }

    public void getData(String ivrsNo) {
        mContext.showProgressDialogue("Searching...");
        // A new OkHttpClient and Retrofit are built on every call, so nothing carries over between
        // lookups.
        OkHttpClient okClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build())
                .build();
        APIService service = retrofit.create(APIService.class);
        String billURL = baseURL + "getbilldata?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&ivrs=" + ivrsNo + AppConstant.USER_ID;
        billURL.replaceAll(" ", "%20");
        Call<BillPayDataModel> call = service.fetchBillPay("YOUR_API_ID", "YOUR_API_PASSWORD", ivrsNo);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<BillPayDataModel> call, Response<BillPayDataModel> response) {
        BillPayDataModel billPayDataModel = response.body();
        mContext.formSubmitted(billPayDataModel);
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<BillPayDataModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();

    }
}
