package one.upswing.sdk

import android.content.Context
import java.lang.ref.WeakReference
import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePrefEnum

/** The partner's feature flags (its stored featurePref) that gate the device lock and crash monitoring. */
class PartnerFeatureFlags(private val contextRef: WeakReference<Context>) {
    private val featurePref
        get() = SecurePreferenceStore.factory.getInstance(WeakReference(contextRef.get()!!.applicationContext)).featurePref

    fun biometric() = Toggle("biometric") { featurePref.biometric }

    fun crashMonitoring() = Toggle("crashMonitoring") { featurePref.crashMonitoring }

    class Toggle(featureKey: String, private val pref: () -> FeaturePrefEnum) : FeatureToggle(featureKey) {
        override fun getFeaturePref() = pref()

        // No one records a person's own choice of an optional feature: MANDATORY is what turns it on.
        override fun isUserEnabled() = false

        fun isBiometricEnabled() = isEnabled()

        fun isAvailable() = isEnabled()
    }
}
