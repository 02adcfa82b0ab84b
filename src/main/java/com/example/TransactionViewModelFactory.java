package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import javax.inject.Provider;

public final class TransactionViewModelFactory implements Provider<TransactionViewModel> {
  public final Provider<ConfigRepository> repositoryProvider;

  public final Provider<PriroviaApi> helperProvider;

  public TransactionViewModelFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TransactionViewModel get() {
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static TransactionViewModelFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> helperProvider) {
    return new TransactionViewModelFactory(repositoryProvider, helperProvider);
  }

  public static TransactionViewModel newInstance(ConfigRepository repository, PriroviaApi helper) {
    return new TransactionViewModel(repository, helper);
  }
}
