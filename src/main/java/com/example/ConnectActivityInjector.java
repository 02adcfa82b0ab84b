/*
 * Declares the injector for the connect screen and the factory type that creates it.
 */
package com.example;

import com.prirovia.gateway.screens.connect.activity.ConnectActivity;

import dagger.android.AndroidInjector;

public interface ConnectActivityInjector extends AndroidInjector<ConnectActivity> {
  interface ConnectActivityInjectorFactory extends AndroidInjector.Factory<ConnectActivity> {
  }
}
