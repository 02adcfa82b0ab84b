package one.upswing.sdk

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/** The outcome of the page's last copy of card details. */
class CardDetailTracker : ViewModel() {
    val cardDetailsFlow = MutableSharedFlow<InitiationResult>(replay = 1)
}
