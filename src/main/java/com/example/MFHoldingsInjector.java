/*
 * Declares a Dagger Android injector for MFHoldingsActivity, with a nested factory interface for
 * creating it.
 */
package com.example;

import com.prirovia.gateway.screens.mutualfunds.activity.MFHoldingsActivity;

import dagger.android.AndroidInjector;

public interface MFHoldingsInjector extends AndroidInjector<MFHoldingsActivity> {

	interface Factory extends AndroidInjector.Factory<MFHoldingsActivity> {

	}

}
