/*
 * Requests the kWh series held in ResponseSmartModel for one consumer number and flag, and passes
 * the result to SmartConsumptionFragment. Each getData call shows the fragment's progress dialog,
 * builds a new basic-auth OkHttp client and Gson-backed Retrofit service, and enqueues the request
 * with this object as the callback. When the call ends, onResponse or onFailure hides the dialog
 * and hands either the parsed body or a failure back to the fragment.
 */
package com.elvimex.controller;

import com.renladex.APIService;
import com.renladex.BasicAuthInterceptor;
import com.elvimex.model.ResponseSmartModel;
import com.elvimex.view.SmartConsumptionFragment;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SmartConsumptionController implements Callback<ResponseSmartModel> {

    /**
     * Fragment that receives every progress, result and failure call; it is set once, in the
     * constructor.
     */
    private SmartConsumptionFragment mContext;
    private String baseURL = "https://203.0.113.10:8208/";


    public SmartConsumptionController(SmartConsumptionFragment context) {
        this.mContext = context;
    }


    public void getData(String intFlagType, String ivrsNo){
        mContext.showProgressDialogue();
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(new BasicAuthInterceptor("ApiUser", "ApiPass")).build();
        APIService apiService = new Retrofit.Builder().baseUrl(baseURL).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create()).build().create(APIService.class);
        HashMap<String, String> params = new HashMap<String, String>();
        // Both values go out as strings, under the keys intflagType and strIVRSNo, and neither is
        // checked here.
        params.put("intflagType", intFlagType);
        params.put("strIVRSNo", ivrsNo);

        Call<ResponseSmartModel> call = apiService.smartDetails(params);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseSmartModel> call, Response<ResponseSmartModel> response) {
        mContext.hideProgressDialogue();
        // body() is null for a non-2xx status, and that null is passed to smartResponse unchanged.
        ResponseSmartModel smartModel = response.body();
        mContext.smartResponse(smartModel);

    }

    @Override
    public void onFailure(Call<ResponseSmartModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
        // Runs on network or parsing errors, not on error status codes.
        mContext.processFailed();
    }
}
