package com.meter_reading.view;

import android.content.Intent;

import com.dordetor.view.MonthlyImageUploadActivity;
import com.meter_reading.controller.MeterUploadController;
import com.utils.SharedPref;

/**
 * Last step of the meter upload started from MeterUploadFrontFragment: the photo step of
 * MonthlyImageUploadActivity, sending the reading, remarks and consumer details passed in the
 * METER_* extras through APIService.upload.
 */
public class MeterReadingActivity extends MonthlyImageUploadActivity {

    @Override
    protected void uploadReading() {
        Intent in = getIntent();
        new MeterUploadController(this).uploadData(fileUri, in.getStringExtra("METER_LOCATION_CODE"),
                in.getStringExtra("METER_IVRS"), in.getStringExtra("METER_NAME"),
                in.getStringExtra("METER_GROUP_NO"), in.getStringExtra("METER_READER_NO"),
                in.getStringExtra("METER_READING"), in.getStringExtra("METER_DISCRIPTION"),
                in.getStringExtra("METER_MOBILE_NO"), in.getStringExtra("METER_EMEINO"),
                in.getStringExtra("METER_LAT"), in.getStringExtra("METER_LNG"),
                new SharedPref(this).getStringData("SIGNED_ID"));
    }
}
