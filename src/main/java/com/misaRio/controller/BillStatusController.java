/*
 * Looks up the status of one bill by transaction id and passes the parsed reply to
 * BillRecordsActivity. getData shows the progress dialog, assembles the full request URL as a
 * single string and enqueues the call with this object as callback. onResponse accepts only a
 * successful reply with a body; every other outcome is routed to onFailure, which shows a Toast
 * and hides the dialog.
 */
package com.misaRio.controller;

import android.widget.Toast;

import com.renladex.APIService;
import com.misaRio.model.BillStatusModel;
import com.misaRio.view.BillRecordsActivity;
import com.utils.AppConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BillStatusController implements Callback<BillStatusModel>
{
	private BillRecordsActivity mContext = null;
	private String baseURL = "https://webservices.example/";
	
	public BillStatusController(BillRecordsActivity aContext) {
		this.mContext = aContext;
	}
	
	public void getData(String transId) {
		mContext.showProgressDialogue();
		
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseURL)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		
		APIService service = retrofit.create(APIService.class);
		// The whole query is built here, with transId inserted after trnid= and
		// AppConstant.USER_ID appended last; for transId "T1" the string ends in "&trnid=T1"
		// followed by that constant.
		String url = baseURL + "getbillstatus?id=<API_ID>&pass=<API_PASSWORD>&trnid="+transId+AppConstant.USER_ID;	
		
		// The complete URL string is handed over instead of separate query parameters.
		Call<BillStatusModel> call = service.getBillStatus(url);
		
		call.enqueue(this);
	}
	
	@Override
	public void onResponse(Call<BillStatusModel> call, Response<BillStatusModel> response) {
		
		// Both checks are needed because an HTTP error status still reaches onResponse, with a
		// null body.
		if (response.isSuccessful() && response.body() != null) {
			String status = response.body().getStatus();
			
			mContext.setStatus(response.body());
			mContext.hideProgressDialog();
		} else {
			// Sends error replies down the same Toast path; passing null is harmless because
			// onFailure never reads the Throwable.
			onFailure(call, null);
		}
	}

	@Override
	public void onFailure(Call<BillStatusModel> call, Throwable t) {
		System.out.println("Just want to know the failure  ");
		Toast.makeText(mContext, "Response failed", Toast.LENGTH_SHORT).show();
		mContext.hideProgressDialog();
	}
}
