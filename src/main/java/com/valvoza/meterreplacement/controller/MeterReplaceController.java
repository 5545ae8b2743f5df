/*
 * Submits a meter replacement form to the web service and sends the outcome back to the activity.
 * getData copies every form value into fields, shows a "Submitting form.." dialog, and enqueues
 * one request. That request carries the credentials, the SIGNED_ID value from shared preferences
 * and the thirteen form values. A successful response with a body goes to formSubmitted. A non-2xx
 * status, an empty body or a transport failure goes to processFailed. In every case the dialog is
 * closed first.
 */
package com.valvoza.meterreplacement.controller;

import com.renladex.APIService;
import com.valvoza.meterreplacement.model.MeterReplaceModel;
import com.valvoza.meterreplacement.view.MeterReplacementActivity;
import com.utils.AppConstant;
import com.utils.SharedPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MeterReplaceController implements Callback<MeterReplaceModel> {
    /**
     * These fields hold copies of the last values passed to getData. A later call on the same
     * instance overwrites them.
     */
    String name, ar1, lm, ivrs, mob, billmon, year, typecon, senload, cir, div, dc, reason,newurl;
    private String baseURL = "https://discomwebservices.example/";
    private MeterReplacementActivity mContext = null;
    SharedPref mSharedPref;
    public MeterReplaceController(MeterReplacementActivity context) {
        mContext = context;
        // The preferences are opened once, with the activity as context, and are read again on
        // each submission.
        mSharedPref=new SharedPref(mContext);
    }

    public void getData(String name, String ar1, String lm, String ivrs, String mob, String billmon, String year, String typecon, String senload, String cir, String div, String dc, String reason) {
        this.name = name;
        this.ar1 = ar1;
        this.lm = lm;
        this.ivrs = ivrs;
        this.mob = mob;
        this.billmon = billmon;
        this.year = year;
        this.typecon = typecon;
        this.senload = senload;
        this.cir = cir;
        this.div = div;
        this.dc = dc;
        this.reason = reason;

        mContext.showProgressDialogue("Submitting form..");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service = retrofit.create(APIService.class);
        String url = baseURL + "mtapp?id=YOUR_API_ID&pass=YOUR_API_PASSWORD&" + "name=" + name + "&ar1=" + ar1 + "&lm=" + lm + "&ivrs=" + ivrs + "&mob=" + mob + "&billmon=" + billmon + "&year" + "=" + year + "&typecon=" + typecon + "&senload=" + senload + "&" + "cir" + "=" + cir + "&div=" + div + "&dc=" + dc + "&reason=" + reason + AppConstant.USER_ID;
        url.replaceAll(" ", "%20");

        // Arguments are positional, so their order must match the APIService method: credentials
        // first, then the signed id, then the form fields in the same order as getData's
        // parameters.
        service.submitMeterReplacement("YOUR_API_ID","YOUR_API_PASSWORD",mSharedPref.getStringData("SIGNED_ID"),name, ar1, lm, ivrs, mob, billmon, year, typecon, senload, cir, div, dc, reason).enqueue(this);
    }

    @Override
    public void onResponse(Call<MeterReplaceModel> call, Response<MeterReplaceModel> response) {
        mContext.hideProgressDialog();
        MeterReplaceModel data = response.body();
        if (response.isSuccessful() && data != null) {
            mContext.formSubmitted(data);
        } else {
            mContext.processFailed();
        }
    }

    @Override
    public void onFailure(Call<MeterReplaceModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialog();
        mContext.processFailed();
    }
}
