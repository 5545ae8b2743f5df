/*
 * Sends a registration through Retrofit and returns the parsed reply to the RegisterFragment that
 * created it. getData shows the fragment's progress dialog, builds a client with
 * AppConstant.TIMEOUT seconds for connect, read and write, and enqueues the call; Retrofit then
 * calls onResponse or onFailure, and each hides the dialog first. The fragment gets null both for
 * a network failure and, through response.body(), for an HTTP error status.
 */
package com.login.controller;

import com.login.model.RegisterModel;
import com.login.view.RegisterFragment;
import com.renladex.APIService;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterController implements Callback<RegisterModel> {
    private RegisterFragment mContext = null;
    private String baseURL = "https://billing-api.example/";

    public RegisterController(RegisterFragment context) {
        mContext = context;
    }

    public void getData(String mobile, String name, String email, String password) {
        mContext.showProgressDialogue();
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build()).build();
        APIService service = retrofit.create(APIService.class);
        // Arguments are positional: two fixed strings first, then mobile, name, email and
        // password, in the order register declares them.
        Call<RegisterModel> call = service.register("YOUR_API_ID", "YOUR_API_PASSWORD", mobile, name, email, password);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so the fragment can touch its views.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
        mContext.hideProgressDialogue();
        mContext.formSubmitted(response.body());
    }

    @Override
    public void onFailure(Call<RegisterModel> call, Throwable t) {
        mContext.hideProgressDialogue();
        mContext.formSubmitted(null);
    }
}
