/*
 * Declares the Retrofit interface that maps each client action to one HTTP request; Retrofit
 * generates the implementation, and each method call only builds a Call until that Call is run.
 * Most methods are form-encoded POSTs whose form keys carry the data, and many of them also send
 * the id and pass pair. Multipart methods carry files as MultipartBody.Part and text as
 * RequestBody parts. A few methods take the whole address per call through @Url, and the GET
 * endpoints under /api/Info send only headers. Paths that begin with "/" resolve from the host
 * root of the base URL, while paths without a leading slash are appended to the base URL's own
 * path.
 */
package com.renladex;

import com.brivalix.model.EventListModel;
import com.dramenia.model.FeedBackModel;
import com.dramenia.model.FinalSaveModel;
import com.login.model.ForgotModel;
import com.login.model.LoginModel;
import com.login.model.RegisterModel;
import com.meter_reading.model.MonthlyBillResponseModel;
import com.meter_reading.model.UploadBase64Model;
import com.meter_reading.model.UploadMultiModel;
import com.cydevex.model.MobileRegisterModel;
import com.dordetor.model.BillDetailModel;
import com.pelvitix.model.VersionModel;
import com.obdaTro.model.AddProfileModel;
import com.obdaTro.model.BillDataUplodedModel;
import com.obdaTro.model.BillPayDataModel;
import com.obdaTro.model.DeleteProfileModel;
import com.obdaTro.model.PaymentHistoryModel;
import com.obdaTro.model.TPSLModel;
import com.obdaTro.model.ViewProfileModel;
import com.draviTec.model.FOCModel;
import com.valnodex.model.SaralSamadhanModel;
import com.pelbenex.model.Circles;
import com.pelbenex.model.DistributionCenter;
import com.pelbenex.model.Division;
import com.pelbenex.model.SubmitFormLT;
import com.elvimex.model.NotificationModel;
import com.elvimex.model.ResponseSmartModel;
import com.misaRio.model.AppRecordsModel;
import com.misaRio.model.BillStatusModel;
import com.misaRio.model.GetNSCDMDNOTEModel;
import com.misaRio.model.StatusModel;
import com.valvoza.billcorrection.model.BillCorrectionModel;
import com.valvoza.cablereplacement.model.CableReplaceModel;
import com.valvoza.disconnection.model.PDModel;
import com.valvoza.load.enhance.model.LoadEnhanceModel;
import com.valvoza.meterreplacement.model.MeterReplaceModel;
import com.valvoza.nametransfer.model.ConsumerDetailModel;
import com.valvoza.nametransfer.model.NameTransferModel;
import com.valvoza.transformerfailure.model.TransFailModel;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit endpoint definitions for the Valvoza services. Every method returns a Call that can be
 * executed or enqueued only once; use clone() to retry. Form keys and part names, not the Java
 * parameter names, decide what the server receives. Many parameters are named after a different
 * field, so callers must pass values by position.
 */
public interface APIService {

    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/NewUser/register")
    Call<RegisterModel> register(@Field("id") String id,
                                 @Field("pass") String pass,
                                 @Field("uidmob") String uidmob,
                                 @Field("uname") String uname,
                                 @Field("uemail") String uemail,
                                 @Field("upass") String upass);

