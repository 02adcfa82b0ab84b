/*
 * Opens the system photo picker, limited to images, when the WebView asks for a file. It stores
 * the WebView's callback on the fragment before launching, so the callback is in place when the
 * picker returns.
 */
package one.upswing.sdk

import android.net.Uri
import android.webkit.ValueCallback

class FilePickerHandler(
  private val fragment: HostFragment
) : FileChooserListener {
  override fun openFileChooser(filePathCallback: ValueCallback<Array<Uri>>) {
    fragment.filePathCallback = filePathCallback
    fragment.filePickerLauncher.launch(
      androidx.activity.result.PickVisualMediaRequest(
        androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
      )
    )
  }
}
