/*
 * Builds an OkHttpClient for dependency injection through the app module. Each get resolves a
 * general OkHttp Interceptor, the ok2curl CurlInterceptor and an HttpLoggingInterceptor, then
 * passes them to the module's provideOkHttpClient. It has the same shape as
 * GatewayOkHttpClientFactory but takes a plain Interceptor and uses AppModule.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Provider<OkHttpClient> {
  public final AppModule module;

  /**
   * Any OkHttp Interceptor fits this slot; the type does not pin it to one class.
   */
  public final Provider<Interceptor> interceptorProvider;

  public final Provider<com.moczul.ok2curl.CurlInterceptor> curlLoggerProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientFactory(AppModule module, Provider<Interceptor> interceptorProvider,
      Provider<com.moczul.ok2curl.CurlInterceptor> curlLoggerProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.curlLoggerProvider = curlLoggerProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  public static OkHttpClientFactory create(AppModule module,
      Provider<Interceptor> interceptorProvider,
      Provider<com.moczul.ok2curl.CurlInterceptor> curlLoggerProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpClientFactory(module, interceptorProvider, curlLoggerProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(AppModule module,
      Interceptor interceptor, com.moczul.ok2curl.CurlInterceptor curlLogger,
      HttpLoggingInterceptor loggingInterceptor) {
    // Argument order must match provideOkHttpClient; a null client raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(interceptor, curlLogger, loggingInterceptor));
  }

  @Override
  public OkHttpClient get() {
    // Resolves the three interceptors anew on every call, in argument order, before building the
    // client.
    return provideInstance(module, interceptorProvider.get(), curlLoggerProvider.get(), loggingInterceptorProvider.get());
  }
}
