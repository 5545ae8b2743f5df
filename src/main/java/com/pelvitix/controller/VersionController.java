/*
 * Checks the app version against a remote service: getData shows a progress dialog on the splash
 * screen and queues an asynchronous Retrofit call. This class is that call's callback, so it hides
 * the dialog and hands the parsed VersionModel, or a failure notice, back to the same
 * SplashActivity.
 */
package com.pelvitix.controller;

import com.pelvitix.model.VersionModel;
import com.renladex.APIService;
import com.galrovo.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VersionController implements Callback<VersionModel> {
    private SplashActivity mContext = null;
    /**
     * Retrofit requires the base URL to end with a slash, and relative paths declared in
     * APIService resolve against it.
     */
    private String baseURL = "https://version-api.example/";

    public VersionController(SplashActivity context) {
        this.mContext = context;
    }

    public void getData() {
        mContext.showProgressDialogue();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        // A new Retrofit instance is built on every call. enqueue returns at once, and Retrofit on
        // Android later runs onResponse or onFailure on the main thread.
        retrofit.create(APIService.class).versionCheck(null).enqueue(this);
    }

    @Override
    public void onResponse(Call<VersionModel> call, Response<VersionModel> response) {
        mContext.hideProgressDialog();
        // body() is null when the HTTP status is not successful, so versionResult may receive
        // null.
        VersionModel resultModel = response.body();
        mContext.versionResult(resultModel);
    }

    @Override
    public void onFailure(Call<VersionModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.versionCheckFailed();
        mContext.hideProgressDialog();
    }
}
