/*
 * Assembles a ConfigRepository for dependency injection from four upstream providers. On each get
 * it resolves ApiService, InterceptorConfig, GatewayApiService and Config, then passes them to the
 * app module's provideConfigRepository. The module result is null-checked before it is returned.
 */
package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigRepositoryFactory implements Provider<ConfigRepository> {
  public final AppModule module;

  public final Provider<ApiService> apiServiceProvider;

  /**
   * Named localStoreProvider, but it supplies InterceptorConfig, the type provideConfigRepository
   * takes in that position.
   */
  public final Provider<InterceptorConfig> localStoreProvider;

  public final Provider<GatewayApiService> gatewayApiServiceProvider;

  public final Provider<Config> configProvider;

  public ConfigRepositoryFactory(AppModule module, Provider<ApiService> apiServiceProvider,
      Provider<InterceptorConfig> localStoreProvider,
      Provider<GatewayApiService> gatewayApiServiceProvider, Provider<Config> configProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.localStoreProvider = localStoreProvider;
    this.gatewayApiServiceProvider = gatewayApiServiceProvider;
    this.configProvider = configProvider;
  }

  public static ConfigRepositoryFactory create(AppModule module,
      Provider<ApiService> apiServiceProvider, Provider<InterceptorConfig> localStoreProvider,
      Provider<GatewayApiService> gatewayApiServiceProvider, Provider<Config> configProvider) {
    return new ConfigRepositoryFactory(module, apiServiceProvider, localStoreProvider, gatewayApiServiceProvider, configProvider);
  }

  public static ConfigRepository provideInstance(AppModule module,
      ApiService apiService, InterceptorConfig localStore, GatewayApiService gatewayApiService,
      Config config) {
    // Argument positions must match provideConfigRepository; a null result from it throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideConfigRepository(apiService, localStore, gatewayApiService, config));
  }

  @Override
  public ConfigRepository get() {
    // The four providers are called in argument order on every get, so any of them that builds new
    // objects does so for each repository requested.
    return provideInstance(module, apiServiceProvider.get(), localStoreProvider.get(), gatewayApiServiceProvider.get(), configProvider.get());
  }
}
