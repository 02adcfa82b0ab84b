/*
 * Supplies an ok2curl Logger taken from LoggingModule.provideLogger each time get() is called; the
 * static provideLogger does the same work without an instance.
 */
package com.example;

import com.moczul.ok2curl.logger.Logger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggerProvider implements Provider<Logger> {
  public final LoggingModule loggingModule;

  public LoggerProvider(LoggingModule loggingModule) {
    this.loggingModule = loggingModule;
  }

  @Override
  public Logger get() {
    return provideLogger(loggingModule);
  }

  public static LoggerProvider create(LoggingModule loggingModule) {
    return new LoggerProvider(loggingModule);
  }

  public static Logger provideLogger(LoggingModule loggingModule) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(loggingModule.provideLogger());
  }
}
