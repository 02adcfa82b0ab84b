/*
 * Builds ConfigRepositoryImp objects for javax.inject-style injection. It holds one Provider per
 * constructor dependency, and each get() call asks all four providers for a value, in a fixed
 * order, and passes them through newInstance to the constructor.
 */
package com.prirovia.gateway.data;

import com.example.ApiService;
import com.example.Config;
import com.example.GatewayApiService;
import com.example.InterceptorConfig;

import javax.inject.Provider;

public final class ConfigRepositoryImp_Factory implements Provider {
    /**
     * Each provider is kept unresolved, so no dependency is fetched until get() runs.
     */
    private final Provider<ApiService> configApiServiceProvider;
    private final Provider<GatewayApiService> gatewayApiServiceProvider;
    private final Provider<InterceptorConfig> interceptorConfigProvider;
    private final Provider<Config> configServiceProvider;

    public ConfigRepositoryImp_Factory(Provider<ApiService> configApiServiceProvider, Provider<GatewayApiService> gatewayApiServiceProvider, Provider<InterceptorConfig> interceptorConfigProvider, Provider<Config> configServiceProvider) {
        this.configApiServiceProvider = configApiServiceProvider;
        this.gatewayApiServiceProvider = gatewayApiServiceProvider;
        this.interceptorConfigProvider = interceptorConfigProvider;
        this.configServiceProvider = configServiceProvider;
    }

    /**
     * Same as the constructor; it gives callers a static way to build the factory.
     */
    public static ConfigRepositoryImp_Factory create(Provider<ApiService> configApiServiceProvider, Provider<GatewayApiService> gatewayApiServiceProvider, Provider<InterceptorConfig> interceptorConfigProvider, Provider<Config> configServiceProvider) {
        return new ConfigRepositoryImp_Factory(configApiServiceProvider, gatewayApiServiceProvider, interceptorConfigProvider, configServiceProvider);
    }

    /**
     * Lets callers that already hold the four dependencies build the repository directly;
     * arguments must stay in constructor order.
     */
    public static ConfigRepositoryImp newInstance(ApiService configApiService, GatewayApiService gatewayApiService, InterceptorConfig interceptorConfig, Config configService) {
        return new ConfigRepositoryImp(configApiService, gatewayApiService, interceptorConfig, configService);
    }

    /**
     * Returns a new ConfigRepositoryImp on every call; whether its dependencies are shared depends
     * on what the supplied providers return.
     */
    @Override
    public ConfigRepositoryImp get() {
        return newInstance(configApiServiceProvider.get(), gatewayApiServiceProvider.get(), interceptorConfigProvider.get(), configServiceProvider.get());
    }
}
