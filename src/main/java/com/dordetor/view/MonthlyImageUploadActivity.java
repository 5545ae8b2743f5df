/*
 * Shows the consumer's IVRS, name and reading from the intent, and on the button tap starts the
 * camera with a file in the Pictures folder as its output. The file's Uri stays in fileUri until
 * the camera returns; RESULT_OK then calls uploadReading, which MeterReadingActivity overrides to
 * send its own fields through another controller. The upload side calls showProgressDialogue and
 * hideProgressDialogue around the request and ends with meterUploaded, which closes the screen, or
 * uploadError, which keeps it open.
 */
package com.dordetor.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordetor.controller.MonthlyImgUploadController;
import com.galrovo.R;
import com.meter_reading.model.MonthlyBillResponseModel;
import com.utils.Utils;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Last step of the monthly reading: takes the meter photo and uploads it with the reading and the
 * consumer details that MonthlyReadingFragment passes in the METER_* extras.
 */
public class MonthlyImageUploadActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Ties onActivityResult to the camera intent started in captureImage; results carrying any
     * other request code are passed over there.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "Valvoza";

    /**
     * Protected so MeterReadingActivity can upload the same photo; captureImage sets it before the
     * camera starts, and it is read only after the camera reports back.
     */
    protected Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_photo_upload);

        // A missing extra shows as the text null after its label, since string concatenation turns
        // a null String into "null".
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
        // Creates the Pictures subfolder on first use; when it already exists the call does
        // nothing and the capture goes on.
        mediaStorageDir.mkdirs();
        // Names the file after the capture time, to the second, written with the device's default
        // locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        fileUri = Uri.fromFile(new File(mediaStorageDir, "IMG_" + timeStamp + ".jpg"));

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full-size photo to fileUri instead of
        // returning a thumbnail, which is why onActivityResult never reads data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // Any other result, including the user backing out of the camera, only shows the
            // failure toast and leaves the screen open for another capture.
            if (resultCode == RESULT_OK) {
                uploadReading();
            } else {
                Toast.makeText(this, getResources().getString(R.string.consumer_photo_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The controller sends its arguments by position: ivrs, grno, rdno, consno, loccode,
     * readingval, consname, mobno, lat, lng, password, then the photo's name tag, then division,
     * oldconsno and custtype.
     */
    protected void uploadReading() {
        Intent in = getIntent();
        try {
            new MonthlyImgUploadController(this).uploadData(fileUri,
                    in.getStringExtra("METER_IVRS"), in.getStringExtra("METER_GROUP_NO"),
                    in.getStringExtra("METER_READER_NO"), in.getStringExtra("METER_CONSUMER_NO"),
                    in.getStringExtra("METER_LOCATION_CODE"), in.getStringExtra("METER_READING"),
                    in.getStringExtra("METER_NAME"), in.getStringExtra("METER_MOBILE_NO"),
                    in.getStringExtra("METER_LAT"), in.getStringExtra("METER_LNG"),
                    in.getStringExtra("METER_PASSWORD"), in.getStringExtra("METER_CONSUMER_NO"),
                    in.getStringExtra("METER_DIVISION"), in.getStringExtra("METER_OLD_CONSUMER_NO"),
                    in.getStringExtra("METER_CONSUMER_TYPE"));
        } catch (URISyntaxException e) {
            // A bad photo Uri is reported to the user the same way as a failed upload.
            e.printStackTrace();
            uploadError();
        }
    }

    /**
     * Exceptions are caught and printed so a failing dialog call never breaks the upload flow.
     */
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

    /**
     * Shows the server's msg whatever its flag says, then closes the screen and returns to the one
     * that opened it.
     */
    public void meterUploaded(MonthlyBillResponseModel model) {
        Toast.makeText(this, model.getMsg(), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The screen stays open, so the user can capture and upload again.
     */
    public void uploadError() {
        Toast.makeText(this, getResources().getString(R.string.consumer_upload_failed), Toast.LENGTH_LONG).show();
    }
}