    /**
     * Uses the same id, pass and uidmob keys as register but sends only upass from the user's
     * details. The reply is turned into LoginModel by whichever converter the Retrofit instance
     * was built with.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/NewUser/login")
    Call<LoginModel> login(@Field("id") String id,
                           @Field("pass") String pass,
                           @Field("uidmob") String uidmob,
                           @Field("upass") String upass);

    /**
     * Identifies the account by uidmob and uemail and sends no upass field, unlike login and
     * register.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/NewUser/forgotpass")
    Call<ForgotModel> forgot(@Field("id") String id,
                             @Field("pass") String pass,
                             @Field("uidmob") String uidmob,
                             @Field("uemail") String uemail);

    /**
     * Pass the logged-in user id as userid.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/userbillaccount/listaddedbacc")
    Call<ArrayList<ViewProfileModel>> fetchSavedProfile(@Field("id") String id,
                                                        @Field("pass") String pass,
                                                        @Field("userid") String userid);

    /**
     * Stores friendlyname, custname, loccode and cadd beside the ivrs and userid keys.
     * fetchSavedProfile later returns the accounts listed for that same userid.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/userbillaccount/addnewacc")
    Call<AddProfileModel> addNewProfile(@Field("id") String id,
                                        @Field("pass") String pass,
                                        @Field("userid") String userid,
                                        @Field("ivrs") String ivrs,
                                        @Field("friendlyname") String friendlyname,
                                        @Field("custname") String custname,
                                        @Field("loccode") String loccode,
                                        @Field("cadd") String cadd);

    /**
     * userid and ivrs are the keys addNewProfile stored the account under.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/userbillaccount/removeacc")
    Call<DeleteProfileModel> deleteProfileAdded(@Field("id") String id,
                                                @Field("pass") String pass,
                                                @Field("userid") String userid,
                                                @Field("ivrs") String ivrs);

    /**
     * Looks up a bill by ivrs together with id and pass. fetchMonthlyBillPay, by contrast, posts
     * ivrs alone to a different path and returns a different model.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/billfatch/getbill")
    Call<BillPayDataModel> fetchBillPay(@Field("id") String id,
                                        @Field("pass") String pass,
                                        @Field("ivrs") String ivrs);

    /**
     * Sends only the ivrs key, with no id or pass, and parses the reply as BillDetailModel.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/fatchforreading/fatchbill")
    Call<BillDetailModel> fetchMonthlyBillPay(@Field("ivrs") String ivrs);

    /**
     * Performs a single-key lookup by ivrs, and the reply is read into ConsumerDetailModel.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/accountfindop/findacc")
    Call<ConsumerDetailModel> commonDataFetch(@Field("ivrs") String ivrs);

    /**
     * The reply is parsed as an ArrayList, so the converter must find a list-shaped body; one
     * object where a list is expected makes the conversion fail.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/urjasapp/allgatewayhistory")
    Call<ArrayList<PaymentHistoryModel>> getPaymentHistory(@Field("ivrs") String ivrs);

    @Multipart
    @POST("/")
    Call<String> postImage(@Part MultipartBody.Part file);

    /**
     * The arg string replaces the path; if it is an absolute URL, it replaces the base host as
     * well. The image text is form-encoded under img, so characters such as "+", "/" and "=" in
     * base64 are percent-escaped and each one grows to three bytes.
     */
    @FormUrlEncoded
    @POST
    Call<String> postImageBase64(@Url String arg, @Field("img") String img);

    @GET("onlineBillPayment?do=onlineBillPaymentPdf&consumerNo=0000000000&billId=000000000&langOption=English&Electricity_bill_Receipt.pdf")
    @Streaming
    Call<ResponseBody> downloadFile();

    /**
     * The static query string in the path is kept as written. Every entry of headerMap becomes a
     * request header, and Retrofit rejects a null map, key or value when it builds the request.
     * defaultValue is sent as chooseIdentifier and edAccountID as accntId.
     */
    @FormUrlEncoded
    @POST("/onlineBillPayment?do=onlineBillPaymentUnregValidate")
    Call<String> preFetchBillPay(@HeaderMap Map<String, String> headerMap,
                                 @Field("chooseIdentifier") String defaultValue,
                                 @Field("accntId") String edAccountID);

