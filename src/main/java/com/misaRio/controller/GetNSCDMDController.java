/*
 * Requests the NSC demand note for one application id through getAppNSC and gives it to
 * SeeStatusActivity via setDemandNote. getData shows the progress dialog, builds a Gson-backed
 * Retrofit client and enqueues the call with this object as callback. onResponse forwards whatever
 * body arrives, while onFailure shows a Toast and hides the dialog.
 */
package com.misaRio.controller;

import android.widget.Toast;

import com.renladex.APIService;
import com.misaRio.model.GetNSCDMDNOTEModel;
import com.misaRio.view.SeeStatusActivity;
import com.utils.AppConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetNSCDMDController implements Callback<GetNSCDMDNOTEModel>
{
	private SeeStatusActivity mContext = null;
	private String baseURL = "https://webservices.example/";
	
	public GetNSCDMDController(SeeStatusActivity aContext) {
		this.mContext = aContext;
	}
	
	public void getData(String appId) {
		mContext.showProgressDialogue();
		
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseURL)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		
		final APIService service = retrofit.create(APIService.class);
		String url = baseURL + "GetNSCDMDNOTE?id=<API_ID>&pass=<API_PASSWORD>&appid="+appId+AppConstant.USER_ID;							   
		// The credentials and appId go as separate arguments; the interface method decides how
		// they are encoded.
		Call<GetNSCDMDNOTEModel> call = service.getAppNSC("<API_ID>","<API_PASSWORD>",appId);
		call.enqueue(this);
	}
	
	@Override
	public void onResponse(Call<GetNSCDMDNOTEModel> call, Response<GetNSCDMDNOTEModel> response) {
		
		// This is null for any non-2xx reply, because no status check is made before forwarding.
		GetNSCDMDNOTEModel demandNote = response.body();
		mContext.setDemandNote(demandNote);
	
	}

	@Override
	public void onFailure(Call<GetNSCDMDNOTEModel> call, Throwable t) {
		
		System.out.println("Just want to know the failure  ");
		// The activity serves as the Context for the Toast.
		Toast.makeText(mContext, "Response failed", Toast.LENGTH_SHORT).show();
		mContext.hideProgressDialog();
	}
}
