package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryProvider implements Provider<GsonConverterFactory> {
  public final GsonModule module;

  public GsonConverterFactoryProvider(GsonModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(module);
  }

  public static GsonConverterFactoryProvider create(GsonModule module) {
	  return new GsonConverterFactoryProvider(module);
  }

  public static GsonConverterFactory provideGsonConverterFactory(GsonModule instance) {
    return Preconditions.e(instance.provideGsonConverterFactory());
  }
}
