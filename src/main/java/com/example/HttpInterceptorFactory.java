/*
 * Supplies the HTTP interceptor by calling the Retrofit module with the current interceptor
 * config. get() reads the config provider on each call and delegates to provide(), which throws a
 * NullPointerException if the module returns null. Nothing is cached here; the single instance
 * comes from the DoubleCheck wrapper in DaggerGatewayComponent.
 */
package com.example;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class HttpInterceptorFactory implements Provider<HttpInterceptor> {
  public final RetrofitModule module;

  public final Provider<InterceptorConfig> interceptorConfigProvider;

  public HttpInterceptorFactory(RetrofitModule module,
      Provider<InterceptorConfig> interceptorConfigProvider) {
    this.module = module;
    this.interceptorConfigProvider = interceptorConfigProvider;
  }

  @Override
  public HttpInterceptor get() {
    return provide(module, interceptorConfigProvider.get());
  }

  public static HttpInterceptorFactory create(RetrofitModule module,
      Provider<InterceptorConfig> interceptorConfigProvider) {
    return new HttpInterceptorFactory(module, interceptorConfigProvider);
  }

  public static HttpInterceptor provide(RetrofitModule instance, InterceptorConfig interceptorConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptor(interceptorConfig));
  }
}
