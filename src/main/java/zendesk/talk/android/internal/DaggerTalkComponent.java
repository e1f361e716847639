/*
 * Entry goes through factory(), which builds a TalkComponentImpl around the caller's CoreModule
 * and fresh module instances. That component hands out ZendeskTalk and factories for two
 * subcomponents, which keep a reference to it and draw shared bindings from it. Setup
 * subcomponents inject the setup activity and permissions fragment; call subcomponents inject the
 * call activity and call service. Each helper method in TalkComponentImpl rebuilds its object on
 * every call, so one ZendeskTalk build asks for the context and AudioManager several times.
 */
package zendesk.talk.android.internal;

import android.content.Context;
import android.media.AudioManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.concurrent.ExecutorService;
import zendesk.core.CoreModule;
import zendesk.talk.android.internal.call.CallComponent;
import zendesk.talk.android.internal.call.ProximitySensor;
import zendesk.talk.android.internal.call.StopwatchTimeFormatter;
import zendesk.talk.android.internal.call.TalkCallActivity;
import zendesk.talk.android.internal.call.TalkCallStarter;
import zendesk.talk.android.internal.call.TalkCallStateDistinctChecker;
import zendesk.talk.android.internal.call.TalkCallStateProcessor;
import zendesk.talk.android.internal.call.TalkCallViewModel;
import zendesk.talk.android.internal.call.audio.AudioFocusFacade;
import zendesk.talk.android.internal.call.audio.AudioFocusManagerFactory;
import zendesk.talk.android.internal.call.audio.AudioFocusRequestFactory;
import zendesk.talk.android.internal.call.audio.CallAudioManagerImpl;
import zendesk.talk.android.internal.call.audio.OreoChecker;
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothDeviceManager;
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothDeviceManager_Factory;
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothHeadsetProvider;
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothShutdownEventProvider;
import zendesk.talk.android.internal.call.audio.bluetooth.DeviceStateChangesEventProvider;
import zendesk.talk.android.internal.call.audio.bluetooth.EnableScoJob;
import zendesk.talk.android.internal.call.audio.bluetooth.ExistingDeviceEventProvider;
import zendesk.talk.android.internal.call.creator.ConnectOptionsFactory;
import zendesk.talk.android.internal.call.creator.TwilioCallFactory;
import zendesk.talk.android.internal.call.gsm.GsmStateProvider;
import zendesk.talk.android.internal.call.gsm.GsmStateProvider_Factory;
import zendesk.talk.android.internal.call.service.TalkCallService;
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity;
import zendesk.talk.android.internal.call.setup.TalkCallSetupComponent;
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModel;
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModelFactory;
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper;
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment;
import zendesk.talk.android.internal.config.BuildConfigDataProvider;
import zendesk.talk.android.internal.http.LoggingCustomNetworkConfig;
import zendesk.talk.android.internal.token.AccessTokenModule;
import zendesk.talk.android.internal.utils.FlowBroadcastReceiver;

/**
 * TalkComponent's graph, written in the form that Dagger generates, with the generated factories
 * that the SDK ships. Unscoped bindings are built anew for each use; ZendeskTalk and the executor
 * once per component, the call's view model once per call component.
 */
public final class DaggerTalkComponent {
  /**
   * Private, so factory() is the only public way in.
   */
  private DaggerTalkComponent() {
  }

  public static TalkComponent.Factory factory() {
    // A new Factory per call; it has no fields.
    return new Factory();
  }

  private static final class Factory implements TalkComponent.Factory {
    @Override
    public TalkComponent create(CoreModule coreModule) {
      // A null CoreModule fails here with a NullPointerException, rather than later inside a
      // provider.
      Preconditions.checkNotNull(coreModule);
      // Each component gets its own module instances; only CoreModule comes from the caller.
      return new TalkComponentImpl(new ConfigurationModule(), new AndroidModule(), new AccessTokenModule(), coreModule);
    }
  }

  private static final class TalkCallSetupComponentFactory implements TalkCallSetupComponent.Factory {
    private final TalkComponentImpl talkComponentImpl;

    private TalkCallSetupComponentFactory(TalkComponentImpl talkComponentImpl) {
      this.talkComponentImpl = talkComponentImpl;
    }

    @Override
    public TalkCallSetupComponent create() {
      // Every create builds a new setup subcomponent with its own view model provider.
      return new TalkCallSetupComponentImpl(talkComponentImpl);
    }
  }

  private static final class CallComponentFactory implements CallComponent.Factory {
    private final TalkComponentImpl talkComponentImpl;

