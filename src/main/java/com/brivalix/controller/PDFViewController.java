/*
 * Sends one asynchronous request for PDF data by file name, with this object as Retrofit's
 * callback. getData builds a new Retrofit instance with a Gson converter on each call. The result
 * arrives in onResponse or onFailure, and neither of them passes anything to PDFViewActivity.
 */
package com.brivalix.controller;

import com.brivalix.view.PDFViewActivity;
import com.renladex.APIService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PDFViewController implements Callback<Object> {

    /**
     * Decleration of variables
     */
    private PDFViewActivity mContext = null;
    /**
     * Retrofit requires a base URL that ends in a slash; endpoint paths declared in APIService are
     * resolved against it.
     */
    private String baseURL = "https://services.example/";
    /**
     * Definition of PDF View Controller
     *
     * @param mContext
     */
    public PDFViewController(PDFViewActivity mContext) {
        this.mContext = mContext;
    }

    /*
    Method to get the PDF data
     */
    public void getData(String pdfName) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();
        APIService apiService = retrofit.create(APIService.class);

        Call<Object> call =  apiService.pdfData(pdfName);

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

        response.body();

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        System.out.println("Just want to know the failure  ");


    }
}
