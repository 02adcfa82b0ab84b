/*
 * Declares the injector for LogoutRedirectActivity, with a nested Builder that creates one per
 * instance.
 */
package com.example;

import com.prirovia.gateway.screens.common.LogoutRedirectActivity;

import dagger.android.AndroidInjector;

public interface LogoutRedirectActivitySubcomponent extends AndroidInjector<LogoutRedirectActivity> {
  interface Builder extends AndroidInjector.Factory<LogoutRedirectActivity> {}
}
