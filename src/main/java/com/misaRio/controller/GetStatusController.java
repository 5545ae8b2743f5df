/*
 * Fetches the processing status of one application and shows only its status string in
 * SeeRecordsActivity. getData shows the progress dialog, builds the full URL with the application
 * id escaped, and enqueues the call with this object as callback. A successful reply with a body
 * is unwrapped to its status, and any other outcome falls through to onFailure, which shows a
 * Toast and hides the dialog.
 */
package com.misaRio.controller;

import android.net.Uri;
import android.widget.Toast;

import com.renladex.APIService;
import com.misaRio.model.StatusModel;
import com.misaRio.view.SeeRecordsActivity;
import com.utils.AppConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetStatusController implements Callback<StatusModel>
{
	private SeeRecordsActivity mContext = null;
	private String baseURL = "https://webservices.example/";
	
	public GetStatusController(SeeRecordsActivity aContext) {
		this.mContext = aContext;
	}
	
	public void getData(String appId) {
		mContext.showProgressDialogue();
		
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseURL)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		
		APIService service = retrofit.create(APIService.class);
		// Uri.encode escapes the id so reserved characters cannot break the query; for example
		// "A/1 2" becomes "A%2F1%202".
		String url = baseURL + "GetStatus?id=<API_ID>&pass=<API_PASSWORD>&appid="+Uri.encode(appId)+AppConstant.USER_ID;	
		
		Call<StatusModel> call = service.getAppStatus(url);
		
		call.enqueue(this);
	}
	
	@Override
	public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
		
		// Guards against HTTP error replies, which still arrive here but carry a null body.
		if (response.isSuccessful() && response.body() != null) {
			String status = response.body().getStatus();
			
			// Only the status string reaches the activity, and the rest of the model is dropped.
			mContext.setStatus(status);
			mContext.hideProgressDialog();
		} else {
			onFailure(call, null);
		}
	}

	@Override
	public void onFailure(Call<StatusModel> call, Throwable t) {
		System.out.println("Just want to know the failure  ");
		Toast.makeText(mContext, "Response failed", Toast.LENGTH_SHORT).show();
		mContext.hideProgressDialog();
	}
}
