/*
 * Declares the injector for LoginFallbackFragment, with a nested Builder that creates one per
 * instance.
 */
package com.example;

import com.prirovia.gateway.screens.transaction.activity.LoginFallbackFragment;

import dagger.android.AndroidInjector;

public interface LoginFallbackSubcomponent extends AndroidInjector<LoginFallbackFragment> {
  interface Builder extends AndroidInjector.Factory<LoginFallbackFragment> {}
}
