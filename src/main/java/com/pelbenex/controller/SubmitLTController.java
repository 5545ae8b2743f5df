/*
 * Submits a new-connection application as one multipart request. getData shows a progress dialog
 * first. It then shrinks each supplied image file in place and wraps it as a file part, and wraps
 * the model's text fields as text/plain parts. Finally it queues the request through a Retrofit
 * client with 120-second timeouts. The server reply goes to the activity's formSubmitted. Every
 * failure, including an image that cannot be decoded, hides the dialog and shows a toast. The
 * image parts, userid and aadharno are instance fields, so their values persist between calls on
 * the same controller.
 */
package com.pelbenex.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.galrovo.R;
import com.renladex.APIService;
import com.pelbenex.model.NscltModel;
import com.pelbenex.model.SubmitFormLT;
import com.pelbenex.view.NewServiceLTActivity;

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

public class SubmitLTController implements Callback<SubmitFormLT>{
    private NewServiceLTActivity mContext=null;
    private String baseURL="https://discomwebservices.example/";
    String newurl;
    /**
     * Each of these four parts stays null unless the matching file is present. Once set, a part
     * keeps its value for later getData calls on this instance.
     */
    MultipartBody.Part multipartImg1;
    MultipartBody.Part multipartImg2;
    MultipartBody.Part multipartImg3;
    MultipartBody.Part multipartImg4;
    String name,address1,address2,location,landmark,telephoneno,mobno,neighbour,contype,purpose,circle,div,dc,typecon;
    /**
     * These are only assigned when the model value is non-null, so a later call with a null value
     * reuses the earlier body, or null on the first call.
     */
    RequestBody userid,aadharno;

    public SubmitLTController(NewServiceLTActivity mContext) {
        this.mContext = mContext;
    }

    public void getData(NscltModel nscltModel) throws URISyntaxException {

        // The dialog is shown first; both the early returns and the network callbacks close it
        // through onFailure or onResponse.
        mContext.showProgressDialogue();

        if (nscltModel.getFile1()!=null) {

            // The model stores each file as a URI string. A malformed string throws
            // URISyntaxException out of getData before any request is made.
            File file1 = new File(new URI(nscltModel.getFile1()));
            // The original file is overwritten with a downscaled JPEG; a null result means
            // decoding or writing failed.
            file1=saveBitmapToFile(file1);
            if (file1 == null) {
                // onFailure ignores its arguments, so null is passed for both; return stops the
                // submission so no request is sent with a missing image.
                onFailure(null, null);
                return;
            }
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            // The form field name ("file1" to "file4") is what the server receives, and the
            // compressed file's name becomes the part's filename.
            multipartImg1 = MultipartBody.Part.createFormData("file1", file1.getName(), mFile);

        }

        if (nscltModel.getFile2()!=null) {

            File file2 = new File(new URI(nscltModel.getFile2()));
            file2=saveBitmapToFile(file2);
            if (file2 == null) {
                onFailure(null, null);
                return;
            }
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
            multipartImg2 = MultipartBody.Part.createFormData("file2", file2.getName(), mFile);

        }

        if (nscltModel.getFile3()!=null) {

            File file3 = new File(new URI(nscltModel.getFile3()));
            file3=saveBitmapToFile(file3);
            if (file3 == null) {
                onFailure(null, null);
                return;
            }
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file3);
            multipartImg3 = MultipartBody.Part.createFormData("file3", file3.getName(), mFile);

        }

