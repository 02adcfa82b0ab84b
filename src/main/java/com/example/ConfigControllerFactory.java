/*
 * Builds a new ConfigController on every get, resolving its repository and PriroviaApi
 * dependencies from their providers.
 */
package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import javax.inject.Provider;

public final class ConfigControllerFactory implements Provider<ConfigController> {
  public final Provider<ConfigRepository> repositoryProvider;

  public final Provider<PriroviaApi> helperProvider;

  public ConfigControllerFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ConfigController get() {
    // Both providers are queried on each call, so reuse of either value depends on how those
    // providers are scoped.
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static ConfigControllerFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    return new ConfigControllerFactory(repositoryProvider, helperProvider);
  }

  /**
   * Calls the constructor directly rather than a module method, so there is no null check.
   */
  public static ConfigController newInstance(ConfigRepository repository, PriroviaApi helper) {
    return new ConfigController(repository, helper);
  }
}