    /**
     * Sends both circle and division, the deepest of the three location lookups. It uses the same
     * circle key that getNewDivisions sends.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/getlist/getdc")
    Call<DistributionCenter> getDistributionCenter(@Field("id") String id,
                                                   @Field("pass") String pass,
                                                   @Field("circle") String circle,
                                                   @Field("division") String division);

    /**
     * Takes no filter beyond id and pass, unlike getNewDivisions and getDistributionCenter, which
     * add circle and then division.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/getlist/getcircle")
    Call<Circles> getCircleName(@Field("id") String id,
                                @Field("pass") String pass);

    /**
     * The value passed as circleCodde goes out under the circle key.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/getlist/getdivision")
    Call<Division> getNewDivisions(@Field("id") String id,
                                   @Field("pass") String pass,
                                   @Field("circle") String circleCodde);

    /**
     * Path is relative and ends in "?", so nothing is added to the query.
     */
    @FormUrlEncoded
    @POST("ValvozaService/LtNsc?")
    Call<SubmitFormLT> submitFormLT(@Field("id") String id,
                                    @Field("pass") String pass,
                                    @Field("name") String name,
                                    @Field("address1") String address1,
                                    @Field("address2") String address2,
                                    @Field("location") String location,
                                    @Field("landmark") String landmark,
                                    @Field("telephoneno") String telephoneno,
                                    @Field("mobno") String mobno,
                                    @Field("neighbour") String neighbour,
                                    @Field("contype") String contype,
                                    @Field("circle") String circle,
                                    @Field("div") String div,
                                    @Field("dc") String dc,
                                    @Field("typecon") String typecon,
                                    @Field("purpose") String purpose);

    /**
     * Sends no id or pass. Several values go out under other keys: name as nameofcon, billamount
     * as billamt, reason as desc, consmerNo as consno, and the dc, division, circle and region
     * names under those short keys.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/savebc/saveapplicationgibc")
    Call<BillCorrectionModel> submitBillCorrection(@Field("nameofcon") String name,
                                                   @Field("loccode") String loccode,
                                                   @Field("ivrs") String ivrs,
                                                   @Field("grno") String grno,
                                                   @Field("rdno") String rdno,
                                                   @Field("address") String address,
                                                   @Field("mob") String mobno,
                                                   @Field("billamt") String billamount,
                                                   @Field("desc") String reason,
                                                   @Field("dc") String dcName,
                                                   @Field("division") String divisionName,
                                                   @Field("circle") String circleName,
                                                   @Field("region") String regionName,
                                                   @Field("consno") String consmerNo,
                                                   @Field("email") String email);

    /**
     * Text fields travel as separate multipart parts beside the file.
     */
    @Multipart
    @POST("/ValvozaAppServices/valvoza/readingupload/uploadreading")
    Call<MonthlyBillResponseModel> uploadMonthlyReading(@Part MultipartBody.Part file,
                                                        @Part("ivrs") RequestBody ivrs,
                                                        @Part("grno") RequestBody grno,
                                                        @Part("rdno") RequestBody rdno,
                                                        @Part("consno") RequestBody consno,
                                                        @Part("loccode") RequestBody loccode,
                                                        @Part("readingval") RequestBody readingval,
                                                        @Part("consname") RequestBody consname,
                                                        @Part("mobno") RequestBody mobno,
                                                        @Part("lat") RequestBody lat,
                                                        @Part("lng") RequestBody lng,
                                                        @Part("password") RequestBody password,
                                                        @Part("division") RequestBody division,
                                                        @Part("oldconsno") RequestBody oldconsno,
                                                        @Part("custtype") RequestBody custtype);

    /**
     * The endpoint is given per call in strURL.
     */
    @Multipart
    @POST
    Call<UploadMultiModel> upload(@Url String strURL,
                                  @Part MultipartBody.Part file,
                                  @Part("loccode") RequestBody loc,
                                  @Part("ivrs") RequestBody ivrsno,
                                  @Part("name") RequestBody rndName,
                                  @Part("grno") RequestBody grNo,
                                  @Part("rdno") RequestBody rdNo,
                                  @Part("curreading") RequestBody curreading,
                                  @Part("desc") RequestBody desc,
                                  @Part("mobno") RequestBody mobileNo,
                                  @Part("emeino") RequestBody emeino,
                                  @Part("lat") RequestBody lat,
                                  @Part("lng") RequestBody lony,
                                  @Part("userid") RequestBody userid);

