/*
 * Builds ConfigViewModel instances from four injected providers. get pulls one value from each and
 * passes them to newInstance, which calls the constructor. The constructor and create only store
 * the providers, so no dependency is resolved until get runs.
 */
package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import javax.inject.Provider;

public final class ConfigViewModelProvider implements Provider<ConfigViewModel> {
  public final Provider<ConfigStore> configStoreProvider;

  public final Provider<SessionStore> sessionStoreProvider;

  public final Provider<ConfigRepository> configRepositoryProvider;

  public final Provider<DispatcherProvider> dispatcherProvider;

  public ConfigViewModelProvider(Provider<ConfigStore> configStoreProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.configStoreProvider = configStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConfigViewModel get() {
    // Each call asks every provider again, in argument order, and always constructs a new view
    // model. Whether the dependencies are shared objects depends on the providers themselves.
    return newInstance(configStoreProvider.get(), sessionStoreProvider.get(), configRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConfigViewModelProvider create(Provider<ConfigStore> configStoreProvider,
      Provider<SessionStore> sessionStoreProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new ConfigViewModelProvider(configStoreProvider, sessionStoreProvider, configRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable directly when the four dependencies are already at hand, with no providers involved.
   */
  public static ConfigViewModel newInstance(ConfigStore configStore, SessionStore sessionStore,
      ConfigRepository configRepository, DispatcherProvider dispatcher) {
    return new ConfigViewModel(configStore, sessionStore, configRepository, dispatcher);
  }
}
