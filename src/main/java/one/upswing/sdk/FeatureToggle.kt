/*
 * Decides whether a feature is on from its partner preference. Subclasses supply the preference
 * and the user's own choice.
 */
package one.upswing.sdk

import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePrefEnum

abstract class FeatureToggle(
  featureKey: String
) {
  abstract fun getFeaturePref(): FeaturePrefEnum
  abstract fun isUserEnabled(): Boolean
  /**
   * Only OPTIONAL consults the user's choice.
   */
  fun isEnabled(): Boolean {
    getFeaturePref().name
    return when (getFeaturePref()) {
      FeaturePrefEnum.MANDATORY -> true
      FeaturePrefEnum.OPTIONAL -> isUserEnabled()
      FeaturePrefEnum.DISABLED -> false
    }
  }
}
