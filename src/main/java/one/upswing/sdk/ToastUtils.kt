/*
 * Shows a short toast from any thread by posting to the main looper and using the application
 * context.
 */
package one.upswing.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

internal object ToastUtils {
    @JvmStatic
    fun showToast(context: Context, message: String) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show() }
    }
}
