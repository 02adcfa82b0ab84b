/*
 * Supplies the coroutine call adapter factory for dependency injection by asking the logging
 * module for it on each get. It needs no other dependencies, so only the module is held.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CallAdapterFactoryProvider implements Provider<com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory> {
  public final LoggingModule module;

  public CallAdapterFactoryProvider(LoggingModule module) {
    this.module = module;
  }

  @Override
  public com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory get() {
    // Delegates to the static method so both injection paths run the same null check.
    return provideInstance(module);
  }

  public static CallAdapterFactoryProvider create(LoggingModule module) {
    return new CallAdapterFactoryProvider(module);
  }

  public static com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory provideInstance(
      LoggingModule module) {
    // Throws NullPointerException if provideCallAdapterFactory returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCallAdapterFactory());
  }
}
