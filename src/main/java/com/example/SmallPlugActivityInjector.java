/*
 * Declares the injector and factory types for the small-plug screen; neither adds members beyond
 * those inherited.
 */
package com.example;

import com.prirovia.gateway.screens.smallplug.activity.SmallPlugActivity;

import dagger.android.AndroidInjector;

public interface SmallPlugActivityInjector extends AndroidInjector<SmallPlugActivity> {
  interface SmallPlugActivityInjectorFactory extends AndroidInjector.Factory<SmallPlugActivity> {
  }
}
