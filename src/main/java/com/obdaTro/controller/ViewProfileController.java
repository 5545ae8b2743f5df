/*
 * Loads the saved profiles for a user id and passes the list to an AccountBillFragment. getData
 * opens the fragment's detail progress dialog, builds a Retrofit client with timeouts, and queues
 * fetchSavedProfile with the id and credentials. onResponse forwards the list only for a 2xx
 * status with a decoded body, and both callbacks hide the dialog.
 */
package com.obdaTro.controller;

import com.obdaTro.model.ViewProfileModel;
import com.obdaTro.view.AccountBillFragment;
import com.renladex.APIService;
import com.utils.SharedPref;
import com.utils.AppConstant;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ViewProfileController implements Callback<ArrayList<ViewProfileModel>> {
    private AccountBillFragment mContext =null;
    SharedPref mSharedPref;

    private String baseURL= "https://billing.example/";



    public ViewProfileController(AccountBillFragment context){
        mContext =context;
    }



    public void getData(String userid){


        mContext.showProgressDialogueDetail();

        OkHttpClient client = new OkHttpClient();

        Retrofit retrofit =null;

        retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build())
                .build();

        APIService service = retrofit.create(APIService.class);

        Call<ArrayList<ViewProfileModel>> call = null;

        call = service.fetchSavedProfile("YOUR_API_ID", "YOUR_API_PASSWORD",userid);

        call.enqueue(this);



    }


    @Override
    public void onResponse(Call<ArrayList<ViewProfileModel>> call, Response<ArrayList<ViewProfileModel>> response) {

        // On an error status or null body formSubmitted is not called at all, so the fragment gets
        // no signal beyond the dialog closing.
        if (response.isSuccessful() && response.body() != null) {
            ArrayList<ViewProfileModel> viewProfileModel =response.body();

            // An empty JSON array arrives as an empty list and is passed on unchanged.
            mContext.formSubmitted(viewProfileModel);
        }

        // Placed after the branch so the dialog closes whether or not data was delivered.
        mContext.hideProgressDialogueDetail();

    }

    @Override
    public void onFailure(Call<ArrayList<ViewProfileModel>> call, Throwable t) {

        System.out.println("Just want to know the failure  ");
        // Failure only hides the dialog, and the fragment is not told that loading failed.
        mContext.hideProgressDialogueDetail();
    }


}
