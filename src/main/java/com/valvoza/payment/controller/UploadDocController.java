/*
 * Sends a Base64 image string to a remote service with Retrofit and reports the outcome with a
 * toast on the given SuccessPage. uploadPic enqueues the call with this object as its callback, so
 * onResponse or onFailure runs later for each upload.
 */
package com.valvoza.payment.controller;

import android.widget.Toast;

import com.renladex.APIService;
import com.valvoza.payment.model.Base64Model;
import com.valvoza.payment.view.SuccessPage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadDocController implements Callback<String> {

    private SuccessPage mContext = null;
   private String baseURL="https://203.0.113.10/ValvozaService/testupload1/";
    Base64Model mBase64Model=new Base64Model();
    public UploadDocController(SuccessPage context){
        this.mContext=context;
    }

    /**
     * A new Retrofit instance and service proxy are built on every call, and the request runs
     * asynchronously, so this method returns before the upload finishes.
     */
    public void uploadPic(String base64Image) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService service = retrofit.create(APIService.class);

        mBase64Model.setB64String(base64Image);

        Call<String> call = service.postImageBase64(baseURL,base64Image);
        call.enqueue(this);
    }

    /**
     * Retrofit calls this for any HTTP response, whatever its status code, on the Android main
     * thread, so the toast can be shown directly.
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        System.out.println("Just want to know the result  ");
        Toast.makeText(mContext,"Image Uploaded",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        Toast.makeText(mContext,"Response failed",Toast.LENGTH_SHORT).show();
    }



}