    /**
     * Sends the same ivrs and mobno keys as submitMobRegister, plus userotp. The reply type,
     * FinalSaveModel, is shared with the feedback saveFinally call.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/mobileregistration/finalregistration")
    Call<FinalSaveModel> mobRegSaveFinally(@Field("ivrs") String ivrs,
                                           @Field("mobno") String mobno,
                                           @Field("userotp") String userotp);

    /**
     * Posts ivrs, loccode, mobno and email with no id or pass, and returns MobileRegisterModel.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/mobileregistration/registrationfirst")
    Call<MobileRegisterModel> submitMobRegister(@Field("ivrs") String ivrs,
                                                @Field("loccode") String loccode,
                                                @Field("mobno") String mobno,
                                                @Field("email") String email);

    /**
     * Posts one string under the file key to UploadServiceString and reads the reply as
     * UploadBase64Model. Nothing here fetches user data despite the name.
     */
    @FormUrlEncoded
    @POST("/ValvozaService/UploadServiceString")
    Call<UploadBase64Model> getUserData(@Field("file") String fileUpload);

    /**
     * Sends the same text keys as submitFormLT, plus userid, aadharno, panno, tempdt1, tempdt2 and
     * loadapplied, each as a multipart part beside four unnamed document parts. purpose comes
     * before circle in this signature but after typecon in submitFormLT, so positional arguments
     * must follow this method's own order.
     */
    @Multipart
    @POST("/ValvozaAppServices/valvoza/application/savensclt")
    Call<SubmitFormLT> submitformlt(@Part MultipartBody.Part docfile1,
                                    @Part MultipartBody.Part docfile2,
                                    @Part MultipartBody.Part docfile3,
                                    @Part MultipartBody.Part docfile4,
                                    @Part("id") RequestBody id, @Part("pass") RequestBody pass,
                                    @Part("name") RequestBody name, @Part("address1") RequestBody address1,
                                    @Part("address2") RequestBody address2,
                                    @Part("location") RequestBody location,
                                    @Part("landmark") RequestBody landmark,
                                    @Part("telephoneno") RequestBody telephoneno,
                                    @Part("mobno") RequestBody mobno,
                                    @Part("neighbour") RequestBody neighbour,
                                    @Part("contype") RequestBody contype,
                                    @Part("purpose") RequestBody purpose,
                                    @Part("circle") RequestBody circle,
                                    @Part("div") RequestBody div,
                                    @Part("dc") RequestBody dc,
                                    @Part("typecon") RequestBody typecon,
                                    @Part("userid") RequestBody userid,
                                    @Part("aadharno") RequestBody aadharno,
                                    @Part("panno") RequestBody panno,
                                    @Part("tempdt1") RequestBody tempdt1,
                                    @Part("tempdt2") RequestBody tempdt2,
                                    @Part("loadapplied") RequestBody loadapplied);

