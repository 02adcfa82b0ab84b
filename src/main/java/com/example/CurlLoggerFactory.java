/*
 * Supplies the ok2curl CurlInterceptor for dependency injection, resolving a Logger and passing it
 * to the logging module's provideCurlLogger on each get.
 */
package com.example;

import com.moczul.ok2curl.logger.Logger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurlLoggerFactory implements Provider<com.moczul.ok2curl.CurlInterceptor> {
  public final LoggingModule module;

  public final Provider<Logger> loggerProvider;

  public CurlLoggerFactory(LoggingModule module, Provider<Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public com.moczul.ok2curl.CurlInterceptor get() {
    // The Logger is resolved fresh on each call before the module builds the interceptor.
    return provideInstance(module, loggerProvider.get());
  }

  public static CurlLoggerFactory create(LoggingModule module,
      Provider<Logger> loggerProvider) {
    return new CurlLoggerFactory(module, loggerProvider);
  }

  public static com.moczul.ok2curl.CurlInterceptor provideInstance(LoggingModule module, Logger logger) {
    // NullPointerException is thrown if provideCurlLogger returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCurlLogger(logger));
  }
}
