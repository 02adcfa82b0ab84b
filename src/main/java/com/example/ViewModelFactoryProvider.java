/*
 * Supplies a GatewayViewModelFactory built from a map that pairs each view model class with a
 * provider of that view model. The map is fetched from its own provider on each get() call and
 * passed straight to the factory's constructor, so the factory sees whatever map that provider
 * returns at that moment.
 */
package com.example;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider<GatewayViewModelFactory>{


    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider;

    public ViewModelFactoryProvider(
            Provider<Map<Class<? extends ViewModel>,
                               Provider<ViewModel>>> provider){
        this.provider = provider;
    }

    @Override
    public GatewayViewModelFactory get() {
        return provideViewModelFactory(provider.get());
    }

    public static ViewModelFactoryProvider create(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider){
        return new ViewModelFactoryProvider(provider);
    }

    public static GatewayViewModelFactory provideViewModelFactory(
            Map<Class<? extends ViewModel>,
                    Provider<ViewModel>> providerMap){
        // Every call constructs a new factory around the supplied map; no factory instance is kept
        // or reused here.
        return new GatewayViewModelFactory(providerMap);
    }
}
