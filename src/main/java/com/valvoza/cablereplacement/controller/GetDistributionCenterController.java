/*
 * Loads the distribution center names for one circle and division into the third spinner of
 * CableReplacementActivity. The activity calls getData from its division listener, and the request
 * is enqueued with this object as the callback. The reply either fills the spinner through
 * setDistributionCenterData, or hides the loader and reports DC through showError.
 */
package com.valvoza.cablereplacement.controller;

import com.renladex.APIService;
import com.pelbenex.model.DistributionCenter;
import com.valvoza.cablereplacement.view.CableReplacementActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetDistributionCenterController implements Callback<DistributionCenter> {

    private CableReplacementActivity mContext = null;
    private String baseURL = "https://api.example/";

    public GetDistributionCenterController(CableReplacementActivity ctx) {
        this.mContext = ctx;
    }

    /**
     * circle and div are the names the user picked in the first two spinners, sent unchanged as
     * request parameters.
     */
    public void getData(String circle,
                        String div) {

        mContext.showDataLoad("DC");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService service = retrofit.create(APIService.class);

        String url = baseURL + "GetDcList?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&circle=" + circle + "&division=" + div;

        service.getDistributionCenter("YOUR_API_ID",
                "YOUR_API_PASSWORD",
                circle,
                div).enqueue(this);
    }

    @Override
    public void onResponse(Call<DistributionCenter> call, Response<DistributionCenter> response) {

        if (response.isSuccessful() && response.body() != null) {
            // getDc supplies the list; appending the prompt and selecting it is left to
            // setDistributionCenterData.
            List<String> list = response.body().getDc();

            mContext.setDistributionCenterData(list);

            mContext.hideDataLoad();
        } else {
            mContext.hideDataLoad();
            mContext.showError("DC");
        }
    }

    @Override
    public void onFailure(Call<DistributionCenter> call, Throwable t) {
        System.out.println("Just want to know the failure  ");

        mContext.hideDataLoad();
        mContext.showError("DC");
    }
}
