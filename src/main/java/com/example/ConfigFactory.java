/*
 * Supplies Config for dependency injection by passing a Retrofit from its provider to the API
 * module's provideConfig. Each get repeats both steps.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigFactory implements Provider<Config> {
  public final ApiModule module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public ConfigFactory(ApiModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Config get() {
    return provideInstance(module, retrofitProvider.get());
  }

  public static Config provideInstance(ApiModule module,
      retrofit2.Retrofit retrofit) {
    // NullPointerException is thrown if provideConfig returns null.
    return Preconditions.checkNotNullFromProvides(module.provideConfig(retrofit));
  }

  /**
   * The order of arguments matches the constructor and provideInstance.
   */
  public static ConfigFactory create(ApiModule module,
      Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ConfigFactory(module, retrofitProvider);
  }
}
