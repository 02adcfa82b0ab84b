/*
 * Declares an injector for TransactionProcessActivity, with a nested Builder that serves as the
 * factory creating it.
 */
package com.example;

import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity;

import dagger.android.AndroidInjector;

public interface TransactionProcessSubcomponent extends AndroidInjector<TransactionProcessActivity> {


  interface Builder extends AndroidInjector.Factory<TransactionProcessActivity> {}
}
