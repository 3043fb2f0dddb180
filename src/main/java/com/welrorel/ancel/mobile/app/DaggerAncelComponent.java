/*
 * Builds the app's dependency graph as nested Hilt components. A singleton component sits at the
 * root and produces activity-retained components. Each retained component produces activity
 * components, and an activity produces the view-model components. Each child keeps references to
 * its parents and reaches shared objects through them, so the one AncelRequest cached by the
 * singleton backs every repository handed out. View models are built on demand by numbered
 * switching providers and reach Hilt as a map keyed by class name. Calls must run in this order:
 * build the singleton, ask it for a retained builder, ask the retained component for activity
 * builders, then ask an activity for the view-model factory.
 */
package com.welrorel.ancel.mobile.app;

import app.api.ApiRequestFactory;
import app.api.ConfigAdapter;
import app.api.DataAdapter;
import app.api.InfoAdapter;
import app.api.SettingsAdapter;
import app.api.ItemAdapter;
import app.api.ProfileAdapter;
import app.api.SessionAdapter;
import app.api.StateAdapter;
import app.api.StatusAdapter;

import app.feedback.DeviceRepository;
import app.feedback.FeedbackRepository;
import app.feedback.UserRepository;
import app.feedback.VersionRepository;

import viewmodel.DeviceViewModelKey;
import viewmodel.FeedbackViewModelKey;
import viewmodel.InspectRecordViewModelKey;
import viewmodel.LoginViewModelKey;
import viewmodel.MainViewModelKey;
import viewmodel.MessageViewModelKey;
import viewmodel.PersonalCenterViewModelKey;
import viewmodel.RegisterViewModelKey;
import viewmodel.SplashViewModelKey;
import viewmodel.UserViewModelKey;

import ancel.request.AncelRequest;

import component.AncelActivityComponent;
import component.AncelActivityRetainedComponent;
import component.AncelSingletonComponent;
import component.AncelViewModelComponent;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.welrorel.ancel.mobile.ui.diag.SendFeedbackActivity;
import com.welrorel.ancel.mobile.ui.dpf.DPFActivity;
import com.welrorel.ancel.mobile.ui.dpf.DPFInstructionActivity;
import com.welrorel.ancel.mobile.ui.feedback.FeedbackActivity;
import com.welrorel.ancel.mobile.ui.feedback.FeedbackEditActivity;
import com.welrorel.ancel.mobile.ui.help.AboutAppActivity;
import com.welrorel.ancel.mobile.ui.idle.ReleaseIdleSpeedLimitActivity;
import com.welrorel.ancel.mobile.ui.launch.SplashActivity;
import com.welrorel.ancel.mobile.ui.login.LoginActivity;
import com.welrorel.ancel.mobile.ui.login.RegisterActivity;
import com.welrorel.ancel.mobile.ui.main.MainActivity;
import com.welrorel.ancel.mobile.ui.menu.DetectActivity;
import com.welrorel.ancel.mobile.ui.message.MessageCenterActivity;
import com.welrorel.ancel.mobile.ui.message.MessageDetailActivity;
import com.welrorel.ancel.mobile.ui.obd.OBDDiagActivity;
import com.welrorel.ancel.mobile.ui.record.InspectionRecordActivity;
import com.welrorel.ancel.mobile.ui.record.InspectionRecordDetailsActivity;
import com.welrorel.ancel.mobile.ui.setting.LanguageSettingActivity;
import com.welrorel.ancel.mobile.ui.setting.NotificationSettingActivity;
import com.welrorel.ancel.mobile.ui.user.ModifyEmailActivity;
import com.welrorel.ancel.mobile.ui.user.ModifyNameActivity;
import com.welrorel.ancel.mobile.ui.user.UserInformationActivity;
import com.welrorel.ancel.mobile.viewmodel.DeviceViewModel;
import com.welrorel.ancel.mobile.viewmodel.FeedbackViewModel;
import com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel;
import com.welrorel.ancel.mobile.viewmodel.LoginViewModel;
import com.welrorel.ancel.mobile.viewmodel.MainViewModel;
import com.welrorel.ancel.mobile.viewmodel.MessageViewModel;
import com.welrorel.ancel.mobile.viewmodel.PersonalCenterViewModel;
import com.welrorel.ancel.mobile.viewmodel.RegisterViewModel;
import com.welrorel.ancel.mobile.viewmodel.SplashViewModel;
import com.welrorel.ancel.mobile.viewmodel.UserViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Not instantiable; the graph is reached only through builder(), which hands back a fresh
 * ComponentBuilder on each call.
 */
