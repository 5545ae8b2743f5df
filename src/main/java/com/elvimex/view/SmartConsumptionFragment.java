/*
 * Lets the user type a meter number into the IVRS field, pick one of four durations from a
 * spinner, and see consumption for that span as a bar chart. Choosing a duration stores a flag
 * from "1" to "4" in mFlagType. The search button checks both inputs and hands the flag and the
 * number to a new SmartConsumptionController, which is given this fragment. smartResponse then
 * fills kwhList and the label list that matches the flag, and showChart turns those lists into
 * bars. The notification icon appears once the number is long enough and opens
 * NotificationActivity with the typed text.
 */
package com.elvimex.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.elvimex.controller.NotificationController;
import com.elvimex.controller.SmartConsumptionController;
import com.elvimex.model.NotificationModel;
import com.elvimex.model.ResponseSmartModel;
import com.galrovo.R;
import com.utils.AppConstant;
import com.utils.SharedPref;
import com.utils.Utils;

import java.util.ArrayList;

public class SmartConsumptionFragment extends Fragment implements View.OnClickListener {
	private View view;
	private MaterialSpinner mSpinnerDuration;
	private LinearLayout mLoaderLayout,mBarChartLayout;
	private BarChart mChart;
	private ImageView mNotiClick;
	private EditText mIVRSAsk;
	/**
	 * mSelectedDuration is the spinner text last picked. mFlagType stays null until the user picks
	 * a real duration, because the placeholder item sets no flag.
	 */
	private String mSelectedDuration,mFlagType;
	private Button mIVRSSearch;
	private SmartConsumptionController mSmartController;
	private TextView loadingWhat,mChartHead;
	private NotificationController mNotificationController;
	private SharedPref mSharedPref;

