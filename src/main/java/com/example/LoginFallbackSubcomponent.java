package com.example;

import com.prirovia.gateway.screens.transaction.activity.LoginFallbackFragment;

import dagger.android.AndroidInjector;

public interface TransactionActivitySubcomponent extends AndroidInjector<LoginFallbackFragment> {
  interface Builder extends AndroidInjector.Factory<LoginFallbackFragment> {}
}
