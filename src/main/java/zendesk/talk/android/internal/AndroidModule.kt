/*
 * Supplies Android platform services to the Dagger graph. The system managers are read from the
 * injected Context through extension properties, the audio focus manager comes from its factory,
 * and the build-version provider is a new BuildVersionProviderImpl. No method carries a scope
 * annotation, so Dagger calls each one again for every injection request.
 */
package zendesk.talk.android.internal

import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.AudioManager
import android.os.PowerManager
import android.telephony.TelephonyManager

import dagger.Module
import dagger.Provides

import zendesk.talk.android.internal.call.audio.AudioFocusManager
import zendesk.talk.android.internal.call.audio.AudioFocusManagerFactory
import zendesk.talk.android.internal.utils.BuildVersionProvider
import zendesk.talk.android.internal.utils.BuildVersionProviderImpl
import zendesk.talk.android.internal.utils.audioManager
import zendesk.talk.android.internal.utils.bluetoothManager
import zendesk.talk.android.internal.utils.powerManager
import zendesk.talk.android.internal.utils.telephonyManager

@Module
internal class AndroidModule {

    @Provides
    fun provideAudioManager(context: Context): AudioManager =
        context.audioManager

    @Provides
    fun provideTelephonyManager(context: Context): TelephonyManager =
        context.telephonyManager

    @Provides
    fun provideBluetoothManager(context: Context): BluetoothManager =
        context.bluetoothManager

    /**
     * Each request asks the factory for a new AudioFocusManager, so separate consumers get
     * separate instances.
     */
    @Provides
    fun provideAudioFocusManager(audioFocusManagerFactory: AudioFocusManagerFactory): AudioFocusManager =
        audioFocusManagerFactory.create()

    @Provides
    fun providePowerManager(context: Context): PowerManager =
        context.powerManager

    @Provides
    fun provideBuildVersionProvider(): BuildVersionProvider =
        BuildVersionProviderImpl()
}
