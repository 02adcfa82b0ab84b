/*
 * Declares a Dagger Android injector for ComplianceDialogActivity, with a nested factory type that
 * creates it.
 */
package com.example;

import com.prirovia.gateway.screens.common.ComplianceDialogActivity;

import dagger.android.AndroidInjector;

public interface ComplianceDialogInjector extends AndroidInjector<ComplianceDialogActivity> {
	
	public interface Factory extends AndroidInjector.Factory<ComplianceDialogActivity> {
		
	}
}
