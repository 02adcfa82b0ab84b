/*
 * Writes the given view-model factory into ConnectActivity's field, with no null check.
 */
package com.example;

import com.prirovia.gateway.screens.connect.activity.ConnectActivity;

public final class ConnectActivityMembersInjector {
  public static void injectDependency(ConnectActivity instance,
      GatewayViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