        if (nscltModel.getFile4()!=null) {

            File file4 = new File(new URI(nscltModel.getFile4()));
            file4=saveBitmapToFile(file4);
            if (file4 == null) {
                onFailure(null, null);
                return;
            }
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file4);
            multipartImg4 = MultipartBody.Part.createFormData("file4", file4.getName(), mFile);

        }
        // Credentials are sent as ordinary text parts alongside the form fields.
        RequestBody id=RequestBody.create(MediaType.parse("text/plain"),"YOUR_API_ID");
        RequestBody password=RequestBody.create(MediaType.parse("text/plain"),"YOUR_API_PASSWORD");
        RequestBody name=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getName());
        RequestBody address1=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getAddress1());
        RequestBody address2=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getAddress2());
        RequestBody location=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getLocation());
        RequestBody landmark=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getLandmark());
        RequestBody telephoneno=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getTelephoneno());
        RequestBody mobilenumber=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getMobno());
        RequestBody neighbour=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getNeighbour());
        RequestBody contype=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getContype());
        RequestBody purpose=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getPurpose());
        RequestBody circle=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getCircle());
        RequestBody div=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getDiv());
        RequestBody dc=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getDc());
        RequestBody typecon=RequestBody.create(MediaType.parse("text/plain"),nscltModel.getTypecon());
        if(nscltModel.getUserid()!=null) {
            userid= RequestBody.create(MediaType.parse("text/plain"),nscltModel.getUserid());
        }
        if(nscltModel.getAadharno()!=null) {
            aadharno= RequestBody.create(MediaType.parse("text/plain"),nscltModel.getAadharno());
        }
        // Unlike userid and aadharno, these values are not null-checked, so the model must return
        // non-null strings for them.
        RequestBody panno= RequestBody.create(MediaType.parse("text/plain"),nscltModel.getPanno());
        RequestBody tempdt1= RequestBody.create(MediaType.parse("text/plain"),nscltModel.getTempdt1());
        RequestBody tempdt2= RequestBody.create(MediaType.parse("text/plain"),nscltModel.getTempdt2());
        RequestBody loadapplied= RequestBody.create(MediaType.parse("text/plain"),nscltModel.getLoadapplied());
        // The same 120 seconds applies to connect, read and write, which leaves room for uploading
        // up to four images.
        int SOCKET_TIMEOUT=120;

        //For Long Time Out
        OkHttpClient wrapper=new OkHttpClient();
        OkHttpClient okClient = wrapper.newBuilder()
                .connectTimeout(SOCKET_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(SOCKET_TIMEOUT,TimeUnit.SECONDS)
                .writeTimeout(SOCKET_TIMEOUT,TimeUnit.SECONDS)
                .build();



        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();
        APIService apiService = retrofit.create(APIService.class);

        // Arguments are bound by position, so their order must match the parameter order of
        // submitformlt exactly.
        Call<SubmitFormLT> apiCall =apiService.submitformlt(multipartImg1, multipartImg2,
                multipartImg3,  multipartImg4,  id,password, name,address1,
                address2, location, landmark, telephoneno, mobilenumber,
                neighbour, contype, purpose, circle, div, dc, typecon,
                userid,  aadharno, panno,  tempdt1,tempdt2,loadapplied);

        apiCall.enqueue(this);

    }

    @Override
    public void onResponse(Call<SubmitFormLT> call, Response<SubmitFormLT> response) {
        SubmitFormLT submitFormLT=response.body();
        // Both a 2xx status and a parsed body are required; the reply is handed over before the
        // dialog is closed.
        if (response.isSuccessful() && submitFormLT != null) {
            mContext.formSubmitted(submitFormLT);
            mContext.hideProgressDialogue();
        } else {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<SubmitFormLT> call, Throwable t) {
        System.out.println("Just want to know the failure  ");
        mContext.hideProgressDialogue();
        // The application context is used for the toast, with the message taken from string
        // resources.
        Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.unable_submit), Toast.LENGTH_SHORT).show();
    }



    /**
     * Compress a file to Bitmap and save it to file
     */
    public File saveBitmapToFile(File file){
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // In this pass only the image dimensions are read into outWidth and outHeight; no
            // bitmap is returned and the stream is then closed.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();
            final int REQUIRED_SIZE = 75;
            int scale = 1;
            // Doubles scale while halving again would still leave both sides at least 75. With
            // bounds of 1200x900: 600x450 gives scale 2, then 300x225 gives 4, then 150x112 gives
            // 8. At 75x56 the height falls below 75, so scale stays 8.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The power-of-two sample size makes the second decode produce a bitmap reduced by
            // that factor on each side.
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();
            // decodeStream returns null when the content is not a decodable image; the caller
            // treats that as a failed submission.
            if (selectedBitmap == null) {
                return null;
            }
            file.createNewFile();
            // Opening the stream truncates the existing file, so the caller's source image is
            // replaced by the recompressed JPEG at quality 100.
            FileOutputStream outputStream = new FileOutputStream(file);
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

}
