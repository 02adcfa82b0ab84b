/*
 * Declares the injector for BrokerChooserActivity, with a nested Builder that creates one per
 * instance.
 */
package com.example;

import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity;

import dagger.android.AndroidInjector;

public interface BrokerChooserActivitySubcomponent extends AndroidInjector<BrokerChooserActivity> {
  interface Builder extends AndroidInjector.Factory<BrokerChooserActivity> {}
}
