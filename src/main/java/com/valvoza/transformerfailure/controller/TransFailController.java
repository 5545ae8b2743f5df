/*
 * Submits a transformer failure report through Retrofit and hands the server's reply to
 * TransformerFailureActivity. getData shows a progress dialog and queues the form fields together
 * with the signed-in id read from SharedPref. The callbacks hide the dialog when the call ends.
 * Only a successful reply with a body reaches formSubmitted; any other outcome just closes the
 * dialog.
 */
package com.valvoza.transformerfailure.controller;

import com.renladex.APIService;
import com.valvoza.transformerfailure.model.TransFailModel;
import com.valvoza.transformerfailure.view.TransformerFailureActivity;
import com.utils.AppConstant;
import com.utils.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TransFailController implements Callback<TransFailModel> {
    private TransformerFailureActivity mContext = null;
    private String baseURL = "https://api.example/";
    /**
     * Built from the activity in the constructor and used to read SIGNED_ID at submit time.
     */
    final private SharedPref mSharedPref;

    public TransFailController(TransformerFailureActivity mContext) {
        this.mContext = mContext;
        mSharedPref = new SharedPref(mContext);
    }

    public void getData(String Name, String Mob, String Addr, String Loc, String TransCode, String Lmk, String Cir, String Div, String DC) {
        mContext.showProgressDialogue();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiService = retrofit.create(APIService.class);
        String url=baseURL + "tfapp?id=API_ID&pass=API_PASSWORD&" +
                "name="+Name+
                "&mob="+Mob+
                "&ar1="+Addr+
                "&loctrans="+Loc+
                "&lm="+Lmk+
                "&transcode="+TransCode+
                "&cir="+ Cir+
                "&div="+ Div +
                "&dc="+DC+ AppConstant.USER_ID+AppConstant.USER_ID;
        url.replaceAll(" ","%20");

        // Lmk is passed before TransCode, the reverse of getData's own parameter order; SIGNED_ID
        // is read from SharedPref each time a form is sent.
        apiService.submitTransFailForm(
                "API_ID",
                "API_PASSWORD",
                mSharedPref.getStringData("SIGNED_ID"),
                Name,
                Mob,
                Addr,
                Loc,
                Lmk ,
                TransCode,
                Cir,
                Div,
                DC
        ).enqueue(this);
    }

    @Override
    public void onResponse(Call<TransFailModel> call, Response<TransFailModel> response) {
        TransFailModel model = response.body();
        if (response.isSuccessful() && model != null) {
            mContext.formSubmitted(model);
        }
        // Runs on every response, so the dialog closes whether or not the form was accepted.
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<TransFailModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
    }
}
