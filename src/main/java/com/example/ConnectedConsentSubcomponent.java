/*
 * Declares an injector for ConnectedConsentActivity, with a nested Builder that serves as the
 * factory creating that injector.
 */
package com.example;

import com.prirovia.gateway.screens.connect.activity.ConnectedConsentActivity;

import dagger.android.AndroidInjector;

public interface ConnectedConsentSubcomponent extends AndroidInjector<ConnectedConsentActivity> {


  interface Builder extends AndroidInjector.Factory<ConnectedConsentActivity> {}
}
