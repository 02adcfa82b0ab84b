package com.example;

import com.prirovia.gateway.screens.connect.activity.ConnectActivity;

public final class ConnectActivityInjector2 {
  public static void injectDependency(ConnectActivity instance,
      ComponentHolder viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
