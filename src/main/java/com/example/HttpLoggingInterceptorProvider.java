/*
 * Supplies an OkHttp HttpLoggingInterceptor by asking LoggingModule for one on each get() call;
 * provideLoggingInterceptor is the static form that needs only the module.
 */
package com.example;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorProvider implements Provider<HttpLoggingInterceptor> {
    public final LoggingModule loggingModule;

    public HttpLoggingInterceptorProvider(LoggingModule loggingModule) {
        this.loggingModule = loggingModule;
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor(loggingModule);
    }

    public static HttpLoggingInterceptorProvider create(LoggingModule loggingModule) {
        return new HttpLoggingInterceptorProvider(loggingModule);
    }

    public static HttpLoggingInterceptor provideLoggingInterceptor(LoggingModule loggingModule) {
        // Throws a NullPointerException if the module returns null, so get() never returns null.
        return Preconditions.checkNotNullFromProvides(loggingModule.provideHttpLoggingInterceptor());
    }
}
