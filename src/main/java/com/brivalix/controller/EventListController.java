/*
 * Loads the event list for DiscomEventsActivity in one asynchronous request. getData shows the
 * screen's loader, builds a Retrofit client with a Gson converter and enqueues the call with this
 * object as its callback. onResponse or onFailure then hands either the list or a failure back to
 * the activity.
 */
package com.brivalix.controller;

import com.brivalix.model.EventListModel;
import com.brivalix.view.DiscomEventsActivity;
import com.renladex.APIService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EventListController implements Callback<ArrayList<EventListModel>> {

    /**
     * Decleration of variables
     */
    private DiscomEventsActivity mContext = null;
    private String baseURL = "https://services.example/";
    /**
     * Definition of Event List Controller
     *
     * @param mContext
     */
    public EventListController(DiscomEventsActivity mContext) {
        this.mContext = mContext;
    }

    /*
    Method to get Initial Data
     */
    public void getData() {
        // Showing Loader

        mContext.showProgressDialogue();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).build();
        APIService apiService = retrofit.create(APIService.class);

        Call<ArrayList<EventListModel>> call =  apiService.eventList(null);

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ArrayList<EventListModel>> call, Response<ArrayList<EventListModel>> response) {

        mContext.hideProgressDialog();

        // Only a 2xx reply with a non-null body reaches eventList, so the activity never gets null
        // from here; any other status goes to processFailed, which also hides the loader.
        if (response.isSuccessful() && response.body() != null) {
            ArrayList<EventListModel> events = response.body();
            mContext.eventList(events);
        } else {
            mContext.processFailed();
        }

    }

    @Override
    public void onFailure(Call<ArrayList<EventListModel>> call, Throwable t) {
        System.out.println("Just want to know the failure  ");

        // Transport and parsing failures take the same path as a failed reply, and processFailed
        // hides the loader so the dialog does not stay up.
        mContext.processFailed();

    }
}
