/*
 * Field-injection helpers for GatewayGraph: each static method writes one dependency straight into
 * a field of the instance. The calls are independent and may run in any order; none checks for
 * null.
 */
package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import dagger.android.DispatchingAndroidInjector;

public final class GatewayGraphInjector {
  public static void injectLocalStore(GatewayGraph instance,
      InterceptorConfig localStore) {
    instance.localStore = localStore;
  }

  public static void injectHelper(GatewayGraph instance, PriroviaApi helper) {
    instance.helper = helper;
  }

  public static void injectRepository(GatewayGraph instance,
      ConfigRepository repository) {
    instance.repository = repository;
  }

  /**
   * Sets the dispatcher that GatewayGraph exposes for injecting Android components.
   */
  public static void injectAndroidInjector(GatewayGraph instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
