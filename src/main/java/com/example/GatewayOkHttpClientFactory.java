/*
 * Builds the gateway's OkHttpClient for dependency injection. Each get resolves three
 * interceptors, the app's HttpInterceptor, the ok2curl CurlInterceptor and OkHttp's
 * HttpLoggingInterceptor, and passes them to the Retrofit module's provideOkHttpClient. Any
 * ordering of these interceptors on the client is set inside that module method.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class GatewayOkHttpClientFactory implements Provider<OkHttpClient> {
  public final RetrofitModule module;

  /**
   * Typed as HttpInterceptor, unlike the general Interceptor taken by OkHttpClientFactory.
   */
  public final Provider<HttpInterceptor> interceptorProvider;

  public final Provider<com.moczul.ok2curl.CurlInterceptor> curlLoggerProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public GatewayOkHttpClientFactory(RetrofitModule module,
      Provider<HttpInterceptor> interceptorProvider,
      Provider<com.moczul.ok2curl.CurlInterceptor> curlLoggerProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.curlLoggerProvider = curlLoggerProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  public static GatewayOkHttpClientFactory create(RetrofitModule module,
      Provider<HttpInterceptor> interceptorProvider,
      Provider<com.moczul.ok2curl.CurlInterceptor> curlLoggerProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new GatewayOkHttpClientFactory(module, interceptorProvider, curlLoggerProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(RetrofitModule module,
      HttpInterceptor interceptor, com.moczul.ok2curl.CurlInterceptor curlLogger,
      HttpLoggingInterceptor loggingInterceptor) {
    // A null client from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(interceptor, curlLogger, loggingInterceptor));
  }

  @Override
  public OkHttpClient get() {
    // The three providers are called in argument order on every get, so each call can produce new
    // interceptor and client instances unless those providers are scoped.
    return provideInstance(module, interceptorProvider.get(), curlLoggerProvider.get(), loggingInterceptorProvider.get());
  }
}
