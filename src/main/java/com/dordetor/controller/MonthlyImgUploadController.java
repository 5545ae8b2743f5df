/*
 * Shrinks a captured meter photo in place, then sends it together with the reading's text fields
 * as one multipart request and reports the outcome back to the upload activity. uploadData stores
 * the shrunk file in a field so that whichever callback runs later can delete it. The progress
 * dialog is shown just before the request is queued, and both callbacks hide it. A rejected or
 * empty response goes through the same path as a network failure.
 */
package com.dordetor.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.meter_reading.model.MonthlyBillResponseModel;
import com.dordetor.view.MonthlyImageUploadActivity;
import com.renladex.APIService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Class  MonthlyImgUploadController
 * @Desc  The class show a call of webservice which hit the request on the Meter Reading Monthly image upload service And respnose the result
 * on the Callback.
 */
public class MonthlyImgUploadController implements Callback<MonthlyBillResponseModel> {
    /**
     * Activity that receives the progress, success and error calls.
     */
    private MonthlyImageUploadActivity mContext = null;
    private String baseURL=  "https://meterservices.example/";
    /**
     * Set by uploadData and read by the callbacks, so it holds the most recent upload's file.
     */
    private File file;
    public MonthlyImgUploadController(MonthlyImageUploadActivity context){
        mContext = context;
    }

    /**
     *  This function is responsible to hit the webservice using Retrofit Api Call.It will hit the request on the  service API and
     *  then get the response on the Call backs.
     */
    public void uploadData(Uri imageurl , String ivrs,
                           String grno ,String rdno ,
                           String consno ,String loccode ,String readingval ,
                           String consname , String mobno , String lat , String lng ,
                           String password , String consumer_number , String division ,
                           String oldconsno , String custtype ) throws URISyntaxException {
        // Missing coordinates become "N/A" so the latitude and longitude text parts still carry a
        // string.
        if(lat == null)
            lat = "N/A";
        if(lng == null)
            lng = "N/A";
        // The Uri must be a file URI, because the java.net.URI conversion can throw
        // URISyntaxException to the caller.
        file= new File(new URI(imageurl.toString()));
        // Overwrites the original image with a smaller JPEG, and returns null if decoding or
        // writing fails.
        file = saveBitmapToFile(file);
        if (file == null) {
            // On this early return no dialog has been shown and no request is made.
            mContext.uploadError();
            return;
        }
        RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent under the form field "readingimage", with a file name built from the consumer
        // number.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("readingimage", "Valvoza "+ consumer_number, mFile);
        RequestBody ivrs_body = RequestBody.create(MediaType.parse("text/plain"), ivrs);
        RequestBody grno_body = RequestBody.create(MediaType.parse("text/plain"), grno);
        RequestBody rdno_body = RequestBody.create(MediaType.parse("text/plain"), rdno);
        RequestBody consno_body = RequestBody.create(MediaType.parse("text/plain"), consno);
        RequestBody loccode_body = RequestBody.create(MediaType.parse("text/plain"), loccode);
        RequestBody readingval_body = RequestBody.create(MediaType.parse("text/plain"), readingval);
        RequestBody consname_body = RequestBody.create(MediaType.parse("text/plain"), consname);
        RequestBody mobno_body = RequestBody.create(MediaType.parse("text/plain"), mobno);
        RequestBody lat_body = RequestBody.create(MediaType.parse("text/plain"), lat);
        RequestBody lng_body = RequestBody.create(MediaType.parse("text/plain"), lng);
        RequestBody password_body = RequestBody.create(MediaType.parse("text/plain"), password);
        RequestBody oldconsno_body = RequestBody.create(MediaType.parse("text/plain"), oldconsno);
        RequestBody division_body = RequestBody.create(MediaType.parse("text/plain"), division);
        RequestBody custtype_body = RequestBody.create(MediaType.parse("text/plain"), custtype);
        // The dialog is shown only after the file check passes, so the early return cannot leave
        // it on screen.
        mContext.showProgressDialogue();
        // Unlike the bill fetch, this client keeps OkHttp's default timeouts.
        Retrofit uploadImg = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService imgUpload = uploadImg.create(APIService.class);
        Call<MonthlyBillResponseModel> imgUpload_call = imgUpload.uploadMonthlyReading(fileToUpload,ivrs_body,grno_body,rdno_body,
                consno_body,loccode_body,readingval_body,consname_body,mobno_body,lat_body,lng_body,password_body,division_body,oldconsno_body,custtype_body);
        // The request is asynchronous, so the result arrives later in onResponse or onFailure.
        imgUpload_call.enqueue(this);
    }

    @Override
    public void onResponse(Call<MonthlyBillResponseModel> call , Response<MonthlyBillResponseModel> response){
        MonthlyBillResponseModel success = response.body();
        // A non-2xx status or an empty body is passed to onFailure with a null throwable, which
        // hides the dialog, reports the error and deletes the file.
        if (response.isSuccessful() && success != null) {
            mContext.meterUploaded(success);
            mContext.hideProgressDialogue();
            deleteRecursive(file);
        } else {
            onFailure(call, null);
        }
    }
    @Override
    public void onFailure(Call<MonthlyBillResponseModel> call , Throwable t ){
        mContext.hideProgressDialogue();
        mContext.uploadError();
        deleteRecursive(file);
    }


    /**
     *  This function is used delete the temp file in a quality of image upload.
     */
    void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first, because a directory is deleted only once it is empty.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }


    /**
     *  This function is used reduce the size of image
     */
    public File saveBitmapToFile(File file){
        try {
            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into o.outWidth and o.outHeight and
            // builds no bitmap.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();
            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;
            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the scale while both halved sides stay at least 75. For example, a reported
            // size of 600x400 gives scale 2, then 4, and stops at 4 because 400/4/2 = 50, so the
            // image decodes to 150x100.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // This second options object decodes the full bitmap at the chosen power-of-two sample
            // size.
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();
            // here i override the original image file
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            // Writes the downsampled bitmap over the same file as a JPEG at quality 100.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100 , outputStream);
            outputStream.close();
            return file;
        } catch (Exception e) {
            // Any failure returns null, which uploadData treats as an upload error.
            return null;
        }
    }
}
