/*
 * Builds a fresh MFHoldingsViewModel on every get() call from the API object that sourceProvider
 * returns; newInstance is the static form that takes an API object already resolved.
 */
package com.example;

import javax.inject.Provider;

public final class MFHoldingsViewModelProvider implements Provider<MFHoldingsViewModel>{

    public final Provider<PriroviaApi> sourceProvider;

    public MFHoldingsViewModelProvider(Provider<PriroviaApi> sourceProvider){
        this.sourceProvider = sourceProvider;
    }

    @Override
    public MFHoldingsViewModel get() {
        // Each call yields a distinct view model, and the API provider is asked again each time.
        return newInstance(sourceProvider.get());
    }

    public static MFHoldingsViewModelProvider create(Provider<PriroviaApi> sourceProvider){
        return new MFHoldingsViewModelProvider(sourceProvider);
    }

    public static MFHoldingsViewModel newInstance(PriroviaApi api){
        return new MFHoldingsViewModel(api);
    }
}
