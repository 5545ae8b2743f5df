/*
 * Requests the division list for one circle while the bill correction screen shows a loading panel
 * labelled "Division". getData builds a Retrofit client and enqueues the request with this object
 * as callback. Both callbacks hide the panel. Any outcome other than a success status with a body
 * also shows an error toast naming "Division".
 */
package com.valvoza.billcorrection.controller;

import com.renladex.APIService;
import com.pelbenex.model.Division;
import com.valvoza.billcorrection.view.BillCorrectionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDivisionController implements Callback<Division> {

    private BillCorrectionActivity mContext = null;
    private String baseURL = "https://services.example/";

    public GetDivisionController(BillCorrectionActivity context) {
        mContext = context;
    }

    public void getData(String circle) {
        mContext.showDataLoad("Division");
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        APIService client = retrofit.create(APIService.class);
        String url = baseURL+"GetDivList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle="+circle;
        // The circle argument is sent unchanged as the third request parameter, after the two
        // fixed strings.
        Call<Division> call = client.getNewDivisions("YOUR_API_ID","YOUR_API_PASSWORD",circle);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Division> call, Response<Division> response) {
        if (response.isSuccessful() && response.body() != null) {
            response.body().getDiv();
            mContext.hideDataLoad();
        } else {
            mContext.hideDataLoad();
            mContext.showError("Division");
        }
    }

    @Override
    public void onFailure(Call<Division> call, Throwable t) {
        // Network errors and unparseable replies end like an error status: the panel is hidden and
        // the "Division" toast is shown.
        System.out.println("Just want to know the failure  " );
        mContext.hideDataLoad();
        mContext.showError("Division");
    }
}
