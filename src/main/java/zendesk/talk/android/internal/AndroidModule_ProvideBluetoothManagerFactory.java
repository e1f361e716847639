/*
 * Dagger factory that builds a BluetoothManager. On each get it asks the context provider for a
 * Context and passes it to AndroidModule.provideBluetoothManager. The constructor and create only
 * store the module and the provider. The static provideBluetoothManager lets callers use the
 * module without a factory instance.
 */
package zendesk.talk.android.internal;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class AndroidModule_ProvideBluetoothManagerFactory implements Factory {
  private final AndroidModule module;

  private final Provider contextProvider;

  public AndroidModule_ProvideBluetoothManagerFactory(AndroidModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AndroidModule_ProvideBluetoothManagerFactory create(AndroidModule module,
      Provider contextProvider) {
    return new AndroidModule_ProvideBluetoothManagerFactory(module, contextProvider);
  }

  public static BluetoothManager provideBluetoothManager(AndroidModule instance, Context context) {
    return instance.provideBluetoothManager(context);
  }

  @Override
  public BluetoothManager get() {
    // Nothing is cached here: each get call queries the provider again and calls the module again.
    return provideBluetoothManager(module, (Context) contextProvider.get());
  }
}
