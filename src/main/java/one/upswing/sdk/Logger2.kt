package one.upswing.sdk

import android.content.Context
import java.lang.ref.WeakReference

class Logger2(
    contextRef: WeakReference<Context>,
) {
    val reporter =
        if (BiometricAvailabilityChecker(contextRef).evaluate().isAvailable()) {
            CrashReporter(contextRef)
        } else {
            NoOpReporter()
        }

    /**
     * Factory used to create [Logger2] instances.
     */
    class Factory : ViewModelFactory<Logger2, WeakReference<Context>>(
        factory = LoggerFactoryFunction,
    ) {
        /**
         * Lambda-based factory function for creating [Logger2].
         */
        object LoggerFactoryFunction : (WeakReference<Context>) -> Logger2 {
            override fun invoke(contextRef: WeakReference<Context>): Logger2 = Logger2(contextRef)
        }
    }

    companion object {
        val factory = Factory()
    }
}
