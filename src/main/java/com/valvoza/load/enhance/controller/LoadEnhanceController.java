/*
 * Submits a load enhancement application as one multipart request. getData shrinks up to four
 * picked images into cache copies, wraps every form value in a text/plain part, adds the signed-in
 * id read from SharedPref, and enqueues the upload. The progress dialog shown at the start is
 * closed on every path: by the catch block if building fails, or by onResponse or onFailure.
 * formSubmitted receives the model only on a successful non-null body, and every other outcome
 * calls processFailed.
 */
package com.valvoza.load.enhance.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renladex.APIService;
import com.valvoza.load.enhance.model.LoadEnhanceModel;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;
import com.utils.SharedPref;
import com.utils.AppConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoadEnhanceController implements Callback<LoadEnhanceModel> {
    private LoadEnhancementActivity mContext = null;
    private String baseURL="https://webservices.example/";
    /**
     * These parts live on the controller, not in the call. A part set by an earlier getData stays
     * set when a later call passes null for that image path.
     */
    MultipartBody.Part multipartImg1,multipartImg2,multipartImg3,multipartImg4;
    String circle,div,dc,name,mobno,telephoneno,typecon,contype,address1,address2,neighbour,landmark,location,purpose,newurl;
    /**
     * This is only assigned when SIGNED_ID is present, so otherwise it keeps its earlier value, or
     * null on the first call.
     */
    private RequestBody mUserId;
    SharedPref mSharedPref;

    public LoadEnhanceController(LoadEnhancementActivity mContext) {
        this.mContext = mContext;
        // SharedPref is built from the activity once per controller and read again on every
        // submit.
        mSharedPref=new SharedPref(mContext);
    }

    /**
     * Image paths must be absolute file-scheme URI strings, because new File(URI) rejects any
     * other form. Any exception while building parts is caught below, and then nothing is
     * enqueued and the failure is reported as onFailure reports it.
     */
    public void getData(String name,String fatherName,String correspondenceAddress,String address,String landmark,String telephoneNo,String mobileNo,String ivrs,String currentLoad,String currentCd,String applyType,String changeIn, String changeInLoad,String changeInCd,String totalLoad,String totalCd,String conType,String phase,String purpose,String circle,String division,String dc, String imagePath1,String imagePath2,String imagePath3,String imagePath4) throws URISyntaxException {
        // Every path below must end with hideProgressDialog, and each of the catch block,
        // onResponse and onFailure does so.
        mContext.showProgressDialogue("Submitting..");

        try{
            // Each of the four images is optional. A null path skips that part, and the field
            // keeps its earlier value, if any.
            if (imagePath1!=null) {
                // A downscaled copy of the picked image is uploaded. The file at that path is left
                // as it is.
                File f = saveBitmapToFile(new File(new URI(imagePath1)));
                // If saveBitmapToFile returned null, building this part throws, and the catch
                // block reports the submit as failed. The body reads the cache copy only when the
                // request is written, so the copy must still exist at upload time.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                // The form names file1 to file4 pair with imagePath1 to imagePath4 in order.
                multipartImg1 = MultipartBody.Part.createFormData("file1", f.getName(), requestFile);
            }
            if (imagePath2!=null) {
                File f = saveBitmapToFile(new File(new URI(imagePath2)));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                multipartImg2 = MultipartBody.Part.createFormData("file2", f.getName(), requestFile);
            }
            if (imagePath3!=null) {
                File f = saveBitmapToFile(new File(new URI(imagePath3)));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                multipartImg3 = MultipartBody.Part.createFormData("file3", f.getName(), requestFile);
            }
            if (imagePath4!=null) {
                File f = saveBitmapToFile(new File(new URI(imagePath4)));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                multipartImg4 = MultipartBody.Part.createFormData("file4", f.getName(), requestFile);
            }

            // Each form value becomes its own text/plain part. The argument order in
            // submitLoadEnhance below must stay aligned with the APIService declaration, because
            // the parts are passed by position.
            RequestBody id=RequestBody.create(MediaType.parse("text/plain"), "API_USER_ID");
            RequestBody pass=RequestBody.create(MediaType.parse("text/plain"), "API_PASSWORD");
            RequestBody nameBody=RequestBody.create(MediaType.parse("text/plain"), name);
            RequestBody fatherNameBody=RequestBody.create(MediaType.parse("text/plain"), fatherName);
            RequestBody correspondenceBody=RequestBody.create(MediaType.parse("text/plain"), correspondenceAddress);
            RequestBody addressBody=RequestBody.create(MediaType.parse("text/plain"), address);
            RequestBody landmarkBody=RequestBody.create(MediaType.parse("text/plain"), landmark);
            RequestBody telephoneBody=RequestBody.create(MediaType.parse("text/plain"), telephoneNo);
            RequestBody mobileBody=RequestBody.create(MediaType.parse("text/plain"), mobileNo);
            RequestBody ivrsBody=RequestBody.create(MediaType.parse("text/plain"), ivrs);
            RequestBody currentLoadBody=RequestBody.create(MediaType.parse("text/plain"), currentLoad);
            RequestBody currentCdBody=RequestBody.create(MediaType.parse("text/plain"), currentCd);
            RequestBody applyTypeBody=RequestBody.create(MediaType.parse("text/plain"), applyType);
            RequestBody changeInBody=RequestBody.create(MediaType.parse("text/plain"), changeIn);
            RequestBody changeInLoadBody=RequestBody.create(MediaType.parse("text/plain"), changeInLoad);
            RequestBody changeInCdBody=RequestBody.create(MediaType.parse("text/plain"), changeInCd);
            RequestBody totalLoadBody=RequestBody.create(MediaType.parse("text/plain"), totalLoad);
            RequestBody totalCdBody=RequestBody.create(MediaType.parse("text/plain"), totalCd);
            RequestBody conTypeBody=RequestBody.create(MediaType.parse("text/plain"), conType);
            RequestBody phaseBody=RequestBody.create(MediaType.parse("text/plain"), phase);
            RequestBody purposeBody=RequestBody.create(MediaType.parse("text/plain"), purpose);
            RequestBody circleBody=RequestBody.create(MediaType.parse("text/plain"), circle);
            RequestBody divisionBody=RequestBody.create(MediaType.parse("text/plain"), division);
            RequestBody dcBody=RequestBody.create(MediaType.parse("text/plain"), dc);
            // SIGNED_ID is read twice. When it is absent, the id part from any earlier call is
            // sent again.
            if(mSharedPref.getStringData("SIGNED_ID") != null) {
                mUserId = RequestBody.create(MediaType.parse("text/plain"), mSharedPref.getStringData("SIGNED_ID"));
            }
            // The connCategory part is always the literal "N/A".
            RequestBody connCategory=RequestBody.create(MediaType.parse("text/plain"), "N/A");
            OkHttpClient client = new OkHttpClient();
            // Connect, read and write timeouts are each set to AppConstant.TIMEOUT seconds, which
            // matters for large image uploads.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).build())
                    .build();
            APIService apiService = retrofit.create(APIService.class);
            // enqueue returns at once, and the dialog stays up until a callback runs.
            apiService.submitLoadEnhance(multipartImg1,multipartImg2,multipartImg3,multipartImg4,id,pass,nameBody,fatherNameBody,correspondenceBody,addressBody,landmarkBody,telephoneBody,mobileBody,ivrsBody,currentLoadBody,currentCdBody,applyTypeBody,changeInBody,changeInLoadBody,changeInCdBody,totalLoadBody,totalCdBody,conTypeBody,phaseBody,purposeBody,circleBody,divisionBody,dcBody,mUserId,connCategory)
                    .enqueue(this);

        }catch (Exception e){
            // This also catches a URISyntaxException from new URI above, so that exception does
            // not escape getData even though the signature declares it.
            e.printStackTrace();
            // processFailed runs before the dialog is hidden, in the same order as both callbacks.
            mContext.processFailed();
            mContext.hideProgressDialog();
        }

    }

    @Override
    public void onResponse(Call<LoadEnhanceModel> call, Response<LoadEnhanceModel> response) {

        // Non-2xx responses also arrive here with a null body, and are reported as onFailure
        // reports a failure.
        LoadEnhanceModel loadEnhanceModel =response.body();
        if (response.isSuccessful() && loadEnhanceModel != null) {
            mContext.formSubmitted(loadEnhanceModel);
        } else {
            mContext.processFailed();
        }
        // This runs whether or not the submit succeeded, so the dialog opened in getData always
        // closes on a response.
        mContext.hideProgressDialog();

   
    }

    @Override
    public void onFailure(Call<LoadEnhanceModel> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        // A network or conversion failure is reported the same way as an error status.
        mContext.processFailed();
        mContext.hideProgressDialog();
    }

    /**
     * Shrinks the image by a power-of-two sample size, keeping both sides at least 75 px. It
     * writes it as JPEG at quality 100 to a file of the same name in the app's cache and returns
     * that file; the given file is only read. Any exception returns null.
     */
    public File saveBitmapToFile ( File file ) {
        try {

            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass reads only the image header, so no pixels are decoded and only
            // outWidth and outHeight are filled in.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;

            FileInputStream inputStream = new FileInputStream( file );
            BitmapFactory.decodeStream( inputStream, null, o );
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // For example, a 4000x3000 image doubles the scale through 2, 4, 8 and 16 to 32, where
            // 4000/32/2 = 62 fails the test, giving about 125x93. An undecodable file leaves the
            // sizes at -1, so the scale stays 1.
            while ( o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE ) { scale *= 2; }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream( file );

            // decodeStream returns null when the file cannot be decoded. compress then throws, and
            // the method returns null.
            Bitmap selectedBitmap = BitmapFactory.decodeStream( inputStream, null, o2 );
            inputStream.close();

            // Write the copy, never the original image file
            File dir = new File( mContext.getCacheDir(), "upload" );
            dir.mkdirs();
            // An image with the same file name from an earlier submit overwrites the copy already
            // in this folder.
            File copy = new File( dir, file.getName() );
            FileOutputStream outputStream = new FileOutputStream( copy );

            // The output is always JPEG, whatever the source format was. The file name and
            // extension are those of the original.
            selectedBitmap.compress( Bitmap.CompressFormat.JPEG, 100 , outputStream );

            return copy;
        } catch (Exception e) {
            return null;
        }
    }


}
