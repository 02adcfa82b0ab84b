package ai.misarix.sdk.plug.view

import ai.misarix.sdk.core.R
import ai.misarix.sdk.plug.activity.PlugActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

object PlugViewFactory {
    fun createBottomSheet(): BottomSheetDialogFragment = PlugBottomSheet()
}

/** The support widget in a bottom sheet over the app's activity; closing the widget dismisses it. */
internal class PlugBottomSheet : BottomSheetDialogFragment() {
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { PlugActivity.handleActivityResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_plug, container, false).apply {
            requireViewById<PlugWidget>(R.id.plug_widget).initialize(PlugActivity.initialBody(), filePickerLauncher) {
                dismiss()
            }
        }
}
