package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import javax.inject.Provider;

public final class SmallPlugControllerFactory implements Provider<PresenterController> {
  public final Provider<ConfigRepository> repositoryProvider;

  public final Provider<PriroviaApi> helperProvider;

  public SmallPlugControllerFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public PresenterController get() {
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static SmallPlugControllerFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    return new SmallPlugControllerFactory(repositoryProvider, helperProvider);
  }

  public static PresenterController newInstance(ConfigRepository repository, PriroviaApi helper) {
    return new PresenterController(repository, helper);
  }
}
