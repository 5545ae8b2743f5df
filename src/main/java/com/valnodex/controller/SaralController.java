/*
 * Sends a picked image together with the bill form values as one multipart request and reports the
 * outcome to the Saral bill screen. uploadData shrinks the image in place through saveBitmapToFile
 * and turns it and each value into parts. It then opens a progress dialog and enqueues
 * uploadSaral. The callback that follows closes the dialog, reports success or error, and deletes
 * the rewritten image, which it finds through the shared file field.
 */
package com.valnodex.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.renladex.APIService;
import com.valnodex.model.SaralSamadhanModel;
import com.valnodex.view.SaralBillYojnaActivity;
import com.galrovo.R;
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

public class SaralController implements Callback<SaralSamadhanModel> {
    private SaralBillYojnaActivity mContext = null;
    private String baseURL = "https://api.example/";
    /**
     * Written by uploadData and read by both callbacks for cleanup. A null value means the image
     * step failed and no request was enqueued.
     */
    private File file;

    public SaralController(SaralBillYojnaActivity mContext) {
        this.mContext = mContext;
    }

    public void uploadData(Uri uri, String ivrs, String serviceNo, String category, String consumerName, String mobileNo,
                           String aadharNo, String registrationNo, String address, String dcName,
                           String dcCode, String dcCode2, String division, String circle, String region, String month,
                           String year, String amountToPay) throws URISyntaxException {
        // Only an absolute file-scheme URI can become a File this way; other schemes raise
        // IllegalArgumentException. An unparsable string raises URISyntaxException.
        file = new File(new URI(uri.toString()));
        file = saveBitmapToFile(file);
        // An image that cannot be decoded or rewritten stops the upload before any part is built,
        // and the activity is told of the error.
        if (file == null) {
            mContext.hideProgressDialogue();
            mContext.uploadError();
            return;
        }
        RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The image travels as form field "certificate" under its file name on disk. The text
        // values follow as separate text/plain parts.
        MultipartBody.Part body = MultipartBody.Part.createFormData("certificate", file.getName(), fbody);
        RequestBody ivrsBody = RequestBody.create(MediaType.parse("text/plain"), ivrs);
        RequestBody serviceNoBody = RequestBody.create(MediaType.parse("text/plain"), serviceNo);
        RequestBody categoryBody = RequestBody.create(MediaType.parse("text/plain"), category);
        RequestBody consumerNameBody = RequestBody.create(MediaType.parse("text/plain"), consumerName);
        RequestBody mobileNoBody = RequestBody.create(MediaType.parse("text/plain"), mobileNo);

        RequestBody aadharNoBody = RequestBody.create(MediaType.parse("text/plain"), aadharNo);
        RequestBody registrationNoBody = RequestBody.create(MediaType.parse("text/plain"), registrationNo);
        RequestBody addressBody = RequestBody.create(MediaType.parse("text/plain"), address);
        RequestBody dcNameBody = RequestBody.create(MediaType.parse("text/plain"), dcName);
        RequestBody dcCodeBody = RequestBody.create(MediaType.parse("text/plain"), dcCode);

        RequestBody dcCode2Body = RequestBody.create(MediaType.parse("text/plain"), dcCode2);
        RequestBody divisionBody = RequestBody.create(MediaType.parse("text/plain"), division);
        RequestBody circleBody = RequestBody.create(MediaType.parse("text/plain"), circle);
        RequestBody regionBody = RequestBody.create(MediaType.parse("text/plain"), region);
        RequestBody monthBody = RequestBody.create(MediaType.parse("text/plain"), month);
        RequestBody yearBody = RequestBody.create(MediaType.parse("text/plain"), year);
        RequestBody amountToPayBody = RequestBody.create(MediaType.parse("text/plain"), amountToPay);


        // The dialog appears only once the image is ready, so the early return above never leaves
        // it open from this method.
        mContext.showProgressDialogue(mContext.getResources().getString(R.string.uploading));
        OkHttpClient okHttpClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(okHttpClient.newBuilder()
                        .connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        APIService apiService = retrofit.create(APIService.class);
        // Arguments are matched to the interface method by position, so this order must track its
        // parameter list.
        Call<SaralSamadhanModel> saralSamadhanModelCall = apiService.uploadSaral(body, ivrsBody, serviceNoBody,
                categoryBody, consumerNameBody, mobileNoBody, aadharNoBody, mobileNoBody, registrationNoBody, addressBody, dcNameBody, dcCodeBody, dcCode2Body, divisionBody, circleBody,
                regionBody, monthBody, yearBody, amountToPayBody);
        saralSamadhanModelCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<SaralSamadhanModel> call, Response<SaralSamadhanModel> response) {
        // Only a 2xx status with a non-null body counts as success; every other reply goes to
        // uploadError.
        if (response.isSuccessful() && response.body() != null) {
            SaralSamadhanModel samadhanModel = response.body();
            mContext.saralUploaded(samadhanModel);
            mContext.hideProgressDialogue();
        } else {
            mContext.hideProgressDialogue();
            mContext.uploadError();
        }
        // Cleanup runs after both branches, so the temporary JPEG never outlives the request.
        deleteRecursive(this.file);
    }

    @Override
    public void onFailure(Call<SaralSamadhanModel> call, Throwable t) {
        // Reached on connection errors, timeouts or a reply Gson cannot parse. The image is
        // deleted here too.
        mContext.hideProgressDialogue();
        mContext.uploadError();
        deleteRecursive(this.file);
    }

    /**
     * Directory contents are removed before the directory itself, because File.delete fails on a
     * non-empty one. Delete results are not checked.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    public File saveBitmapToFile(File file) {
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so a
            // large photo is measured cheaply.
            boundsOptions.inJustDecodeBounds = true;
            boundsOptions.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, boundsOptions);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Keeps doubling while both sides, divided by twice the scale, are still at least 75.
            // For 3000x2000 the checks pass at 1500x1000, 750x500, 375x250, 187x125 and 93x62, but
            // 62 fails at scale 16, so the loop stops at scale 16. The decode then gives about
            // 187x125. A failed bounds decode leaves outWidth at -1, so scale stays 1.
            while (boundsOptions.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    boundsOptions.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
            scaleOptions.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            // The real decode reads only every scale-th pixel per direction. It returns null when
            // the bytes are not a decodable image, and the method then returns null too.
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, scaleOptions);
            inputStream.close();
            if (selectedBitmap == null)
                return null;

            // here i override the original image file
            file.createNewFile();
            // The stream truncates the existing file, so the smaller JPEG takes the place of the
            // picked image on disk and is what gets uploaded.
            FileOutputStream outputStream = new FileOutputStream(file);

            // Quality 100 keeps the JPEG step at its least lossy setting; the size reduction comes
            // from the sampling.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            // The same File object is returned. Any exception along the way yields null, which
            // uploadData handles as a failed image.
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
