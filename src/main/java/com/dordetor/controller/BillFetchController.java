package com.dordetor.controller;

import com.dordetor.model.BillDetailModel;
import com.dordetor.view.MonthlyReadingFragment;
import com.renladex.APIService;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Class  BillFetchController
 * @Desc  The class show a call of webservice which hit the request on the
 *        Fetch and call the respnose
 *        .
 */
public class BillFetchController implements Callback<BillDetailModel> {

    private MonthlyReadingFragment mContext = null;
    private String baseURL=  "https://meterservices.example/";

    public BillFetchController(MonthlyReadingFragment context){
        mContext= context;
    }

    /**
     *  This function is used to get the data fwith the help of API network request.It will fetch the data on the JSON format
     */

    public  void getData(String ivrs){
        mContext.showProgressDialogue();
        OkHttpClient okClient = new OkHttpClient();
        Retrofit monthlyGetBill = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient.newBuilder()
                        .connectTimeout(AppConstant.TIMEOUT , TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT , TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT , TimeUnit.SECONDS)
                        .build())
                .build();
        APIService monthlyBillFetch = monthlyGetBill.create(APIService.class);
        Call<BillDetailModel>  monthlyBillFetch_call = monthlyBillFetch.fetchMonthlyBillPay(ivrs);
        monthlyBillFetch_call.enqueue(this);
    }


    @Override
    public void onResponse(Call<BillDetailModel> call , Response<BillDetailModel> response){
        BillDetailModel successResponse = response.body();
        mContext.formSubmitted(successResponse);
        mContext.hideProgressDialogue();
    }
    @Override
    public void onFailure(Call<BillDetailModel> call , Throwable t ){
        System.out.println("Just want to know the failure  " );
        mContext.hideProgressDialogue();
    }
}
