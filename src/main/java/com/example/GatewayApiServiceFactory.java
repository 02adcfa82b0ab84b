/*
 * Supplies GatewayApiService for dependency injection by passing a Retrofit from its provider to
 * the Retrofit module's provideGatewayApiService. Each get repeats both steps, with no caching
 * here.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GatewayApiServiceFactory implements Provider<GatewayApiService> {
  public final RetrofitModule module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public GatewayApiServiceFactory(RetrofitModule module,
      Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GatewayApiService get() {
    // The Retrofit used is whatever this provider returns, which may differ from the one used by
    // other API service factories.
    return provideInstance(module, retrofitProvider.get());
  }

  public static GatewayApiServiceFactory create(RetrofitModule module,
      Provider<retrofit2.Retrofit> retrofitProvider) {
    return new GatewayApiServiceFactory(module, retrofitProvider);
  }

  public static GatewayApiService provideInstance(RetrofitModule module, retrofit2.Retrofit retrofit) {
    // NullPointerException is thrown if provideGatewayApiService returns null.
    return Preconditions.checkNotNullFromProvides(module.provideGatewayApiService(retrofit));
  }
}
