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

/**
 * Uploads the Saral form as multipart with one image. The image is shrunk in place before sending
 * and deleted after either callback.
 */
public class SaralController implements Callback<SaralSamadhanModel> {
    private SaralBillYojnaActivity mContext = null;
    private String baseURL = "https://api.example/";
    private File file;

    public SaralController(SaralBillYojnaActivity mContext) {
        this.mContext = mContext;
    }

    public void uploadData(Uri uri, String fullName, String fathersName, String email, String mobileNum, String devFeedback,
                           String paymentLocationCode, String regCatCode, String bookNo, String monthNo,
                           String houseNo, String houseSiz, String billNo, String billRs, String billDate, String loaddate,
                           String hManName, String hManNum) throws URISyntaxException {
        // The Uri must be a file: URI, because File(URI) throws IllegalArgumentException for other
        // schemes.
        file = new File(new URI(uri.toString()));
        // This overwrites the picked file with the downscaled JPEG. That same file is deleted once
        // the call ends.
        file = saveBitmapToFile(file);
        if (file == null) {
            mContext.hideProgressDialogue();
            mContext.uploadError();
            return;
        }
        RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The image part is sent under the form name "certificate" with the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("certificate", file.getName(), fbody);
        RequestBody fl_name = RequestBody.create(MediaType.parse("text/plain"), fullName);
        RequestBody ff_name = RequestBody.create(MediaType.parse("text/plain"), fathersName);
        RequestBody em_id = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody mob_num = RequestBody.create(MediaType.parse("text/plain"), mobileNum);
        RequestBody dev_fb = RequestBody.create(MediaType.parse("text/plain"), devFeedback);

        RequestBody p_loc = RequestBody.create(MediaType.parse("text/plain"), paymentLocationCode);
        RequestBody reg_cat = RequestBody.create(MediaType.parse("text/plain"), regCatCode);
        RequestBody book_no = RequestBody.create(MediaType.parse("text/plain"), bookNo);
        RequestBody month_no = RequestBody.create(MediaType.parse("text/plain"), monthNo);
        RequestBody houseno = RequestBody.create(MediaType.parse("text/plain"), houseNo);

        RequestBody houseSize = RequestBody.create(MediaType.parse("text/plain"), houseSiz);
        RequestBody bilNo = RequestBody.create(MediaType.parse("text/plain"), billNo);
        RequestBody billAmt = RequestBody.create(MediaType.parse("text/plain"), billRs);
        RequestBody billdate = RequestBody.create(MediaType.parse("text/plain"), billDate);
        RequestBody loadDate = RequestBody.create(MediaType.parse("text/plain"), loaddate);
        RequestBody personName = RequestBody.create(MediaType.parse("text/plain"), hManName);
        RequestBody personNum = RequestBody.create(MediaType.parse("text/plain"), hManNum);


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
        // Retrofit matches parts by position, so this argument order must follow uploadSaral's
        // parameter order.
        Call<SaralSamadhanModel> saralSamadhanModelCall = apiService.uploadSaral(body, fl_name, ff_name,
                em_id, mob_num, dev_fb, p_loc, dev_fb, reg_cat, book_no, month_no, houseno, houseSize, bilNo, billAmt,
                billdate, loadDate, personName, personNum);
        saralSamadhanModelCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<SaralSamadhanModel> call, Response<SaralSamadhanModel> response) {
        if (response.isSuccessful() && response.body() != null) {
            SaralSamadhanModel samadhanModel = response.body();
            mContext.saralUploaded(samadhanModel);
            mContext.hideProgressDialogue();
        } else {
            mContext.hideProgressDialogue();
            mContext.uploadError();
        }
        // Deletion runs after the activity is notified, whether or not the server reported
        // success.
        deleteRecursive(this.file);
    }

    @Override
    public void onFailure(Call<SaralSamadhanModel> call, Throwable t) {
        mContext.hideProgressDialogue();
        mContext.uploadError();
        deleteRecursive(this.file);
    }

    /**
     * Deletes children depth-first, because File.delete fails on a non-empty directory.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Any exception, including an image that cannot be decoded, makes this return null.
     */
    public File saveBitmapToFile(File file) {
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // This pass reads only outWidth and outHeight, reporting the full source size without
            // allocating pixels.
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
            // Doubles scale while halving again would still leave both sides at least 75 px. For
            // example, 4000x3000 gives scale 32, which decodes to 125x93.
            while (boundsOptions.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    boundsOptions.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
            scaleOptions.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, scaleOptions);
            inputStream.close();
            if (selectedBitmap == null)
                return null;

            // here i override the original image file
            file.createNewFile();
            // This writes over the source file that was just decoded.
            FileOutputStream outputStream = new FileOutputStream(file);

            // Quality 100 adds no JPEG loss, so the size drop comes only from the sample factor.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
