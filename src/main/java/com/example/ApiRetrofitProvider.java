/*
 * Supplies a Retrofit instance on demand. It resolves an OkHttpClient, a Gson converter factory
 * and a coroutine call adapter factory from their own providers, then hands them to
 * ApiModule.provideApiRetrofit. create wraps the module and the three providers once,
 * provideRetrofit builds directly from values that are already resolved, and get() chains the two
 * steps.
 */
package com.example;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiRetrofitProvider implements Provider<Retrofit>{

    public final ApiModule apiModule;

    public final Provider<OkHttpClient> clientProvider;

    public final Provider<GsonConverterFactory> gsonFactoryProvider;

    public final Provider<CoroutineCallAdapterFactory> callAdapterProvider;

    public ApiRetrofitProvider(ApiModule networkModule, Provider<OkHttpClient> clientProvider,
                               Provider<GsonConverterFactory> gsonFactoryProvider,
                               Provider<CoroutineCallAdapterFactory> callAdapterProvider){
        this.apiModule = networkModule;
        this.clientProvider = clientProvider;
        this.gsonFactoryProvider = gsonFactoryProvider;
        this.callAdapterProvider = callAdapterProvider;
    }

    @Override
    public Retrofit get() {
        // Each call resolves all three providers again and calls the module again, so no Retrofit
        // is kept here; whether repeated calls share an instance depends on the module and the
        // providers.
        return provideRetrofit(apiModule, clientProvider.get(), gsonFactoryProvider.get(), callAdapterProvider.get());
    }

    public static ApiRetrofitProvider create(ApiModule apiModule, Provider<OkHttpClient> clientProvider,
                                          Provider<GsonConverterFactory> gsonFactoryProvider,
                                          Provider<CoroutineCallAdapterFactory> callAdapterProvider){
        return new ApiRetrofitProvider(apiModule, clientProvider, gsonFactoryProvider, callAdapterProvider);
    }

    public static Retrofit provideRetrofit(ApiModule retrofitConfig, OkHttpClient client,
                                     GsonConverterFactory gsonFactory,
                                     CoroutineCallAdapterFactory callAdapterFactory){
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the module returns
        // null, so callers never receive a null Retrofit.
        return Preconditions.checkNotNullFromProvides(retrofitConfig.provideApiRetrofit(
                client,
                gsonFactory,
                callAdapterFactory
        ));
    }
}
