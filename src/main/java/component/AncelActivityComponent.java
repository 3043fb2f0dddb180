/*
 * Bridges activity injection between two naming schemes: the graph supplies the injectX methods,
 * left abstract here, and each final inject(X) overload meets an injector interface by forwarding
 * its argument unchanged to the matching injectX. Because the overloads share one name, Java picks
 * among them by the argument's compile-time type, so a call with a LoginActivity reaches
 * injectLoginActivity and no other. The class keeps no state of its own, and each bridge only
 * forwards.
 */
package component;

import com.welrorel.ancel.mobile.ui.diag.SendFeedbackActivity;
import com.welrorel.ancel.mobile.ui.diag.SendFeedbackActivityInjector;
import com.welrorel.ancel.mobile.ui.dpf.DPFActivity;
import com.welrorel.ancel.mobile.ui.dpf.DPFActivityInjector;
import com.welrorel.ancel.mobile.ui.dpf.DPFInstructionActivity;
import com.welrorel.ancel.mobile.ui.dpf.DPFInstructionActivityInjector;
import com.welrorel.ancel.mobile.ui.feedback.FeedbackActivity;
import com.welrorel.ancel.mobile.ui.feedback.FeedbackActivityInjector;
import com.welrorel.ancel.mobile.ui.feedback.FeedbackEditActivity;
import com.welrorel.ancel.mobile.ui.feedback.FeedbackEditActivityInjector;
import com.welrorel.ancel.mobile.ui.help.AboutAppActivity;
import com.welrorel.ancel.mobile.ui.help.AboutAppActivityInjector;
import com.welrorel.ancel.mobile.ui.idle.ReleaseIdleSpeedLimitActivity;
import com.welrorel.ancel.mobile.ui.idle.ReleaseIdleSpeedLimitActivityInjector;
import com.welrorel.ancel.mobile.ui.launch.SplashActivity;
import com.welrorel.ancel.mobile.ui.launch.SplashActivityInjector;
import com.welrorel.ancel.mobile.ui.login.LoginActivity;
import com.welrorel.ancel.mobile.ui.login.LoginActivityInjector;
import com.welrorel.ancel.mobile.ui.login.RegisterActivity;
import com.welrorel.ancel.mobile.ui.login.RegisterActivityInjector;
import com.welrorel.ancel.mobile.ui.main.MainActivity;
import com.welrorel.ancel.mobile.ui.main.MainActivityInjector;
import com.welrorel.ancel.mobile.ui.menu.DetectActivity;
import com.welrorel.ancel.mobile.ui.menu.DetectActivityInjector;
import com.welrorel.ancel.mobile.ui.message.MessageCenterActivity;
import com.welrorel.ancel.mobile.ui.message.MessageCenterActivityInjector;
import com.welrorel.ancel.mobile.ui.message.MessageDetailActivity;
import com.welrorel.ancel.mobile.ui.message.MessageDetailActivityInjector;
import com.welrorel.ancel.mobile.ui.obd.OBDDiagActivity;
import com.welrorel.ancel.mobile.ui.obd.OBDDiagActivityInjector;
import com.welrorel.ancel.mobile.ui.record.InspectionRecordActivity;
import com.welrorel.ancel.mobile.ui.record.InspectionRecordActivityInjector;
import com.welrorel.ancel.mobile.ui.record.InspectionRecordDetailsActivity;
import com.welrorel.ancel.mobile.ui.record.InspectionRecordDetailsActivityInjector;
import com.welrorel.ancel.mobile.ui.setting.LanguageSettingActivity;
import com.welrorel.ancel.mobile.ui.setting.LanguageSettingActivityInjector;
import com.welrorel.ancel.mobile.ui.setting.NotificationSettingActivity;
import com.welrorel.ancel.mobile.ui.setting.NotificationSettingActivityInjector;
import com.welrorel.ancel.mobile.ui.user.ModifyEmailActivity;
import com.welrorel.ancel.mobile.ui.user.ModifyEmailInjector;
import com.welrorel.ancel.mobile.ui.user.ModifyNameActivity;
import com.welrorel.ancel.mobile.ui.user.ModifyNameInjector;
import com.welrorel.ancel.mobile.ui.user.UserInformationActivity;
import com.welrorel.ancel.mobile.ui.user.UserInformationInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * An activity's component: it injects each @AndroidEntryPoint activity through the injector that
 * the activity's Hilt_ class calls, and gives Hilt the activity's ViewModel factory. The graph
 * implements the injectX methods; an injector that names its method inject(X) is served by them.
 */
