/*
 * Sets the view model factory field on a BrokerChooserActivity instance, replacing any value it
 * already held.
 */
package com.example;

import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity;

public final class BrokerChooserActivityInjector {
  public static void injectViewModelFactory(BrokerChooserActivity instance,
      GatewayViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
