package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import javax.inject.Provider;

public final class RepositoryControllerFactory implements Provider<ApiController> {
  public final Provider<ConfigRepository> repositoryProvider;

  public final Provider<PriroviaApi> helperProvider;

  public RepositoryControllerFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ApiController get() {
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static RepositoryControllerFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    return new RepositoryControllerFactory(repositoryProvider, helperProvider);
  }

  public static ApiController newInstance(ConfigRepository repository, PriroviaApi helper) {
    return new ApiController(repository, helper);
  }
}
