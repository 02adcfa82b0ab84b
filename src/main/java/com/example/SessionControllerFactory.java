package com.example;

import com.prirovia.gateway.data.ConfigRepository;

import javax.inject.Provider;

public final class SessionControllerFactory implements Provider<DeviceInfoProvider> {
  public final Provider<ConfigRepository> repositoryProvider;

  public final Provider<PriroviaApi> priroviaApiProvider;

  public SessionControllerFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> priroviaApiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.priroviaApiProvider = priroviaApiProvider;
  }

  @Override
  public DeviceInfoProvider get() {
    return newInstance(repositoryProvider.get(), priroviaApiProvider.get());
  }

  public static SessionControllerFactory create(Provider<ConfigRepository> repositoryProvider,
      Provider<PriroviaApi> priroviaApiProvider) {
    return new SessionControllerFactory(repositoryProvider, priroviaApiProvider);
  }

  public static DeviceInfoProvider newInstance(ConfigRepository repository, PriroviaApi helper) {
    return new DeviceInfoProvider(repository, helper);
  }
}
