/*
 * Assigns the given view model factory to a TransactionProcessActivity's appViewModelFactory
 * field, replacing any earlier value.
 */
package com.example;

import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity;

public final class TransactionProcessActivityInjector {
  public static void injectViewModelFactory(TransactionProcessActivity instance,
      GatewayViewModelFactory viewModelFactory) {
    instance.appViewModelFactory = viewModelFactory;
  }
}
