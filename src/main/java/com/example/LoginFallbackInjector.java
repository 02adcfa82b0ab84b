/*
 * Writes the given view model factory straight into a LoginFallbackFragment's field.
 */
package com.example;

import com.prirovia.gateway.screens.transaction.activity.LoginFallbackFragment;

public final class LoginFallbackInjector {
	
	public static void injectFactory(LoginFallbackFragment instance, ViewModelFactory factory) {
		instance.viewModelFactory = factory;
	}
	
}
