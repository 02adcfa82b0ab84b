/*
 * Declares the injector for LeadGenActivity, with a nested Builder that creates one per instance.
 */
package com.example;

import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity;

import dagger.android.AndroidInjector;

public interface LeadGenActivitySubcomponent extends AndroidInjector<LeadGenActivity> {
  interface Builder extends AndroidInjector.Factory<LeadGenActivity> {}
}
