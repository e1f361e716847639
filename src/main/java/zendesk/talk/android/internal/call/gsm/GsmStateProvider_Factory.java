/*
 * Dagger factory for GsmStateProvider that keeps five providers. On each get it resolves them into
 * a TelephonyManager, CoroutinesDispatchers, Context, BuildVersionProvider and ExecutorService,
 * then constructs a new GsmStateProvider through newInstance. create builds the factory from the
 * providers, while newInstance serves callers that already hold the five values.
 */
package zendesk.talk.android.internal.call.gsm;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.concurrent.ExecutorService;

import zendesk.talk.android.internal.CoroutinesDispatchers;
import zendesk.talk.android.internal.utils.BuildVersionProvider;

public final class GsmStateProvider_Factory implements Factory {
  private final Provider telephonyManagerProvider;

  private final Provider coroutinesDispatchersProvider;

  private final Provider contextProvider;

  private final Provider buildVersionProvider;

  /**
   * get casts this provider's value to ExecutorService, so a binding that yields only a plain
   * Executor would fail there with a ClassCastException.
   */
  private final Provider executorProvider;

  public GsmStateProvider_Factory(Provider telephonyManagerProvider,
      Provider coroutinesDispatchersProvider, Provider contextProvider,
      Provider buildVersionProvider, Provider executorProvider) {
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.coroutinesDispatchersProvider = coroutinesDispatchersProvider;
    this.contextProvider = contextProvider;
    this.buildVersionProvider = buildVersionProvider;
    this.executorProvider = executorProvider;
  }

  public static GsmStateProvider_Factory create(Provider telephonyManagerProvider,
      Provider coroutinesDispatchersProvider, Provider contextProvider,
      Provider buildVersionProvider, Provider executorProvider) {
    return new GsmStateProvider_Factory(telephonyManagerProvider, coroutinesDispatchersProvider, contextProvider, buildVersionProvider, executorProvider);
  }

  public static GsmStateProvider newInstance(TelephonyManager telephonyManager,
      CoroutinesDispatchers coroutinesDispatchers, Context context,
      BuildVersionProvider buildVersionProvider, ExecutorService executor) {
    return new GsmStateProvider(telephonyManager, coroutinesDispatchers, context, buildVersionProvider, executor);
  }

  @Override
  public GsmStateProvider get() {
    // Providers are called left to right in parameter order, once per call. Nothing is cached, so
    // each get returns a distinct GsmStateProvider.
    return newInstance((TelephonyManager) telephonyManagerProvider.get(), (CoroutinesDispatchers) coroutinesDispatchersProvider.get(), (Context) contextProvider.get(), (BuildVersionProvider) buildVersionProvider.get(), (ExecutorService) executorProvider.get());
  }
}
