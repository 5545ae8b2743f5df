/*
 * Fetches the notifications for one consumer number and hands them back to NotificationActivity.
 * getData shows the activity's progress dialog, builds an OkHttp client with a basic-auth
 * interceptor and a Retrofit service that parses JSON with Gson, then enqueues the call with this
 * object as its callback. Once the call ends, onResponse or onFailure runs, hides the dialog and
 * reports the result or the failure to the same activity.
 */
package com.elvimex.controller;

import com.renladex.APIService;
import com.renladex.BasicAuthInterceptor;
import com.elvimex.model.NotificationModel;
import com.elvimex.view.NotificationActivity;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotificationController implements Callback<NotificationModel> {

    /**
     * Activity that receives the progress, result and failure calls; it is set once, in the
     * constructor.
     */
    private NotificationActivity mContext;
    private String baseURL = "https://203.0.113.10:8208/";


    public NotificationController(NotificationActivity context) {
        this.mContext = context;
    }


    public void getData(String ivrsNo) {
        mContext.showProgressDialogue();
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(new BasicAuthInterceptor("ApiUser", "ApiPass")).build();
        APIService apiService = new Retrofit.Builder().baseUrl(baseURL).client(httpClient).addConverterFactory(GsonConverterFactory.create()).build().create(APIService.class);
        HashMap<String, String> params = new HashMap<String, String>();
        // The consumer number is sent under the key strIVRSNo, exactly as the caller passed it.
        params.put("strIVRSNo", ivrsNo);

        Call<NotificationModel> call = apiService.notificationData(params);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
        mContext.hideProgressDialogue();
        // body() is null when the HTTP status is not successful; notificationResponse reports a
        // null model as a failure.
        NotificationModel notificationModel = response.body();
        mContext.notificationResponse(notificationModel);
    }

    @Override
    public void onFailure(Call<NotificationModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
        // Reached on network or parsing errors; error status codes arrive in onResponse instead.
        mContext.processFailed();
    }


}
