package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionControllerFactory2 implements Provider<GatewayApiService> {
  public final RetrofitModule module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public SessionControllerFactory2(RetrofitModule module,
      Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GatewayApiService get() {
    return create(module, retrofitProvider.get());
  }

  public static SessionControllerFactory2 provideInstance(RetrofitModule module,
      Provider<retrofit2.Retrofit> retrofitProvider) {
    return new SessionControllerFactory2(module, retrofitProvider);
  }

  public static GatewayApiService create(RetrofitModule module, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideGatewayApiService(retrofit));
  }
}
