package one.upswing.sdk

import android.Manifest

/**
 * A sealed class used to provide type safety for the permissions you include in your manifest
 */
sealed class PermissionSet(
  /**
   * The array of permissions that the class represents
   */
  vararg val permissions: String
) {

  /**
   * Represents the SEND_SMS permission
   */
  object SendSmsPermission : PermissionSet(
    Manifest.permission.SEND_SMS
  )

  /**
   * Represents the READ_PHONE_STATE permission
   */
  object ReadPhoneStatePermission : PermissionSet(
    Manifest.permission.READ_PHONE_STATE
  )
}
