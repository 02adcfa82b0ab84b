/*
 * Writes the given view model factory straight into a LeadGenActivity's field.
 */
package com.example;

import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity;

public final class LeadGenActivityInjector {
	
	public static void injectFactory(LeadGenActivity instance, ViewModelFactory factory) {
		instance.viewModelFactory = factory;
	}
	
}
