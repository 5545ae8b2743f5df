/*
 * Sends the final save of a feedback entry, identified by a feedback id, a match value and an OTP,
 * and reports the saved record to FeedBackFragment. finalsave shows the loader, builds Retrofit
 * with timeouts from AppConstant.TIMEOUT and enqueues saveFinally with this object as its
 * callback. The loader is hidden whatever the outcome.
 */
package com.dramenia.controller;

import com.dramenia.model.FinalSaveModel;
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

public class FeedbackFinalController implements Callback<FinalSaveModel> {

    /**
     * Decleration of variables
     */
    private FeedBackFragment mContext = null;
    private String baseURL = "https://services.example/";
    /**
     * Definition of Feedback Final Controller
     *
     * @param context
     */
    public FeedbackFinalController(FeedBackFragment context) {
        this.mContext = context;
    }

    /*
    Method to save the feedback finally
     */
    public void finalsave(String feedbackId,String match,String otp) {



        mContext.showProgressDialogue ();

        OkHttpClient client = new OkHttpClient();


        // Scalars is registered before Gson. Retrofit tries converters in the order they were
        // added, so plain String and primitive types go through Scalars, and model types such as
        // FinalSaveModel fall through to Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(client.newBuilder()
                .connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                .build())
                .build();
        APIService service = retrofit.create(APIService.class);

        Call<FinalSaveModel> call = service.saveFinally(feedbackId,match,otp);

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<FinalSaveModel> call,final Response<FinalSaveModel> response) {

        FinalSaveModel finalSaveModel = response.body();
        // finallysaved runs only for a 2xx reply that has a body. An error status or an empty body
        // just hides the loader and leaves the fragment without a result.
        if (response.isSuccessful() && finalSaveModel != null) {
            mContext.finallysaved(finalSaveModel);
        }
        mContext.hideProgressDialogue();

    }

    @Override
    public void onFailure(Call<FinalSaveModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");


        mContext.hideProgressDialogue();
    }
}
