/*
 * Supplies an OkHttp Interceptor built by AppModule.provideInterceptor. The InterceptorConfig it
 * needs is resolved from its own provider each time get() is called.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class InterceptorProvider implements Provider<Interceptor> {
  public final AppModule networkModule;

  public final Provider<InterceptorConfig> configProvider;

  public InterceptorProvider(AppModule networkModule,
      Provider<InterceptorConfig> configProvider) {
    this.networkModule = networkModule;
    this.configProvider = configProvider;
  }

  @Override
  public Interceptor get() {
    // The config provider is queried on every call rather than once at construction, so the module
    // always receives whatever that provider currently returns.
    return provideInterceptor(networkModule, configProvider.get());
  }

  public static InterceptorProvider create(AppModule networkModule,
      Provider<InterceptorConfig> configProvider) {
    return new InterceptorProvider(networkModule, configProvider);
  }

  public static Interceptor provideInterceptor(AppModule networkModule,
      InterceptorConfig config) {
    // A null result from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(networkModule.provideInterceptor(config));
  }
}