    /**
     * Uses short keys: consumerN as name, address as ar1, landmark as lm, circle as cir, and
     * distributionC as dc. billMon and billYear go out as billmon and year.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/meterreplacement/savemt")
    Call<MeterReplaceModel> submitMeterReplacement(@Field("id") String id,
                                                   @Field("pass") String pass,
                                                   @Field("userid") String userid,
                                                   @Field("name") String consumerN,
                                                   @Field("ar1") String address,
                                                   @Field("lm") String landmark,
                                                   @Field("ivrs") String ivrs,
                                                   @Field("mob") String mob,
                                                   @Field("billmon") String billMon,
                                                   @Field("year") String billYear,
                                                   @Field("typecon") String consumerType,
                                                   @Field("senload") String senLoad,
                                                   @Field("cir") String circle,
                                                   @Field("div") String division,
                                                   @Field("dc") String distributionC,
                                                   @Field("reason") String reason);


    /**
     * Sends circle, div and dc rather than the cir key used by submitMeterReplacement. address
     * goes under address1, complaints under compreg and description under desc.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/foc/savefoc")
    Call<FOCModel> submitFOCForm(@Field("id") String id,
                                 @Field("pass") String pass,
                                 @Field("userid") String userid,
                                 @Field("ivrs") String ivrs,
                                 @Field("name") String name,
                                 @Field("mobno") String mobno,
                                 @Field("address1") String address,
                                 @Field("landmark") String landmark,
                                 @Field("compreg") String complaints,
                                 @Field("desc") String description,
                                 @Field("circle") String circle,
                                 @Field("div") String division,
                                 @Field("dc") String dc);

    /**
     * The value passed as ivrsNO is posted under the ivrs key, and the reply is read into
     * TPSLModel.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/urjasapp/tpslgetbill")
    Call<TPSLModel> techProcessBillFetch(@Field("ivrs") String ivrsNO);

    /**
     * The whole gateway response is posted back as one string under responseparam.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/urapptpsl/successresp")
    Call<BillDataUplodedModel> uploadBillRecivedData(@Field("responseparam") String responseparam);

    /**
     * The reply type is Object, so its shape is whatever the converter produces for the body.
     * filnameD is sent under filename.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/files/generatenewsfile")
    Call<Object> pdfData(@Field("filename") String filnameD);

    /**
     * The form key is the literal text "null". If arg is null, Retrofit omits the field and the
     * form body goes out empty.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/files/generatenewslist")
    Call<ArrayList<EventListModel>> eventList(@Field("null") String arg);

    /**
     * Null docfile parts are skipped.
     */
    @Multipart
    @POST("/ValvozaAppServices/valvoza/nametransfer/savent")
    Call<NameTransferModel> submitNameTransfer(@Part MultipartBody.Part docfile1,
                                               @Part MultipartBody.Part docfile2,
                                               @Part MultipartBody.Part docfile3,
                                               @Part MultipartBody.Part docfile4,
                                               @Part("id") RequestBody id,
                                               @Part("pass") RequestBody pass,
                                               @Part("appname") RequestBody name,
                                               @Part("currentname") RequestBody currentname,
                                               @Part("ivrs") RequestBody ivrs,
                                               @Part("address") RequestBody address,
                                               @Part("landmark") RequestBody landmark,
                                               @Part("mob") RequestBody mob,
                                               @Part("newname") RequestBody newname,
                                               @Part("circle") RequestBody circle,
                                               @Part("division") RequestBody div,
                                               @Part("dc") RequestBody dc,
                                               @Part("userid") RequestBody userid);


    /**
     * Sends the same sixteen keys, in the same order, as submitMeterReplacement; only the path and
     * the reply type differ. monthBill goes out as billmon.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/pdapp/savepd")
    Call<PDModel> submitPDForm(@Field("id") String id,
                               @Field("pass") String pass,
                               @Field("userid") String userid,
                               @Field("name") String name,
                               @Field("ar1") String address,
                               @Field("lm") String lm,
                               @Field("ivrs") String ivrs,
                               @Field("mob") String mob,
                               @Field("billmon") String monthBill,
                               @Field("year") String year,
                               @Field("typecon") String typecon,
                               @Field("senload") String senload,
                               @Field("cir") String circle,
                               @Field("div") String division,
                               @Field("dc") String dc,
                               @Field("reason") String reason);

    /**
     * Sends no ivrs key. The value passed as ivrs_id goes out under userid, transID under
     * loctrans, and cicle under cir.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/tfapp/savetfapp")
    Call<TransFailModel> submitTransFailForm(
            @Field("id") String id,
            @Field("pass") String pass,
            @Field("userid") String ivrs_id,
            @Field("name") String consumerN,
            @Field("mob") String mob,
            @Field("ar1") String address,
            @Field("loctrans") String transID,
            @Field("lm") String lm,
            @Field("transcode") String transcode,
            @Field("cir") String cicle,
            @Field("div") String div,
            @Field("dc") String dc);

    /**
     * Sends eleven fields, with consumerN as name, address as ar1 and landmark as lm. The cable
     * location goes under loccablerep.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/cablereplacement/sacecr")
    Call<CableReplaceModel> submitCableReplaceForm(@Field("id") String id,
                                                   @Field("pass") String pass,
                                                   @Field("userid") String userid,
                                                   @Field("name") String consumerN,
                                                   @Field("mob") String mob,
                                                   @Field("ar1") String address,
                                                   @Field("loccablerep") String loccablerep,
                                                   @Field("lm") String landmark,
                                                   @Field("cir") String circle,
                                                   @Field("div") String division,
                                                   @Field("dc") String dc);


    /**
     * Uses the same literal "null" key as eventList, so a null arg sends an empty form body.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/getversion/current")
    Call<VersionModel> versionCheck(@Field("null") String arg);

    /**
     * Posts six fields with no id or pass; nameofapp and nameofconsumer are separate keys.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/feedback/firsttime")
    Call<FeedBackModel> submitFeed(@Field("ivrs") String ivrs,
                                   @Field("nameofconsumer") String nameofconsumer,
                                   @Field("nameofapp") String nameofapp,
                                   @Field("mobno") String mobno,
                                   @Field("email") String email,
                                   @Field("feedback") String feedback);

    /**
     * Sends feedid, match and userotp, and the reply is read into the same FinalSaveModel that
     * mobRegSaveFinally returns.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/feedback/savefinaly")
    Call<FinalSaveModel> saveFinally(@Field("feedid") String feedid,
                                     @Field("match") String match,
                                     @Field("userotp") String userotp);

    /**
     * Posts mobno together with the otp value the caller supplies, and returns the raw reply as a
     * String.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/feedback/resendotp")
    Call<String> resendOTP(@Field("mobno") String mobno,
                           @Field("otp") String otp);

    /**
     * The path begins with "/", so it resolves at the root of the host the Retrofit instance
     * targets, not under ValvozaAppServices. The request carries no body and takes everything it
     * sends from headerMap.
     */
    @GET("/api/Info/getconsumerconsumption")
    Call<ResponseSmartModel> smartDetails(@HeaderMap Map<String, String> headerMap);

