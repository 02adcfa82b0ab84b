package com.example;

import com.prirovia.gateway.screens.smallplug.activity.SmallPlugActivity;

public final class SmallPlugActivityInjector2 {
  public static void injectDependency(SmallPlugActivity instance,
      ComponentHolder viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
