/*
 * Supplies a GsonConverterFactory by delegating to the stored LoggingModule's
 * provideGsonConverterFactory on every get call.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryProvider implements Provider<GsonConverterFactory> {
  public final LoggingModule module;

  public GsonConverterFactoryProvider(LoggingModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(module);
  }

  public static GsonConverterFactoryProvider create(LoggingModule module) {
	  return new GsonConverterFactoryProvider(module);
  }

  public static GsonConverterFactory provideGsonConverterFactory(LoggingModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory());
  }
}
