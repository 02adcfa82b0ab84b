package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionStoreFactory implements Provider<Client> {
  public final ApiModule module;

  public SessionStoreFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Client get() {
    return provideInstance(module);
  }

  public static SessionStoreFactory create(ApiModule module) {
    return new SessionStoreFactory(module);
  }

  public static Client provideInstance(ApiModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideClient());
  }
}
