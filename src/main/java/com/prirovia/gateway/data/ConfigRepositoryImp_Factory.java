package com.prirovia.gateway.data;

import com.example.ApiService;
import com.example.Config;
import com.example.GatewayApiService;
import com.example.InterceptorConfig;

import javax.inject.Provider;

public final class ConfigRepositoryImp_Factory implements Provider {
    private final Provider<ApiService> configApiServiceProvider;
    private final Provider<GatewayApiService> gatewayApiServiceProvider;
    private final Provider<InterceptorConfig> sessionManagerProvider;
    private final Provider<Config> fakeApiServiceProvider;

    public ConfigRepositoryImp_Factory(Provider<ApiService> configApiServiceProvider, Provider<GatewayApiService> gatewayApiServiceProvider, Provider<InterceptorConfig> sessionManagerProvider, Provider<Config> fakeApiServiceProvider) {
        this.configApiServiceProvider = configApiServiceProvider;
        this.gatewayApiServiceProvider = gatewayApiServiceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.fakeApiServiceProvider = fakeApiServiceProvider;
    }

    public static ConfigRepositoryImp_Factory create(Provider<ApiService> configApiServiceProvider, Provider<GatewayApiService> gatewayApiServiceProvider, Provider<InterceptorConfig> sessionManagerProvider, Provider<Config> fakeApiServiceProvider) {
        return new ConfigRepositoryImp_Factory(configApiServiceProvider, gatewayApiServiceProvider, sessionManagerProvider, fakeApiServiceProvider);
    }

    public static ConfigRepositoryImp newInstance(ApiService configApiService, GatewayApiService gatewayApiService, InterceptorConfig sessionManager, Config fakeApiService) {
        return new ConfigRepositoryImp(configApiService, gatewayApiService, sessionManager, fakeApiService);
    }

    @Override
    public ConfigRepositoryImp get() {
        return newInstance(configApiServiceProvider.get(), gatewayApiServiceProvider.get(), sessionManagerProvider.get(), fakeApiServiceProvider.get());
    }
}
