/*
 * Assigns the given view-model factory straight into the activity's field, with no null check.
 */
package com.example;

import com.prirovia.gateway.screens.common.ComplianceDialogActivity;

public final class ComplianceDialogActivityInjector {
  public static void injectDependency(ComplianceDialogActivity instance,
      GatewayViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
