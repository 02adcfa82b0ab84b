package com.prirovia.android

import android.content.Intent
import android.os.Bundle
import com.clevertap.react.CleverTapModule
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.zoontek.rnbootsplash.RNBootSplash

class MainActivity : ReactActivity() {

  /**
   * Forwarding to super is what delivers results to module listeners such as the phone hint one.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "PriroviaIos"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, fabricEnabled)

    override fun onCreate(savedInstanceState: Bundle?) {
      // Runs before super.onCreate so the boot splash theme is in place before the React view is
      // created.
      RNBootSplash.init(this, R.style.BootTheme)
      // Saved instance state is not restored.
      super.onCreate(null);
      // Hands the launch deep-link URI to CleverTap; it is null when the activity starts without
      // data.
      CleverTapModule.setInitialUri(intent?.data)
    }

    override fun onNewIntent(intent: Intent) {
      super.onNewIntent(intent)
      // Replaces the stored intent so later reads of intent see the newest one, not the launch
      // intent.
      setIntent(intent)
    }
}
