/*
 * Writes the given view-model factory into MFHoldingsActivity's field, with no null check.
 */
package com.example;

import com.prirovia.gateway.screens.mutualfunds.activity.MFHoldingsActivity;

public final class MFHoldingsActivityInjector {
  public static void injectDependency(MFHoldingsActivity instance,
      GatewayViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
