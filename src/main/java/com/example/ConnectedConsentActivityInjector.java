/*
 * Assigns the given view model factory directly to a ConnectedConsentActivity's field, replacing
 * any value already there.
 */
package com.example;

import com.prirovia.gateway.screens.connect.activity.ConnectedConsentActivity;

public final class ConnectedConsentActivityInjector {
	
	public static void injectFactory(ConnectedConsentActivity instance, ViewModelFactory factory) {
		instance.viewModelFactory = factory;
	}
	
}
