/*
 * Looks up the bill id for an IVRS number on a second host and passes it to OnlineBillPayFragment.
 * getData sends the caller's cookie and the IVRS through preFetchBillPay and takes the reply as
 * raw text. onResponse cleans the text, parses it as JSON and passes the first result's billId to
 * updateId. Every failure passes n/a instead.
 */
package com.obdaTro.controller;

import com.obdaTro.view.OnlineBillPayFragment;
import com.renladex.APIService;
import com.utils.AppConstant;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PreDownloadController implements Callback<String>{
    private OnlineBillPayFragment mContext = null;
    private String baseURL="https://bills-portal.example/";

    public PreDownloadController(OnlineBillPayFragment context) {
        mContext = context;
    }

    public void getData(String ivrs,String cookie) {

        OkHttpClient client = new OkHttpClient();
        // The scalars converter yields the body as a plain String, because the text must be edited
        // before it can be parsed as JSON.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .build()).build();
        APIService service = retrofit.create(APIService.class);
        // The cookie is not obtained here. The caller supplies it, and it is sent as the Cookie
        // header through this map.
        HashMap<String,String> header = new HashMap<>();
        header.put("Cookie",cookie);
        Call<String> call = service.preFetchBillPay(header,"Account ID/IVRS",ivrs);
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String id = null;
        try {
            //skipping the unusable string in starting of response
            String json = response.body().toString().replace("'success': 'true',","");

            // Example: {'success': 'true', "results":[{"billId":"B1"}]} becomes {
            // "results":[{"billId":"B1"}]} after the replace, and the code below yields B1.
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("results");

            // Only the first entry is read. An empty results array, a missing key, a null body
            // from a non-2xx reply or malformed JSON all throw and land in the catch.
            id = array.getJSONObject(0).getString("billId");
            System.out.println("get the id "+ id );
            mContext.updateId(id);
        } catch (Exception e) {
            e.printStackTrace();
            // n/a is also what onFailure sends, so the fragment gets an updateId call on every
            // path.
            mContext.updateId("n/a");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
    System.out.println("Just want to know the failure  ");
        mContext.updateId("n/a");
    }
}
