/*
 * Dagger factory for BluetoothDeviceManager that stores nine providers. On each get it pulls one
 * value from every provider, casts each to the type the manager needs and builds a new manager
 * through newInstance. The static create builds the factory from the same nine providers.
 * newInstance lets a caller that already holds the nine values skip the providers entirely.
 * Because nothing is cached, every get call yields a separate BluetoothDeviceManager.
 */
package zendesk.talk.android.internal.call.audio.bluetooth;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioManager;

import zendesk.talk.android.internal.CoroutinesDispatchers;

public final class BluetoothDeviceManager_Factory implements Factory {
  private final Provider changeEventsProvider;

  private final Provider bluetoothHeadsetProvider;

  /**
   * Supplies the ExistingDeviceEventProvider passed as the third manager argument.
   */
  private final Provider bluetoothEventExistingProvider;

  private final Provider bluetoothShutdownEventProvider;

  private final Provider enableScoJobProvider;

  private final Provider audioManagerProvider;

  private final Provider coroutinesDispatchersProvider;

  private final Provider bluetoothManagerProvider;

  private final Provider contextProvider;

  /**
   * All nine parameters are raw Provider and are stored in the order given. Passing two of them in
   * swapped order still compiles, and the mistake can surface only later as a ClassCastException
   * in get.
   */
  public BluetoothDeviceManager_Factory(Provider changeEventsProvider,
      Provider bluetoothHeadsetProvider, Provider bluetoothEventExistingProvider,
      Provider bluetoothShutdownEventProvider, Provider enableScoJobProvider,
      Provider audioManagerProvider, Provider coroutinesDispatchersProvider,
      Provider bluetoothManagerProvider, Provider contextProvider) {
    this.changeEventsProvider = changeEventsProvider;
    this.bluetoothHeadsetProvider = bluetoothHeadsetProvider;
    this.bluetoothEventExistingProvider = bluetoothEventExistingProvider;
    this.bluetoothShutdownEventProvider = bluetoothShutdownEventProvider;
    this.enableScoJobProvider = enableScoJobProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.coroutinesDispatchersProvider = coroutinesDispatchersProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.contextProvider = contextProvider;
  }

  public static BluetoothDeviceManager_Factory create(Provider changeEventsProvider,
      Provider bluetoothHeadsetProvider, Provider bluetoothEventExistingProvider,
      Provider bluetoothShutdownEventProvider, Provider enableScoJobProvider,
      Provider audioManagerProvider, Provider coroutinesDispatchersProvider,
      Provider bluetoothManagerProvider, Provider contextProvider) {
    return new BluetoothDeviceManager_Factory(changeEventsProvider, bluetoothHeadsetProvider, bluetoothEventExistingProvider, bluetoothShutdownEventProvider, enableScoJobProvider, audioManagerProvider, coroutinesDispatchersProvider, bluetoothManagerProvider, contextProvider);
  }

  /**
   * Takes already resolved values and passes them straight through, in this order, to the
   * BluetoothDeviceManager constructor.
   */
  public static BluetoothDeviceManager newInstance(DeviceStateChangesEventProvider changeEvents,
      BluetoothHeadsetProvider bluetoothHeadset, ExistingDeviceEventProvider existingDeviceEvent,
      BluetoothShutdownEventProvider bluetoothShutdownEvent, EnableScoJob enableScoJob,
      AudioManager audioManager, CoroutinesDispatchers coroutinesDispatchers,
      BluetoothManager bluetoothManager, Context context) {
    return new BluetoothDeviceManager(changeEvents, bluetoothHeadset, existingDeviceEvent, bluetoothShutdownEvent, enableScoJob, audioManager, coroutinesDispatchers, bluetoothManager, context);
  }

  @Override
  public BluetoothDeviceManager get() {
    // Java evaluates these arguments left to right, so each provider is queried once per call in
    // parameter order. A provider returning the wrong type fails at its cast before any manager is
    // built.
    return newInstance((DeviceStateChangesEventProvider) changeEventsProvider.get(), (BluetoothHeadsetProvider) bluetoothHeadsetProvider.get(), (ExistingDeviceEventProvider) bluetoothEventExistingProvider.get(), (BluetoothShutdownEventProvider) bluetoothShutdownEventProvider.get(), (EnableScoJob) enableScoJobProvider.get(), (AudioManager) audioManagerProvider.get(), (CoroutinesDispatchers) coroutinesDispatchersProvider.get(), (BluetoothManager) bluetoothManagerProvider.get(), (Context) contextProvider.get());
  }
}
