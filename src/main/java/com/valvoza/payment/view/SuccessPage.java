/*
 * Shows the result screen after an application is submitted. It names the application from
 * substrings of its ID, shows the ID, and, depending on the SHOW_PAY extra, offers a pay button
 * that opens WebViewPayment with the same ID, encoded data and type. It also lets the user pick a
 * document photo from the camera or gallery for one of four slots. A slot button sets one of four
 * shared flags and opens a source dialog, and the activity result then reads those flags to choose
 * which image view gets the bitmap and which button is hidden.
 */
package com.valvoza.payment.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoza.payment.controller.UploadDocController;
import com.galrovo.R;
import com.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SuccessPage extends AppCompatActivity implements View.OnClickListener {

    private TextView mAppName;
    private TextView mAppID;
    private String mAppidData;
    private String mEncodedData;
    private String mShowPay;
    private TextView mPayNow;
    private WebView webView;
    private ImageView menuIcon;
    private String mBase64Image;
    /**
     * Created in onCreate with this activity as its context; imageUploading uses it to send a
     * Base64 image.
     */
    public UploadDocController mUploadDocController;

    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "Valvoza";
    private Uri fileUri; // file url to store image/video
    private File file;

    /*Photo Storage*/

    private String userChoosenTask;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 0 for the
     * camera, 1 for the gallery.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    Button mIdProofBtn;
    ImageView idProofImg;


    Button mOwnershipBtn1;
    ImageView ownershipImg1;


    Button mOwnershipBtn2;
    ImageView ownershipImg2;


    Button mSignatureBtn;
    ImageView photoSignature;


    /*Photo Storage*/

    boolean forIdProof;
    /**
     * Together with forIdProof, these flags name the slot waiting for an image; onClick leaves
     * exactly one true, and while all are false a returned image is shown in no slot.
     */
    boolean forOwnership1;
    boolean forOwnership2;
    boolean forSignature;


    private TextView mPayMsg;
    private LinearLayout mUploadLayout;
    private String mAppType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        mUploadDocController=new UploadDocController(this);


        // Must run before the SHOW_PAY checks below, which hide mUploadLayout, a view this method
        // looks up.
        initializePhotoUpload();

        // APP_ID and SHOW_PAY must be present, since contains and equals are called on them below
        // without a null check.
        mAppidData = getIntent().getStringExtra("APP_ID");
        mEncodedData = getIntent().getStringExtra("ENCDATA");
        mAppType = getIntent().getStringExtra("APP_TYPE");
        mShowPay = getIntent().getStringExtra("SHOW_PAY");

        // The chain below takes the first matching substring, so order matters: an ID containing
        // both NT and PD is named as a name transfer. When no substring matches, the layout's own
        // text stays.
        mAppName = (TextView) findViewById(R.id.app_name);





        /* Set application name */
        if(mAppidData.contains("MNSCLT")||mAppidData.contains("NSCLT")) {
            mAppName.setText(getResources().getString(R.string.connection_lt));




        }else if(mAppidData.contains("MLDCHNG")){
            mAppName.setText(getResources().getString(R.string.app4));



        /*Name Transfer*/
        }else if(mAppidData.contains("NT")) {
            mAppName.setText(getResources().getString(R.string.name_transfer));



        /*Permanent Disconnection*/
        }else if(mAppidData.contains("PD")) {
            mAppName.setText(getResources().getString(R.string.permanent_disconnection));




            /*Bill Correction*/
        }else if(mAppidData.contains("BC")){
            mAppName.setText(getResources().getString(R.string.bill_correction_string));



        /*Meter Replacement*/
        }else if(mAppidData.contains("MMT")) {
            mAppName.setText(getResources().getString(R.string.meter_replacement_string));


            /*Cable Replacement*/
        }else if(mAppidData.contains("CR")) {
            mAppName.setText(getResources().getString(R.string.cable_replacement));


        /*Transaction Failure*/
        }else if(mAppidData.contains("TF")) {
            mAppName.setText(getResources().getString(R.string.trans_fail));


        } else if(mAppidData.contains("SMDHY")) {
            mAppName.setText(getResources().getString(R.string.app12));


        } else if(mAppidData.contains("SRLBY")) {
            mAppName.setText(getResources().getString(R.string.app11));


        }



        mPayNow = (TextView)findViewById(R.id.pay_now);
        /*Application ID no*/
        mAppID  = (TextView)findViewById(R.id.appID);
        // For example, APP_ID NT123 shows the yourappid string, a space, then NT123.
        mAppID.setText(getResources().getString(R.string.yourappid) + " " +mAppidData);

        mPayMsg = (TextView)findViewById(R.id.pay_msg);

        // Any value other than No, Yes or YesNT keeps the layout's default visibility; each listed
        // case hides the upload layout, and YesNT also swaps in the name-transfer payment message.
        if(mShowPay.equals("No")){
            mPayNow.setVisibility(View.GONE);
            mPayMsg.setVisibility(View.GONE);
            mUploadLayout.setVisibility(View.GONE);
        }else if(mShowPay.equals("Yes")){
            mPayNow.setVisibility(View.VISIBLE);
            mPayMsg.setVisibility(View.VISIBLE);
            mUploadLayout.setVisibility(View.GONE);
        }else if(mShowPay.equals("YesNT")){
            mPayNow.setVisibility(View.VISIBLE);
            mPayMsg.setVisibility(View.VISIBLE);
            mUploadLayout.setVisibility(View.GONE);
            mPayMsg.setText(getResources().getString(R.string.pay_statement_nt));
        }



        mPayNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){
                callWebView();
            }
        });




    }

    /**
     * The buttons are routed to this activity's onClick, where their view IDs select the slot.
     */
    private void initializePhotoUpload(){
        idProofImg = (ImageView)findViewById(R.id.id_proof);
        ownershipImg1 = (ImageView)findViewById(R.id.owndershipdoc1);
        ownershipImg2= (ImageView)findViewById(R.id.owndershipdoc2);
        photoSignature = (ImageView)findViewById(R.id.photo_Signature);

        mIdProofBtn = (Button)findViewById(R.id.idproofBt);
        mIdProofBtn.setOnClickListener(this);
        mOwnershipBtn1 = (Button)findViewById(R.id.owndershipBtn1);
        mOwnershipBtn1.setOnClickListener(this);
        mOwnershipBtn2 = (Button)findViewById(R.id.owndershipBtn2);
        mOwnershipBtn2.setOnClickListener(this);
        mSignatureBtn = (Button)findViewById(R.id.photoSignBtn);
        mSignatureBtn.setOnClickListener(this);
        mUploadLayout= (LinearLayout) findViewById(R.id.upload_layout);


    }

    /*This is for opening the payment webview and passing the encoded data*/
    public void callWebView() {
        // These extra keys match the ones WebViewPayment reads in its onCreate; a missing value
        // arrives there as null.
        Intent mIntent = new Intent(getApplicationContext(), WebViewPayment.class);
        mIntent.putExtra("APP_ID", mAppidData);
        mIntent.putExtra("ENCDATA", mEncodedData);
        mIntent.putExtra("APP_TYPE", mAppType);
        startActivity(mIntent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }


    @Override
    public void onClick(View v){
        // selectImage only shows a dialog and returns at once, so the flags set after it are in
        // place before the user can pick a source and before any result arrives.
        switch (v.getId()) {
            case  R.id.idproofBt:
                selectImage();
                forIdProof=true;
                forOwnership1=false;
                forOwnership2=false;
                forSignature=false;
                break;

            case R.id.owndershipBtn1:
                selectImage();
                forIdProof=false;
                forOwnership1=true;
                forOwnership2=false;
                forSignature=false;
                break;


            case R.id.owndershipBtn2:
                selectImage();
                forIdProof=false;
                forOwnership1=false;
                forOwnership2=true;
                forSignature=false;
                break;


            case R.id.photoSignBtn:
                selectImage();
                forIdProof=false;
                forOwnership1=false;
                forOwnership2=false;
                forSignature=true;
                break;


            // The menu icon closes this screen instead of opening a menu.
            case  R.id.menuIcon:
                finish();
                break;

        }
    }

    /**
     * The listener compares the tapped item's text, so these labels and the strings checked below
     * must stay identical.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(SuccessPage.this);
        builder.setTitle(getResources().getString(R.string.add_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission check runs for every choice, Cancel included; when it returns
                // false the choice is still stored in userChoosenTask, but no picker is launched.
                boolean result = Utils.checkPermission(SuccessPage.this);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (result)
                        galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick an app that returns an image; its result arrives in
        // onActivityResult with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }
    private void cameraIntent() {
        // No output URI is given, so the camera app returns only a small bitmap in the result's
        // data extra, which onCaptureImageResult reads.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, so the slot button stays visible and the user can try
        // again.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    // This is for capture image
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 50; the bytes hold the whole
        // thumbnail.
        thumbnail.compress(Bitmap.CompressFormat.PNG, 50, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        // Write errors are only logged, and the thumbnail is shown below whether or not the file
        // was saved.
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the first true flag is used; the image fills that slot and the slot's button is
        // hidden.
        if(forIdProof){
            idProofImg.setImageBitmap(thumbnail);
            idProofImg.setVisibility(View.VISIBLE);
            mIdProofBtn.setVisibility(View.GONE);


        }else if(forOwnership1){
            ownershipImg1.setImageBitmap(thumbnail);
            ownershipImg1.setVisibility(View.VISIBLE);
            mOwnershipBtn1.setVisibility(View.GONE);

        } else if(forOwnership2){
            ownershipImg2.setImageBitmap(thumbnail);
            ownershipImg2.setVisibility(View.VISIBLE);
            mOwnershipBtn2.setVisibility(View.GONE);

        }else if(forSignature){
            photoSignature.setImageBitmap(thumbnail);
            photoSignature.setVisibility(View.VISIBLE);
            mSignatureBtn.setVisibility(View.GONE);

        }


    }


    /**
     * Encodes the bitmap with Utils.convertBitmapToBase64, keeps the result in mBase64Image and
     * hands it to the controller, whose upload finishes later with a toast.
     */
    public void imageUploading(Bitmap thumbnail) throws IOException {
        mBase64Image = Utils.convertBitmapToBase64(thumbnail);
        mUploadDocController.uploadPic(mBase64Image);
    }


    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {

        // bm stays null when the result has no intent or the content can't be read; the chosen
        // slot then gets a null bitmap, so its image view stays empty while its button is still
        // hidden.
        Bitmap bm=null;
        if (data != null) {
            try {
                // Reads the full-size image from the returned content URI through the content
                // resolver; this call is deprecated, hence the warning suppression above.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(forIdProof){
            idProofImg.setImageBitmap(bm);
            idProofImg.setVisibility(View.VISIBLE);
            mIdProofBtn.setVisibility(View.GONE);


        }else if(forOwnership1){
            ownershipImg1.setImageBitmap(bm);
            ownershipImg1.setVisibility(View.VISIBLE);
            mOwnershipBtn1.setVisibility(View.GONE);

        } else if(forOwnership2){
            ownershipImg2.setImageBitmap(bm);
            ownershipImg2.setVisibility(View.VISIBLE);
            mOwnershipBtn2.setVisibility(View.GONE);

        }else if(forSignature){
            photoSignature.setImageBitmap(bm);
            photoSignature.setVisibility(View.VISIBLE);
            mSignatureBtn.setVisibility(View.GONE);

        }

    }

    // Displaying captured image on device screen
    private void previewCapturedImage() {
        try {


            // An inSampleSize of 8 keeps every eighth pixel in each direction, so a 4000 by 3000
            // photo decodes to 500 by 375, using one sixty-fourth of the memory.
            BitmapFactory.Options options = new BitmapFactory.Options();

            // down sizing image
            options.inSampleSize = 8;

            // A null fileUri or path throws NullPointerException, which the catch below logs,
            // leaving every slot unchanged.
            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);

            if(forIdProof){
                idProofImg.setImageBitmap(bitmap);
                idProofImg.setVisibility(View.VISIBLE);
                mIdProofBtn.setVisibility(View.GONE);


            }else if(forOwnership1){
                ownershipImg1.setImageBitmap(bitmap);
                ownershipImg1.setVisibility(View.VISIBLE);
                mOwnershipBtn1.setVisibility(View.GONE);

            } else if(forOwnership2){
                ownershipImg2.setImageBitmap(bitmap);
                ownershipImg2.setVisibility(View.VISIBLE);
                mOwnershipBtn2.setVisibility(View.GONE);

            }else if(forSignature){
                photoSignature.setImageBitmap(bitmap);
                photoSignature.setVisibility(View.VISIBLE);
                mSignatureBtn.setVisibility(View.GONE);

            }




        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }



}