    private CallComponentFactory(TalkComponentImpl talkComponentImpl) {
      this.talkComponentImpl = talkComponentImpl;
    }

    @Override
    public CallComponent create() {
      // Call components made from the same TalkComponent share its ZendeskTalk and executor.
      return new CallComponentImpl(talkComponentImpl);
    }
  }

  private static final class TalkCallSetupComponentImpl implements TalkCallSetupComponent {
    private final TalkComponentImpl talkComponentImpl;

    private final Provider<TalkCallSetupViewModel> talkCallSetupViewModelProvider;

    private TalkCallSetupComponentImpl(TalkComponentImpl talkComponentImpl) {
      this.talkComponentImpl = talkComponentImpl;
      // Not wrapped in DoubleCheck, so each get builds a new TalkCallSetupViewModel with a new
      // PermissionHelper, all sharing the component's ZendeskTalk.
      this.talkCallSetupViewModelProvider = () -> new TalkCallSetupViewModel(talkComponentImpl.zendeskTalkProvider.get(), talkComponentImpl.permissionHelper(), new CoroutineDispatchersImpl());
    }

    private TalkCallSetupViewModelFactory talkCallSetupViewModelFactory() {
      // A new factory per injection, all drawing on the same unscoped provider.
      return new TalkCallSetupViewModelFactory(talkCallSetupViewModelProvider);
    }

    @Override
    public void inject(TalkCallSetupActivity talkCallSetupActivity) {
      talkCallSetupActivity.viewModelFactory = talkCallSetupViewModelFactory();
      // A separate PermissionHelper from the one in the view model, both built on the application
      // context.
      talkCallSetupActivity.permissionHelper = talkComponentImpl.permissionHelper();
      talkCallSetupActivity.talk = talkComponentImpl.zendeskTalkProvider.get();
    }

    @Override
    public void inject(TalkCallSetupPermissionsFragment talkCallSetupPermissionsFragment) {
      // The fragment gets its own factory instance over the same provider as the activity.
      talkCallSetupPermissionsFragment.viewModelFactory = talkCallSetupViewModelFactory();
    }
  }

  private static final class CallComponentImpl implements CallComponent {
    private final TalkComponentImpl talkComponentImpl;

    private final Provider<TalkCallViewModel> talkCallViewModelProvider;

    private CallComponentImpl(TalkComponentImpl talkComponentImpl) {
      this.talkComponentImpl = talkComponentImpl;
      // The cast picks the dagger.internal.Provider overload of DoubleCheck.provider; the
      // GsmStateProvider inside is built only at the first get.
      this.talkCallViewModelProvider = DoubleCheck.provider((Provider<TalkCallViewModel>) () -> new TalkCallViewModel(talkComponentImpl.zendeskTalkProvider.get(), new TalkCallStateProcessor(), talkComponentImpl.gsmStateProvider(), new TalkCallStateDistinctChecker(), new CoroutineDispatchersImpl()));
    }

    @Override
    public void inject(TalkCallActivity talkCallActivity) {
      // The activity receives the provider itself, so it and the service share one view model,
      // built on the first get from either.
      talkCallActivity.viewModelProvider = talkCallViewModelProvider;
      talkCallActivity.stopwatchTimeFormatter = new StopwatchTimeFormatter();
      // New formatter and proximity sensor per injection; the power manager comes from
      // AndroidModule with the application context.
      talkCallActivity.proximitySensor = new ProximitySensor(talkComponentImpl.androidModule.providePowerManager(talkComponentImpl.context()));
    }

    @Override
    public void inject(TalkCallService talkCallService) {
      // Takes the view model at injection, which builds it if the activity hasn't yet.
      talkCallService.viewModel = talkCallViewModelProvider.get();
    }
  }

  private static final class TalkComponentImpl implements TalkComponent {
    private final CoreModule coreModule;

    private final ConfigurationModule configurationModule;

    private final AndroidModule androidModule;

    private final AccessTokenModule accessTokenModule;

    private final Provider<ExecutorService> provideExecutorServiceProvider;

    private final Provider<ZendeskTalk> zendeskTalkProvider;

