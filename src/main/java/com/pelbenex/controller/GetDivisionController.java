/*
 * Fetches the division names for one circle and passes them to
 * NewServiceLTActivity.setDivisionData. The request is asynchronous and bracketed by a loading
 * indicator that every outcome hides. Any failure, including a non-2xx status or an empty body,
 * ends in showError("Division").
 */
package com.pelbenex.controller;

import com.renladex.APIService;
import com.pelbenex.model.Division;
import com.pelbenex.view.NewServiceLTActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division>{
    private NewServiceLTActivity mContext=null;
    private String baseURL="https://discomwebservices.example/";

    public GetDivisionController(NewServiceLTActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * circle is forwarded as-is to getNewDivisions, together with the id and password strings. The
     * call is then queued rather than run on the calling thread.
     */
    public void getData(String circle)
    {
        // The indicator is shown before the request, so both callbacks must hide it.
        mContext.showDataLoad("Division");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // prepare call
        APIService apiService = retrofit.create(APIService.class);

        String divUrl=baseURL+"GetDivList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle="+circle;
        Call<Division> call = apiService.getNewDivisions("YOUR_API_ID","YOUR_API_PASSWORD",circle);

        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {
        Division division=response.body();
        // Both a 2xx status and a non-null parsed body are required; the list is delivered before
        // the indicator is hidden.
        if (response.isSuccessful() && division != null) {
            List<String> div=division.getDiv();
            mContext.setDivisionData(div);

            mContext.hideDataLoad();
        } else {
            // The failure handler is reused with a null Throwable, so it must not depend on t.
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<Division> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideDataLoad();
        mContext.showError("Division");
    }
}
