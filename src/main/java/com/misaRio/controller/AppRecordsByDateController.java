/*
 * Fetches the signed-in user's application records between two dates and gives the list to
 * SeeRecordsActivity. getData shows the progress dialog, builds a Retrofit client with Gson
 * conversion and enqueues one call with this object as its callback. Retrofit then invokes
 * onResponse or onFailure, and on their normal path both hide the dialog again.
 */
package com.misaRio.controller;

import android.widget.Toast;

import com.renladex.APIService;
import com.misaRio.model.AppRecordsModel;
import com.misaRio.view.SeeRecordsActivity;
import com.utils.AppConstant;
import com.utils.SharedPref;

import java.text.ParseException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppRecordsByDateController implements Callback<ArrayList<AppRecordsModel>> 
{
	private SeeRecordsActivity mContext = null;

	private String baseURL = "https://webservices.example/";
	/**
	 * Supplies the user id stored under the SIGNED_ID key, which is sent with each request.
	 */
	SharedPref mSharedPref;

	public AppRecordsByDateController(SeeRecordsActivity aContext) {
		this.mContext = aContext;
		// The activity doubles as the Context for the preferences and for the failure Toast.
		mSharedPref=new SharedPref(aContext);
	}
	
	public void getData(String fromDate,String toDate) {
		mContext.showProgressDialogue();
		
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseURL)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		
		final APIService service = retrofit.create(APIService.class);
		String url = baseURL + "GetMyAllApplication?id=<API_ID>&pass=<API_PASSWORD>"+AppConstant.USER_ID;							   
		// The from and to date strings are forwarded exactly as given; no format or order check
		// happens here.
		Call<ArrayList<AppRecordsModel>> call = service.getAppRecordsByDate("<API_ID>","<API_PASSWORD>",mSharedPref.getStringData("SIGNED_ID"),fromDate,toDate);
		// Asynchronous: getData returns at once and the result arrives later through the callbacks
		// below.
		call.enqueue(this);
	}
	
	@Override
	public void onResponse(Call<ArrayList<AppRecordsModel>> call, Response<ArrayList<AppRecordsModel>> response) {
		
		// There is no status check, so for a non-2xx reply body() is null and that null is what
		// the activity receives; setFetchRecordsByDate declares ParseException, and if it throws,
		// the hide step after it is skipped.
		try {

			mContext.setFetchRecordsByDate(response.body());
			mContext.hideProgressDialog();

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Call<ArrayList<AppRecordsModel>> call, Throwable t) {
		System.out.println("Just want to know the failure  ");
		// Covers network and conversion errors only, since HTTP error statuses still arrive in
		// onResponse.
		Toast.makeText(mContext, "Response failed", Toast.LENGTH_SHORT).show();
		mContext.hideProgressDialog();
	}
}
