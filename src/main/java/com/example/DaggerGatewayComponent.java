/*
 * Builds and holds one dependency graph for the app. The builder creates fresh module instances.
 * The component wires lazily built singletons for networking, configuration and the shared API
 * helper, and per-screen injector factories give each screen the one shared view model factory.
 * Three OkHttp client and Retrofit pairs are built, each with its own first interceptor or client
 * source, but all of them share the curl and logging interceptors, the Gson converter and the
 * coroutine call adapter. A screen is injected through the dispatcher from activityInjector(): it
 * looks up the screen's class, gets a new subcomponent factory, creates a subcomponent for that
 * one instance and calls inject on it.
 */
package com.example;

import androidx.lifecycle.ViewModel;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.moczul.ok2curl.CurlInterceptor;
import com.moczul.ok2curl.logger.Logger;
import com.prirovia.gateway.data.ConfigRepository;
import com.prirovia.gateway.screens.common.ComplianceDialogActivity;
import com.prirovia.gateway.screens.common.LogoutRedirectActivity;
import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity;
import com.prirovia.gateway.screens.connect.activity.ConnectActivity;
import com.prirovia.gateway.screens.connect.activity.ConnectedConsentActivity;
import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity;
import com.prirovia.gateway.screens.mutualfunds.activity.MFHoldingsActivity;
import com.prirovia.gateway.screens.smallplug.activity.SmallPlugActivity;
import com.prirovia.gateway.screens.transaction.activity.LoginFallbackFragment;
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerGatewayComponent {
  /**
   * Each call returns a new builder, and nothing is cached across calls, so two builders give two
   * separate graphs.
   */
  public static GatewayComponent.Builder builder() {
    return new GatewayComponentBuilder();
  }

  public static final class GatewayComponentBuilder implements GatewayComponent.Builder {
    public GatewayComponentBuilder() {
    }

    @Override
    public GatewayComponent build() {
      // Modules are made here with no arguments, so each build() call yields a component with its
      // own set of singletons; nothing from an earlier build is reused.
      return new GatewayComponentImpl(new LoggingModule(), new AppModule(), new RetrofitModule(), new ApiModule());
    }
  }

  public static final class GatewayComponentImpl implements GatewayComponent {
    /**
     * Inside the anonymous Provider classes in initialize, this refers to the Provider itself, so
     * self is what passes the outer component to each new factory.
     */
    public final GatewayComponentImpl self = this;

    /**
     * Every field wrapped in DoubleCheck in initialize returns the same object on each get() for
     * the life of this component, and that object is created on the first get().
     */
    public Provider<HttpInterceptor> httpInterceptorProvider;

    public Provider<PriroviaApi> priroviaApiProvider;

    public Provider<ConfigRepository> configRepositoryProvider;

    /**
     * Providers of per-screen injector factories, keyed by screen class in the activity injector
     * map; each get() returns a new factory bound to this component.
     */
    public Provider<ConnectActivityInjector.ConnectActivityInjectorFactory> connectBuilderProvider;

    public Provider<BrokerChooserActivitySubcomponent.Builder> brokerChooserBuilderProvider;

    public Provider<TransactionProcessSubcomponent.Builder> transactionProcessBuilderProvider;

    public Provider<ConnectedConsentSubcomponent.Builder> connectedConsentBuilderProvider;

    public Provider<LeadGenActivitySubcomponent.Builder> leadGenBuilderProvider;

    public Provider<ComplianceDialogInjector.Factory> complianceDialogBuilderProvider;

    public Provider<LogoutRedirectActivitySubcomponent.Builder> logoutRedirectBuilderProvider;

    public Provider<SmallPlugActivityInjector.SmallPlugActivityInjectorFactory> smallPlugBuilderProvider;

    public Provider<MFHoldingsInjector.Factory> mfHoldingsBuilderProvider;

    public Provider<LoginFallbackSubcomponent.Builder> loginFallbackBuilderProvider;

    /**
     * One instance is shared by both interceptor providers, the config repository, the API helper
     * and the graph's local store field, so a change made through any of them is seen by all.
     */
    public Provider<InterceptorConfig> interceptorConfigProvider;

    public Provider<Logger> loggerProvider;

    public Provider<CurlInterceptor> curlInterceptorProvider;

    public Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    /**
     * Three clients are held below: this one for the gateway service,
     * okHttpClientWithInterceptorProvider for the app service, and apiOkHttpClientProvider for the
     * config fetch.
     */
    public Provider<OkHttpClient> okHttpClientProvider;

    public Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    public Provider<CoroutineCallAdapterFactory> callAdapterFactoryProvider;

    public Provider<Retrofit> retrofitProvider;

    public Provider<GatewayApiService> gatewayApiServiceProvider;

    public Provider<Interceptor> interceptorProvider;

    public Provider<OkHttpClient> okHttpClientWithInterceptorProvider;

    public Provider<Retrofit> appRetrofitProvider;

    public Provider<ApiService> apiServiceProvider;

    public Provider<Client> clientProvider;

    public Provider<OkHttpClient> apiOkHttpClientProvider;

    public Provider<Retrofit> apiRetrofitProvider;

    public Provider<Config> configProvider;

    /**
     * The view model providers are not wrapped in DoubleCheck, so each get() builds a new view
     * model, while the repository and API helper passed to it stay the same singletons.
     */
    public Provider<ConnectViewModel> connectViewModelProvider;

    public Provider<TransactionViewModel> transactionViewModelProvider;

    public Provider<ConfigController> configControllerProvider;

    public Provider<SmallPlugViewModel> smallPlugViewModelProvider;

    public Provider<MFHoldingsViewModel> mfHoldingsViewModelProvider;

    /**
     * Maps each view model class to its provider; it is handed to the singleton
     * GatewayViewModelFactory below.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    public Provider<GatewayViewModelFactory> viewModelFactoryProvider;

    /**
     * All wiring is done before the constructor returns, but no object behind a DoubleCheck
     * provider exists until its first get().
     */
    public GatewayComponentImpl(LoggingModule loggingModuleParam, AppModule appModuleParam, RetrofitModule retrofitModuleParam, ApiModule apiModuleParam) {

      initialize(loggingModuleParam, appModuleParam, retrofitModuleParam, apiModuleParam);

    }

    /**
     * Each create() call stores the provider objects it receives, so every field passed as an
     * argument must already be assigned above that line. Moving a line above its dependencies
     * would give a factory a null provider, which fails with a NullPointerException on the first
     * get(). The screen factory providers at the top read only self when get() runs, so their
     * position does not matter.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final LoggingModule loggingModuleParam, final AppModule appModuleParam,
        final RetrofitModule retrofitModuleParam, final ApiModule apiModuleParam) {
      // Not wrapped in DoubleCheck: every get() returns a fresh factory holding only the
      // component, so no screen state is kept between injections.
      this.connectBuilderProvider = new Provider<ConnectActivityInjector.ConnectActivityInjectorFactory>() {
        @Override
        public ConnectActivityInjector.ConnectActivityInjectorFactory get() {
          return new ConnectSubcomponentFactory(self);
        }
      };
      this.brokerChooserBuilderProvider = new Provider<BrokerChooserActivitySubcomponent.Builder>() {
        @Override
        public BrokerChooserActivitySubcomponent.Builder get() {
          return new BrokerChooserSubcomponentFactory(self);
        }
      };
      this.transactionProcessBuilderProvider = new Provider<TransactionProcessSubcomponent.Builder>() {
        @Override
        public TransactionProcessSubcomponent.Builder get() {
          return new TransactionProcessSubcomponentFactory(self);
        }
      };
      this.connectedConsentBuilderProvider = new Provider<ConnectedConsentSubcomponent.Builder>() {
        @Override
        public ConnectedConsentSubcomponent.Builder get() {
          return new ConnectedConsentSubcomponentFactory(self);
        }
      };
      this.leadGenBuilderProvider = new Provider<LeadGenActivitySubcomponent.Builder>() {
        @Override
        public LeadGenActivitySubcomponent.Builder get() {
          return new LeadGenSubcomponentFactory(self);
        }
      };
      this.complianceDialogBuilderProvider = new Provider<ComplianceDialogInjector.Factory>() {
        @Override
        public ComplianceDialogInjector.Factory get() {
          return new ComplianceDialogSubcomponentFactory(self);
        }
      };
      this.logoutRedirectBuilderProvider = new Provider<LogoutRedirectActivitySubcomponent.Builder>() {
        @Override
        public LogoutRedirectActivitySubcomponent.Builder get() {
          return new LogoutRedirectSubcomponentFactory(self);
        }
      };
      this.smallPlugBuilderProvider = new Provider<SmallPlugActivityInjector.SmallPlugActivityInjectorFactory>() {
        @Override
        public SmallPlugActivityInjector.SmallPlugActivityInjectorFactory get() {
          return new SmallPlugSubcomponentFactory(self);
        }
      };
      this.mfHoldingsBuilderProvider = new Provider<MFHoldingsInjector.Factory>() {
        @Override
        public MFHoldingsInjector.Factory get() {
          return new MFHoldingsSubcomponentFactory(self);
        }
      };
      this.loginFallbackBuilderProvider = new Provider<LoginFallbackSubcomponent.Builder>() {
        @Override
        public LoginFallbackSubcomponent.Builder get() {
          return new LoginFallbackSubcomponentFactory(self);
        }
      };
      // The single shared InterceptorConfig. Most of the providers below depend on it, directly or
      // through other providers, so it has to be assigned first.
      this.interceptorConfigProvider = DoubleCheck.provider(LocalStoreFactory.create(loggingModuleParam));
      // First chain: this interceptor, built by the Retrofit module from the shared config,
      // becomes part of the gateway client on the next lines.
      this.httpInterceptorProvider = DoubleCheck.provider(HttpInterceptorFactory.create(retrofitModuleParam, interceptorConfigProvider));
      // The logger feeds the curl interceptor. The curl and logging interceptors are each built
      // once and reused by all three clients.
      this.loggerProvider = DoubleCheck.provider(LoggerProvider.create(loggingModuleParam));
      this.curlInterceptorProvider = DoubleCheck.provider(CurlLoggerFactory.create(loggingModuleParam, loggerProvider));
      this.loggingInterceptorProvider = DoubleCheck.provider(HttpLoggingInterceptorProvider.create(loggingModuleParam));
      // The gateway client combines its own interceptor with the shared curl and logging
      // interceptors.
      this.okHttpClientProvider = DoubleCheck.provider(GatewayOkHttpClientFactory.create(retrofitModuleParam, httpInterceptorProvider, curlInterceptorProvider, loggingInterceptorProvider));
      // The converter and call adapter come from the logging module but are shared by all three
      // Retrofit instances.
      this.gsonConverterFactoryProvider = DoubleCheck.provider(GsonConverterFactoryProvider.create(loggingModuleParam));
      this.callAdapterFactoryProvider = DoubleCheck.provider(CallAdapterFactoryProvider.create(loggingModuleParam));
      // Gateway Retrofit is built on the gateway client; the gateway API service on the next line
      // is created from it.
      this.retrofitProvider = DoubleCheck.provider(GatewayRetrofitProvider.create(retrofitModuleParam, okHttpClientProvider, gsonConverterFactoryProvider, callAdapterFactoryProvider));
      this.gatewayApiServiceProvider = DoubleCheck.provider(GatewayApiServiceFactory.create(retrofitModuleParam, retrofitProvider));
      // Second chain: the app module builds a separate interceptor from the same config, then its
      // own client, Retrofit and ApiService.
      this.interceptorProvider = DoubleCheck.provider(InterceptorProvider.create(appModuleParam, interceptorConfigProvider));
      this.okHttpClientWithInterceptorProvider = DoubleCheck.provider(OkHttpClientFactory.create(appModuleParam, interceptorProvider, curlInterceptorProvider, loggingInterceptorProvider));
      this.appRetrofitProvider = DoubleCheck.provider(RetrofitProvider.create(apiModuleParam, okHttpClientWithInterceptorProvider, gsonConverterFactoryProvider, callAdapterFactoryProvider));
      this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(appModuleParam, appRetrofitProvider));
      // Third chain: the client source comes from the API module, and the resulting Retrofit is
      // used only to build Config.
      this.clientProvider = DoubleCheck.provider(ClientFactory.create(apiModuleParam));
      this.apiOkHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(apiModuleParam, clientProvider, curlInterceptorProvider, loggingInterceptorProvider));
      this.apiRetrofitProvider = DoubleCheck.provider(ApiRetrofitProvider.create(apiModuleParam, apiOkHttpClientProvider, gsonConverterFactoryProvider, callAdapterFactoryProvider));
      this.configProvider = DoubleCheck.provider(ConfigFactory.create(apiModuleParam, apiRetrofitProvider));
      // The repository takes providers from all three chains plus the shared config, so it ties
      // the separate network stacks together for the screens.
      this.configRepositoryProvider = DoubleCheck.provider(ConfigRepositoryFactory.create(appModuleParam, apiServiceProvider, interceptorConfigProvider, gatewayApiServiceProvider, configProvider));
      // The shared API helper depends on the gateway service, config, repository and first-chain
      // interceptor, so every view model below gets the same helper.
      this.priroviaApiProvider = DoubleCheck.provider(PriroviaApiFactory.create(gatewayApiServiceProvider, interceptorConfigProvider, configRepositoryProvider, httpInterceptorProvider));
      // These view model providers call get() on the repository and helper each time they build,
      // so the first view model built creates those singletons and their network stacks.
      this.connectViewModelProvider = ConnectViewModelFactory.create(configRepositoryProvider, priroviaApiProvider);
      this.transactionViewModelProvider = TransactionViewModelFactory.create(configRepositoryProvider, priroviaApiProvider);
      this.configControllerProvider = ConfigControllerFactory.create(configRepositoryProvider, priroviaApiProvider);
      this.smallPlugViewModelProvider = SmallPlugViewModelFactory.create(configRepositoryProvider, priroviaApiProvider);
      // This view model takes only the API helper and no repository.
      this.mfHoldingsViewModelProvider = MFHoldingsViewModelProvider.create(priroviaApiProvider);
      // The raw Provider casts are needed because a Provider of a concrete view model type is not
      // a Provider<ViewModel> under Java generics. The number 5 is the expected size and matches
      // the five entries.
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5).put(ConnectViewModel.class, (Provider) connectViewModelProvider).put(TransactionViewModel.class, (Provider) transactionViewModelProvider).put(ConfigController.class, (Provider) configControllerProvider).put(SmallPlugViewModel.class, (Provider) smallPlugViewModelProvider).put(MFHoldingsViewModel.class, (Provider) mfHoldingsViewModelProvider).build();
      // One factory for the whole component; every screen injector below gets this same instance.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(viewModelMapProvider));
    }

    @Override
    public void injectGatewayGraph(GatewayGraph graph) {
      // Public entry point for injecting the graph object; it delegates to injectBase.
      injectBase(graph);
    }

    /**
     * Each get() here builds its object on the first call, so the first injection creates the API
     * helper, repository and config along with every network object they need. Later injections
     * reuse them.
     */
    public final GatewayGraph injectBase(GatewayGraph arg0) {
      // activityInjector() builds a new map and dispatcher on each call; the graph keeps the one
      // created here.
      GatewayGraphInjector.injectAndroidInjector(arg0, activityInjector());
      GatewayGraphInjector.injectHelper(arg0, priroviaApiProvider.get());
      GatewayGraphInjector.injectRepository(arg0, configRepositoryProvider.get());
      GatewayGraphInjector.injectLocalStore(arg0, interceptorConfigProvider.get());
      return arg0;
    }

    @SuppressWarnings("unchecked")
    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMapOfClassOfAndProviderOfAndroidInjectorFactoryBuilder(
        ) {
      // Ten entries, matching the expected size passed to newMapBuilder, with one key per screen
      // class, including the fragment. The raw casts are needed for the same generics reason as in
      // the view model map. A new screen needs both a put here and a factory provider field set in
      // initialize.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(10).put(ConnectActivity.class, (Provider) connectBuilderProvider).put(BrokerChooserActivity.class, (Provider) brokerChooserBuilderProvider).put(TransactionProcessActivity.class, (Provider) transactionProcessBuilderProvider).put(ConnectedConsentActivity.class, (Provider) connectedConsentBuilderProvider).put(LeadGenActivity.class, (Provider) leadGenBuilderProvider).put(ComplianceDialogActivity.class, (Provider) complianceDialogBuilderProvider).put(LogoutRedirectActivity.class, (Provider) logoutRedirectBuilderProvider).put(SmallPlugActivity.class, (Provider) smallPlugBuilderProvider).put(MFHoldingsActivity.class, (Provider) mfHoldingsBuilderProvider).put(LoginFallbackFragment.class, (Provider) loginFallbackBuilderProvider).build();
    }

    public final DispatchingAndroidInjector<Object> activityInjector() {
      // The second, name-keyed map is empty, so lookup is by class alone, and an object whose
      // class is not a key here cannot be injected through this dispatcher.
      return DispatchingAndroidInjector_Factory.newInstance(activityInjectorMapOfClassOfAndProviderOfAndroidInjectorFactoryBuilder(), Collections.emptyMap());
    }
  }

  /**
   * Holds only the parent component. create() throws a NullPointerException for a null screen and
   * returns a new subcomponent on each call.
   */
  public static final class ConnectSubcomponentFactory implements ConnectActivityInjector.ConnectActivityInjectorFactory {
    public final GatewayComponentImpl gatewayComponentImpl;

    public ConnectSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public ConnectActivityInjector create(ConnectActivity arg0) {
      // Rejects a null screen before any subcomponent is built.
      Preconditions.checkNotNull(arg0);
      return new ConnectSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Same pattern as ConnectSubcomponentFactory, for the broker chooser screen.
   */
  public static final class BrokerChooserSubcomponentFactory implements BrokerChooserActivitySubcomponent.Builder {
    public final GatewayComponentImpl gatewayComponentImpl;

    public BrokerChooserSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public BrokerChooserActivitySubcomponent create(BrokerChooserActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new BrokerChooserSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Same pattern, for the transaction process screen.
   */
  public static final class TransactionProcessSubcomponentFactory implements TransactionProcessSubcomponent.Builder {
    public final GatewayComponentImpl gatewayComponentImpl;

    public TransactionProcessSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public TransactionProcessSubcomponent create(TransactionProcessActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TransactionProcessSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Same pattern, for the connected consent screen.
   */
  public static final class ConnectedConsentSubcomponentFactory implements ConnectedConsentSubcomponent.Builder {
    public final GatewayComponentImpl gatewayComponentImpl;

    public ConnectedConsentSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public ConnectedConsentSubcomponent create(ConnectedConsentActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ConnectedConsentSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Same pattern, for the lead generation screen.
   */
  public static final class LeadGenSubcomponentFactory implements LeadGenActivitySubcomponent.Builder {
    public final GatewayComponentImpl gatewayComponentImpl;

    public LeadGenSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public LeadGenActivitySubcomponent create(LeadGenActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LeadGenSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Same pattern, for the compliance dialog screen.
   */
  public static final class ComplianceDialogSubcomponentFactory implements ComplianceDialogInjector.Factory {
    public final GatewayComponentImpl gatewayComponentImpl;

    public ComplianceDialogSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public ComplianceDialogInjector create(ComplianceDialogActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ComplianceDialogSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Same pattern, for the logout redirect screen.
   */
  public static final class LogoutRedirectSubcomponentFactory implements LogoutRedirectActivitySubcomponent.Builder {
    public final GatewayComponentImpl gatewayComponentImpl;

    public LogoutRedirectSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public LogoutRedirectActivitySubcomponent create(LogoutRedirectActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LogoutRedirectSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Same pattern, for the small-plug screen.
   */
  public static final class SmallPlugSubcomponentFactory implements SmallPlugActivityInjector.SmallPlugActivityInjectorFactory {
    public final GatewayComponentImpl gatewayComponentImpl;

    public SmallPlugSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public SmallPlugActivityInjector create(SmallPlugActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SmallPlugSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Same pattern, for the mutual fund holdings screen.
   */
  public static final class MFHoldingsSubcomponentFactory implements MFHoldingsInjector.Factory {
    public final GatewayComponentImpl gatewayComponentImpl;

    public MFHoldingsSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public MFHoldingsInjector create(MFHoldingsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MFHoldingsSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Same pattern, but for a fragment, which is keyed in the same activity injector map.
   */
  public static final class LoginFallbackSubcomponentFactory implements LoginFallbackSubcomponent.Builder {
    public final GatewayComponentImpl gatewayComponentImpl;

    public LoginFallbackSubcomponentFactory(GatewayComponentImpl gatewayComponentImpl) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public LoginFallbackSubcomponent create(LoginFallbackFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoginFallbackSubcomponentImpl(gatewayComponentImpl, arg0);
    }
  }

  /**
   * Keeps a reference to the parent component. inject sets one member on the instance it receives,
   * taking the value from the parent's singleton providers.
   */
  public static final class ConnectSubcomponentImpl implements ConnectActivityInjector {
    public final ConnectSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public ConnectSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl, ConnectActivity arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(ConnectActivity arg0) {
      injectConnect(arg0);
    }

    public final ConnectActivity injectConnect(ConnectActivity arg0) {
      // Calling get() on the view model factory provider may be the first call, which builds the
      // factory; its view model map is already assembled in initialize.
      ConnectActivityMembersInjector.injectDependency(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }

  /**
   * Same shape as ConnectSubcomponentImpl, for the broker chooser screen.
   */
  public static final class BrokerChooserSubcomponentImpl implements BrokerChooserActivitySubcomponent {
    public final BrokerChooserSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public BrokerChooserSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl,
        BrokerChooserActivity arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(BrokerChooserActivity arg0) {
      injectBrokerChooser(arg0);
    }

    public final BrokerChooserActivity injectBrokerChooser(BrokerChooserActivity arg0) {
      // Sets the broker chooser's view model factory to the component-wide singleton.
      BrokerChooserActivityInjector.injectViewModelFactory(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }

  /**
   * Same shape, for the transaction process screen.
   */
  public static final class TransactionProcessSubcomponentImpl implements TransactionProcessSubcomponent {
    public final TransactionProcessSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public TransactionProcessSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl,
        TransactionProcessActivity arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(TransactionProcessActivity arg0) {
      injectTransactionProcess(arg0);
    }

    public final TransactionProcessActivity injectTransactionProcess(TransactionProcessActivity arg0
        ) {
      // Sets the shared view model factory on the transaction screen.
      TransactionProcessActivityInjector.injectViewModelFactory(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }

  /**
   * Same shape, for the connected consent screen.
   */
  public static final class ConnectedConsentSubcomponentImpl implements ConnectedConsentSubcomponent {
    public final ConnectedConsentSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public ConnectedConsentSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl,
        ConnectedConsentActivity arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(ConnectedConsentActivity arg0) {
      injectConnectedConsent(arg0);
    }

    public final ConnectedConsentActivity injectConnectedConsent(ConnectedConsentActivity arg0) {
      // Sets the shared view model factory on the consent screen.
      ConnectedConsentActivityInjector.injectFactory(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }

  /**
   * Same shape, for the lead generation screen.
   */
  public static final class LeadGenSubcomponentImpl implements LeadGenActivitySubcomponent {
    public final LeadGenSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public LeadGenSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl, LeadGenActivity arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(LeadGenActivity arg0) {
      injectLeadGen(arg0);
    }

    public final LeadGenActivity injectLeadGen(LeadGenActivity arg0) {
      // Sets the shared view model factory on the lead generation screen.
      LeadGenActivityInjector.injectFactory(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }

  /**
   * Same shape, for the compliance dialog screen.
   */
  public static final class ComplianceDialogSubcomponentImpl implements ComplianceDialogInjector {
    public final ComplianceDialogSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public ComplianceDialogSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl,
        ComplianceDialogActivity arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(ComplianceDialogActivity arg0) {
      injectComplianceDialog(arg0);
    }

    public final ComplianceDialogActivity injectComplianceDialog(ComplianceDialogActivity arg0) {
      // Sets the shared view model factory on the compliance dialog screen.
      ComplianceDialogActivityInjector.injectDependency(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }

  /**
   * Same shape, for the logout redirect screen.
   */
  public static final class LogoutRedirectSubcomponentImpl implements LogoutRedirectActivitySubcomponent {
    public final LogoutRedirectSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public LogoutRedirectSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl,
        LogoutRedirectActivity arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(LogoutRedirectActivity arg0) {
      injectLogoutRedirect(arg0);
    }

    public final LogoutRedirectActivity injectLogoutRedirect(LogoutRedirectActivity arg0) {
      // Sets the shared view model factory on the logout redirect screen.
      LogoutRedirectActivityInjector.injectViewModelFactory(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }

  /**
   * Same shape, for the small-plug screen.
   */
  public static final class SmallPlugSubcomponentImpl implements SmallPlugActivityInjector {
    public final SmallPlugSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public SmallPlugSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl, SmallPlugActivity arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(SmallPlugActivity arg0) {
      injectSmallPlug(arg0);
    }

    public final SmallPlugActivity injectSmallPlug(SmallPlugActivity arg0) {
      // Sets the shared view model factory on the small-plug screen.
      SmallPlugActivityMembersInjector.injectDependency(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }

  /**
   * Same shape, for the mutual fund holdings screen.
   */
  public static final class MFHoldingsSubcomponentImpl implements MFHoldingsInjector {
    public final MFHoldingsSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public MFHoldingsSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl,
        MFHoldingsActivity arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(MFHoldingsActivity arg0) {
      injectMFHoldings(arg0);
    }

    public final MFHoldingsActivity injectMFHoldings(MFHoldingsActivity arg0) {
      // Sets the shared view model factory on the holdings screen.
      MFHoldingsActivityInjector.injectDependency(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }

  /**
   * Same shape, for the login fallback fragment.
   */
  public static final class LoginFallbackSubcomponentImpl implements LoginFallbackSubcomponent {
    public final LoginFallbackSubcomponentImpl self = this;

    public final GatewayComponentImpl gatewayComponentImpl;

    public LoginFallbackSubcomponentImpl(GatewayComponentImpl gatewayComponentImpl,
        LoginFallbackFragment arg0) {
      this.gatewayComponentImpl = gatewayComponentImpl;
    }

    @Override
    public void inject(LoginFallbackFragment arg0) {
      injectLoginFallback(arg0);
    }

    public final LoginFallbackFragment injectLoginFallback(LoginFallbackFragment arg0) {
      // The fragment receives the same view model factory instance as the activities.
      LoginFallbackInjector.injectFactory(arg0, gatewayComponentImpl.viewModelFactoryProvider.get());
      return arg0;
    }
  }
}