public final class DaggerAncelComponent {
  private DaggerAncelComponent() {
  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  public static final class ComponentBuilder {
    /**
     * No method of this builder assigns this field, so build() is the only place it gets a value.
     */
    private ApiRequestFactory applicationModule;

    private ComponentBuilder() {
    }

    // The module instance is only null-checked; the component does not keep it.
    @Deprecated
    public ComponentBuilder applicationContextModule(ApplicationContextModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The first build() on a builder creates an ApiRequestFactory and stores it in the field. A
     * second build() on the same builder reuses that factory but still returns a new, separate
     * SingletonComponentImpl with its own cached AncelRequest.
     */
    public AncelSingletonComponent build() {
      if (applicationModule == null) {
        this.applicationModule = new ApiRequestFactory();
      }
      return new SingletonComponentImpl(applicationModule);
    }
  }

  /**
   * Needs nothing beyond the parent singleton. Each build() yields a new retained component, and
   * each of those gets its own ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public AncelActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(singletonCImpl);
    }
  }

  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    /**
     * Stays null until activity(...) is called. activity(...) rejects null with a
     * NullPointerException, so a null here only means the setter was never called.
     */
    private Activity activity;

    private ActivityComponentBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AncelActivityComponent build() {
      // If activity(...) was never called, this throws an IllegalStateException that names
      // Activity, and no component is built.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Both the SavedStateHandle and the ViewModelLifecycle must be supplied before build(). The
   * builder itself is created by ActivityCImpl when Hilt asks for the view-model factory.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AncelViewModelComponent build() {
      // The handle is checked before the lifecycle, so when both are missing the
      // IllegalStateException names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Holds one provider per view-model class. Those providers build view models from repositories
   * that the parent singleton supplies.
   */
  private static final class ViewModelCImpl extends AncelViewModelComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    /**
     * Self-reference that is handed to each SwitchingProvider so the provider can reach this
     * component.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<DeviceViewModel> deviceViewModelProvider;

    private Provider<FeedbackViewModel> feedbackViewModelProvider;

    private Provider<InspectRecordViewModel> inspectRecordViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MessageViewModel> messageViewModelProvider;

    private Provider<PersonalCenterViewModel> personalCenterViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<UserViewModel> userViewModelProvider;

    private ViewModelCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * The ids 0 to 9 given here must match the cases in SwitchingProvider.get(). Adding a view
     * model means adding a provider here, a case there, an entry in getHiltViewModelMap() and a
     * key in ActivityCImpl.getViewModelKeys().
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.deviceViewModelProvider = new SwitchingProvider<DeviceViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.feedbackViewModelProvider = new SwitchingProvider<FeedbackViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.inspectRecordViewModelProvider = new SwitchingProvider<InspectRecordViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.messageViewModelProvider = new SwitchingProvider<MessageViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.personalCenterViewModelProvider = new SwitchingProvider<PersonalCenterViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.registerViewModelProvider = new SwitchingProvider<RegisterViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.splashViewModelProvider = new SwitchingProvider<SplashViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.userViewModelProvider = new SwitchingProvider<UserViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names, and each maps to the provider for that class. The
      // raw Provider casts are needed because Java generics treat Provider<DeviceViewModel> as
      // unrelated to Provider<ViewModel>. The capacity of 10 matches the ten entries. A new map is
      // built on every call, but it always wraps the same provider objects.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(10).put("com.welrorel.ancel.mobile.viewmodel.DeviceViewModel", ((Provider) deviceViewModelProvider)).put("com.welrorel.ancel.mobile.viewmodel.FeedbackViewModel", ((Provider) feedbackViewModelProvider)).put("com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel", ((Provider) inspectRecordViewModelProvider)).put("com.welrorel.ancel.mobile.viewmodel.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.welrorel.ancel.mobile.viewmodel.MainViewModel", ((Provider) mainViewModelProvider)).put("com.welrorel.ancel.mobile.viewmodel.MessageViewModel", ((Provider) messageViewModelProvider)).put("com.welrorel.ancel.mobile.viewmodel.PersonalCenterViewModel", ((Provider) personalCenterViewModelProvider)).put("com.welrorel.ancel.mobile.viewmodel.RegisterViewModel", ((Provider) registerViewModelProvider)).put("com.welrorel.ancel.mobile.viewmodel.SplashViewModel", ((Provider) splashViewModelProvider)).put("com.welrorel.ancel.mobile.viewmodel.UserViewModel", ((Provider) userViewModelProvider)).build();
    }

    /**
     * One class serves every view model; the id fixed at construction picks which object get()
     * builds.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl,
          ActivityRetainedComponentImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Nothing is cached, so each get() builds a new view model with freshly made repositories.
        // For example, id 6 calls sessionRepository() and messageRepository() once each and passes
        // both results to a new PersonalCenterViewModel.
        switch (id) {
          case 0: // com.welrorel.ancel.mobile.viewmodel.DeviceViewModel 
          return (T) new DeviceViewModel(singletonCImpl.deviceRepository());

          case 1: // com.welrorel.ancel.mobile.viewmodel.FeedbackViewModel 
          return (T) new FeedbackViewModel(singletonCImpl.settingsRepository());

          case 2: // com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel 
          // This view model and the splash one (id 8) get their dependency straight from an
          // adapter on the module, without going through the cached AncelRequest. The main view
          // model (id 4) receives one such adapter result alongside its session repository.
          return (T) new InspectRecordViewModel(DataAdapter.adapt(singletonCImpl.applicationModule));

          case 3: // com.welrorel.ancel.mobile.viewmodel.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.sessionRepository());

          case 4: // com.welrorel.ancel.mobile.viewmodel.MainViewModel 
          return (T) new MainViewModel(singletonCImpl.sessionRepository(), ProfileAdapter.adapt(singletonCImpl.applicationModule));

          case 5: // com.welrorel.ancel.mobile.viewmodel.MessageViewModel 
          return (T) new MessageViewModel(singletonCImpl.messageRepository());

          case 6: // com.welrorel.ancel.mobile.viewmodel.PersonalCenterViewModel 
          return (T) new PersonalCenterViewModel(singletonCImpl.sessionRepository(), singletonCImpl.messageRepository());

          case 7: // com.welrorel.ancel.mobile.viewmodel.RegisterViewModel 
          return (T) new RegisterViewModel(singletonCImpl.sessionRepository());

          case 8: // com.welrorel.ancel.mobile.viewmodel.SplashViewModel 
          return (T) new SplashViewModel(StateAdapter.adapt(singletonCImpl.applicationModule));

          case 9: // com.welrorel.ancel.mobile.viewmodel.UserViewModel 
          return (T) new UserViewModel(singletonCImpl.sessionRepository());

          // An id outside 0 to 9 can only come from a mismatch with initialize(); it fails at once
          // with an AssertionError that carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-level component. The Activity handed to its builder is checked in
   * ActivityComponentBuilder.build() and passed in, but this class keeps no reference to it.
   */
  private static final class ActivityCImpl extends AncelActivityComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedComponentImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * This and every inject method below has an empty body, so injecting any of these activities
     * sets no fields on them.
     */
    @Override
    public void injectOBDDiagActivity(OBDDiagActivity activity) {
    }

    @Override
    public void injectSendFeedbackActivity(SendFeedbackActivity activity) {
    }

    @Override
    public void injectDPFActivity(DPFActivity activity) {
    }

    @Override
    public void injectDPFInstructionActivity(DPFInstructionActivity activity) {
    }

    @Override
    public void injectReleaseIdleSpeedLimitActivity(ReleaseIdleSpeedLimitActivity activity) {
    }

    @Override
    public void injectInspectionRecordActivity(InspectionRecordActivity activity) {
    }

    @Override
    public void injectInspectionRecordDetailsActivity(InspectionRecordDetailsActivity activity) {
    }

    @Override
    public void injectMessageDetailActivity(MessageDetailActivity activity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity activity) {
    }

    @Override
    public void injectRegisterActivity(RegisterActivity activity) {
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
    }

    @Override
    public void injectMessageCenterActivity(MessageCenterActivity activity) {
    }

    @Override
    public void injectUserInformationActivity(UserInformationActivity activity) {
    }

    @Override
    public void injectModifyNameActivity(ModifyNameActivity activity) {
    }

    @Override
    public void injectModifyEmailActivity(ModifyEmailActivity activity) {
    }

    @Override
    public void injectDetectActivity(DetectActivity activity) {
    }

    @Override
    public void injectLanguageSettingActivity(LanguageSettingActivity activity) {
    }

    @Override
    public void injectNotificationSettingActivity(NotificationSettingActivity activity) {
    }

    @Override
    public void injectFeedbackActivity(FeedbackActivity activity) {
    }

    @Override
    public void injectFeedbackEditActivity(FeedbackEditActivity activity) {
    }

    @Override
    public void injectAboutAppActivity(AboutAppActivity activity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs a new set of view-model keys with a new ViewModelComponentBuilder tied to
      // this activity's singleton and retained parents. Hilt's view-model factory then uses the
      // builder to create a view-model component for each view model it constructs.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl));
    }

    public Set<String> getViewModelKeys() {
      // Ten keys, one for each view-model class in ViewModelCImpl's map. A view model added there
      // also needs its key added here.
      return SetBuilder.<String>newSetBuilder(10).add(DeviceViewModelKey.key()).add(FeedbackViewModelKey.key()).add(InspectRecordViewModelKey.key()).add(LoginViewModelKey.key()).add(MainViewModelKey.key()).add(MessageViewModelKey.key()).add(PersonalCenterViewModelKey.key()).add(RegisterViewModelKey.key()).add(SplashViewModelKey.key()).add(UserViewModelKey.key()).build();
    }
  }

  /**
   * Activity-retained component. It creates activity components and holds one
   * ActivityRetainedLifecycle for the activities it serves.
   */
  private static final class ActivityRetainedComponentImpl extends AncelActivityRetainedComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponentImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provider;

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    private void initialize() {
      // DoubleCheck builds the lifecycle on the first get() and returns that same object
      // afterwards. Without it, each getActivityRetainedLifecycle() call would produce a new
      // lifecycle object.
      this.provider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provider.get();
    }

    /**
     * Same id-switching scheme as in the view-model component, but with only one binding, id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final ActivityRetainedComponentImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl,
          ActivityRetainedComponentImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 fails immediately with an AssertionError that carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root component. It owns the ApiRequestFactory module and the lazily created, shared
   * AncelRequest that every repository method below passes on.
   */
  private static final class SingletonComponentImpl extends AncelSingletonComponent {
    private final ApiRequestFactory applicationModule;

    private final SingletonComponentImpl singletonCImpl = this;

    private Provider<AncelRequest> provideAncelRequestProvider;

    private SingletonComponentImpl(ApiRequestFactory applicationModuleParam) {
      this.applicationModule = applicationModuleParam;
      initialize(applicationModuleParam);

    }

    /**
     * Each repository method builds a new repository on every call, but all of them receive the
     * same cached AncelRequest. For example, creating MainViewModel and then UserViewModel yields
     * two separate UserRepository objects that share one request object.
     */
    private DeviceRepository deviceRepository() {
      return StatusAdapter.adapt(applicationModule, provideAncelRequestProvider.get());
    }

    /**
     * Returns a FeedbackRepository built by ConfigAdapter; FeedbackViewModel is its only consumer
     * in the shown code.
     */
    private FeedbackRepository settingsRepository() {
      return ConfigAdapter.adapt(applicationModule, provideAncelRequestProvider.get());
    }

    /**
     * Returns a VersionRepository built by SettingsAdapter; MessageViewModel and
     * PersonalCenterViewModel both use it.
     */
    private VersionRepository messageRepository() {
      return SettingsAdapter.adapt(applicationModule, provideAncelRequestProvider.get());
    }

    private UserRepository sessionRepository() {
      return SessionAdapter.adapt(applicationModule, provideAncelRequestProvider.get());
    }

    private void initialize(final ApiRequestFactory applicationModuleParam) {
      // Runs during construction, so the provider exists before any repository method calls get().
      // DoubleCheck defers creating the AncelRequest until that first get() and then returns the
      // same instance for the life of this component.
      this.provideAncelRequestProvider = DoubleCheck.provider(new SwitchingProvider<AncelRequest>(singletonCImpl, 0));
    }

    @Override
    public void injectApplication(AncelApplication ancelApplication) {
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, and each retained component that builder makes shares
      // this singleton.
      return new ActivityRetainedComponentBuilder(singletonCImpl);
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // ancel.request.AncelRequest 
          // InfoAdapter.adapt runs first because its result is an argument to ItemAdapter.adapt,
          // and both adapters receive the same module instance.
          return (T) ItemAdapter.adapt(singletonCImpl.applicationModule, InfoAdapter.adapt(singletonCImpl.applicationModule));

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
