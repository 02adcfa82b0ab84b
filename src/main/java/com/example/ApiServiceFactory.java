/*
 * Supplies ApiService for dependency injection: each get pulls a Retrofit from its provider and
 * passes it to the app module's provideApiService. Nothing is cached here, so each get repeats the
 * module call.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiServiceFactory implements Provider<ApiService> {
  public final AppModule module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public ApiServiceFactory(AppModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiServiceFactory create(AppModule module,
      Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static ApiService provideInstance(AppModule module,
      retrofit2.Retrofit retrofit) {
    // A null return from the module method becomes a NullPointerException here rather than
    // entering the graph.
    return Preconditions.checkNotNullFromProvides(module.provideApiService(retrofit));
  }

  @Override
  public ApiService get() {
    return provideInstance(module, retrofitProvider.get());
  }
}
