/*
 * Tracks runtime permission requests for a fragment and sorts each outcome into granted, denied or
 * never-ask. The launcher registered at construction passes results to handlePermissionResult.
 * That method compares them with the denial map saved in the secure store under
 * temp_permission_denied_list_upswing to tell a repeated silent denial from a first one. Callers
 * must fill pendingRequests and set resultCallback before the result arrives, because both are
 * read there and then reset.
 */
package one.upswing.sdk

import android.Manifest
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class PermissionRequester(
  val fragmentRef: WeakReference<Fragment>,
  val storage: SecurePreferenceStore
) {

  internal var pendingRequests: MutableList<PermissionSet> = mutableListOf()
  internal var deniedPermissions: Map<String, @JvmSuppressWildcards Boolean> = emptyMap()
  internal var resultCallback: (PermissionResult) -> Unit = {}
  /**
   * Registered during construction, so the requester must be created before the fragment is
   * started. It is null if the fragment was already collected.
   */
  val permissionLauncher: ActivityResultLauncher<Array<String>>? =
    fragmentRef.get()
      ?.registerForActivityResult(RequestMultiplePermissions()) { permissions ->
        this@PermissionRequester.onPermissionResult(permissions)
      }

  init {
    // Seeds deniedPermissions from the store, so a denial recorded before this instance existed
    // can lead to NEVER_ASK.
    deniedPermissions = storage.tempPermissionDeniedList
  }

  private fun onPermissionResult(permissions: Map<String, Boolean>) {
    handlePermissionResult(permissions)
  }

  fun handlePermissionResult(permissions: Map<String, Boolean>) {
    // An empty result map has no false value, so it counts as granted.
    if (permissions.values.any { !it }) {
      fragmentRef.get()
        ?.apply {
          // The whole result map must equal the stored denial map. For example, CAMERA and
          // SEND_SMS both denied again with no rationale match a stored {CAMERA=false,
          // SEND_SMS=false}. A result that also holds a granted entry cannot match, because the
          // stored map keeps only denials.
          if (!hasRationale(this) && permissions == storage.gson.fromJson<Map<String, Boolean>>(
              storage.getString(
                "temp_permission_denied_list_upswing",
                "{}"
              ),
              SecurePreferenceStore.MapBooleanTypeToken().type
            )
          ) {
            // Permission permanently denied
            resultCallback(PermissionResult.NEVER_ASK)
          } else if (hasRationale(this)) {
            // Permission denied
            deniedPermissions = permissions.filterValues { !it }
            resultCallback(PermissionResult.DENIED)
          } else if (deniedPermissions.isNotEmpty()) {
            deniedPermissions = permissions.filterValues { !it }
            resultCallback(PermissionResult.NEVER_ASK)
          } else {
            // Denied for the first time with no rationale to show: it may be asked again
            deniedPermissions = permissions.filterValues { !it }
            resultCallback(PermissionResult.DENIED)
          }

          // Persists the current denials. After the first branch this rewrites the unchanged map.
          storage.putString("temp_permission_denied_list_upswing", storage.gson.toJson(deniedPermissions))
        }

      // Runs even when the fragment is gone, in which case no callback fires. Resetting the
      // callback keeps a later result from reaching an earlier caller.
      pendingRequests.clear()
      resultCallback = {}
    } else {
      // All permissions granted
      resultCallback(PermissionResult.GRANTED)
      // Clears only the stored map. The in-memory deniedPermissions keeps its last value.
      storage.putString("temp_permission_denied_list_upswing", storage.gson.toJson(emptyMap<String, Boolean>()))
      pendingRequests.clear()
      resultCallback = {}
    }
  }
  /**
   * True if any permission in any pending request should show a rationale. With no pending
   * requests it is false, which sends denials to the non-rationale branches.
   */
  fun hasRationale(fragment: Fragment): Boolean =
    pendingRequests.any { request ->
      request.permissions.any {  permission ->
        fragment.shouldShowRequestPermissionRationale(permission)
      }
    }

  /**
   * Flattens all pending requests into one array in request order, keeping duplicates.
   */
  @VisibleForTesting
  fun getRequestedPermissions(): Array<String> =
    pendingRequests.flatMap { it.permissions.toList() }
      .toTypedArray()

  /**
   * Android 13 and later check the POST_NOTIFICATIONS grant. Older versions ask
   * NotificationManagerCompat whether notifications are enabled. requireContext throws if the
   * fragment is detached, and a collected fragment gives false.
   */
  fun hasNotificationPermission(): Boolean {
    val context: Context? = fragmentRef.get()?.requireContext()
    return if (SDK_INT >= TIRAMISU) {
      fragmentRef.get()?.let {
        checkSelfPermission(it.requireContext(), POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
      } ?: false
    } else {
      context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false
    }
  }
  /**
   * Gives false when the fragment has been collected. A detached fragment makes requireContext
   * throw.
   */
  fun hasPhoneStatePermission(): Boolean =
    fragmentRef.get()?.let {
      checkSelfPermission(it.requireContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    } ?: false
  fun hasSmsPermission(): Boolean =
    fragmentRef.get()?.let {
      checkSelfPermission(it.requireContext(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
    } ?: false
}
