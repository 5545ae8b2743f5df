/*
 * Sends the cable replacement form to the server and reports the outcome back to
 * CableReplacementActivity. getData shows the progress dialog, builds a Retrofit client with a
 * Gson converter, and enqueues submitCableReplaceForm with this object as the callback. Retrofit
 * then calls one of onResponse or onFailure. A successful response with a body goes to
 * formSubmitted, and every other outcome goes to processFailed, which also re-enables the submit
 * button.
 */
package com.valvoza.cablereplacement.controller;

import com.renladex.APIService;
import com.valvoza.cablereplacement.model.CableReplaceModel;
import com.valvoza.cablereplacement.view.CableReplacementActivity;
import com.utils.AppConstant;
import com.utils.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CableReplaceController implements Callback<CableReplaceModel> {

    private CableReplacementActivity mContext = null;
    private String baseURL = "https://api.example/";

    /**
     * Supplies the signed-in user id that goes out with the form; it is read when getData runs.
     */
    private final SharedPref mSharedPref;

    public CableReplaceController(CableReplacementActivity ctx) {
        this.mContext = ctx;
        this.mSharedPref = new SharedPref(ctx);
    }

    public void getData(String cableName, String cableMobile, String cableAddress, String loc, String landmark,
                        String cir,
                        String div,
                        String dc) {
        mContext.showProgressDialogue();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService service = retrofit.create(APIService.class);

        baseURL = baseURL + "crapp?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&name=" + cableName + "&mob=" + cableMobile + "&ar1=" + cableAddress + "&loccablerep=" + loc + "&lm=" + landmark + "" +
                "&cir=" + cir + "&div=" + div + "&dc=" + dc + AppConstant.USER_ID;

        baseURL.replaceAll(" ", "%20");

        // The form fields go out as separate parameters of submitCableReplaceForm, after the
        // stored SIGNED_ID value and in the same order that getData receives them.
        service.submitCableReplaceForm("YOUR_API_ID",
                "YOUR_API_PASSWORD",
                mSharedPref.getStringData("SIGNED_ID"),
                cableName,
                cableMobile,
                cableAddress,
                loc,
                landmark,
                cir,
                div,
                dc).enqueue(this);
    }

    @Override
    public void onResponse(Call<CableReplaceModel> call, Response<CableReplaceModel> response) {

        // A 2xx status alone is not enough: a null body also takes the failure branch, so
        // formSubmitted never receives null.
        if (response.isSuccessful() && response.body() != null) {
            CableReplaceModel model = response.body();
            // formSubmitted finishes the activity, yet hideProgressDialogue is still called on it
            // afterwards.
            mContext.formSubmitted(model);

            mContext.hideProgressDialogue();
        } else {
            mContext.hideProgressDialogue();
            mContext.processFailed();
        }
    }

    @Override
    public void onFailure(Call<CableReplaceModel> call, Throwable t) {
        // Retrofit lands here on network errors or when the reply cannot be converted to
        // CableReplaceModel.
        System.out.println("Just want to know the failure  ");

        // On failure the progress dialog is hidden and the user is told, with submit enabled again.
        mContext.hideProgressDialogue();
        mContext.processFailed();
    }
}
