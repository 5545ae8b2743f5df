/*
 * Lets the user photograph up to four documents with the device camera app and hands the resulting
 * file URIs back to the calling activity. Tapping a preview slot stores the slot number in the
 * static whichImage, builds a timestamped JPEG path under the public Pictures directory, and
 * starts ACTION_IMAGE_CAPTURE with that path as EXTRA_OUTPUT. onActivityResult then uses the same
 * whichImage to draw a downsampled preview or to clear the slot. The four URIs survive recreation
 * through the instance-state bundle, and the capture button returns the non-null ones as string
 * extras before finishing. WRITE_EXTERNAL_STORAGE is requested at startup when not yet granted.
 */
package com.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbenex.view.NewServiceLTActivity;
import com.galrovo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Works in four slots: fileUriN and imgPreviewN with the same N belong together, and whichImage
 * picks which pair a camera result applies to.
 */
public class AttachDocActivity extends Activity implements View.OnClickListener {
    // Activity request codes
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Only checked in onActivityResult, where a result with this code produces a toast on cancel
     * or failure and changes nothing else.
     */
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    /**
     * Passed to getOutputMediaFileUri; any other type, such as MEDIA_TYPE_VIDEO, makes
     * getOutputMediaFile return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private ImageView menuIcon;
    private View view;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private String mBase64Image;
    SharedPref mSharedPref;

    // directory name to store captured images and videos
    private static final String IMAGE_DIRECTORY_NAME = "Valvoza";

    /**
     * Slot (1 to 4) of the capture in progress, set by onClick before the camera starts and read
     * again in getOutputMediaFile, onActivityResult and previewCapturedImage. It is static and not
     * written to the bundle, so it survives recreation of this activity only while the process
     * stays alive.
     */
    static int whichImage;
    private Uri fileUri1; // file url to store image/video
    private Uri fileUri2; // file url to store image/video
    private Uri fileUri3; // file url to store image/video
    private Uri fileUri4; // file url to store image/video

    private ImageView imgPreview1;
    private ImageView imgPreview2;
    private ImageView imgPreview3;
    private ImageView imgPreview4;

    private ImageView mTakeSnap;
    private Button btnCapturePicture;

    String mName, mEMEINo, mDiscription, mIVRS, mMobileNo, mLat, mLng, mLocationCode, mMeterReading,mGroupNo,mReaderNo;
    private TextView mResetImg;
    /**
     * Last file built by getOutputMediaFile; static because that method is static.
     */
    static File mediaFile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snap_upload);
        mSharedPref = new SharedPref(this);
        getIntent();
        menuIcon = findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

