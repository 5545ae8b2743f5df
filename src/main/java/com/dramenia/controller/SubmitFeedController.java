/*
 * Submits a feedback form to the service and hands the parsed reply to FeedBackFragment.
 * sendFeedBack shows the loader, builds Retrofit with timeouts of AppConstant.TIMEOUT seconds and
 * enqueues submitFeed with this object as its callback. onResponse forwards a successful body to
 * feedbackData, and both callbacks hide the loader.
 */
package com.dramenia.controller;

import com.dramenia.model.FeedBackModel;
import com.dramenia.view.FeedBackFragment;
import com.renladex.APIService;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SubmitFeedController implements Callback<FeedBackModel> {

    /**
     * Decleration of variables
     */
    private FeedBackFragment mContext = null;
    private String baseURL = "https://services.example/";
    /**
     * Definition of Submit Feed Controller
     *
     * @param context
     */
    public SubmitFeedController(FeedBackFragment context) {
        this.mContext = context;
    }

    /*
    Method to submit the feedback
     */
    public void sendFeedBack(String ivrs,String consumerName,String applicantName,String mobileNo, String emailId, String feedback) {


        mContext.showProgressDialogue ();

        // A fresh OkHttp client and Retrofit instance are made for each submission, so nothing is
        // shared between calls.
        OkHttpClient client = new OkHttpClient();


        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(client.newBuilder()
                .connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .build())
                .build();
        APIService service = retrofit.create(APIService.class);

       // The six form values are passed in the order sendFeedBack received them: IVRS, consumer
       // name, applicant name, mobile number, email and feedback text.
       Call<FeedBackModel> call = service.submitFeed(ivrs,consumerName,applicantName,mobileNo,emailId,feedback);

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<FeedBackModel> call,final Response<FeedBackModel> response) {

        FeedBackModel feedBackModel = response.body();
        // Only a 2xx reply with a non-null body reaches feedbackData, so the fragment never
        // receives null from here.
        if (response.isSuccessful() && feedBackModel != null) {
            mContext.feedbackData(feedBackModel);
        }
        mContext.hideProgressDialogue();

    }

    @Override
    public void onFailure(Call<FeedBackModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");


        mContext.hideProgressDialogue();
    }
}
