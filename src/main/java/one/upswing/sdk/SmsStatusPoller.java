/*
 * Repeating task that drives SMS status checks for SendOutwardSMSActivity through a Handler. Each
 * run first treats multi-window mode on the host as an unexpected user action. It then counts the
 * attempt and reschedules itself after intervalMillis. Below maxAttempts it sends another
 * registration request; at the limit it cancels the activity's timeout and finishes with DB101.
 */
package one.upswing.sdk;

import android.os.Handler;

import com.pritavan.ypp.sdk.SendOutwardSMSActivity;

public final class SmsStatusPoller implements Runnable {

    public final SendOutwardSMSActivity activity;
    public final SendOutwardSMSActivity hostActivity;
    public final Handler handler;
    public final int intervalMillis;
    public final int maxAttempts;

    public SmsStatusPoller(SendOutwardSMSActivity activity, SendOutwardSMSActivity host, Handler handler, int interval, int attempts) {
        this.activity = activity;
        this.hostActivity = host;
        this.handler = handler;
        this.intervalMillis = interval;
        this.maxAttempts = attempts;
    }

    @Override
    public final void run() {

        // Errors from the multi-window check are ignored, so the attempt below still runs.
        try {
            if (hostActivity.isInMultiWindowMode()) {
                activity.handleUnexpectedUserAction();
            }
        } catch (Exception ignored) {}

        try {
            activity.statusCheckCount++;
            // The next run is queued before the limit check, and this method never removes it.
            // Starting from a count of 0 with maxAttempts 3, runs one and two send requests and
            // run three finishes with DB101.
            this.handler.postDelayed(this, this.intervalMillis);

            if (activity.statusCheckCount >= maxAttempts) {
                handler.removeCallbacks(activity.timeoutRunnable);
                activity.finishWithError("Unable to validate SMS, please try again later", "DB101");
            } else {
                SendOutwardSMSActivity.sendRegistrationRequest(activity, hostActivity, handler);
            }

        } catch (Exception e) {
            e.getMessage();
            // Any other exception cancels the timeout and finishes with DB011 plus the exception
            // message.
            handler.removeCallbacks(activity.timeoutRunnable);
            activity.finishWithError("Unknown Error - " + e.getMessage(), "DB011");
        }
    }
}
