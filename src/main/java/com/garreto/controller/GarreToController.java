/*
 * Sends the name transfer form of GarreToActivity to the web service and reports the outcome back
 * to that activity. getData builds a Retrofit client with a Gson converter, puts every field into
 * one query string and enqueues the request with this object as its callback. onResponse passes a
 * successful reply that has a body to formSubmitted and then hides the progress state. Any other
 * reply goes to onFailure, as do network errors, and onFailure hides the progress state and shows
 * the unable_submit toast.
 */
package com.garreto.controller;

import android.net.Uri;
import android.widget.Toast;

import com.galrovo.R;
import com.garreto.model.NameTransferModel;
import com.garreto.view.GarreToActivity;
import com.renladex.APIService;
import com.utils.AppConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GarreToController implements Callback<NameTransferModel> {


    String dc;
    String landmark,circle,newurl;
    String typecon,contype,neighbour,location,address2,purpose,name,div,telephoneno,mobno,address1;

    /**
     * Set only by the constructor; every callback below calls back into this activity.
     */
    private GarreToActivity mContext    = null;
    private String          baseURL     = "https://discomwebservices.example/";



    public GarreToController(GarreToActivity mContext){
        this.mContext   = mContext;
    }

    public void getData(String mTransferName, String mTransferCurrentName, String mTransferService, String mTransferAddress, String mNTlandmark, String mNTmobileno, String mNTNewname, String mSelectedCircle, String mSelectedDivision, String mSelectedDC) {
        mContext.showProgressDialogue();
        Retrofit retrofit   = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        APIService     apiInterface = retrofit.create(APIService.class);


        // Each user value goes through Uri.encode, so spaces, ampersands or equals signs typed
        // into the form cannot split or add query parameters. AppConstant.USER_ID is appended as
        // it is, after the dc value.
        baseURL  = baseURL +"ntapp?id=YOUR_API_ID&pass=YOUR_API_PASSWORD" +
                "&appname="+Uri.encode(mTransferName)+
                "&currentname="+Uri.encode(mTransferCurrentName)+
                "&ivrs="+Uri.encode(mTransferService)+
                "&address="+Uri.encode(mTransferAddress)+
                "&landmark="+Uri.encode(mNTlandmark)+
                "&mob="+Uri.encode(mNTmobileno)+
                "&newname="+Uri.encode(mNTNewname)+
                "&circle="+Uri.encode(mSelectedCircle)+
                "&division="+Uri.encode(mSelectedDivision)+
                "&dc="+Uri.encode(mSelectedDC)+ AppConstant.USER_ID ;
        baseURL.replaceAll(" ","%20");
        Call<NameTransferModel> call = apiInterface.getNameTransfer(baseURL);
        // Retrofit runs the request on a background thread and delivers onResponse or onFailure on
        // the Android main thread, so the activity's views can be changed there.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<NameTransferModel> call, Response<NameTransferModel> response) {
        NameTransferModel nameTransferModel  = response.body();
        if (response.isSuccessful() && nameTransferModel != null) {
            mContext.formSubmitted(nameTransferModel);
            mContext.hideProgressDialogue();
        } else {
            // Empty bodies and non-2xx codes take this path with a null Throwable; onFailure never
            // reads it.
            onFailure(call, null);
        }

    }

    @Override
    public void onFailure(Call<NameTransferModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
        Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.unable_submit), Toast.LENGTH_SHORT).show();
    }
}
