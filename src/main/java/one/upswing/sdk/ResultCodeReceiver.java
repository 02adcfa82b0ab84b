/*
 * Broadcast receiver that reads the result code of each broadcast it receives and keeps no state
 * and sends no reply.
 */
package one.upswing.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ResultCodeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        getResultCode();
        getResultCode();
    }
}
