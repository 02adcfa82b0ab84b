package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import javax.inject.Provider;

public final class ConfigViewModelProvider implements Provider<ConfigViewModel> {
  public final Provider<ConfigStore> sessionProvider;

  public final Provider<SessionStore> storeProvider;

  public final Provider<ConfigRepository> configRepositoryProvider;

  public final Provider<DispatcherProvider> dispatcherProvider;

  public ConfigViewModelProvider(Provider<ConfigStore> sessionProvider,
      Provider<SessionStore> storeProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConfigViewModel get() {
    return newInstance(sessionProvider.get(), storeProvider.get(), configRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConfigViewModelProvider create(Provider<ConfigStore> sessionProvider,
      Provider<SessionStore> storeProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new ConfigViewModelProvider(sessionProvider, storeProvider, configRepositoryProvider, dispatcherProvider);
  }

  public static ConfigViewModel newInstance(ConfigStore session, SessionStore store,
      ConfigRepository configRepository, DispatcherProvider dispatcher) {
    return new ConfigViewModel(session, store, configRepository, dispatcher);
  }
}
