/*
 * Runs a device-binding step for a calling app: it checks permissions and the caller's intent
 * extras, gathers device and SIM identifiers, sends an encrypted request to a server, and hands
 * back a device token or an error code as the activity result. Control moves from onCreate through
 * the permission check to validateIntentAndStart, then collectSimIds, then requestToken, whose
 * Retrofit callback ends the activity. The validation step fills deviceId, deviceOs and
 * packageName, collectSimIds builds simIds, and requestToken reads them all. Every error path goes
 * through finishWithError, which closes the progress dialog and returns RESULT_CANCELED with a
 * status code and a message.
 */
package com.pritavan.ypp.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.util.Base64;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pritavan.ypp.sdk.Modules.GetTokenModule;

import java.security.SecureRandom;
import java.util.List;

import one.upswing.sdk.ApiCallback;
import one.upswing.sdk.ApiService;
import one.upswing.sdk.DeviceUtils;
import one.upswing.sdk.DrawableIds;
import one.upswing.sdk.LayoutIds;
import one.upswing.sdk.ProgressDialogManager;
import one.upswing.sdk.RetrofitFactory;
import one.upswing.sdk.SubscriptionHelper;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GetTokenActivity extends AppCompatActivity {

    /**
     * Refers back to this activity, so the anonymous Retrofit callback and the helper calls can
     * pass the outer activity without writing GetTokenActivity.this.
     */
    public GetTokenActivity activity = this;

    /**
     * The switch in onRequestPermissionsResult checks for the literal 1, so this value and that
     * case label must stay equal.
     */
    public int permissionRequestCode = 1;

    /**
     * simIds starts empty so that collectSimIds can tell the first entry, which has no leading
     * comma, from the rest.
     */
    public String deviceId, deviceOs, simIds="", packageName;

    public List<SubscriptionInfo> subscriptions;

    /**
     * One shared dialog instance. It is shown in onCreate and dismissed on the success path and in
     * finishWithError.
     */
    public ProgressDialogManager progressDialog =  ProgressDialogManager.getInstance();

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked on every API level except 26 (O), which keeps the default
        // orientation.
        if (android.os.Build.VERSION.SDK_INT!=Build.VERSION_CODES.O)
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // FLAG_SECURE stops screenshots and hides the window content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(LayoutIds.activity_get_token);

        // The dialog is hidden only when the extra equals "false", ignoring case. "False" hides
        // it, while "TRUE", "yes" or a missing extra all show it.
        if(getIntent().getStringExtra("showProgressDialog")!=null) {
            if(getIntent().getStringExtra("showProgressDialog").equalsIgnoreCase("true"))
                progressDialog.show(activity, DrawableIds.clockwithborders);
            else if(getIntent().getStringExtra("showProgressDialog").equalsIgnoreCase("false"));
            else
                progressDialog.show(activity, DrawableIds.clockwithborders);
        }
        else
            progressDialog.show(activity, DrawableIds.clockwithborders);

        // Both permissions are needed. If either one is missing, both are requested together, and
        // this array order (phone state first, SMS second) sets the order of grantResults in
        // onRequestPermissionsResult.
        int selfPhoneState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        int selfSMS = ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS);

        if(selfPhoneState != PackageManager.PERMISSION_GRANTED || selfSMS != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS},
                    permissionRequestCode);
        else
            validateIntentAndStart();
    }

    /**
     * The empty body makes back presses do nothing, so the activity ends only through the success
     * path or finishWithError.
     */
    @Override
    public void onBackPressed(){}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Matches permissionRequestCode. Index 0 is READ_PHONE_STATE and index 1 is SEND_SMS,
            // following the array passed in onCreate.
            case 1: {

                // A cancelled request gives no results: nothing was granted
                if(grantResults.length == 0) {
                    finishWithError("READ_PHONE_STATE access denied", "DB017");
                    break;
                }

                if(grantResults[0] == PackageManager.PERMISSION_DENIED)
                    finishWithError("READ_PHONE_STATE access denied", "DB017");

                if(grantResults[1] == PackageManager.PERMISSION_DENIED)
                    finishWithError("SEND_SMS access denied", "DB018");

                // The flow goes on only when both permissions are granted.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    validateIntentAndStart();
            }
        }
    }

    /**
     * Checks the extras in a fixed order: key, PartnerReferenceNumber, mobileNumber,
     * encryptionkey, then servicename. The first one that fails ends the activity with its message
     * and code, and any exception thrown on the way becomes DB011.
     */
    public void validateIntentAndStart(){
        try {

            DeviceUtils dUtils = new DeviceUtils();

            // The key must be non-null and not blank once trimmed, and its untrimmed length must
            // be exactly 10. A 9-character key gets P001. The mobile number must have 8 to 10
            // characters: "1234567" gets DB005, while "12345678" passes.
            if(getIntent().getStringExtra("key")!=null)
                if(!getIntent().getStringExtra("key").trim().equals(""))
                    if(getIntent().getStringExtra("key").length()==10)
                        if(getIntent().getStringExtra("PartnerReferenceNumber")!=null)
                            if(!getIntent().getStringExtra("PartnerReferenceNumber").equals(""))
                                if(getIntent().getStringExtra("mobileNumber")!=null)
                                    if(!getIntent().getStringExtra("mobileNumber").equals(""))
                                        if(getIntent().getStringExtra("mobileNumber").length()<8||
                                                getIntent().getStringExtra("mobileNumber").length()>10)
                                            finishWithError("Please Provide correct mobile number", "DB005");
                                        else if(getIntent().getStringExtra("encryptionkey")!=null)
                                            if(!getIntent().getStringExtra("encryptionkey").equals(""))
                                                if(getIntent().getStringExtra("servicename")!=null)
                                                    if(!getIntent().getStringExtra("servicename").equals(""))
                                                        if(dUtils.isRooted(activity))
                                                            finishWithError("Device not supported", "DB010");
                                                        else{
                                                            // These fields are kept for requestToken, which
                                                            // sends them in the encrypted body.
                                                            deviceId = dUtils.getAndroidId(this);
                                                            deviceOs = "Android "+ Build.VERSION.RELEASE;
                                                            packageName = getApplicationContext().getPackageName();
                                                            dUtils.getDeviceName();

                                                            // An empty Android id or package name stops the flow
                                                            // with DB011 before any SIM data is read.
                                                            if(deviceId.equals(""))
                                                                finishWithError("Unknown Error", "DB011");
                                                            else if(packageName.equals(""))
                                                                finishWithError("Unknown Error", "DB011");
                                                            else
                                                                collectSimIds(activity);
                                                        }
                                                    else
                                                        finishWithError("Please Provide service name", "P006");
                                                else
                                                    finishWithError("Please Provide service name", "P006");
                                            else
                                                finishWithError("Please Provide encryption key", "P006");
                                        else
                                            finishWithError("Please Provide encryption key", "P006");
                                    else
                                        finishWithError("Please Provide mobile number", "P006");
                                else
                                    finishWithError("Please Provide mobile number", "P006");
                            else
                                finishWithError("Please Provide partner reference number", "P006");
                        else
                            finishWithError("Please Provide partner reference number", "P006");
                    else
                        finishWithError("Please Provide correct partner key", "P001");
                else
                    finishWithError("Please Provide partner key", "P006");
            else
                finishWithError("Please Provide partner key", "P006");
        }
        catch (Exception e){
            finishWithError("Unknown Error - "+e.getMessage(), "DB011");
        }
    }

    /**
     * Reads the active subscriptions. A null list ends with DB116, an empty list ends with DB008,
     * and a non-empty list is turned into simIds before the request is sent.
     */
    @SuppressLint("MissingPermission")
    public void collectSimIds(Context context){
        try {

            subscriptions = SubscriptionHelper.getActiveSubscriptions(context);

            if(subscriptions!=null){
                if(subscriptions.size()>0){
                    DeviceUtils deviceUtils = new DeviceUtils();

                    // Each SIM id is the device id followed by the subscription id, comma separated
                    for (SubscriptionInfo subscriptionInfo : subscriptions) {
                        // For example, an Android id "a1b2" with subscription ids 1 and 3 gives
                        // "a1b21,a1b23".
                        if(simIds.equals(""))
                            simIds = deviceUtils.getAndroidId(context)+String.valueOf(subscriptionInfo.getSubscriptionId());
                        else
                            simIds += ","+deviceUtils.getAndroidId(context)+ String.valueOf(subscriptionInfo.getSubscriptionId());
                    }

                    // servicename is known to be non-null here because validation already checked
                    // it. This one service name is refused before any network request is made.
                    if(getIntent().getStringExtra("servicename").equals("TPT_BANKING_SERVICES_CONSENT"))
                        finishWithError("Unknown Error - Service Not Allowed", "DB011");
                    else{
                        // Only a non-empty id list goes on to the token request.
                        if(!simIds.equals(""))
                            requestToken(simIds);
                        else
                            finishWithError("Unable to send SMS due to issue detected with selected sim - subscriptionId empty", "DB116");
                    }
                }
                else
                    finishWithError("SIM not present", "DB008");
            }
            else
                finishWithError("Unable to send SMS due to issue detected with selected sim - send sim details empty", "DB116");
        }
        catch (Exception e){
            e.getMessage();
            finishWithError("Unable to send SMS due to issue detected with selected sim - "+e.getMessage(), "DB116");
        }
    }

    /**
     * Builds the plain request object from the fields and extras, encrypts it, and wraps the
     * result in an outer object together with iv, key and serviceName. That outer object is
     * posted, and the response decides the activity result.
     */
    public void requestToken(String simIds){
        JsonObject inward = new JsonObject();
        JsonObject mainObj = new JsonObject();

        inward.addProperty("partnerReferenceNumber", getIntent().getStringExtra("PartnerReferenceNumber"));
        inward.addProperty("deviceId", deviceId);
        inward.addProperty("simId", simIds);
        inward.addProperty("applicationPackageName", packageName);
        inward.addProperty("deviceOS", deviceOs);
        inward.addProperty("mobileNumber", getIntent().getStringExtra("mobileNumber"));
        inward.addProperty("serviceName", getIntent().getStringExtra("servicename"));
        inward.addProperty("sdkValidationCheck", "true");
        // The four udf fields are always sent as empty strings.
        inward.addProperty("udf1", "");
        inward.addProperty("udf2", "");
        inward.addProperty("udf3", "");
        inward.addProperty("udf4", "");
        // registrationReferenceNumber is added only when the extra exists and is not empty.
        // Otherwise the property is left out of the body.
        if(getIntent().hasExtra("registrationReferenceNumber"))
            if(!getIntent().getStringExtra("registrationReferenceNumber").equals(""))
                inward.addProperty("registrationReferenceNumber", getIntent().getStringExtra("registrationReferenceNumber"));

        try {

            // A new 16-byte random value is made for each request. It goes into the encryption and
            // is also sent Base64-encoded with NO_WRAP, so the value carries no line breaks.
            byte[] iv = new byte[16];
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.nextBytes(iv);

            // The request body is encrypted with the partner's key and the random bytes, which are sent along as "iv"
            String encryptedBody = DeviceUtils.encryptAesGcm(inward.toString(), getIntent().getStringExtra("encryptionkey"), iv);

            // An empty result from encryptAesGcm is taken to mean a bad encryption key, and the
            // flow ends with DB117 without calling the server.
            if(encryptedBody.equals("")){
                finishWithError("Invalid encryption key passed", "DB117");
            }
            else {
                mainObj.addProperty("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
                mainObj.addProperty("key", getIntent().getStringExtra("key"));
                mainObj.addProperty("serviceName", getIntent().getStringExtra("servicename"));
                mainObj.addProperty("body", encryptedBody);

                // getToken receives the outer object and "3.10" as its second argument.
                ApiService service = RetrofitFactory.createRetrofitClient(activity).create(ApiService.class);
                Call<GetTokenModule> call = service.getToken(mainObj, "3.10");

                // Losing connectivity (onUnavailable) and a transport failure (onFailure) both end
                // the activity with DB118.
                RetrofitFactory.enqueueWithConnectivityCheck(activity,call, new ApiCallback<GetTokenModule>() {
                    @Override
                    public void onUnavailable() {
                        finishWithError("Server not reachable", "DB118");
                    }

                    @Override
                    public void onFailure(Call<GetTokenModule> call, Throwable t) {
                        finishWithError("Server not reachable", "DB118");
                    }

                    @Override
                    public void onResponse(Call<GetTokenModule> call, Response<GetTokenModule> response) {
                        try {
                            // The body is serialized with Gson and parsed back with JSONObject.
                            // For a null body Gson produces "null", JSONObject rejects it, and the
                            // catch block reports DB011.
                            String respString = new Gson().toJson(response.body());

                            new JSONObject(respString);
                            GetTokenModule respObject = response.body();

                            // Status "00" is the only success. The caller gets RESULT_OK with the
                            // server message, the status code, the device token and the reference
                            // number as extras.
                            if(respObject.getResult().getApi_status().equals("00")){
                                progressDialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("result", respObject.getResult().getApi_status_message());
                                intent.putExtra("status_code", respObject.getResult().getApi_status());
                                intent.putExtra("device_token", respObject.getResult().getDeviceToken());
                                intent.putExtra("ypp_reference_number", respObject.getResult().getYppReferenceNumber());
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                            else if(respObject.getResult().getApi_status().equals("DB109"))
                                finishWithError("Send SMS Outward", "DB109");
                            else if(respObject.getResult().getApi_status().equals("DB113"))
                                finishWithError("Send SMS Outward", "DB009");
                            else
                                finishWithError(respObject.getResult().getApi_status_message(), respObject.getResult().getApi_status());
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            finishWithError("Unknown Error - "+e.getMessage(), "DB011");
                        }
                    }
                });
            }
        }
        catch (Exception e){
            e.printStackTrace();
            finishWithError("Unknown Error - "+e.getMessage(), "DB011");
        }
    }

    /**
     * The common exit path. It closes the dialog and finishes with RESULT_CANCELED, passing the
     * code in "status_code" and the text in "error_msg".
     */
    public void finishWithError(String msg, String status_code){
        progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("status_code", status_code);
        intent.putExtra("error_msg", msg);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
