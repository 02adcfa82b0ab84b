/*
 * Lists the active SIM subscriptions and returns an empty list when READ_PHONE_STATE is not
 * granted. With that grant it asks SubscriptionManager, and any exception leaves the empty list in
 * place.
 */
package one.upswing.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SubscriptionHelper {

    public static List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        List<SubscriptionInfo> subscriptions = new ArrayList<>();

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            return subscriptions;
        }

        try {
            // Replaces the empty list with the platform's answer, which can be null when no
            // subscription is active.
            subscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            Objects.toString(subscriptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return subscriptions;
    }
}