// let the window draw the system bar backgrounds:
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));

        }
        // Each preview doubles as the capture trigger for its own slot through onClick.
        imgPreview1 = findViewById(R.id.imgPreview1);
        imgPreview1.setOnClickListener(this);
        imgPreview2 = findViewById(R.id.imgPreview2);
        imgPreview2.setOnClickListener(this);
        imgPreview3 = findViewById(R.id.imgPreview3);
        imgPreview3.setOnClickListener(this);
        imgPreview4 = findViewById(R.id.imgPreview4);
        imgPreview4.setOnClickListener(this);
        btnCapturePicture = findViewById(R.id.btnCapturePicture);
        mTakeSnap = findViewById(R.id.take_snap);

        btnCapturePicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent output = new Intent();
                if (fileUri1 != null) {
                    output.putExtra("FILEURIRTN1", fileUri1.toString());
                }
                if (fileUri2 != null) {
                    output.putExtra("FILEURIRTN2", fileUri2.toString());
                }
                if (fileUri3 != null) {
                    output.putExtra("FILEURIRTN3", fileUri3.toString());
                }
                if (fileUri4 != null) {
                    output.putExtra("FILEURIRTN4", fileUri4.toString());
                }
                // The result code is NewServiceLTActivity.RequestCode rather than RESULT_OK, so
                // the caller has to compare against that constant.
                setResult(NewServiceLTActivity.RequestCode, output);
                AttachDocActivity.this.finish();
            }
        });

        // Checking camera availability
        if (!isDeviceSupportCamera()) {
            // finish() does not end onCreate, so the listeners and the permission request below
            // are still set up before the activity closes.
            Toast.makeText(getApplicationContext(),
                    "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
            // will close this screen if the device doesn't have camera
            finish();
        }

        mResetImg = findViewById(R.id.resetImg);
        mResetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all four slots at once; photo files already written to storage are left
                // where they are.
                fileUri1=null;
                fileUri2=null;
                fileUri3=null;
                fileUri4=null;
                imgPreview1.setImageResource(R.drawable.placeholder);
                imgPreview2.setImageResource(R.drawable.placeholder);
                imgPreview3.setImageResource(R.drawable.placeholder);
                imgPreview4.setImageResource(R.drawable.placeholder);
            }
        });

        // get Intent fetching data
        fetchingIntentData();
        // Both branches of requestPermission ask the system, and the answer arrives in
        // onRequestPermissionsResult.
        if (!checkPermission()) {

            requestPermission();

        }

    }


    /**
     * Formats the current moment as four-digit year, month and day joined by hyphens, using the
     * default locale, and also prints the raw time to standard output.
     */
    public String getDate() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        String formattedDate = df.format(c.getTime());

        return formattedDate;

    }

    /**
     * Checking device has camera hardware or not
     */


    private boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a
        // front camera returns false and onCreate closes the screen.
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */


    private void captureImage1() {
        // Any exception here, including the NullPointerException from Uri.fromFile when
        // getOutputMediaFile returns null or a missing camera app in startActivityForResult,
        // resets slot 1 to the placeholder and forgets its URI. captureImage2 to captureImage4 do
        // the same for their own slots.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // start the image capture Intent
            fileUri1 = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            // The camera app writes the full-size JPEG to this path instead of returning it in the
            // result intent, which is why onActivityResult reads the file and ignores data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri1);
            // All four slots share one request code; whichImage, not the code, tells
            // onActivityResult which slot answered.
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            fileUri1 = null;
            imgPreview1.setImageResource(R.drawable.placeholder);
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }


    private void captureImage2() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // start the image capture Intent
            fileUri2 = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri2);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            fileUri2 = null;
            imgPreview2.setImageResource(R.drawable.placeholder);
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    private void captureImage3() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // start the image capture Intent
            fileUri3 = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri3);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            fileUri3 = null;
            imgPreview3.setImageResource(R.drawable.placeholder);
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    private void captureImage4() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // start the image capture Intent
            fileUri4 = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri4);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            fileUri4 = null;
            imgPreview4.setImageResource(R.drawable.placeholder);
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Here we store the file url as it will be null after returning from camera
     * app
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys file_uri1 to file_uri4 must match those read in onRestoreInstanceState; an
        // empty slot is stored as null and comes back as null.
        super.onSaveInstanceState(outState);

        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri1", fileUri1);
        outState.putParcelable("file_uri2", fileUri2);
        outState.putParcelable("file_uri3", fileUri3);
        outState.putParcelable("file_uri4", fileUri4);



    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
              * Restoring store file url
              */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // On recreation this runs after onCreate and before onActivityResult, so the URIs are back
        // in place when a camera result is processed.
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri1 = savedInstanceState.getParcelable("file_uri1");
        fileUri2 = savedInstanceState.getParcelable("file_uri2");
        fileUri3 = savedInstanceState.getParcelable("file_uri3");
        fileUri4 = savedInstanceState.getParcelable("file_uri4");

    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // RESULT_OK means the camera app has finished writing to the URI handed over in
            // captureImageN.
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view
                previewCapturedImage();

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
                // Cancelling returns the slot to the placeholder and forgets its URI, so the
                // capture button will not return it.
                if (whichImage == 1) {
                    fileUri1 = null;
                    imgPreview1.setImageResource(R.drawable.placeholder);
                } else if (whichImage == 2) {
                    fileUri2 = null;
                    imgPreview2.setImageResource(R.drawable.placeholder);
                } else if (whichImage == 3) {
                    fileUri3 = null;
                    imgPreview3.setImageResource(R.drawable.placeholder);
                } else if (whichImage == 4) {
                    fileUri4 = null;
                    imgPreview4.setImageResource(R.drawable.placeholder);
                }


            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
                // Any other result code blanks the slot with a null bitmap instead of the
                // placeholder, again dropping its URI.
                if (whichImage == 1) {
                    fileUri1 = null;
                    imgPreview1.setImageBitmap(null);
                } else if (whichImage == 2) {
                    fileUri2 = null;
                    imgPreview2.setImageBitmap(null);
                } else if (whichImage == 3) {
                    fileUri3 = null;
                    imgPreview3.setImageBitmap(null);
                } else if (whichImage == 4) {
                    fileUri4 = null;
                    imgPreview4.setImageBitmap(null);
                }
            }
        } else if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
            // Video results only produce a toast; no URI or preview is touched.
            if (resultCode == RESULT_CANCELED) {
                // user cancelled recording
                Toast.makeText(getApplicationContext(),
                        "User cancelled video recording", Toast.LENGTH_SHORT)
                        .show();
            } else if (resultCode != RESULT_OK) {
                // failed to record video
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to record video", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }


    /**
     * Display image from file path in image view
     */

    private void previewCapturedImage() {
        // A null fileUriN for the current slot throws NullPointerException from getPath, which is
        // caught here and leaves the preview unchanged.
        try {

            Log.v("Print ", "Came Here");

            // bimatp factory
            BitmapFactory.Options options = new BitmapFactory.Options();

            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;
            // inSampleSize 8 keeps every eighth pixel in each direction, so a 4000x3000 photo is
            // decoded as a 500x375 bitmap, one sixty-fourth of the memory. decodeFile returns null
            // for a missing or unreadable file, which leaves the view blank.
            if (whichImage == 1) {
                final Bitmap bitmap = BitmapFactory.decodeFile(fileUri1.getPath(),
                        options);
                imgPreview1.setImageBitmap(bitmap);
            }

            if (whichImage == 2) {
                final Bitmap bitmap = BitmapFactory.decodeFile(fileUri2.getPath(),
                        options);
                imgPreview2.setImageBitmap(bitmap);
            }
            if (whichImage == 3) {
                final Bitmap bitmap = BitmapFactory.decodeFile(fileUri3.getPath(),
                        options);
                imgPreview3.setImageBitmap(bitmap);
            }
            if (whichImage == 4) {
                final Bitmap bitmap = BitmapFactory.decodeFile(fileUri4.getPath(),
                        options);
                imgPreview4.setImageBitmap(bitmap);
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts the bitmap into the MediaStore image collection under the title "Title" and parses
     * the content URI string that the insert returns.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * ------------ Helper Methods ---------------------
     */

    /**
     * Creating file uri to store image/video
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }


    /**
     * returning image file
     */
    @SuppressLint("SimpleDateFormat")
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the folder neither exists nor can be created, no path can be built and null is
            // returned; IMAGE_DIRECTORY_NAME doubles as the log tag.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        // Names follow Agri_<slot>_<yyyyMMdd_HHmmss>.jpg, so two captures for the same slot within
        // one second get the same name and the later one replaces the earlier file.
        if (type == MEDIA_TYPE_IMAGE) {
            if (whichImage == 1)
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "Agri_1_" + timeStamp + ".jpg");

            if (whichImage == 2)
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "Agri_2_" + timeStamp + ".jpg");
            if (whichImage == 3)
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "Agri_3_" + timeStamp + ".jpg");
            if (whichImage == 4)
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "Agri_4_" + timeStamp + ".jpg");

            return mediaFile;
        } else {
            return null;
        }


    }




    // For Toast Message
    public void uploadError() {
        Toast.makeText(getApplicationContext(),
                "Error in uploading.",
                Toast.LENGTH_LONG).show();

    }


    private void fetchingIntentData() {

    }

    @Override
    public void onClick(View view) {

        // Each preview tap sets whichImage before calling captureImageN, because
        // getOutputMediaFile and onActivityResult both read it.
        switch (view.getId()) {
            case R.id.menuIcon:
                // Closing from the menu icon sets no result, so the caller receives
                // RESULT_CANCELED with no URIs.
                this.finish();

                break;
            case R.id.imgPreview1:
                whichImage = 1;
                captureImage1();
                break;
            case R.id.imgPreview2:
                whichImage = 2;
                captureImage2();
                break;
            case R.id.imgPreview3:
                whichImage = 3;
                captureImage3();
                break;
            case R.id.imgPreview4:
                whichImage = 4;
                captureImage4();
                break;

        }
    }

    /**
     * The rationale case only adds a toast before the same request; either way the answer comes
     * back with PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Toast.makeText(getApplicationContext(), "Access to write external storage is required to access the camera.", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

        } else {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    // Override onRequestPermissionsResult() and implement the related callback method for the associated permission group.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which the system sends when the request is
                // interrupted, counts as denied.
                boolean storagePermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;


                if (storagePermissionGranted) {


                    Toast.makeText(getApplicationContext(), "Permission Granted, Now you can access storage data.", Toast.LENGTH_LONG).show();


                } else {

                    // fall back to the content view as no other anchor view is set
                    Snackbar.make(view != null ? view : findViewById(android.R.id.content), "Permission Denied, You cannot access storage data.", Snackbar.LENGTH_LONG).show();
                }

                break;
        }
    }

    private boolean checkPermission() {

        // Checks only WRITE_EXTERNAL_STORAGE, which getOutputMediaFile needs to create its folder
        // in public storage.
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    //show Progress dialog
    public void showProgressDialogue() {
        // Exceptions from the shared dialog helper are printed and swallowed, so the caller
        // carries on.
        try {
            Utils.showProgressDialog(AttachDocActivity.this, "Uploading Data...");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets font attributes in this activity's
        // layouts take effect.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
