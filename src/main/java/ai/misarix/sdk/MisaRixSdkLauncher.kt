/*
 * Opens the support widget, but only once the SDK reports initialized. The shared dialog-mode flag
 * chooses between a bottom sheet and a standalone activity. The bottom sheet needs a
 * FragmentActivity host. A non-activity context, or any exception while showing the sheet, falls
 * back to the activity path.
 */
package ai.misarix.sdk

import ai.misarix.sdk.interfaces.SdkContext
import ai.misarix.sdk.plug.activity.PlugActivity
import ai.misarix.sdk.plug.view.PlugViewFactory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.fragment.app.FragmentActivity

fun MisaRixSdk.show(context: Context) {
    if (isInitialized()) {
        if (SdkContext.dialogMode) {
            launchBottomSheet(context)
        } else {
            launchActivity(context)
        }
    } else {
        Log.e(
            "MISARIX SDK",
            "SDK has not been initialized yet!"
        )
    }
}

internal fun launchActivity(context: Context) {
    val intent = Intent(context, PlugActivity::class.java).apply {
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires a new task.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}



internal fun launchBottomSheet(context: Context) {
    val bottomSheet = PlugViewFactory.createBottomSheet()
    if(context is Activity) {
        try {
            // An Activity that is not a FragmentActivity fails this cast, and the catch below
            // falls back to the activity.
            bottomSheet.show((context as FragmentActivity).supportFragmentManager, "SupportBottomSheet")
        } catch (e: Exception) {
            Log.e(
                "MISARIX SDK",
                e.stackTraceToString()
            )
            Log.i("MISARIX SDK", "Falling back to activity mode")
            launchActivity(context)
        }
    } else {
        Log.e("MISARIX SDK", "Context is not an activity. Falling back to activity mode.")
        launchActivity(context)
    }
}
