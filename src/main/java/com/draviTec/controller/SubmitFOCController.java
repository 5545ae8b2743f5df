/*
 * Submits a complaint form built from the consumer's IVRS, contact details, complaint subject and
 * description, and the selected circle, division and distribution centre. mSignedID, given to the
 * constructor, is sent with every submission from that instance. getData shows a progress dialog
 * and enqueues the call with this object as callback. A 2xx reply with a body goes to the
 * fragment's formSubmitted, and both callbacks hide the dialog.
 */
package com.draviTec.controller;

import com.draviTec.model.FOCModel;
import com.draviTec.view.ComplaintFragment;
import com.renladex.APIService;
import com.utils.AppConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SubmitFOCController implements Callback<FOCModel> {
    private ComplaintFragment mContext = null;
    private String baseURL="https://discomwebservices.example/";
    /**
     * Set once per controller, so submitting under a different mSignedID needs a new instance.
     */
    private  final String mSignedID;
    public SubmitFOCController(ComplaintFragment context, String signedID) {
        mContext = context;
        mSignedID=signedID;
    }
    public void getData(String ivrs, String name, String mobileNo, String address, String landmark,
                        String regarding, String description,String circle,String division,String distributionCenter) {
        mContext.showProgressDialogue();
        Retrofit retrofit=new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();
        APIService service=retrofit.create(APIService.class);
        String focURL=baseURL+"foc?"+"id=YOUR_API_ID&pass=YOUR_API_PASSWORD&ivrs="+ivrs+"&name="+name+
                "&mobno="+mobileNo+"&address1="+address+"&landmark="+landmark+
                "&compreg="+regarding+"&desc="+description+"&circle="+circle+
                "&div="+division+"&dc="+distributionCenter+ AppConstant.USER_ID;
        focURL.replaceAll(" ","%20");
        service.submitFOCForm("YOUR_API_ID","YOUR_API_PASSWORD",mSignedID,ivrs,name,mobileNo,address,landmark,
                regarding,description,circle,division,distributionCenter).enqueue(this);
    }

    @Override
    public void onResponse(Call<FOCModel> call, Response<FOCModel> response) {
        FOCModel focModels = response.body();
        // Non-2xx replies, empty bodies and transport failures all end with only the dialog
        // hidden, so the fragment receives no result for them.
        if (response.isSuccessful() && focModels != null) {
            mContext.formSubmitted(focModels);
        }
        mContext.hideProgressDialogue();
    }

    @Override
    public void onFailure(Call<FOCModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
    }
}
