/*
 * Screen that a caller starts for a result to remove this device's registration for a mobile
 * number and service. It shows a progress dialog and gets READ_PHONE_STATE and SEND_SMS
 * permission. It then runs validateAndRegister, collectSimIds and sendDeRegistrationRequest in
 * that order, and each step passes control on only if its own checks pass. The device id, OS
 * string and package name set during validation reach the request step through fields. Each result
 * of the flow goes through finishWithStatus, which hands the caller either a success message or a
 * status code with an error message and closes the screen.
 */
package com.pritavan.ypp.sdk;

import android.Manifest;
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

public class DeRegisterUserActivity extends AppCompatActivity {

    public List<SubscriptionInfo> subscriptions;
    /**
     * Comma-joined SIM identifiers built by collectSimIds; it starts empty and is only appended
     * to, never reset.
     */
    public String simIds = "";
    /**
     * deviceId, deviceOs and packageName are filled in validateAndRegister and read by
     * sendDeRegistrationRequest.
     */
    public String deviceId;
    public String deviceOs;
    public String packageName;
    /**
     * Reference to this activity, passed as the Context to the progress dialog, the permission
     * checks and the Retrofit helpers.
     */
    public DeRegisterUserActivity activity = this;
    /**
     * Dialog manager from getInstance(); finishWithStatus dismisses it before setting any result.
     */
    public ProgressDialogManager progressHelper = ProgressDialogManager.getInstance();
    /**
     * Must stay 1, because onRequestPermissionsResult compares against the literal 1 and not
     * against this field.
     */
    public int requestCode = 1;

    /**
     * Since back does nothing, the caller gets a result only when finishWithStatus calls finish().
     */
    @Override
    public final void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Portrait is requested on every API level except 26, where the orientation is not set
        // here.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(LayoutIds.activity_de_register_user);

        // The spinner is skipped only when showProgressDialog equals "false" in any letter case; a
        // missing extra or any other value, such as "yes", shows it.
        if (getIntent().getStringExtra("showProgressDialog") != null) {
            if (getIntent().getStringExtra("showProgressDialog").equalsIgnoreCase("true")) {
                progressHelper.show(activity, DrawableIds.clockwithborders);
            } else if (getIntent().getStringExtra("showProgressDialog").equalsIgnoreCase("false")) {

            } else {
                progressHelper.show(activity, DrawableIds.clockwithborders);
            }
        } else {
            progressHelper.show(activity, DrawableIds.clockwithborders);
        }


