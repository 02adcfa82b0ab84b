/*
 * Hosts the support widget in its own activity. It registers a file-picker launcher when the
 * activity is constructed, builds the startup JSON from SdkContext, hands both to the PlugWidget,
 * and finishes once the widget reports it is done. File-picker results go through the companion to
 * whichever widget SdkContext holds at that moment, not to a reference captured here.
 */
package ai.misarix.sdk.plug.activity

import ai.misarix.sdk.core.R
import ai.misarix.sdk.extensions.toJsonString
import ai.misarix.sdk.interfaces.SdkContext
import ai.misarix.sdk.model.PlugTheme
import ai.misarix.sdk.plug.view.PlugWidget
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class PlugActivity : AppCompatActivity() {

    private val filePickerLauncher: ActivityResultLauncher<Intent>

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and running it
     * in the initializer meets that requirement.
     */
    init {
        filePickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                handleActivityResult(result)
            }
    }

    companion object {
        internal fun handleActivityResult(result: ActivityResult) {
            // When no widget is attached the result is dropped, so the page's pending file
            // callback is never answered.
            SdkContext.pluginWidget?.onFileChooserResult(
                result.resultCode,
                result.data
            )
        }

        /** What the widget is started with: the app, the environment, the user's token and the theme. */
        internal fun initialBody(): String = buildJsonObject {
            put("support_id", SdkContext.configuration.getSupportId())
            put("_env", SdkContext.environment.getEnv())
            put("session_token", SdkContext.configuration.getSessionToken())
            put("enable_default_launcher", false)
            // Falls back to the light theme's name when no theme is stored in preferences.
            put(
                "theme",
                SdkContext.preferences.getPlugTheme()?.themeName ?: PlugTheme.LIGHT.themeName
            )
        }.toJsonString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plug)
        val widget = findViewById<PlugWidget>(R.id.plug_widget)!!
        widget.initialize(initialBody(), filePickerLauncher) {
            finish()
        }
        // Registering with this activity as lifecycle owner removes the callback automatically
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(widget))
    }
}
