/*
 * Handles the sent-SMS broadcast for SendOutwardSMSActivity and writes the outcome into the
 * activity's public fields. A non-OK result clears isSmsSent and isMsgSent. On RESULT_OK it sets
 * isMsgSent and, if smsPermissionGranted and READ_SMS both hold, checks the five newest sent
 * messages. Any message whose body equals smsContent must have been sent to a number ending in
 * virtualMobileNumber by packageName. isSmsSent then copies smsVerified, and without read access
 * it is set to true. The raw result code is stored as text last.
 */
package one.upswing.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.core.content.ContextCompat;

import com.pritavan.ypp.sdk.SendOutwardSMSActivity;

public final class SmsReceiver extends BroadcastReceiver {

    public final SendOutwardSMSActivity activity;

    public SmsReceiver(SendOutwardSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        getResultCode();
        int resultCode = getResultCode();

        if (resultCode == Activity.RESULT_OK) {
            activity.isMsgSent = true;
            int smsReadPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);
            if (DeviceUtils.smsPermissionGranted && smsReadPermissionGranted == PackageManager.PERMISSION_GRANTED) {
                // Look for the sent message among the latest entries and check its recipient and sender app
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver()
                            .query(SendOutwardSMSActivity.SENT_URI, null, null, null, "date DESC LIMIT 5");
                    cursor.getCount();
                    if (cursor.moveToFirst()) {
                        do {
                            String address = cursor.getString(cursor.getColumnIndex("address"));
                            String body = cursor.getString(cursor.getColumnIndex("body"));
                            cursor.getString(cursor.getColumnIndex("_id"));
                            cursor.getString(cursor.getColumnIndex("date"));
                            String creator = cursor.getString(cursor.getColumnIndex("creator"));
                            // Keeps the last ten characters, so "+911234567890" gives
                            // "1234567890"; an address shorter than ten characters, or a null
                            // column, throws, and the catch marks the SMS unverified.
                            String lastTenDigits = address.substring(address.length() - 10, address.length());
                            if (body.equals(activity.smsContent)) {
                                // A matching message with the wrong recipient or creator ends the
                                // scan unverified, even after a newer valid match. If no body
                                // matches, smsVerified keeps its earlier value.
                                if (!lastTenDigits.equals(activity.virtualMobileNumber) || !creator.equals(activity.packageName)) {
                                    activity.smsVerified = false;
                                    break;
                                }
                                activity.smsVerified = true;
                            }
                            cursor.getString(cursor.getColumnIndex("read"));
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.smsVerified = false;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                activity.isSmsSent = activity.smsVerified;
            } else {
                activity.isSmsSent = true;
            }
        } else {
            activity.isSmsSent = false;
            activity.isMsgSent = false;
        }

        // Stored as a decimal string, for example "-1" for RESULT_OK.
        activity.smsSentResultCode = getResultCode() + "";
    }
}
