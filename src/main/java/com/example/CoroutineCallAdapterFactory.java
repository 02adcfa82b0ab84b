package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoroutineCallAdapterFactory implements Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.a> {
  public final LoggingModule module;

  public CoroutineCallAdapterFactory(LoggingModule module) {
    this.module = module;
  }

  @Override
  public com.jakewharton.retrofit2.adapter.kotlin.coroutines.a get() {
    return provideInstance(module);
  }

  public static CoroutineCallAdapterFactory create(LoggingModule module) {
    return new CoroutineCallAdapterFactory(module);
  }

  public static com.jakewharton.retrofit2.adapter.kotlin.coroutines.a provideInstance(
      LoggingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCallAdapterFactory());
  }
}