    /**
     * Follows the same header-only GET pattern as smartDetails, reading the reply into
     * NotificationModel.
     */
    @GET("/api/Info/getnotificationdetails")
    Call<NotificationModel> notificationData(@HeaderMap Map<String, String> headerMap);

    /**
     * Sends one unnamed file part, then eighteen text parts. Both mobno and mobno2 are sent under
     * the key mobno, so the request carries two parts of that name in signature order. dccode2
     * goes out under dccodee2.
     */
    @Multipart
    @POST("/ValvozaAppServices/valvoza/samadhan/applicationsubmit")
    Call<SaralSamadhanModel> uploadSamadhan(
            @Part MultipartBody.Part docfile,
            @Part("ivrs") RequestBody ivrs,
            @Part("serviceno") RequestBody serviceno,
            @Part("catg") RequestBody catg,
            @Part("consname") RequestBody consname,
            @Part("mobno") RequestBody mobno,
            @Part("aadharno") RequestBody aadharno,
            @Part("mobno") RequestBody mobno2,
            @Part("labno") RequestBody labno,
            @Part("address") RequestBody address,
            @Part("dcname") RequestBody dcname,
            @Part("dccode") RequestBody dccode,
            @Part("dccodee2") RequestBody dccode2,
            @Part("division") RequestBody division,
            @Part("circle") RequestBody circle,
            @Part("region") RequestBody region,
            @Part("mon") RequestBody mon,
            @Part("year") RequestBody year,
            @Part("amounttopay") RequestBody amounttopay
    );

    /**
     * Has the same part list and reply type as uploadSamadhan; only the path differs, so the two
     * signatures must be kept in step.
     */
    @Multipart
    @POST("/ValvozaAppServices/valvoza/saralbill/applicationsubmit")
    Call<SaralSamadhanModel> uploadSaral(
            @Part MultipartBody.Part docfile,
            @Part("ivrs") RequestBody ivrs,
            @Part("serviceno") RequestBody serviceno,
            @Part("catg") RequestBody catg,
            @Part("consname") RequestBody consname,
            @Part("mobno") RequestBody mobno,
            @Part("aadharno") RequestBody aadharno,
            @Part("mobno") RequestBody mobno2,
            @Part("labno") RequestBody labno,
            @Part("address") RequestBody address,
            @Part("dcname") RequestBody dcname,
            @Part("dccode") RequestBody dccode,
            @Part("dccodee2") RequestBody dccode2,
            @Part("division") RequestBody division,
            @Part("circle") RequestBody circle,
            @Part("region") RequestBody region,
            @Part("mon") RequestBody mon,
            @Part("year") RequestBody year,
            @Part("amounttopay") RequestBody amounttopay
    );


