package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import javax.inject.Provider;

public final class ConnectViewModelFactory implements Provider<ConnectViewModel> {
  public final Provider<ConfigRepository> repositoryProvider;

  public final Provider<PriroviaApi> helperProvider;

  public ConnectViewModelFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ConnectViewModel get() {
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static ConnectViewModelFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    return new ConnectViewModelFactory(repositoryProvider, helperProvider);
  }

  public static ConnectViewModel newInstance(ConfigRepository repository, PriroviaApi helper) {
    return new ConnectViewModel(repository, helper);
  }
}
