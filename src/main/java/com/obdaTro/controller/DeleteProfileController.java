/*
 * Deletes one saved profile of the signed-in user and tells AccountBillFragment which list row it
 * was. The constructor fixes the fragment and the row position and opens SharedPref on the host
 * activity. getData shows the dialogue and enqueues deleteProfileAdded. onResponse reports the
 * result together with the stored position, and both callbacks close the dialogue.
 */
package com.obdaTro.controller;

import com.obdaTro.model.DeleteProfileModel;
import com.obdaTro.view.AccountBillFragment;
import com.renladex.APIService;
import com.utils.SharedPref;
import com.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeleteProfileController implements Callback<DeleteProfileModel> {
    private AccountBillFragment mContext=null;
    private String baseURL="https://billing-api.example/";
    SharedPref mSharedPref;
    /**
     * The position is set once in the constructor and returned with every result. Each deletion
     * therefore needs its own controller; reusing one reports the first position again.
     */
    private final int deletedPosition;
    public DeleteProfileController(AccountBillFragment currentContext,int deletedPosition) {
        mContext = currentContext;
        this.deletedPosition = deletedPosition;
        // getActivity() is null for a fragment that is not attached, so the controller should be
        // created while the fragment is attached.
        mSharedPref = new SharedPref(mContext.getActivity());
    }

    public void getData(String ivrs) {
        mContext.showProgressDialogue();
        OkHttpClient client = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT,TimeUnit.SECONDS)
                        .build()).build();
        APIService service = retrofit.create(APIService.class);

        // The user id is read from SharedPref under SIGNED_ID when the request is made.
        Call<DeleteProfileModel> call = service.deleteProfileAdded("YOUR_API_ID","YOUR_API_PASSWORD",mSharedPref.getStringData("SIGNED_ID"),ivrs);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<DeleteProfileModel> call, Response<DeleteProfileModel> response) {
        // The status is not checked. A non-2xx reply passes null to itemDeleted along with the
        // position.
        DeleteProfileModel result = response.body();
        mContext.itemDeleted(result,deletedPosition);
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<DeleteProfileModel> call, Throwable t) {
    System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
    }

}
