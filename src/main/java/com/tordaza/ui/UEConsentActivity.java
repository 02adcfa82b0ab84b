/*
 * Shows a consent dialog for screen and gesture recording as soon as the activity is created, and
 * acts on the answer. Both buttons first mark the prompt as shown in ConsentStorage. Allow then
 * opts in through RecordingManager and Cancel opts out through TordaZa, and each closes the dialog
 * and the activity.
 */
package com.tordaza.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tordaza.TordaZa;
import com.tordaza.services.recording.RecordingManager;
import com.tordaza.utilities.ConsentStorage;
import com.tordaza.utilities.LogUtils;

import java.util.logging.Level;

public class UEConsentActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showConsentDialog();
    }

    public final void showConsentDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(UEConsentActivity.this);
        // setCancelable(false), together with setCanceledOnTouchOutside(false) below, keeps back
        // presses and outside taps from closing the dialog, so only a button ends it.
        Dialog dialog = builder.setTitle("Help us optimize your experience").setMessage("Please help us improve our app and the experience we provide by allowing us to track your in-app activity. Your screen and gestures will be recorded and sent to third party analytics service, so we can learn how to improve the app's user experience.").setCancelable(false).setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onAllowClicked(dialog, which);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ConsentStorage.markConsentPrompted(getApplicationContext());
                TordaZa.consentOptOut();
                dialog.cancel();
                finish();
            }
        }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void onAllowClicked(DialogInterface dialog, int id) {

        ConsentStorage.markConsentPrompted(getApplicationContext());

        // With no RecordingManager instance the opt-in is only logged, yet the prompt stays marked
        // and the activity still closes.
        RecordingManager instance = RecordingManager.getInstance();
        if (instance != null) {
            instance.consentOptIn();
        } else {
            LogUtils.logger.log(Level.SEVERE, "Can't c, MisaRix not initialized(EM)");
        }

        dialog.cancel();
        finish();
    }

}