        // Both permissions must be granted to go on; if either is missing, both are requested and
        // the flow resumes in onRequestPermissionsResult.
        int phoneStateResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        int sendSmsResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS);

        if (phoneStateResult == PackageManager.PERMISSION_GRANTED && sendSmsResult == PackageManager.PERMISSION_GRANTED) {
            validateAndRegister();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS}, requestCode);

        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // A cancelled request gives no results: nothing was granted
            if (grantResults.length == 0) {
                finishWithStatus("error", "READ_PHONE_STATE access denied", "DB017");
                return;
            }
            // Results follow the order of the array requested in onCreate: index 0 is
            // READ_PHONE_STATE and index 1 is SEND_SMS.
            int phoneStateResult = grantResults[0];
            int sendSmsResult = grantResults[1];
            // If both are denied, both finishWithStatus calls run; each sets a result and calls
            // finish, so the caller receives the SMS error, which is set second.
            if (phoneStateResult == PackageManager.PERMISSION_DENIED) {//Phone state
                finishWithStatus("error", "READ_PHONE_STATE access denied", "DB017");
            }
            if (sendSmsResult == PackageManager.PERMISSION_DENIED) {//SMS
                finishWithStatus("error", "SEND_SMS access denied", "DB018");
            }
            // Validation runs only when both permissions are granted; otherwise the activity is
            // already finishing.
            if (phoneStateResult == PackageManager.PERMISSION_GRANTED && sendSmsResult == PackageManager.PERMISSION_GRANTED) {
                validateAndRegister();
            }
        }
    }

    /**
     * Checks the intent extras in a fixed order and reports the first failure: key, mobileNumber,
     * encryptionkey, servicename, then root status. For example, a 9-character key gives P001 even
     * when mobileNumber is also missing.
     */
    public final void validateAndRegister() {
        try {
            DeviceUtils deviceUtils = new DeviceUtils();
            if (getIntent().getStringExtra("key") != null) {
                if (!getIntent().getStringExtra("key").trim().equals("")) {
                    // Length is checked on the untrimmed key, so it must be exactly 10 characters
                    // with any spaces counted.
                    if (getIntent().getStringExtra("key").length() == 10) {
                        if (getIntent().getStringExtra("mobileNumber") != null) {
                            if (!getIntent().getStringExtra("mobileNumber").equals("")) {
                                // Accepts 8 to 10 characters inclusive, and the characters
                                // themselves are not checked; a length outside that range gives
                                // DB005, not P006.
                                if (getIntent().getStringExtra("mobileNumber").length() >= 8 && getIntent().getStringExtra("mobileNumber").length() <= 10) {
                                    if (getIntent().getStringExtra("encryptionkey") != null) {
                                        if (!getIntent().getStringExtra("encryptionkey").equals("")) {
                                            if (getIntent().getStringExtra("servicename") != null) {
                                                if (!getIntent().getStringExtra("servicename").equals("")) {
                                                    // A rooted device ends the flow with DB010 before
                                                    // any device data is read.
                                                    if (deviceUtils.isRooted(activity)) {
                                                        finishWithStatus("error", "Device not supported", "DB010");
                                                    } else {
                                                        deviceId = deviceUtils.getAndroidId(this);
                                                        deviceOs = "Android " + Build.VERSION.RELEASE;
                                                        packageName = getApplicationContext().getPackageName();
                                                        deviceUtils.getDeviceName();
                                                        // An empty Android id or an empty package name both
                                                        // give DB011.
                                                        if (!deviceId.equals("")) {
                                                            if (!packageName.equals("")) {
                                                                // This is the only path into collectSimIds.
                                                                collectSimIds(activity);
                                                            } else {
                                                                finishWithStatus("error", "Unknown Error", "DB011");
                                                            }
                                                        } else {
                                                            finishWithStatus("error", "Unknown Error", "DB011");
                                                        }
                                                    }

                                                } else {
                                                    finishWithStatus("error", "Please Provide service name", "P006");
                                                }
                                            } else {
                                                finishWithStatus("error", "Please Provide service name", "P006");
                                            }
                                        } else {
                                            finishWithStatus("error", "Please Provide encryption key", "P006");
                                        }
                                    } else {
                                        finishWithStatus("error", "Please Provide encryption key", "P006");
                                    }
                                } else {
                                    finishWithStatus("error", "Please Provide correct mobile number", "DB005");
                                }
                            } else {
                                finishWithStatus("error", "Please Provide mobile number", "P006");
                            }
                        } else {
                            finishWithStatus("error", "Please Provide mobile number", "P006");
                        }
                    } else {
                        finishWithStatus("error", "Please Provide correct partner key", "P001");
                    }
                } else {
                    finishWithStatus("error", "Please Provide partner key", "P006");
                }
            } else {
                finishWithStatus("error", "Please Provide partner key", "P006");
            }
        } catch (Exception e) {
            // Any exception raised in the checks above reaches the caller with its own message and
            // an empty status code.
            finishWithStatus("error", e.getMessage(), "");
        }
    }

    /**
     * Builds one identifier per active subscription by appending the subscription id to the
     * Android id, then moves on to the request only if at least one was built.
     */
    public final void collectSimIds(Context context) {
        try {
            subscriptions = SubscriptionHelper.getActiveSubscriptions(context);
            // A null subscription list gives DB116 and an empty list gives DB008.
            if (subscriptions != null) {
                if (subscriptions.size() > 0) {
                    DeviceUtils deviceUtils = new DeviceUtils();
                    // For example, Android id abc with subscriptions 1 and 2 gives abc1,abc2;
                    // entries are added to whatever simIds already held.
                    for (SubscriptionInfo info : subscriptions) {
                        if (simIds.equals("")) {
                            simIds = deviceUtils.getAndroidId(context) + String.valueOf(info.getSubscriptionId());
                        } else {
                            simIds = simIds + "," + deviceUtils.getAndroidId(context) + String.valueOf(info.getSubscriptionId());
                        }
                    }
                    // The service name TPT_BANKING_SERVICES_CONSENT is refused here with DB011,
                    // even though validation accepted it.
                    if (!getIntent().getStringExtra("servicename").equals("TPT_BANKING_SERVICES_CONSENT")) {
                        if (!simIds.equals("")) {
                            sendDeRegistrationRequest(simIds);
                        } else {
                            finishWithStatus("error", "Unable to send SMS due to issue detected with selected sim", "DB116");
                        }
                    } else {
                        finishWithStatus("error", "Unknown Error - Service Not Allowed", "DB011");
                    }
                } else {
                    finishWithStatus("error", "SIM not present", "DB008");
                }
            } else {
                finishWithStatus("error", "Unable to send SMS due to issue detected with selected sim", "DB116");
            }
        } catch (Exception e) {
            e.getMessage();
            finishWithStatus("error", "Unknown Error - " + e.getMessage(), "DB011");
        }
    }

    /**
     * Encrypts the device details with the caller's key and posts them to the deRegister endpoint;
     * the server's reply decides the final status.
     */
    public final void sendDeRegistrationRequest(String simIds) {
        // object is the plaintext payload that gets encrypted; request is the envelope that is
        // actually sent.
        JsonObject object = new JsonObject();
        JsonObject request = new JsonObject();
        object.addProperty("deviceId", deviceId);
        object.addProperty("simId", simIds);
        object.addProperty("applicationPackageName", packageName);
        object.addProperty("deviceOS", deviceOs);
        object.addProperty("mobileNumber", getIntent().getStringExtra("mobileNumber"));
        object.addProperty("serviceName", getIntent().getStringExtra("servicename"));
        // The four udf fields are always sent as empty strings.
        object.addProperty("udf1", "");
        object.addProperty("udf2", "");
        object.addProperty("udf3", "");
        object.addProperty("udf4", "");
        try {
            // A fresh 16-byte IV is drawn for each request and sent next to the ciphertext so the
            // receiver can decrypt it.
            byte[] iv = new byte[16];
            SecureRandom.getInstance("SHA1PRNG").nextBytes(iv);
            String encryptedData = DeviceUtils.encryptAesGcm(object.toString(), getIntent().getStringExtra("encryptionkey"), iv);
            // An empty string from encryptAesGcm is treated as an unusable key and gives DB117
            // without any network call.
            if (encryptedData.equals("")) {
                finishWithStatus("error", "Invalid encryption key passed", "DB117");
            } else {
                // NO_WRAP keeps the Base64 IV on one line with no trailing newline.
                request.addProperty("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
                request.addProperty("key", getIntent().getStringExtra("key"));
                request.addProperty("serviceName", getIntent().getStringExtra("servicename"));
                request.addProperty("body", encryptedData);
                // The key and service name travel unencrypted in the envelope; only body holds
                // encrypted data.
                Call<GetTokenModule> callResponse = RetrofitFactory.createRetrofitClient(activity).create(ApiService.class).deRegister(request, "3.10");
                RetrofitFactory.enqueueWithConnectivityCheck(activity, callResponse, new ApiCallback<GetTokenModule>() {
                    @Override
                    public void onResponse(Call<GetTokenModule> call, Response<GetTokenModule> response) {
                        try {
                            progressHelper.dismiss();
                            String json = new Gson().toJson(response.body());
                            // A null body serializes to the text null, and parsing that as a
                            // JSONObject throws, so that case ends in the catch with DB011.
                            new JSONObject(json);
                            GetTokenModule getTokenModule = response.body();
                            // Status 00 means success and returns a fixed message; any other
                            // status passes the server's message and status code through as the
                            // error.
                            if (getTokenModule.getResult().getApi_status().equals("00")) {
                                finishWithStatus("result", "De Registration Successful", "" + getTokenModule.getResult().getApi_status());
                            } else {
                                finishWithStatus("error", getTokenModule.getResult().getApi_status_message(), getTokenModule.getResult().getApi_status());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            finishWithStatus("error", "Unknown Error - " + e.getMessage(), "DB011");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetTokenModule> call, Throwable t) {
                        // A transport failure and the unavailable callback are both reported as
                        // DB118.
                        finishWithStatus("error", "Server not reachable", "DB118");
                    }

                    @Override
                    public void onUnavailable() {
                        finishWithStatus("error", "Server not reachable", "DB118");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishWithStatus("error", "Unknown Error - " + e.getMessage(), "DB011");
        }
    }

    /**
     * Dismisses the dialog and ends the activity with a result. The status result gives RESULT_OK
     * with a result extra, and the status error gives RESULT_CANCELED with status_code and
     * error_msg extras. Any other status only dismisses the dialog and leaves the activity open.
     */
    public final void finishWithStatus(String status, String response, String code) {
        progressHelper.dismiss();
        if (status.equals("result")) {
            Intent result = new Intent();
            result.putExtra("result", response);
            setResult(RESULT_OK, result);
            finish();
        } else if (status.equals("error")) {
            Intent result = new Intent();
            result.putExtra("status_code", code);
            result.putExtra("error_msg", response);
            setResult(RESULT_CANCELED, result);
            finish();
        }

    }

}
