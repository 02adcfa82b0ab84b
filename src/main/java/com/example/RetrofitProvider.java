/*
 * Builds a Retrofit instance by fetching an OkHttpClient, a Gson converter factory and a coroutine
 * call adapter factory from their providers. It hands them to the stored ApiModule's
 * provideRetrofit. Nothing is resolved at construction; the stored providers are only used when
 * get runs.
 */
package com.example;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider implements Provider<Retrofit> {
  public final ApiModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public final Provider<CoroutineCallAdapterFactory> callAdapterFactoryProvider;

  public RetrofitProvider(ApiModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<CoroutineCallAdapterFactory> callAdapterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Every get call requests all three dependencies, in parameter order, before the module builds
    // the Retrofit. An exception thrown by any provider stops the build and propagates out of get.
    return provideRetrofit(module, okHttpClientProvider.get(), gsonConverterFactoryProvider.get(), callAdapterFactoryProvider.get());
  }

  public static RetrofitProvider create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<CoroutineCallAdapterFactory> callAdapterFactoryProvider) {
    return new RetrofitProvider(module, okHttpClientProvider, gsonConverterFactoryProvider, callAdapterFactoryProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, OkHttpClient okHttpClient,
      GsonConverterFactory gsonConverterFactory,
      CoroutineCallAdapterFactory callAdapterFactory) {
    // checkNotNullFromProvides throws a NullPointerException if provideRetrofit returns null, so
    // get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, gsonConverterFactory, callAdapterFactory));
  }
}
