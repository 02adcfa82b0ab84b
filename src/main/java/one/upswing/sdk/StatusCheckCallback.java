/*
 * Handles the reply to one SMS status check. Status "00" ends the pending registration and cancels
 * the timeout. The activity then finishes with RESULT_OK, a success text, the status code and any
 * non-empty reference number if the SMS was confirmed sent; otherwise the case goes to
 * handleUnexpectedUserAction. "P006" changes nothing, while any other status cancels the timeout
 * and finishes with the server's message and code. Failures and unavailability are ignored here.
 */
package one.upswing.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.pritavan.ypp.sdk.Modules.StatusModule;
import com.pritavan.ypp.sdk.SendOutwardSMSActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public final class StatusCheckCallback implements ApiCallback<StatusModule> {
    public final SendOutwardSMSActivity activity;
    public final Handler handler;

    public StatusCheckCallback(SendOutwardSMSActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<StatusModule> call, Response<StatusModule> response) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(response.body());
            // A null body serializes to "null", which JSONObject rejects, so such a reply is only
            // printed.
            new JSONObject(json);
            StatusModule statusResponse = response.body();
            if (statusResponse.getResult().getApiStatus().equals("00")) {
                activity.registrationPending = false;
                handler.removeCallbacks(activity.timeoutRunnable);
                if (activity.isSmsSent) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "Mobile Registration Successful");
                    intent.putExtra("status_code", statusResponse.getResult().getApiStatus());
                    // The reference number is added only when it is neither null nor empty.
                    if (statusResponse.getResult().getRegistrationReferenceNumber() != null && !statusResponse.getResult().getRegistrationReferenceNumber().equals("")) {
                        intent.putExtra("registrationReferenceNumber", statusResponse.getResult().getRegistrationReferenceNumber());
                    }
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    activity.handleUnexpectedUserAction();
                }
            } else if (!statusResponse.getResult().getApiStatus().equals("P006")) {
                handler.removeCallbacks(activity.timeoutRunnable);
                activity.finishWithError(statusResponse.getResult().getApiStatusMessage(), statusResponse.getResult().getApiStatus() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transport failures leave the timeout and polling untouched.
     */
    @Override
    public void onFailure(Call<StatusModule> call, Throwable t) {
    }

    @Override
    public void onUnavailable() {
    }
}
