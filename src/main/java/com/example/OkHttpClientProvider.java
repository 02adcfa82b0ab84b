package com.example;

import com.moczul.ok2curl.d;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements Provider<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<HeaderInterceptor> interceptorProvider;

  public final Provider<d> curlConverterProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientProvider(NetworkModule module,
      Provider<HeaderInterceptor> interceptorProvider,
      Provider<d> curlConverterProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.curlConverterProvider = curlConverterProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, interceptorProvider.get(), curlConverterProvider.get(), loggingInterceptorProvider.get());
  }

  public static OkHttpClientProvider create(NetworkModule module,
      Provider<HeaderInterceptor> interceptorProvider,
      Provider<d> curlConverterProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpClientProvider(module, interceptorProvider, curlConverterProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HeaderInterceptor interceptor, d curlConverter,
      HttpLoggingInterceptor loggingInterceptor) {
    return Preconditions.e(instance.provideOkHttpClient(interceptor, curlConverter, loggingInterceptor));
  }
}
