/*
 * When invoked, replaces the activity's container with a HostFragment. If the screen was opened
 * from a deep link, the fragment receives the link's action and web route; otherwise it gets the
 * default instance.
 */
package one.upswing.sdk

import one.upswing.sdk.ui.UpswingActivity
import one.upswing.sdk.ui.util.UpswingDeeplinkData

class DeepLinkFragmentLauncher(
  private val activity: UpswingActivity,
  private val fromDeepLink: Boolean,
  private val deeplinkData: UpswingDeeplinkData
) : () -> Unit {

  override fun invoke() {
    activity.apply {
      if (fromDeepLink) {
        val action = deeplinkData.action
        val webRoute = deeplinkData.webRoute

        val fragment = HostFragment.newInstance(action, webRoute)
        supportFragmentManager.beginTransaction().run {
          replace(R.id.upswing_activity_container_layout, fragment)
          // Deep-link launches go on the back stack only when more than one fragment is already
          // attached. The plain launch never adds to it.
          if (supportFragmentManager.fragments.size > 1) {
            addToBackStack(null)
          }
          commit()
        }
      } else if (!fromDeepLink) {
        val fragment = HostFragment.newInstance()
        supportFragmentManager.beginTransaction().run {
          replace(R.id.upswing_activity_container_layout, fragment)
          commit()
        }
      }
    }
  }
}
