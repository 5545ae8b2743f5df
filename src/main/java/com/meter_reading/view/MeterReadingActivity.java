package com.meter_reading.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovo.R;
import com.meter_reading.controller.MeterUploadController;
import com.meter_reading.model.UploadMultiModel;
import com.utils.SharedPref;
import com.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Last step of the meter upload started from MeterUploadFrontFragment: takes the meter photo and
 * uploads it with the reading, remarks and consumer details passed in the METER_* extras.
 */
public class MeterReadingActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "Valvoza";

    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_photo_upload);

        Intent in = getIntent();
        ((TextView) findViewById(R.id.upload_ivrs)).setText(getResources().getString(R.string.ivrs_show) + " " + in.getStringExtra("METER_IVRS"));
        ((TextView) findViewById(R.id.upload_name)).setText(getResources().getString(R.string.name_of_consumer_show) + " " + in.getStringExtra("METER_NAME"));
        ((TextView) findViewById(R.id.upload_reading)).setText(getResources().getString(R.string.consumer_reading_show) + " " + in.getStringExtra("METER_READING"));
        findViewById(R.id.capture_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_upload:
                captureImage();
                break;
        }
    }

    private void captureImage() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        mediaStorageDir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        fileUri = Uri.fromFile(new File(mediaStorageDir, "IMG_" + timeStamp + ".jpg"));

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                uploadReading();
            } else {
                Toast.makeText(this, getResources().getString(R.string.consumer_photo_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadReading() {
        Intent in = getIntent();
        new MeterUploadController(this).uploadData(fileUri, in.getStringExtra("METER_LOCATION_CODE"),
                in.getStringExtra("METER_IVRS"), in.getStringExtra("METER_NAME"),
                in.getStringExtra("METER_GROUP_NO"), in.getStringExtra("METER_READER_NO"),
                in.getStringExtra("METER_READING"), in.getStringExtra("METER_DISCRIPTION"),
                in.getStringExtra("METER_MOBILE_NO"), in.getStringExtra("METER_EMEINO"),
                in.getStringExtra("METER_LAT"), in.getStringExtra("METER_LNG"),
                new SharedPref(this).getStringData("SIGNED_ID"));
    }

    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(this, getResources().getString(R.string.uploading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void meterUploaded(UploadMultiModel model) {
        Toast.makeText(this, model.getMsg(), Toast.LENGTH_LONG).show();
        finish();
    }

    public void uploadError() {
        Toast.makeText(this, getResources().getString(R.string.consumer_upload_failed), Toast.LENGTH_LONG).show();
    }
}
