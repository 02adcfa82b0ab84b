/*
 * Produces an OkHttpClient by resolving three interceptor dependencies from their providers and
 * passing them to the stored ApiModule's provideOkHttpClient. The constructor and create only keep
 * references, and the dependencies are resolved anew on each get call.
 */
package com.example;

import com.moczul.ok2curl.CurlInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements Provider<OkHttpClient> {
  public final ApiModule module;

  public final Provider<Client> interceptorProvider;

  public final Provider<CurlInterceptor> curlConverterProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientProvider(ApiModule module,
      Provider<Client> interceptorProvider,
      Provider<CurlInterceptor> curlConverterProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.curlConverterProvider = curlConverterProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are asked in parameter order: the Client interceptor, then the curl interceptor,
    // then the logging interceptor. How they are added to the client is decided inside ApiModule.
    // An exception from any provider propagates out of get.
    return provideOkHttpClient(module, interceptorProvider.get(), curlConverterProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClientProvider create(ApiModule module,
      Provider<Client> interceptorProvider,
      Provider<CurlInterceptor> curlConverterProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpClientProvider(module, interceptorProvider, curlConverterProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(ApiModule instance,
      Client interceptor, CurlInterceptor curlConverter,
      HttpLoggingInterceptor loggingInterceptor) {
    // A null return from the module becomes a NullPointerException via checkNotNullFromProvides
    // rather than being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(interceptor, curlConverter, loggingInterceptor));
  }
}
