/*
 * Sends a name-transfer application as a multipart request with up to four photos, then passes the
 * server's reply to the name-transfer activity. getData shows a progress dialog and turns each
 * non-null image URI into a downscaled cache copy through saveBitmapToFile. It wraps every text
 * field as a text/plain part, adds the signed-in user id from SharedPref when one is stored, and
 * queues the call on a client with AppConstant.TIMEOUT-second limits. onResponse passes a
 * successful body to formSubmitted, and both callbacks close the dialog.
 */
package com.valvoza.nametransfer.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renladex.APIService;
import com.valvoza.nametransfer.model.NameTransferModel;
import com.valvoza.nametransfer.view.NameTransferActivity;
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

public class SubmitNameTransferController implements Callback<NameTransferModel> {

    private NameTransferActivity mContext=null;
    private String baseURL = "https://api.example/";
    /**
     * Built from the activity in the constructor and read only for the stored SIGNED_ID value.
     */
    private final SharedPref mSharedPref;
    /**
     * Assigned only when SIGNED_ID is stored, so it keeps the value from an earlier getData call
     * on this instance, or stays null if no id was ever stored.
     */
    private RequestBody mUserId;


    public SubmitNameTransferController(NameTransferActivity mContext){
        this.mContext=mContext;
        mSharedPref =new SharedPref(mContext);

    }
    /**
     * The four image parts are instance fields set only when their URI is non-null, so a URI left
     * null on a later call reuses the part built by an earlier call.
     */
    MultipartBody.Part multipartImg1;
    MultipartBody.Part multipartImg2;
    MultipartBody.Part multipartImg3;
    MultipartBody.Part multipartImg4;

    String dc, circle, div, address1, address2, landmark, neighbour,telephoneno, mobno, location, contype, typecon, name, newurl, purpose;


    /**
     * Each non-null image URI is parsed with new URI and turned into a File, so it must be a file
     * URI. A malformed string throws URISyntaxException to the caller after the dialog is already
     * shown.
     */
    public void getData(String applicantName, String currentName, String ivrs, String  address, String landmark, String mobile, String newName, String circle, String division , String dc, String imageUri1, String imageUri2, String imageUri3, String imageUri4) throws URISyntaxException {

            mContext.showProgressDialogue("Submitting...");
            if(imageUri1 !=null) {
                // A downscaled copy of the picked image is read for upload; the picked file is
                // left as it is.
                File file = saveBitmapToFile(new File(new URI(imageUri1)));
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The parts are named file1 to file4 in order, and each carries the cache copy's
                // name, which equals the picked file's name.
                multipartImg1 = MultipartBody.Part.createFormData("file1", file.getName(), reqFile);
            }
                if(imageUri2 !=null) {
                    File file2 = saveBitmapToFile(new File(new URI(imageUri2)));
                    RequestBody reqFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
                    multipartImg2 = MultipartBody.Part.createFormData("file2", file2.getName(), reqFile2);
                }
                    if(imageUri3 !=null) {
                    File file3 = saveBitmapToFile(new File(new URI(imageUri3)));
                    RequestBody reqFile3 = RequestBody.create(MediaType.parse("multipart/form-data"), file3);
                     multipartImg3 = MultipartBody.Part.createFormData("file3", file3.getName(), reqFile3);}
                    if(imageUri4 !=null) {
                        File file4 = saveBitmapToFile(new File(new URI(imageUri4)));

                        RequestBody reqFile4 = RequestBody.create(MediaType.parse("multipart/form-data"), file4);
                        multipartImg4 = MultipartBody.Part.createFormData("file4", file4.getName(), reqFile4);
                    }

            RequestBody usrid = RequestBody.create(MediaType.parse("text/plain"), "YOUR_API_USER");
            RequestBody pass = RequestBody.create(MediaType.parse("text/plain"), "YOUR_API_PASSWORD");

            RequestBody applicantNameBody = RequestBody.create(MediaType.parse("text/plain"), applicantName);
            RequestBody currentNameBody = RequestBody.create(MediaType.parse("text/plain"), currentName);
            RequestBody ivrsBody = RequestBody.create(MediaType.parse("text/plain"), ivrs);

            RequestBody addressBody = RequestBody.create(MediaType.parse("text/plain"),  address);
            RequestBody landmarkBody = RequestBody.create(MediaType.parse("text/plain"),   landmark);
            RequestBody mobileBody = RequestBody.create(MediaType.parse("text/plain"),   mobile);
            RequestBody newNameBody = RequestBody.create(MediaType.parse("text/plain"),  newName);
            RequestBody circleBody = RequestBody.create(MediaType.parse("text/plain"),  circle);
            RequestBody divisionBody = RequestBody.create(MediaType.parse("text/plain"),  division);

            RequestBody dcBody = RequestBody.create(MediaType.parse("text/plain"),  dc);



        if (mSharedPref.getStringData("SIGNED_ID") != null) {
            mUserId = RequestBody.create(MediaType.parse("text/plain"), mSharedPref.getStringData("SIGNED_ID"));

        }




// define the client
            OkHttpClient client = new OkHttpClient();

            Retrofit retrofit=new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create()).client(client.
                    newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                    .build()).build();
            // Argument order must match the service method's parameters: four image parts, user,
            // password, the ten application fields, then the user id.
            Call <NameTransferModel> call=retrofit.create(APIService.class).submitNameTransfer(multipartImg1, multipartImg2, multipartImg3, multipartImg4,  usrid,pass,applicantNameBody, currentNameBody, ivrsBody,addressBody,landmarkBody,mobileBody,newNameBody,circleBody,divisionBody,dcBody, mUserId);
            call.enqueue(this);


    }
    @Override
    public void onResponse(Call<NameTransferModel> call, Response<NameTransferModel> response) {

        NameTransferModel nameTransferModel = response.body();
        // The result reaches the activity before the dialog is hidden. An error status has no
        // body and ends as onFailure does.
        if (response.isSuccessful() && nameTransferModel != null) {
            mContext.formSubmitted(nameTransferModel);
        }
        mContext.hideProgressDialogue();



    }

    @Override
    public void onFailure(Call<NameTransferModel> call, Throwable t) {
        // Log error here since request failed
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();

    }



    /**
     * Downscales the image in file by a power-of-two sample size and writes it as JPEG to a file of
     * the same name in the app's cache. It returns that File, or null if any step throws; the
     * given file is only read.
     */
    public  File saveBitmapToFile(File file){
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass only reads the image's width and height into outWidth and outHeight,
            // without allocating pixels.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE=75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles scale while one more halving still leaves both sides at least 75 pixels. For
            // a 4000x3000 image, at scale 16 the test gives 125 and 93, which passes, so scale
            // becomes 32. At 32 it gives 62 and 46, which fails, and the decode then yields about
            // 125x93 pixels.
            while(o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A new stream is opened because the first one was consumed and closed by the size
            // pass.
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // here i write a copy, the original image file stays as it is
            File dir = new File(mContext.getCacheDir(), "upload");
            // mkdirs returns false when the folder already exists, which does not matter here
            // because only the folder's presence is needed.
            dir.mkdirs();
            // The copy keeps the source's name, so a later image with the same name overwrites it.
            File copy = new File(dir, file.getName());
            FileOutputStream outputStream = new FileOutputStream(copy);

            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100 , outputStream);
            outputStream.close();

            return copy;
        } catch (Exception e) {
            // Any failure ends here with null, including a missing file or a null bitmap that
            // makes compress throw.
            return null;
        }
    }


}
