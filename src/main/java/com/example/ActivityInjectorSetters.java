package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import dagger.android.DispatchingAndroidInjector;

public final class ActivityInjectorSetters {
  public static void injectLocalStore(BaseActivity instance,
      InterceptorConfig localStore) {
    instance.localStore = localStore;
  }

  public static void injectHelper(BaseActivity instance, PriroviaApi helper) {
    instance.helper = helper;
  }

  public static void injectRepository(BaseActivity instance,
      ConfigRepository repository) {
    instance.repository = repository;
  }

  public static void injectAndroidInjector(BaseActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
