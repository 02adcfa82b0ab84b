package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoroutineCallAdapterFactory implements Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> {
  public final LoggingModule module;

  public CoroutineCallAdapterFactory(LoggingModule module) {
    this.module = module;
  }

  @Override
  public com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory get() {
    return provideInstance(module);
  }

  public static CoroutineCallAdapterFactory create(LoggingModule module) {
    return new CoroutineCallAdapterFactory(module);
  }

  public static com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory provideInstance(
      LoggingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCallAdapterFactory());
  }
}
