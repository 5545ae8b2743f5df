/*
 * Turns the photo file and twelve text values into multipart parts, posts them through
 * APIService.upload with AppConstant.TIMEOUT-second timeouts, and reports back to the
 * MeterReadingActivity that created it. The activity's progress dialog is shown before the request
 * and hidden in both callbacks. After that comes meterUploaded with the parsed body, or
 * uploadError when the request fails.
 */
package com.meter_reading.controller;

import android.net.Uri;

import com.meter_reading.model.UploadMultiModel;
import com.meter_reading.view.MeterReadingActivity;
import com.renladex.APIService;
import com.utils.AppConstant;

import java.io.File;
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
 * Uploads a meter photo with its reading to AppConstant.METER_READING_URL.
 */
public class MeterUploadController implements Callback<UploadMultiModel> {
    private MeterReadingActivity mContext = null;
    private String baseURL = AppConstant.BASEURL;

    public MeterUploadController(MeterReadingActivity context) {
        mContext = context;
    }

    public void uploadData(Uri imageUri, String loccode, String ivrs, String name, String grno, String rdno,
                           String reading, String description, String mobileNo, String emeiNo,
                           String lat, String lng, String userId) {
        // The Uri's path is used directly as a file path, so it must be a file Uri like the one
        // captureImage builds.
        File file = new File(imageUri.getPath());
        // OkHttp reads the file when the request is written out, not at this point.
        RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The photo travels in the form field readingimage, under the file's own name, for example
        // IMG_ plus the capture time plus .jpg.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("readingimage", file.getName(), mFile);
        mContext.showProgressDialogue();
        OkHttpClient okClient = new OkHttpClient();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient.newBuilder().connectTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).readTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).writeTimeout(AppConstant.TIMEOUT, TimeUnit.SECONDS).build())
                .build();
        APIService service = retrofit.create(APIService.class);
        // Parts are passed by position, so this order has to match the order upload declares.
        Call<UploadMultiModel> call = service.upload(AppConstant.METER_READING_URL, fileToUpload, text(loccode), text(ivrs),
                text(name), text(grno), text(rdno), text(reading), text(description), text(mobileNo), text(emeiNo),
                text(lat), text(lng), text(userId));
        call.enqueue(this);
    }

    /** A value the phone could not supply (e.g. no IMEI) goes as an empty part. */
    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    @Override
    public void onResponse(Call<UploadMultiModel> call, Response<UploadMultiModel> response) {
        // An HTTP error status also lands here, with a null body, which is passed on to
        // meterUploaded unchanged.
        UploadMultiModel result = response.body();
        mContext.hideProgressDialogue();
        mContext.meterUploaded(result);
    }

    @Override
    public void onFailure(Call<UploadMultiModel> call, Throwable t) {
        mContext.hideProgressDialogue();
        mContext.uploadError();
    }
}
