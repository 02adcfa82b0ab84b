package com.example;

import com.prirovia.gateway.data.ConfigRepository;
import javax.inject.Provider;

public final class PriroviaApiFactory implements Provider<PriroviaApi> {
  public final Provider<GatewayApiService> gatewayApiServiceProvider;
  public final Provider<InterceptorConfig> interceptorConfigProvider;
  public final Provider<ConfigRepository> configRepositoryProvider;
  public final Provider<HttpInterceptor> httpInterceptorProvider;

  public PriroviaApiFactory(Provider<GatewayApiService> gatewayApiServiceProvider,
      Provider<InterceptorConfig> interceptorConfigProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<HttpInterceptor> httpInterceptorProvider) {
    this.gatewayApiServiceProvider = gatewayApiServiceProvider;
    this.interceptorConfigProvider = interceptorConfigProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.httpInterceptorProvider = httpInterceptorProvider;
  }

  @Override
  public PriroviaApi get() {
    return new PriroviaApi(gatewayApiServiceProvider.get(), interceptorConfigProvider.get(), configRepositoryProvider.get(), httpInterceptorProvider.get());
  }

  public static PriroviaApiFactory create(Provider<GatewayApiService> gatewayApiServiceProvider,
      Provider<InterceptorConfig> interceptorConfigProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<HttpInterceptor> httpInterceptorProvider) {
    return new PriroviaApiFactory(gatewayApiServiceProvider, interceptorConfigProvider, configRepositoryProvider, httpInterceptorProvider);
  }
}
