/*
 * Fetches bill payment data for one IVRS number and passes it to FeedBackFragment. getData shows
 * the fragment's loader, builds Retrofit on an OkHttp client whose connect, read and write
 * timeouts are AppConstant.TIMEOUT seconds, and enqueues fetchBillPay with this object as its
 * callback. Both callbacks hide the loader, but only onResponse calls formSubmitted.
 */
package com.dramenia.controller;

import com.dramenia.view.FeedBackFragment;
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

    /**
     * Decleration of variables
     */
    private FeedBackFragment mContext = null;
    private String baseURL = "https://services.example/";
    /**
     * Definition of Bill Data Controller
     *
     * @param context
     */
    public BillDataController(FeedBackFragment context) {
        this.mContext = context;
    }

    /*
    Method to get Initial Data
     */
    public void getData(String ivrsNumber) {
        // Showing Loader

        mContext.showProgressDialogue ();

        // A new client and a new Retrofit instance are built on every call; newBuilder starts from
        // this base client's settings and applies the three timeouts.
        OkHttpClient client = new OkHttpClient();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder()
                        .connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build())
                .build();

        APIService apiService = retrofit.create(APIService.class);

        String billURL=baseURL + "getbilldata?id=YOUR_ID&pass=YOUR_PASSWORD&ivrs=" +ivrsNumber+  AppConstant.USER_ID
;
        billURL.replaceAll(" ", "%20");
        Call<BillPayDataModel> call =  apiService.fetchBillPay("YOUR_ID","YOUR_PASSWORD",ivrsNumber);

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<BillPayDataModel> call, Response<BillPayDataModel> response) {


        // No success check is made. On a non-2xx reply Retrofit leaves the body null, and
        // formSubmitted receives that null, so the fragment must accept it.
        BillPayDataModel billPayDataModel = response.body();
        mContext.formSubmitted(billPayDataModel);
        mContext.hideProgressDialogue();

    }

    @Override
    public void onFailure(Call<BillPayDataModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");



        // A network or conversion failure only hides the loader; formSubmitted is not called.
        mContext.hideProgressDialogue();

    }
}
