/*
 * Chooses once, at construction, where crash messages go: a CrashReporter when the partner's
 * crash-monitoring flag reports available, otherwise a NoOpReporter. Shared instances come from
 * the factory in the companion object.
 */
package one.upswing.sdk

import android.content.Context
import java.lang.ref.WeakReference

class CrashMonitor(
    contextRef: WeakReference<Context>,
) {
    /**
     * Evaluated only once, so a later change to the flag does not swap this instance's reporter.
     */
    val reporter =
        if (PartnerFeatureFlags(contextRef).crashMonitoring().isAvailable()) {
            CrashReporter(contextRef)
        } else {
            NoOpReporter()
        }

    /**
     * Factory used to create [CrashMonitor] instances.
     */
    class Factory : SingletonHolder<CrashMonitor, WeakReference<Context>>(
        factory = CrashMonitorFactoryFunction,
    ) {
        /**
         * Lambda-based factory function for creating [CrashMonitor].
         */
        object CrashMonitorFactoryFunction : (WeakReference<Context>) -> CrashMonitor {
            override fun invoke(contextRef: WeakReference<Context>): CrashMonitor = CrashMonitor(contextRef)
        }
    }

    companion object {
        val factory = Factory()
    }
}
