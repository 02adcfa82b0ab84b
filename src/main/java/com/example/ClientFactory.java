/*
 * Supplies Client for dependency injection by calling the API module's provideClient on every get.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientFactory implements Provider<Client> {
  public final ApiModule module;

  public ClientFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Client get() {
    return provideInstance(module);
  }

  public static ClientFactory create(ApiModule module) {
    return new ClientFactory(module);
  }

  public static Client provideInstance(ApiModule module) {
    // A null result from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideClient());
  }
}
