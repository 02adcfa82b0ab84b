/*
 * Supplies InterceptorConfig for dependency injection by calling the logging module on each get.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalStoreFactory implements Provider<InterceptorConfig> {
  public final LoggingModule module;

  public LocalStoreFactory(LoggingModule module) {
    this.module = module;
  }

  @Override
  public InterceptorConfig get() {
    // A new module call is made per get; any sharing of the result depends on the module or on
    // scoping.
    return provideInstance(module);
  }

  public static LocalStoreFactory create(LoggingModule module) {
    return new LocalStoreFactory(module);
  }

  public static InterceptorConfig provideInstance(LoggingModule module) {
    // NullPointerException is thrown if provideInterceptorConfig returns null.
    return Preconditions.checkNotNullFromProvides(module.provideInterceptorConfig());
  }
}
