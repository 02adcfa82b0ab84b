/*
 * Runs the outward-SMS device binding flow as a screen that returns its outcome to the caller
 * through setResult. onCreate checks and requests the phone and SMS permissions, startRegistration
 * validates the intent extras and gathers device and optional location data, loadSimDetails picks
 * the SIM, and requestVirtualNumber posts an AES-GCM encrypted request whose reply gives the SMS
 * text, destination number and polling timing. sendSmsAndTrack then sends that SMS on the chosen
 * subscription, registers sent and delivered receivers and starts an SmsStatusPoller on a Handler.
 * Validation, SIM and network errors end in finishWithError, which clears registrationPending so
 * that onStop reports an unexpected exit only while the flow is still running.
 */
package com.pritavan.ypp.sdk;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Base64;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.pritavan.ypp.sdk.Modules.GetTokenModule;
import com.pritavan.ypp.sdk.Modules.SMSOutwardModules;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import one.upswing.sdk.ApiCallback;
import one.upswing.sdk.ApiService;
import one.upswing.sdk.DeviceUtils;
import one.upswing.sdk.DrawableIds;
import one.upswing.sdk.LayoutIds;
import one.upswing.sdk.LocationService;
import one.upswing.sdk.ProgressDialogManager;
import one.upswing.sdk.ResultCodeReceiver;
import one.upswing.sdk.RetrofitFactory;
import one.upswing.sdk.SmsReceiver;
import one.upswing.sdk.SmsStatusPoller;
import one.upswing.sdk.StatusCheckCallback;
import one.upswing.sdk.StringIds;
import one.upswing.sdk.SubscriptionHelper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Flow state lives in public fields, which the static sendSmsAndTrack and sendRegistrationRequest
 * reach through their activity parameter.
 */
public class SendOutwardSMSActivity extends AppCompatActivity {

   /**
    * Broadcast actions for the sent and delivered PendingIntents; the receivers registered in
    * sendSmsAndTrack filter on these same strings, so the two must stay in step.
    */
   public String sentActionName = "SMS_SENT_ACTION";

    public String deliveredActionName = "SMS_DELIVERED_ACTION";
    /**
     * Created anew on each sendSmsAndTrack call and handed to sendTextMessage.
     */
    public PendingIntent sentPendingIntent;
    public PendingIntent deliveredPendingIntent;
    public String packageName = "";
    public SendOutwardSMSActivity activity;
    /**
     * Kept so that onDestroy and any later sendSmsAndTrack call can unregister the receiver before
     * it is replaced.
     */
    public SmsReceiver sentReceiver;

    public ResultCodeReceiver deliveredReceiver;

    public String deviceOs = "";
    /**
     * simId is the Android ID followed by the chosen subscription id, built in loadSimDetails and
     * sent in both the initiate and deRegister payloads.
     */
    public String deviceId = "", simId = "";

    public String deviceMake = "";

    /**
     * These stay 0.0 unless fine location is granted and LocationService reports location enabled;
     * they are sent as strings, e.g. "0.0".
     */
    public double latitude = 0.0, longitude = 0.0;

    /**
     * Kept so that the catch in sendSmsAndTrack can take it off the Handler if sending fails after
     * it was posted.
     */
    public SmsStatusPoller timeoutRunnable;

    /**
     * subscriptionId selects the SmsManager used for sending and is set only in loadSimDetails.
     */
    public int subscriptionId, statusCheckCount = 1;

    public List<SubscriptionInfo> simSubscriptions;


    /**
     * Matched in onRequestPermissionsResult to pick out the results of the request made in
     * onCreate.
     */
    public int permissionRequestCode = 1;

    public static final Uri SENT_URI = Uri.parse("content://sms/sent");

    /**
     * Filled from the server reply; a non-empty smsContent tells handleUnexpectedUserAction that
     * the SMS stage was reached.
     */
    public String smsContent = "", virtualMobileNumber = "";
    /**
     * True until finishWithError runs; onStop reads it to decide whether leaving the screen counts
     * as an interrupted registration.
     */
    public boolean registrationPending = true;
    public ProgressDialogManager progressDialog = ProgressDialogManager.getInstance();