    /**
     * Looks up a record by appid with id and pass. It returns the same GetNSCDMDNOTEModel as
     * getAppNSC but calls the loadenhapp path.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/loadenhapp/getldchngdmdnote")
    Call<GetNSCDMDNOTEModel> getAppStatusLoad(@Field("id") String id,
                                               @Field("pass") String pass,
                                               @Field("appid") String appid);


    /**
     * Sends the same three keys as getAppStatusLoad to the application path.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/application/getdmdnote")
    Call<GetNSCDMDNOTEModel> getAppNSC(@Field("id") String id,
                                               @Field("pass") String pass,
                                               @Field("appid") String appid);


    @GET
    Call<StatusModel> getAppStatus(@Url String s);

    /**
     * Works like getAppStatus, using a caller-built address, but reads the reply as
     * BillStatusModel.
     */
    @GET
    Call<BillStatusModel> getBillStatus(@Url String s);

    /**
     * The reply type is written with its full package name because the imported NameTransferModel
     * from the nametransfer package already takes the simple name.
     */
    @GET
    Call<com.garreto.model.NameTransferModel> getNameTransfer(@Url String s);


    /**
     * Returns every record for userid as a list, and the converter needs a list-shaped body.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/myapp/getmyallapp")
    Call<ArrayList<AppRecordsModel>> getAppRecords(@Field("id") String id,
                                                   @Field("pass") String pass,
                                                   @Field("userid") String userid);


    /**
     * Adds datefrom and dateto to the getAppRecords keys. Both are sent as the given strings, with
     * no date conversion here.
     */
    @FormUrlEncoded
    @POST("/ValvozaAppServices/valvoza/myapp/getmyallappdatewise")
    Call<ArrayList<AppRecordsModel>> getAppRecordsByDate(@Field("id") String id,
                                                         @Field("pass") String pass,
                                                         @Field("userid") String userid,
                                                         @Field("datefrom") String datefrom,
                                                         @Field("dateto") String dateto);


    /**
     * The four document parts may be null and are then left out.
     */
    @Multipart
    @POST("/ValvozaAppServices/valvoza/loadenhapp/save")
    Call<LoadEnhanceModel> submitLoadEnhance(@Part MultipartBody.Part docfile1,
                                             @Part MultipartBody.Part docfile2,
                                             @Part MultipartBody.Part docfile3,
                                             @Part MultipartBody.Part docfile4,
                                             @Part("id") RequestBody id,
                                             @Part("pass") RequestBody pass,
                                             @Part("name") RequestBody name,
                                             @Part("fname") RequestBody fname,
                                             @Part("conadd") RequestBody conadd,
                                             @Part("resadd") RequestBody resadd,
                                             @Part("lm") RequestBody landmark,
                                             @Part("tn") RequestBody telephoneno,
                                             @Part("mob") RequestBody mobno,

                                             @Part("ivrs") RequestBody ivrs,
                                             @Part("currload") RequestBody currload,
                                             @Part("curcd") RequestBody curcd,

                                             @Part("aptypincordec") RequestBody aptypincordec,
                                             @Part("changein") RequestBody changein,
                                             @Part("changeinload") RequestBody changeinload,
                                             @Part("changeincd") RequestBody changeincd,
                                             @Part("totalload") RequestBody totalload,
                                             @Part("totalcd") RequestBody totalcd,
                                             @Part("contype") RequestBody contype,
                                             @Part("phase") RequestBody phase,
                                             @Part("constype") RequestBody consttype,

                                             @Part("cir") RequestBody circle,
                                             @Part("div") RequestBody div,
                                             @Part("dc") RequestBody dc,

                                             @Part("userid") RequestBody userid,
                                             @Part("conncategory") RequestBody conncategory);




}