	/**
	 * These are parallel lists: entry i of kwhList pairs with entry i of whichever label list the
	 * current flag fills. Each response fills only one of the four label lists.
	 */
	ArrayList<String> kwhList,kwhListDate,weekNoList,monthNameList,yearNoList;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.smart_consumption, container, false);
		mLoaderLayout = view.findViewById(R.id.loader_layout);
		loadingWhat = view.findViewById(R.id.loading_item);
		mSpinnerDuration = view.findViewById(R.id.duration_spinner);
		mChart = view.findViewById(R.id.barchart);

		// Must run after mSpinnerDuration is found, since it fills and wires that view.
		spinnerDuration();

		mIVRSAsk = view.findViewById(R.id.ivrsfordetail);
		mIVRSAsk.setOnClickListener(this);

		mIVRSSearch = view.findViewById(R.id.ivrs_search);
		mIVRSSearch.setOnClickListener(this);

		mNotiClick = view.findViewById(R.id.not_click);
		mNotiClick.setOnClickListener(this);

		mChartHead = view.findViewById(R.id.chart_head);
		mChartHead.setOnClickListener(this);

		kwhList = new ArrayList<>();
		kwhListDate = new ArrayList<>();
		weekNoList = new ArrayList<>();
		monthNameList = new ArrayList<>();
		yearNoList = new ArrayList<>();

		mBarChartLayout = view.findViewById(R.id.bar_chart_layout);

		Toast.makeText(getActivity(), getResources().getString(R.string.select_duration), Toast.LENGTH_SHORT).show();

		mIVRSAsk.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The icon shows only at 10 or more characters, so a 9-character entry keeps it
				// hidden.
				if(mIVRSAsk.getText().toString().length() > 9){
					mNotiClick.setVisibility(View.VISIBLE);
				}
				else{
					mNotiClick.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.ivrs_search:
				// Both tests hold only for an empty string, so this is a plain emptiness check and
				// whitespace-only text passes.
				if( mIVRSAsk.getText().toString().isEmpty() && mIVRSAsk.getText().toString().equalsIgnoreCase("") ){
					mIVRSAsk.setError(getResources().getString(R.string.field_empt));
				}
				else
				{
					// The spinner still showing the placeholder means no duration is chosen. This
					// also blocks a search if the user picks the placeholder again, even though
					// mFlagType keeps its earlier value.
					if(mSpinnerDuration.getText().toString().equals(getResources().getString(R.string.select_duration))){
						Toast.makeText(getActivity(),getResources().getString(R.string.select_duration),Toast.LENGTH_SHORT).show();
					}
					else {
						mChartHead.setText(getResources().getString(R.string.bar_chart)+": "+mSelectedDuration);
						// The chart stays hidden until smartResponse finds data and shows it
						// again.
						mBarChartLayout.setVisibility(View.GONE);
						mSmartController = new SmartConsumptionController(this);
						// A new controller is built for every search. mFlagType + "" passes the
						// flag through as a string.
						mSmartController.getData(mFlagType + "", mIVRSAsk.getText().toString());
					}
				}
				break;
			case R.id.not_click:
				if( mIVRSAsk.getText().toString().isEmpty() && mIVRSAsk.getText().toString().equalsIgnoreCase("") ){
					mIVRSAsk.setError(getResources().getString(R.string.field_empt));
				}
				else
				{
					Intent intentNoti = new Intent(getActivity(),NotificationActivity.class);
					// The extra key is used exactly as spelled here, so the reader in
					// NotificationActivity must use the same key.
					intentNoti.putExtra("IVRS_SERACHED",mIVRSAsk.getText().toString());
					startActivity(intentNoti);
				}
				break;
		}
	}

	public void notificationResponse(NotificationModel notificationModelObject) {

	}

	public void processFailed() {
		// Shows the view_reading string inside the standard error wording built by showError.
		showError(getResources().getString(R.string.view_reading));
	}

	public void hideProgressDialog() {

	}

	public void showProgressDialogue(){
		// Any exception while showing the dialog is printed rather than thrown, so a failed dialog
		// never stops the request.
		try {
			Utils.showProgressDialog(getActivity(),"Fetching Data...");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void showProgressDialogue(String value){
		try {
			Utils.showProgressDialog(getActivity(),value);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void hideProgressDialogue(){
		try {
			Utils.hideProgressDialog();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void showError(String message){
		// Builds one toast from three parts, for example "<no_circle1> X. <no_circle2>" when the
		// message is X.
		Toast.makeText(getActivity(),""+getResources().getString(R.string.no_circle1)+" "+message+". "+getResources().getString(R.string.no_circle2), Toast.LENGTH_LONG).show();
	}

	public void showDataLoad(String whatLoading){
		mLoaderLayout.setVisibility(View.VISIBLE);
		// The label reads "Loading " followed by the argument. hideDataLoad only hides the loader
		// again.
		loadingWhat.setText("Loading "+whatLoading);
	}

	public void hideDataLoad(){
		mLoaderLayout.setVisibility(View.GONE);
	}

	private void hideKeyBoard() {
		try {
			InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can return null when no view has focus. The resulting exception is
			// caught and ignored, so the keyboard simply stays as it is.
			input.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	public void smartResponse(ResponseSmartModel smartModel){
		// All five lists are cleared first so bars and labels from an earlier response never mix
		// with this one.
		kwhList.clear();
		kwhListDate.clear();
		weekNoList.clear();
		monthNameList.clear();
		yearNoList.clear();
		hideKeyBoard();
		// The branch follows mFlagType as it stands when the response arrives, which is the
		// spinner's current choice.
		if(mFlagType.equals("1"))
		{
			// An empty list hides the chart and shows the invalid_smart_meter toast instead.
			if(smartModel.getLast7days().size() >0){
				mBarChartLayout.setVisibility(View.VISIBLE);
				for(int i=0;i<smartModel.getLast7days().size();i++){
				kwhList.add(""+smartModel.getLast7days().get(i).getKwh());
				// Each logdate is cut to the text before its "T" to serve as that bar's label.
				kwhListDate.add(""+getDateOnly(smartModel.getLast7days().get(i).getLogdate()+""));
				}
				showChart("1");
			}
			else{
				mBarChartLayout.setVisibility(View.GONE);
				Toast.makeText(getActivity(),""+getResources().getString(R.string.invalid_smart_meter),Toast.LENGTH_SHORT).show();
			}
		}
		else if(mFlagType.equals("2"))
		{
			if(smartModel.getLast4week().size() > 0){
				mBarChartLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < smartModel.getLast4week().size(); i++) {
					kwhList.add(""+smartModel.getLast4week().get(i).getKwh());
					weekNoList.add(""+smartModel.getLast4week().get(i).getWeekNumber());
				}
				showChart("2");
			}
			else{
				mBarChartLayout.setVisibility(View.GONE);
				Toast.makeText(getActivity(),""+getResources().getString(R.string.invalid_smart_meter),Toast.LENGTH_SHORT).show();
			}
		}

		// These are plain ifs, not else-ifs, but mFlagType holds a single value, so at most one of
		// the four branches runs.
		if(mFlagType.equals("3"))
		{
			if(smartModel.getLast6month().size() > 0){
				mBarChartLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < smartModel.getLast6month().size(); i++) {
					kwhList.add(smartModel.getLast6month().get(i).getKwh() + "");
					// Each month label joins the month name and the year with a space.
					monthNameList.add(smartModel.getLast6month().get(i).getMonthName() + " " + smartModel.getLast6month().get(i).getYearNo());
				}
				showChart("3");
			}
			else{
				mBarChartLayout.setVisibility(View.GONE);
				Toast.makeText(getActivity(),""+getResources().getString(R.string.invalid_smart_meter),Toast.LENGTH_SHORT).show();
			}
		}

		if(mFlagType.equals("4"))
		{
			if(smartModel.getLast2years().size() > 0){
				mBarChartLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < smartModel.getLast2years().size(); i++){
					kwhList.add(smartModel.getLast2years().get(i).getKwh() + "");
					yearNoList.add(smartModel.getLast2years().get(i).getYearNo() + "");
				}
				showChart("4");
			}
			else{
				mBarChartLayout.setVisibility(View.GONE);
				Toast.makeText(getActivity(),""+getResources().getString(R.string.invalid_smart_meter),Toast.LENGTH_SHORT).show();
			}
		}

		System.out.println(smartModel);
	}

	// Keeps only the part before the "T" of a timestamp
	public String getDateOnly(String unsolvedDate){
		// For "abcTdef" this returns "abc". If there is no "T", indexOf gives -1 and substring
		// throws StringIndexOutOfBoundsException.
		String finalDate = unsolvedDate.substring(0,unsolvedDate.indexOf("T"));
		return finalDate;
	}

	/**
	 * Created with the fragment, then rebuilt each time spinnerDuration runs, because of the clear
	 * below.
	 */
	ArrayList<String> duration_data =  new ArrayList<>();
	public void spinnerDuration(){
		duration_data.clear();
		duration_data.add(getResources().getString(R.string.last_7_days));
		duration_data.add(getResources().getString(R.string.last_4_week));
		duration_data.add(getResources().getString(R.string.last_6_months));
		duration_data.add(getResources().getString(R.string.last_2_years));
		// The placeholder goes last, so setSelectedIndex(size - 1), which is index 4, shows it
		// before any choice is made.
		duration_data.add(getResources().getString(R.string.select_duration));
		mSpinnerDuration.setItems(duration_data);
		mSpinnerDuration.setSelectedIndex(duration_data.size()-1);
		mSpinnerDuration.setArrowColor(getResources().getColor(R.color.colorPrimary));
		mSpinnerDuration.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
			@Override
			public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
				mSelectedDuration =  item;
				// The choice is mapped by comparing the item text with the same string resources
				// used to build the list. The placeholder matches none, so mFlagType stays
				// unchanged.
				if(mSelectedDuration.equals(getResources().getString(R.string.last_7_days)))
				{
					mFlagType =  "1";
				}
				else if(mSelectedDuration.equals(getResources().getString(R.string.last_4_week)))
				{
					mFlagType =  "2";
				}
				else if(mSelectedDuration.equals(getResources().getString(R.string.last_6_months)))
				{
					mFlagType =  "3";
				}
				else if(mSelectedDuration.equals(getResources().getString(R.string.last_2_years)))
				{
					mFlagType =  "4";
				}
			}
		});

		mSpinnerDuration.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
			@Override
			public void onNothingSelected(MaterialSpinner spinner) {
				// Only prints a message, so this callback changes no state.
				System.out.println("When does it call lets check.");
			}
		});
	}

	/**
	 * Every chart type follows the same steps: bar i takes the value of kwhList entry i, and its x
	 * label is entry i of the label list for that type. Each kWh string is turned back into a
	 * float, so a value that is not a number throws NumberFormatException. The call to setData
	 * replaces whatever the chart showed before.
	 */
	public void showChart(String chartType){
		if(chartType.equals("1")){
			ArrayList<BarEntry> entries = new ArrayList<>();
			ArrayList<String> labels = new ArrayList<String>();
			for (int i = 0; i < kwhList.size(); i++)
			{
				// This BarEntry takes the value first and the x index second, so bar i lines up
				// with label i.
				entries.add(new BarEntry(Float.parseFloat(kwhList.get(i)), i));
			}
			for (int i=0;i<kwhListDate.size();i++){labels.add(kwhListDate.get(i)+"");}

			// The dataset label is the legend text for the chart.
			BarDataSet dataset = new BarDataSet(entries, "Smart Meter Consumption In KWH In Last 7 Days");
			// The Y animation is set up before the data is set, so the new bars grow in.
			mChart.animateY(AppConstant.DURATION_ANIM);
			BarData data = new BarData(labels, dataset);
			dataset.setColors(ColorTemplate.JOYFUL_COLORS);
			mChart.setData(data);
		}
		else if(chartType.equals("2")){
			ArrayList<BarEntry> entries = new ArrayList<>();
			ArrayList<String> labels = new ArrayList<String>();
			for (int i = 0; i < kwhList.size(); i++)
			{
				entries.add(new BarEntry(Float.parseFloat(kwhList.get(i)), i));
			}
			// Week labels are the week numbers exactly as the response gave them.
			for (int i=0;i<weekNoList.size();i++){labels.add(weekNoList.get(i)+"");}

			BarDataSet dataset = new BarDataSet(entries, "Smart Meter Consumption In KWH In Last 4 Weeks");
			mChart.animateY(AppConstant.DURATION_ANIM);
			BarData data = new BarData(labels, dataset);
			dataset.setColors(ColorTemplate.JOYFUL_COLORS);
			mChart.setData(data);
		}
		else if(chartType.equals("3")){
			ArrayList<BarEntry> entries = new ArrayList<>();
			ArrayList<String> labels = new ArrayList<String>();
			for (int i = 0; i < kwhList.size(); i++)
			{
				entries.add(new BarEntry(Float.parseFloat(kwhList.get(i)), i));
			}
			// Month labels were already built as "name year" in smartResponse.
			for (int i=0;i<monthNameList.size();i++){labels.add(monthNameList.get(i)+"");}

			BarDataSet dataset = new BarDataSet(entries, "Smart Meter Consumption In KWH in Last 6 Months");
			mChart.animateY(AppConstant.DURATION_ANIM);
			BarData data = new BarData(labels, dataset);
			dataset.setColors(ColorTemplate.JOYFUL_COLORS);
			mChart.setData(data);
		}
		else if(chartType.equals("4")){
			ArrayList<BarEntry> entries = new ArrayList<>();
			ArrayList<String> labels = new ArrayList<String>();
			for (int i = 0; i < kwhList.size(); i++)
			{
				entries.add(new BarEntry(Float.parseFloat(kwhList.get(i)), i));
			}
			// Year labels are the year numbers turned into strings in smartResponse.
			for (int i=0;i<yearNoList.size();i++){labels.add(yearNoList.get(i)+"");}

			BarDataSet dataset = new BarDataSet(entries, "Smart Meter Consumption In KWH In Last 2 Years");
			mChart.animateY(AppConstant.DURATION_ANIM);
			BarData data = new BarData(labels, dataset);
			dataset.setColors(ColorTemplate.JOYFUL_COLORS);
			mChart.setData(data);
		}
	}


}
