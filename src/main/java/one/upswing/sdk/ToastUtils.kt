package one.upswing.sdk

import android.content.Context
import android.widget.Toast

internal object ToastUtils {
    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
