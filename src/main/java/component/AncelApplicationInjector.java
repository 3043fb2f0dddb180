package component;

import com.welrorel.ancel.mobile.app.AncelApplication;

/**
 * Hilt_AncelApplication.inject() calls this once, before the application's own onCreate.
 */
public interface AncelApplicationInjector {
    void injectApplication(AncelApplication application);
}
