/*
 * Provides stateless platform helpers used across the SDK: URL-safe Base64 encoding and decoding,
 * listing the apps that can open a URI, copying text to the clipboard marked as sensitive, and
 * checking whether a package is installed. Each helper takes a Context or plain values and keeps
 * no state. The two package-manager helpers branch on the API level so that Android 13 and later
 * use the overloads that take a flags object.
 */
package one.upswing.sdk

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PackageInfoFlags
import android.content.pm.PackageManager.ResolveInfoFlags
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.PersistableBundle
import android.util.Base64
import one.upswing.sdk.upiintent.data.AvailableApp

object AppUtils {
  /**
   * Uses the URL-safe alphabet ('-' and '_' in place of '+' and '/') on a single line and keeps
   * padding, so three bytes become four characters.
   */
  @JvmStatic
  fun encodeBase64(byteArray: ByteArray) = Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_WRAP).trim()
  /**
   * Expects the same URL-safe, unwrapped form. Base64.decode throws IllegalArgumentException on
   * malformed input.
   */
  @JvmStatic
  fun decodeBase64(str: String): ByteArray = Base64.decode(str, Base64.URL_SAFE or Base64.NO_WRAP)
  /**
   * Returns one entry per resolved activity, so a package with two matching activities appears
   * twice. An empty list means no activity can view the URI.
   */
  @JvmStatic
  fun queryViewIntentApps(context: Context, uri: Uri): List<AvailableApp> {
    val intent =
      Intent(Intent.ACTION_VIEW)
        .apply {
          data = uri
        }
    // Android 13 and later use the ResolveInfoFlags overload limited to MATCH_DEFAULT_ONLY. Older
    // versions pass GET_META_DATA through the int overload instead.
    val intentLists =
      if (SDK_INT >= TIRAMISU) {
        context.packageManager
          .queryIntentActivities(intent, ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
      } else {
        @Suppress("DEPRECATION")
        context.packageManager
          .queryIntentActivities(intent, PackageManager.GET_META_DATA)
      }
    return intentLists.map { info ->
      val appName = info.loadLabel(context.packageManager).toString()
      val pkgName = info.activityInfo.packageName
      AvailableApp(pkgName, appName)
    }
  }
  /**
   * Flags the clip as sensitive so the system can hide its content in clipboard previews. The clip
   * label is always the same fixed string.
   */
  @JvmStatic
  fun copySensitiveToClipboard(context: Context, text: String) {
    val clipboard =
      context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("Sensitive Data", text)
    // Mark as sensitive on Android 13+ (TIRAMISU)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      clipData.description.extras =
        PersistableBundle()
          .apply {
            putBoolean(
              ClipDescription.EXTRA_IS_SENSITIVE,
              true
            )
          }
    } else {
      // Use a custom key as EXTRA_IS_SENSITIVE is not available
      clipData.description.extras = PersistableBundle().apply { putBoolean("android.content.extra.IS_SENSITIVE", true ) }
    }
    clipboard.setPrimaryClip(clipData)
  }
  /**
   * getPackageInfo throws NameNotFoundException when the package cannot be found, and that becomes
   * false. Any other exception propagates to the caller.
   */
  @JvmStatic
  fun isPackageInstalled(context: Context, packageName: String): Boolean =
    try {
      if (SDK_INT >= TIRAMISU) {
        context.packageManager.getPackageInfo(
          packageName,
          PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong())
        )
      } else {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(
          packageName,
          PackageManager.GET_ACTIVITIES
        )
      }
      true
    } catch (e: PackageManager.NameNotFoundException) {
      e.message
      false
    }
}
