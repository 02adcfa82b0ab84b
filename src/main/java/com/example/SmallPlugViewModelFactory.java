/*
 * Builds a SmallPlugViewModel from a config repository and the API helper, calling get() on both
 * providers each time. No instance is cached, so every get() makes a new view model. In
 * DaggerGatewayComponent both providers are singletons, so all these view models share one
 * repository and one helper. newInstance builds one directly from given values, without providers.
 */
package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import javax.inject.Provider;

public final class SmallPlugViewModelFactory implements Provider<SmallPlugViewModel> {
  public final Provider<ConfigRepository> repositoryProvider;

  public final Provider<PriroviaApi> priroviaApiProvider;

  public SmallPlugViewModelFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> priroviaApiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.priroviaApiProvider = priroviaApiProvider;
  }

  @Override
  public SmallPlugViewModel get() {
    return newInstance(repositoryProvider.get(), priroviaApiProvider.get());
  }

  public static SmallPlugViewModelFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> priroviaApiProvider) {
    return new SmallPlugViewModelFactory(repositoryProvider, priroviaApiProvider);
  }

  public static SmallPlugViewModel newInstance(ConfigRepository repository, PriroviaApi helper) {
    return new SmallPlugViewModel(repository, helper);
  }
}