public abstract class AncelActivityComponent implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        SendFeedbackActivityInjector, DPFActivityInjector, DPFInstructionActivityInjector, FeedbackActivityInjector, FeedbackEditActivityInjector, AboutAppActivityInjector, ReleaseIdleSpeedLimitActivityInjector, SplashActivityInjector, LoginActivityInjector, RegisterActivityInjector, MainActivityInjector, DetectActivityInjector, MessageCenterActivityInjector, MessageDetailActivityInjector, OBDDiagActivityInjector, InspectionRecordActivityInjector, InspectionRecordDetailsActivityInjector, LanguageSettingActivityInjector, NotificationSettingActivityInjector, ModifyEmailInjector, ModifyNameInjector, UserInformationInjector {

    /**
     * Has no body here; the graph subclass supplies the field injection for AboutAppActivity, and
     * the bridge below is its caller in this class.
     */
    public abstract void injectAboutAppActivity(AboutAppActivity activity);

    /**
     * Final, so no subclass can send inject(AboutAppActivity) elsewhere; it meets
     * AboutAppActivityInjector by passing on the same instance.
     */
    @Override
    public final void inject(AboutAppActivity activity) {
        injectAboutAppActivity(activity);
    }

    /**
     * The inject overloads differ only in parameter type, so a reference typed as
     * ReleaseIdleSpeedLimitActivity lands on this one.
     */
    public abstract void injectReleaseIdleSpeedLimitActivity(ReleaseIdleSpeedLimitActivity activity);

    @Override
    public final void inject(ReleaseIdleSpeedLimitActivity activity) {
        injectReleaseIdleSpeedLimitActivity(activity);
    }

    /**
     * SplashActivity gets its own pair: an abstract method for the graph and a final overload for
     * the injector interface.
     */
    public abstract void injectSplashActivity(SplashActivity activity);

    @Override
    public final void inject(SplashActivity activity) {
        injectSplashActivity(activity);
    }

    /**
     * Returns nothing; the activity sees the result of injection only through its own fields once
     * the call ends.
     */
    public abstract void injectLoginActivity(LoginActivity activity);

    @Override
    public final void inject(LoginActivity activity) {
        injectLoginActivity(activity);
    }

    /**
     * The graph overrides this by name, so renaming injectRegisterActivity means renaming its
     * implementation too.
     */
    public abstract void injectRegisterActivity(RegisterActivity activity);

    @Override
    public final void inject(RegisterActivity activity) {
        injectRegisterActivity(activity);
    }

    /**
     * A subclass of MainActivity still resolves to this overload unless a narrower one is
     * declared.
     */
    public abstract void injectMainActivity(MainActivity activity);

    @Override
    public final void inject(MainActivity activity) {
        injectMainActivity(activity);
    }

    /**
     * The bridge adds no checks, so whatever injectDetectActivity does with its argument,
     * including a null one, passes straight through.
     */
    public abstract void injectDetectActivity(DetectActivity activity);

    @Override
    public final void inject(DetectActivity activity) {
        injectDetectActivity(activity);
    }

    /**
     * Independent of MessageDetailActivity's pair below; each type has its own abstract method and
     * bridge.
     */
    public abstract void injectMessageCenterActivity(MessageCenterActivity activity);

    @Override
    public final void inject(MessageCenterActivity activity) {
        injectMessageCenterActivity(activity);
    }

    public abstract void injectMessageDetailActivity(MessageDetailActivity activity);

    @Override
    public final void inject(MessageDetailActivity activity) {
        injectMessageDetailActivity(activity);
    }

    /**
     * Linked to the graph only by the exact name injectOBDDiagActivity and its single parameter
     * type.
     */
    public abstract void injectOBDDiagActivity(OBDDiagActivity activity);

    @Override
    public final void inject(OBDDiagActivity activity) {
        injectOBDDiagActivity(activity);
    }

    /**
     * InspectionRecordDetailsActivity below is a separate type with its own overload, so neither
     * call reaches the other's method.
     */
    public abstract void injectInspectionRecordActivity(InspectionRecordActivity activity);

    @Override
    public final void inject(InspectionRecordActivity activity) {
        injectInspectionRecordActivity(activity);
    }

    public abstract void injectInspectionRecordDetailsActivity(InspectionRecordDetailsActivity activity);

    @Override
    public final void inject(InspectionRecordDetailsActivity activity) {
        injectInspectionRecordDetailsActivity(activity);
    }

    /**
     * Setting screens are injected the same way: abstract method for the graph, final overload
     * forwarding to it.
     */
    public abstract void injectLanguageSettingActivity(LanguageSettingActivity activity);

    @Override
    public final void inject(LanguageSettingActivity activity) {
        injectLanguageSettingActivity(activity);
    }

    /**
     * An activity whose injector declares inject(X) is served here only through a matching pair
     * like this one.
     */
    public abstract void injectNotificationSettingActivity(NotificationSettingActivity activity);

    @Override
    public final void inject(NotificationSettingActivity activity) {
        injectNotificationSettingActivity(activity);
    }
}
