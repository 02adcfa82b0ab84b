/*
 * Stores the given view model factory in a LogoutRedirectActivity's viewModelFactory field,
 * replacing any earlier value.
 */
package com.example;

import com.prirovia.gateway.screens.common.LogoutRedirectActivity;

public final class LogoutRedirectActivityInjector {
  public static void injectViewModelFactory(LogoutRedirectActivity instance,
      GatewayViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
