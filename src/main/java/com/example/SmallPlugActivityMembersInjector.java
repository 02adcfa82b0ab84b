/*
 * Writes the given view-model factory directly into SmallPlugActivity's field, with no null check.
 */
package com.example;

import com.prirovia.gateway.screens.smallplug.activity.SmallPlugActivity;

public final class SmallPlugActivityMembersInjector {
  public static void injectDependency(SmallPlugActivity instance,
      GatewayViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