    /**
     * Read by sendRegistrationRequest, which sends each flag as the string "true" or "false"
     * together with smsSentResultCode.
     */
    public boolean isSmsSent = false, isRead = false, isMsgSent = false, smsVerified = false;
    public String smsSentResultCode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The portrait lock is applied on every version except API 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(LayoutIds.activity_s_m_s_send);

        // Anonymous Runnables and callbacks below use this reference as their Context.
        activity = this;

        // Sent as applicationPackageName and hashed below; an empty value ends startRegistration
        // with DB011.
        packageName = getApplicationContext().getPackageName();

        // DeviceUtils.smsPermissionGranted is static, so once it is set the manifest scan and the
        // hash check are skipped for later launches in the same process.
        if (DeviceUtils.smsPermissionGranted == false) {

            Context context = activity;
            try {
                // Reads the permissions the host app declares in its manifest, not those granted
                // at runtime; any entry containing the read_sms_permission string sets
                // smsPermissionGranted, which adds READ_SMS to the runtime checks below.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] permissions = info.requestedPermissions;//This array contains the requested permissions.
                if (permissions != null) {
                    for (String p : permissions) {
                        if (p.contains(context.getResources().getString(StringIds.location_permission))) {

                        }

                        if (p.contains(context.getResources().getString(StringIds.read_sms_permission))) {
                            DeviceUtils.smsPermissionGranted = true;

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // SHA-256 hex digest of the host package name
            String packageHash;
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // getBytes uses the platform default charset; the hex loop turns each of the 32
                // digest bytes into two lowercase digits, e.g. byte -1 & 0xff = 255 gives "ff",
                // for a 64-character string.
                digest.update(packageName.getBytes());
                byte[] hashBytes = digest.digest();
                StringBuilder hexBuilder = new StringBuilder();
                for (byte hashByte : hashBytes) {
                    hexBuilder.append(String.format("%02x", hashByte & 0xff));
                }
                packageHash = hexBuilder.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                packageHash = null;
            }

            // A host whose package hash is in blockedHashes must declare the READ_SMS entry;
            // otherwise the flow ends with DB119 before any permission prompt.
            if (DeviceUtils.blockedHashes.contains(packageHash)) {
                if (!DeviceUtils.smsPermissionGranted) {
                    finishWithError("READ_SMS permission not added in application", "DB119");
                    return;
                }
            }
        }

        // The progress dialog is shown unless the extra equals "false" ignoring case; a missing
        // extra or any other value shows it.
        if (getIntent().getStringExtra("showProgressDialog") != null) {
            if (getIntent().getStringExtra("showProgressDialog").equalsIgnoreCase("true")) {
                progressDialog.show(activity, DrawableIds.clockwithborders);
            } else if (getIntent().getStringExtra("showProgressDialog").equalsIgnoreCase("false")) {

            } else {
                progressDialog.show(activity, DrawableIds.clockwithborders);
            }
        } else {
            progressDialog.show(activity, DrawableIds.clockwithborders);
        }

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        int phoneStateResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        int sendSmsResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS);
        int readSmsResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS);

        // READ_SMS is required only when the manifest scan set smsPermissionGranted; otherwise
        // phone state and send permission are enough to start at once.
        if (phoneStateResult == PackageManager.PERMISSION_GRANTED && sendSmsResult == PackageManager.PERMISSION_GRANTED
                && (!DeviceUtils.smsPermissionGranted || readSmsResult == PackageManager.PERMISSION_GRANTED)) {
            startRegistration();
        } else {
            // The order of the requested array fixes where each result sits in
            // onRequestPermissionsResult: phone state at 0, send at 1, read at 2.
            ActivityCompat.requestPermissions(activity, DeviceUtils.smsPermissionGranted ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS} : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS}, permissionRequestCode);
        }
    }

    @Override
    public final void onDestroy() {
        // Receivers registered in sendSmsAndTrack are unregistered here and set to null so they
        // are never unregistered twice.
        if (sentReceiver != null) {
            activity.unregisterReceiver(sentReceiver);
            sentReceiver = null;
        }
        if (deliveredReceiver != null) {
            activity.unregisterReceiver(deliveredReceiver);
            deliveredReceiver = null;
        }
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // A cancelled request gives no results: nothing was granted
            if (grantResults.length == 0) {
                finishWithError("READ_PHONE_STATE access denied", "DB017");
                return;
            }
            // Results follow the order of the array requested in onCreate.
            int readPhoneStateResult = grantResults[0];
            int sendSmsResult = grantResults[1];

            // When READ_SMS was not requested there is no third result; 101 is neither
            // PERMISSION_GRANTED (0) nor PERMISSION_DENIED (-1), so it passes the denied check
            // below and the grant check below does not look at it.
            int readSmsResult = !DeviceUtils.smsPermissionGranted ? 101 : grantResults[2];

            // Registration starts only when every permission that was requested is granted.
            if (readPhoneStateResult == PackageManager.PERMISSION_DENIED) {
                finishWithError("READ_PHONE_STATE access denied", "DB017");
            }

            if (sendSmsResult == PackageManager.PERMISSION_DENIED) {
                finishWithError("SEND_SMS access denied", "DB018");
            }
            if (readSmsResult == PackageManager.PERMISSION_DENIED) {
                finishWithError("READ_SMS access denied", "DB018");
            }

            if (DeviceUtils.smsPermissionGranted) {

                if (readPhoneStateResult == PackageManager.PERMISSION_GRANTED && sendSmsResult == PackageManager.PERMISSION_GRANTED && readSmsResult == PackageManager.PERMISSION_GRANTED) {
                    startRegistration();
                }
            } else if (readPhoneStateResult == PackageManager.PERMISSION_GRANTED && sendSmsResult == PackageManager.PERMISSION_GRANTED) {
                startRegistration();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // finishWithError clears registrationPending first, so a stop caused by finishing after an
        // error reports nothing, while leaving the screen mid-flow triggers the report.
        if (registrationPending) {
            handleUnexpectedUserAction();
        }
    }

    /**
     * Checks the caller's extras in a fixed order, each failure finishing with its own message,
     * then rejects rooted devices and gathers device identity before loadSimDetails.
     */
    public final void startRegistration() {
        try {
            DeviceUtils deviceUtils = new DeviceUtils();

            if (getIntent().getStringExtra("key") == null) {
                finishWithError("Please Provide partner key", "P006");
                return;
            }

            // Only the key is trimmed for the blank check; the length check uses the untrimmed
            // value, so nine characters plus a trailing space (length 10) pass.
            if (getIntent().getStringExtra("key").trim().equals("")) {
                finishWithError("Please Provide partner key", "P006");
                return;
            }

            if (getIntent().getStringExtra("key").length() != 10) {
                finishWithError("Please Provide correct partner key", "P006");
                return;
            }

            // simslot only has to be present here; its value is checked in loadSimDetails, and
            // only when more than one SIM is active.
            if (getIntent().getStringExtra("simslot") == null) {
                finishWithError("Please Provide sim slot", "P006");
                return;
            }

            if (getIntent().getStringExtra("simslot").equals("")) {
                finishWithError("Please Provide sim slot", "DB008");
                return;
            }


            if (getIntent().getStringExtra("PartnerReferenceNumber") == null) {
                finishWithError("Please Provide partner reference number", "P006");
                return;
            }

            if (getIntent().getStringExtra("PartnerReferenceNumber").equals("")) {
                finishWithError("Please Provide partner reference number", "P006");
                return;
            }

            if (getIntent().getStringExtra("mobileNumber") == null) {
                finishWithError("Please Provide mobile number", "P006");
                return;
            }

            if (getIntent().getStringExtra("mobileNumber").equals("")) {
                finishWithError("Please Provide mobile number", "P006");
                return;
            }

            // Only the length is checked, not the digits: any 8- to 10-character string passes,
            // e.g. "98765432" (8) passes and "12345678901" (11) fails.
            if (getIntent().getStringExtra("mobileNumber").length() < 8 || getIntent().getStringExtra("mobileNumber").length() > 10) {
                finishWithError("Please Provide correct mobile number", "P006");
                return;
            }

            if (getIntent().getStringExtra("encryptionkey") == null) {
                finishWithError("Please Provide encryption key", "P006");
                return;
            }

            if (getIntent().getStringExtra("encryptionkey").equals("")) {
                finishWithError("Please Provide encryption key", "P006");
                return;
            }

            if (getIntent().getStringExtra("servicename") == null) {
                finishWithError("Please Provide service name", "P006");
                return;
            }

            if (getIntent().getStringExtra("servicename").equals("")) {
                finishWithError("Please Provide service name", "P006");
                return;
            }

            // The root check runs after all extras are valid, so a rooted device with bad extras
            // reports the extra error instead.
            if (deviceUtils.isRooted(activity)) {
                finishWithError("Device not supported", "DB010");
                return;
            }

            try {
                int locationResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                // With fine location granted, the device fields are filled now and the location
                // read and SIM step run two seconds later on the main looper; without it they run
                // at once and latitude and longitude stay 0.0.
                if (locationResult == PackageManager.PERMISSION_GRANTED) {

                    deviceId = deviceUtils.getAndroidId(activity);
                    deviceOs = "Android " + Build.VERSION.RELEASE;
                    deviceMake = deviceUtils.getDeviceName();
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // In both branches an empty Android ID or package name ends
                                    // the flow with DB011.
                                    if (deviceId.equals("")) {
                                        finishWithError("Unknown Error", "DB011");
                                    } else {
                                        if (!packageName.equals("")) {

                                            LocationService locationService = new LocationService(activity);

                                            // Coordinates are copied only when LocationService
                                            // reports location enabled; the SIM step runs either
                                            // way.
                                            if (locationService.locationEnabled) {

                                                latitude = locationService.latitude;
                                                longitude = locationService.longitude;
                                                loadSimDetails(activity);

                                            } else {
                                                loadSimDetails(activity);
                                            }
                                        } else {
                                            finishWithError("Unknown Error", "DB011");
                                        }
                                    }
                                }
                            }, 2000);


                } else {
                    deviceId = deviceUtils.getAndroidId(activity);
                    deviceOs = "Android " + Build.VERSION.RELEASE;
                    deviceMake = deviceUtils.getDeviceName();
                    if (deviceId.equals("")) {
                        finishWithError("Unknown Error", "DB011");
                    } else {
                        if (!packageName.equals("")) {
                            loadSimDetails(activity);

                        } else {
                            finishWithError("Unknown Error", "DB011");
                        }
                    }
                }
            } catch (Exception e) {
                // The inner catch covers the location and identity lookups and the outer catch
                // covers the validation block; both finish with DB011 and the exception message.
                e.printStackTrace();
                finishWithError("Unknown Error - " + e.getMessage(), "DB011");
            }
        } catch (Exception e) {
            finishWithError("Unknown Error - " + e.getMessage(), "DB011");
        }
    }

    /**
     * Picks the SIM to send from and passes its id, carrier name and MCC+MNC to
     * requestVirtualNumber. With one active subscription the simslot extra is ignored; with two or
     * more, "0" or "1" picks index 0 or 1 of the list from SubscriptionHelper.
     */
    public final void loadSimDetails(Context context) {
        // The setting reads 1 when flight mode is on; 0 is the default if the setting is absent.
        int airplaneMode = Settings.System.getInt(
                getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0);

        if (airplaneMode == 1) {
            finishWithError("Phone is on flight mode", "DB105");
        } else {
            try {

                simSubscriptions = SubscriptionHelper.getActiveSubscriptions(context);

                // A null subscription list gives DB116 and an empty one gives DB008.
                if (simSubscriptions != null) {
                    if (simSubscriptions.size() > 0) {
                        DeviceUtils deviceUtils = new DeviceUtils();

                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

                        SubscriptionInfo infoSim = null;

                        String operatorCode = "", operatorName = "";

                        if (simSubscriptions.size() == 1) {

                            infoSim = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simSubscriptions.get(0).getSimSlotIndex());
                            if (infoSim != null) {
                                // simId joins the Android ID and the subscription id as text, e.g.
                                // "a1b2" and 3 give "a1b23".
                                simId = deviceUtils.getAndroidId(context) + "" + simSubscriptions.get(0).getSubscriptionId();
                                subscriptionId = simSubscriptions.get(0).getSubscriptionId();
                                operatorName = String.valueOf(simSubscriptions.get(0).getCarrierName());
                                // operatorCode concatenates MCC and MNC as decimal ints, e.g. 310
                                // and 260 give "310260".
                                operatorCode = String.valueOf(simSubscriptions.get(0).getMcc()) + "" + String.valueOf(simSubscriptions.get(0).getMnc());
                            } else {
                                finishWithError("Unable to send SMS due to issue detected with selected sim - infoSim empty", "DB116");
                            }

                            if (!simId.equals("")) {
                                requestVirtualNumber(simId, operatorName, operatorCode);
                            } else {
                                finishWithError("Unable to send SMS due to issue detected with selected sim - subscriptionId empty (single sim)", "DB116");
                            }
                        } else {
                            // Any simslot other than "0" or "1" ends with DB013 before any request
                            // is sent.
                            if (getIntent().getStringExtra("simslot").equalsIgnoreCase("0")) {
                                simId = deviceUtils.getAndroidId(context) + "" + simSubscriptions.get(0).getSubscriptionId();
                                subscriptionId = simSubscriptions.get(0).getSubscriptionId();

                                operatorName = String.valueOf(simSubscriptions.get(0).getCarrierName());
                                operatorCode = String.valueOf(simSubscriptions.get(0).getMcc()) + "" + String.valueOf(simSubscriptions.get(0).getMnc());
                            } else if (getIntent().getStringExtra("simslot").equalsIgnoreCase("1")) {
                                simId = deviceUtils.getAndroidId(context) + "" + simSubscriptions.get(1).getSubscriptionId();
                                subscriptionId = simSubscriptions.get(1).getSubscriptionId();

                                operatorName = String.valueOf(simSubscriptions.get(1).getCarrierName());
                                operatorCode = String.valueOf(simSubscriptions.get(1).getMcc()) + "" + String.valueOf(simSubscriptions.get(1).getMnc());
                            } else {
                                finishWithError("Pass correct sim slot", "DB013");
                                return;
                            }

                            if (!simId.equals("")) {
                                requestVirtualNumber(simId, operatorName, operatorCode);
                            } else {
                                finishWithError("Unable to send SMS due to issue detected with selected sim - subscriptionId empty (dual sim)", "DB116");
                            }
                        }
                    } else {
                        finishWithError("SIM not present / SIM Disabled", "DB008");
                    }
                } else {
                    finishWithError("Unable to send SMS due to issue detected with selected sim - send sim details empty", "DB116");
                }

            } catch (Exception e) {
                e.getMessage();
                finishWithError("Unknown Sim Error - " + e.getMessage(), "DB011");
            }
        }
    }

    /**
     * Builds the plain JSON payload from the extras and the collected device fields, encrypts it
     * with the caller's encryption key under a fresh 16-byte IV, and posts an envelope of iv, key,
     * serviceName and body to initiateOutwardSms.
     */
    public final void requestVirtualNumber(String simId, String operatorName, String operatorCode) {

        JsonObject params = new JsonObject();
        JsonObject result = new JsonObject();
        params.addProperty("partnerReferenceNumber", getIntent().getStringExtra("PartnerReferenceNumber"));
        params.addProperty("deviceId", deviceId);
        params.addProperty("simId", simId);
        params.addProperty("applicationPackageName", packageName);
        params.addProperty("deviceOS", deviceOs);
        params.addProperty("requestedMobileNumber", getIntent().getStringExtra("mobileNumber"));
        params.addProperty("lat", "" + latitude);
        params.addProperty("lon", "" + longitude);
        params.addProperty("serviceName", getIntent().getStringExtra("servicename"));
        params.addProperty("udf1", "");
        params.addProperty("udf2", "");
        params.addProperty("udf3", "");
        params.addProperty("udf4", "");
        params.addProperty("deviceMake", deviceMake);
        params.addProperty("operatorCode", operatorCode);
        params.addProperty("operatorName", operatorName);

        try {
            byte[] ivByte = new byte[16];
            // Each request gets a new random IV, which travels Base64-encoded with NO_WRAP so the
            // JSON value holds no line breaks.
            SecureRandom.getInstance("SHA1PRNG").nextBytes(ivByte);
            String requestBody = DeviceUtils.encryptAesGcm(params.toString(), getIntent().getStringExtra("encryptionkey"), ivByte);
            // An empty string from encryptAesGcm is treated as a bad encryption key (DB117), and
            // nothing is sent.
            if (requestBody.equals("")) {

                finishWithError("Invalid encryption key passed", "DB117");
            } else {
                result.addProperty("iv", Base64.encodeToString(ivByte, Base64.NO_WRAP));
                result.addProperty("key", getIntent().getStringExtra("key"));
                result.addProperty("serviceName", getIntent().getStringExtra("servicename"));
                result.addProperty("body", requestBody);

                Retrofit retrofit = RetrofitFactory.createRetrofitClient(activity);
                ApiService apiService = retrofit.create(ApiService.class);

                Call<SMSOutwardModules> call = apiService.initiateOutwardSms(result, "3.10");

                RetrofitFactory.enqueueWithConnectivityCheck(activity, call, new ApiCallback<SMSOutwardModules>() {
                    @Override
                    public void onResponse(Call<SMSOutwardModules> call, Response<SMSOutwardModules> response) {
                        try {
                            // A null body makes data.getResult() throw, which the catch turns into
                            // DB011.
                            SMSOutwardModules data = response.body();
                            // An api_status of "00" means success; any other status ends the flow
                            // with the server's message and that status as the code.
                            if (data.getResult().getApi_status().equals("00")) {

                                smsContent = data.getResult().getSmsContent();

                                // Both timing values arrive as strings; a non-numeric one throws
                                // NumberFormatException, which the catch reports as DB011.
                                int interval = Integer.parseInt(data.getResult().getSmsStatusCheckFreq());
                                int waitTime = Integer.parseInt(data.getResult().getOutwardSmsWaitTime());

                                virtualMobileNumber = data.getResult().getVirtualMobileNumber();

                                // Integer division gives the number of status polls, e.g. waitTime
                                // 60 and interval 5 give 12 polls, and 61 with 5 also gives 12,
                                // with the interval passed on as 5000 ms; an interval of 0 throws
                                // ArithmeticException, which is reported as DB011.
                                int maxIntervals = waitTime / interval;


                                sendSmsAndTrack(activity, smsContent, activity, interval * 1000, maxIntervals, virtualMobileNumber);

                            } else {
                                finishWithError(data.getResult().getApi_status_message(), "" + data.getResult().getApi_status());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishWithError("Unknown Error - " + e.getMessage(), "DB011");
                        }
                    }

                    @Override
                    public void onFailure(Call<SMSOutwardModules> call, Throwable t) {
                        // A transport failure and the unavailable case of the connectivity check
                        // both end with DB118.
                        finishWithError("Server not reachable", "DB118");
                    }

                    @Override
                    public void onUnavailable() {
                        finishWithError("Server not reachable", "DB118");
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
            finishWithError("Unknown Error - " + e.getMessage(), "DB011");
        }
    }


    /**
     * Sends content to virtualMobileNumber on the chosen subscription and starts polling; activity
     * and context are the same object at the shown call. If SEND_SMS is not granted the method
     * returns without sending or finishing.
     */
    public static void sendSmsAndTrack(SendOutwardSMSActivity activity, String content, SendOutwardSMSActivity context, int intervalMillis, int maxIntervals, String virtualMobileNumber) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {

            Handler handler = new Handler();

            try {

                // Earlier receivers are unregistered first, so repeated calls leave one
                // registration per action.
                if (activity.sentReceiver != null) {
                    context.unregisterReceiver(activity.sentReceiver);
                    activity.sentReceiver = null;
                }

                if (activity.deliveredReceiver != null) {
                    context.unregisterReceiver(activity.deliveredReceiver);
                    activity.deliveredReceiver = null;
                }

                Intent sentIntent = new Intent(activity.sentActionName);
                // setPackage limits each broadcast to this app, and the request codes 100 and 200
                // keep the two PendingIntents separate.
                sentIntent.setPackage(context.getPackageName());
                activity.sentPendingIntent = PendingIntent.getBroadcast(context, 100, sentIntent, PendingIntent.FLAG_IMMUTABLE);

                Intent deliveredIntent = new Intent(activity.deliveredActionName);
                deliveredIntent.setPackage(context.getPackageName());
                activity.deliveredPendingIntent = PendingIntent.getBroadcast(context, 200, deliveredIntent, PendingIntent.FLAG_IMMUTABLE);

                // Register receiver

                activity.sentReceiver = new SmsReceiver(activity);

                // The RECEIVER_NOT_EXPORTED flag exists from API 33 (TIRAMISU); older versions use
                // the two-argument register.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(activity.sentReceiver, new IntentFilter(activity.sentActionName), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(activity.sentReceiver, new IntentFilter(activity.sentActionName));
                }

                // Both receivers are registered before sendTextMessage, so a receiver is already
                // listening when the sent and delivered broadcasts arrive.
                activity.deliveredReceiver = new ResultCodeReceiver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    context.registerReceiver(activity.deliveredReceiver, new IntentFilter(activity.deliveredActionName), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(activity.deliveredReceiver, new IntentFilter(activity.deliveredActionName));

                }

                // Send SMS
                SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(activity.subscriptionId);
                // The SmsManager for activity.subscriptionId sends on the SIM picked in
                // loadSimDetails; a null service-centre address uses the default.
                smsManager.sendTextMessage(virtualMobileNumber, null, content, activity.sentPendingIntent, activity.deliveredPendingIntent);

                // Start timeout
                activity.timeoutRunnable = new SmsStatusPoller(activity, context, handler, intervalMillis, maxIntervals);
                // The first poll runs one interval after sending, and SmsStatusPoller gets the
                // handler, the interval and the poll count.
                handler.postDelayed(activity.timeoutRunnable, intervalMillis);


            } catch (Exception e) {
                e.getMessage();
                // A poller that was already posted is removed, so no status check follows a failed
                // send.
                handler.removeCallbacks(activity.timeoutRunnable);
                activity.finishWithError("Unknown Error - " + e.getMessage(), "DB011");
            }
        }
    }

    /**
     * Sends an encrypted deRegister request with the device, SIM and service fields and the
     * received SMS text in udf1. Errors are only printed, because handleUnexpectedUserAction calls
     * finishWithError right after.
     */
    public final void reportDeviceStatus(String simId) {

        JsonObject params = new JsonObject();
        JsonObject result = new JsonObject();
        params.addProperty("deviceId", deviceId);
        params.addProperty("simId", simId);
        params.addProperty("applicationPackageName", packageName);
        params.addProperty("deviceOS", deviceOs);
        params.addProperty("mobileNumber", getIntent().getStringExtra("mobileNumber"));
        params.addProperty("serviceName", getIntent().getStringExtra("servicename"));
        params.addProperty("udf1", smsContent);
        params.addProperty("udf2", "");
        params.addProperty("udf3", "");
        params.addProperty("udf4", "");

        try {

            byte[] ivByte = new byte[16];
            SecureRandom.getInstance("SHA1PRNG").nextBytes(ivByte);
            String requestBody = DeviceUtils.encryptAesGcm(params.toString(), getIntent().getStringExtra("encryptionkey"), ivByte);
            if (requestBody.equals("")) {
                finishWithError("Invalid encryption key passed", "DB117");
            } else {
                result.addProperty("iv", Base64.encodeToString(ivByte, Base64.NO_WRAP));
                result.addProperty("key", getIntent().getStringExtra("key"));
                result.addProperty("serviceName", getIntent().getStringExtra("servicename"));
                result.addProperty("body", requestBody);

                Retrofit retrofit = RetrofitFactory.createRetrofitClient(activity);
                ApiService apiService = retrofit.create(ApiService.class);

                Call<GetTokenModule> call = apiService.deRegister(result, "3.10");
                // The reply goes to GetTokenCallback, which only parses it, so the outcome of
                // deRegister does not change the flow.
                RetrofitFactory.enqueueWithConnectivityCheck(activity, call, new GetTokenCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the flow: it clears registrationPending so onStop stays quiet, dismisses the shared
     * progress dialog and returns RESULT_CANCELED with status_code and error_msg extras. finish()
     * does not stop the calling method, so callers that must not go on return right after.
     */
    public final void finishWithError(String errorMsg, String errCode) {
        registrationPending = false;
        progressDialog.dismiss();

        Intent data = new Intent();
        data.putExtra("status_code", errCode);
        data.putExtra("error_msg", errorMsg);
        setResult(RESULT_CANCELED, data);
        finish();

    }

    /**
     * Reports the SMS outcome held in the activity's flags and smsSentResultCode to
     * checkSmsStatus, using the same encrypt-and-envelope steps as requestVirtualNumber;
     * StatusCheckCallback gets the activity and the handler for the reply. Errors while encrypting
     * or building the call are caught without finishing.
     */
    public static void sendRegistrationRequest(SendOutwardSMSActivity activity, Context context, Handler handler) {

        JsonObject tokenRequest = new JsonObject();
        JsonObject params = new JsonObject();
        tokenRequest.addProperty("partnerReferenceNumber", activity.getIntent().getStringExtra("PartnerReferenceNumber"));
        tokenRequest.addProperty("smsSentResultCode", activity.smsSentResultCode);
        tokenRequest.addProperty("isSmsSent", "" + activity.isSmsSent);
        tokenRequest.addProperty("isRead", "" + activity.isRead);
        tokenRequest.addProperty("isMsgSent", "" + activity.isMsgSent);


        try {
            byte[] ivByte = new byte[16];
            SecureRandom.getInstance("SHA1PRNG").nextBytes(ivByte);

            String tokenPayload = DeviceUtils.encryptAesGcm(tokenRequest.toString(), activity.getIntent().getStringExtra("encryptionkey"), ivByte);

            // As in the other requests, an empty encryption result means a bad key, and nothing is
            // sent.
            if (tokenPayload.equals("")) {

                activity.finishWithError("Invalid encryption key passed", "DB117");
            } else {
                params.addProperty("iv", Base64.encodeToString(ivByte, Base64.NO_WRAP));
                params.addProperty("key", activity.getIntent().getStringExtra("key"));
                params.addProperty("serviceName", activity.getIntent().getStringExtra("servicename"));
                params.addProperty("body", tokenPayload);

                Retrofit retrofit = RetrofitFactory.createRetrofitClient(context);
                ApiService apiService = retrofit.create(ApiService.class);
                Call call = apiService.checkSmsStatus(params, "3.10");

                RetrofitFactory.enqueueWithConnectivityCheck(context, call, new StatusCheckCallback(activity, handler));

            }


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reports and ends the flow when the screen stops mid-registration. With smsContent already
     * set it does so at once; otherwise it waits four seconds on the main looper, so udf1 carries
     * smsContent if the server reply arrived during the wait.
     */
    public final void handleUnexpectedUserAction() {
        if (!smsContent.equals("")) {
            reportDeviceStatus(simId);
            finishWithError("Unexpected user action detected, device registration terminated", "DB104");
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            reportDeviceStatus(simId);
                            finishWithError("Unexpected user action detected, device registration terminated", "DB104");
                        }
                    }, 4000);
        }
    }

}
