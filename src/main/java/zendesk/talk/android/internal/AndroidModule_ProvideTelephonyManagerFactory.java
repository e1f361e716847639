/*
 * Dagger factory that builds a TelephonyManager. On each get it asks the context provider for a
 * Context and passes it to AndroidModule.provideTelephonyManager. The constructor and create only
 * store the module and the provider. The static provideTelephonyManager lets callers use the
 * module without a factory instance.
 */
package zendesk.talk.android.internal;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class AndroidModule_ProvideTelephonyManagerFactory implements Factory {
  private final AndroidModule module;

  private final Provider contextProvider;

  public AndroidModule_ProvideTelephonyManagerFactory(AndroidModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AndroidModule_ProvideTelephonyManagerFactory create(AndroidModule module,
      Provider contextProvider) {
    return new AndroidModule_ProvideTelephonyManagerFactory(module, contextProvider);
  }

  public static TelephonyManager provideTelephonyManager(AndroidModule instance, Context context) {
    return instance.provideTelephonyManager(context);
  }

  @Override
  public TelephonyManager get() {
    // Nothing is cached here: each get call queries the provider again and calls the module again.
    return provideTelephonyManager(module, (Context) contextProvider.get());
  }
}