    private TalkComponentImpl(ConfigurationModule configurationModule, AndroidModule androidModule,
        AccessTokenModule accessTokenModule, CoreModule coreModule) {
      this.coreModule = coreModule;
      this.configurationModule = configurationModule;
      this.androidModule = androidModule;
      this.accessTokenModule = accessTokenModule;
      // The first get calls provideExecutorService; every GsmStateProvider built in this component
      // then receives that same executor.
      this.provideExecutorServiceProvider = DoubleCheck.provider((Provider<ExecutorService>) configurationModule::provideExecutorService);
      // The lambda runs only on the first get. It builds rest services, a Twilio call factory with
      // a full audio stack, a call starter and a permission helper, all from fresh instances; the
      // two talkRestServiceProvider calls make two separate providers for the token and line
      // status services.
      this.zendeskTalkProvider = DoubleCheck.provider((Provider<ZendeskTalk>) () -> new ZendeskTalk(
          accessTokenModule.provideAccessTokenService(talkRestServiceProvider()),
          configurationModule.provideLineStatusService(talkRestServiceProvider()),
          new ConnectOptionsFactory(new BuildConfigDataProvider()),
          new TwilioCallFactory(context(), callAudioManagerImpl()),
          new TalkCallStarter(context()),
          permissionHelper(),
          new CoroutineDispatchersImpl()));
    }

    private Context context() {
      // Each call goes through ConfigurationModule and reads CoreModule's application context
      // again; nothing is cached here.
      return configurationModule.provideContext(coreModule);
    }

    private TalkRestServiceProvider talkRestServiceProvider() {
      // Pairs the core rest service provider with a new LoggingCustomNetworkConfig on every call.
      return new TalkRestServiceProvider(configurationModule.provideRestServiceProvider(coreModule), new LoggingCustomNetworkConfig());
    }

    private PermissionHelper permissionHelper() {
      return new PermissionHelper(context());
    }

    private AudioManager audioManager() {
      // Each call asks AndroidModule again: one callAudioManagerImpl build makes five calls, three
      // of its own and two inside bluetoothDeviceManager.
      return androidModule.provideAudioManager(context());
    }

    private FlowBroadcastReceiver flowBroadcastReceiver() {
      // Not shared: bluetoothDeviceManager calls this twice, so device state changes and shutdown
      // events each get their own receiver.
      return new FlowBroadcastReceiver(context());
    }

    private BluetoothDeviceManager bluetoothDeviceManager() {
      // Nine arguments, in constructor order, each built fresh, including two separate
      // CoroutineDispatchersImpl and the BluetoothManager from AndroidModule's generated factory.
      return BluetoothDeviceManager_Factory.newInstance(
          new DeviceStateChangesEventProvider(flowBroadcastReceiver()),
          new BluetoothHeadsetProvider(context()),
          new ExistingDeviceEventProvider(context()),
          new BluetoothShutdownEventProvider(flowBroadcastReceiver()),
          new EnableScoJob(new CoroutineDispatchersImpl(), audioManager()),
          audioManager(),
          new CoroutineDispatchersImpl(),
          AndroidModule_ProvideBluetoothManagerFactory.provideBluetoothManager(androidModule, context()),
          context());
    }

    private CallAudioManagerImpl callAudioManagerImpl() {
      // The focus manager factory gets its own AudioManager and an OreoChecker; AndroidModule
      // turns it into the focus manager that AudioFocusFacade wraps.
      AudioFocusManagerFactory audioFocusManagerFactory = new AudioFocusManagerFactory(new OreoChecker(), audioManager(), new AudioFocusRequestFactory());
      return new CallAudioManagerImpl(
          audioManager(),
          new AudioFocusFacade(audioManager(), androidModule.provideAudioFocusManager(audioFocusManagerFactory)),
          bluetoothDeviceManager());
    }

    private GsmStateProvider gsmStateProvider() {
      // Each call builds a new GsmStateProvider; among its arguments only the executor is shared,
      // through the memoized provider.
      return GsmStateProvider_Factory.newInstance(
          AndroidModule_ProvideTelephonyManagerFactory.provideTelephonyManager(androidModule, context()),
          new CoroutineDispatchersImpl(),
          context(),
          androidModule.provideBuildVersionProvider(),
          provideExecutorServiceProvider.get());
    }

    @Override
    public ZendeskTalk talk() {
      // The first call triggers the full ZendeskTalk build; later calls and both subcomponents get
      // the same instance.
      return zendeskTalkProvider.get();
    }

    @Override
    public CallComponent.Factory callComponentFactory() {
      // A new factory per call; it holds nothing but this component.
      return new CallComponentFactory(this);
    }

    @Override
    public TalkCallSetupComponent.Factory callSetupComponentFactory() {
      // A new factory per call, holding only this component, so setup subcomponents share its
      // ZendeskTalk.
      return new TalkCallSetupComponentFactory(this);
    }
  }
}
