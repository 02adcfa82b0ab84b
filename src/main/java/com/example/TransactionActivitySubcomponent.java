package com.example;

import com.prirovia.gateway.screens.transaction.activity.TransactionScreen;

import dagger.android.AndroidInjector;

public interface TransactionActivitySubcomponent extends AndroidInjector<TransactionScreen> {
  interface Builder extends AndroidInjector.Factory<TransactionScreen> {}
}
