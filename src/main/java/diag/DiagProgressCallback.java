package diag;

import android.content.Context;
import android.provider.Settings;

import com.jaltanex.diaginfoloader.local.LocalPkgProvider;

import java.io.File;

import app.elvemex.DeviceHelper;
import app.settings.AppSettings;
import feedback.FeedbackManager;
import lang.LangConstants;

/**
 * The app's package provider for the loader, handed to DiagLoaderConfig by
 * DeviceHelper.initDiagnostics as the local (assets) provider.
 * <p>
 * Packages ship in the assets as pkg/&lt;name&gt;/version.json and pkg/&lt;name&gt;/data.7z and are
 * installed under &lt;files&gt;/data/&lt;name&gt;. The package licence check is required, and the
 * provider holds no licence secret. Bundled packages carry no subscription date, so none expires.
 */
public class DiagProgressCallback implements LocalPkgProvider {
    private final Context context;

    public DiagProgressCallback(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private String dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    @Override
    public String getBaseDir() {
        return "pkg";
    }

    @Override
    public String getDataPath() {
        return dir(context.getFilesDir(), "data");
    }

    @Override
    public String[] getSupportLang() {
        return LangConstants.defaultLangs;
    }

    @Override
    public String getResumableTempPath() {
        return dir(context.getFilesDir(), "temp");
    }

    @Override
    public String getAppDataPath() {
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public String getSdPath() {
        File external = context.getExternalFilesDir(null);
        return (external != null ? external : context.getFilesDir()).getAbsolutePath();
    }

    @Override
    public String getDataReviewPath() {
        return dir(context.getFilesDir(), "review");
    }

    @Override
    public String getFeedbackPath() {
        return dir(context.getFilesDir(), "feedback");
    }

    /**
     * One log file per load, kept as a feedback draft: the loader passes car id, car name,
     * package, version and log category, and the draft's log is feedback/Feedback_&lt;time&gt;.log.
     */
    @Override
    public String getLogPath(String brandName, String seriesName, String carUuId, String carEcuUuId, String logFilePrefix) {
        return FeedbackManager.getInstance(context).createFeedback(getFeedbackPath(), isInternal(),
                DeviceHelper.INSTANCE.getVciSerialNumber(), brandName, seriesName, carUuId, carEcuUuId, logFilePrefix).getLogPath();
    }

    @Override
    public String getLogPath(String carUuId, String carEcuUuId) {
        return getLogPath(carUuId, carEcuUuId, null, null, null);
    }

    @Override
    public String getLang() {
        return AppSettings.INSTANCE.getLanguage();
    }

    @Override
    public long getExpired() {
        return -1;
    }

    @Override
    public boolean authVer() {
        return true;
    }

    @Override
    public boolean authVerificationRequired() {
        return true;
    }

    @Override
    public String getAuthSign() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public boolean useVerPath() {
        return false;
    }

    @Override
    public boolean isInternal() {
        return false;
    }

    @Override
    public boolean isMobile() {
        return true;
    }

    @Override
    public int getReleaseDate() {
        return 0;
    }

    @Override
    public int getUnitType() {
        return AppSettings.INSTANCE.getDataUnit();
    }

    @Override
    public String designatedSoName() {
        return null;
    }

    @Override
    public boolean readVoltageEnable() {
        return true;
    }

    @Override
    public int obdPinVoltageReadWaitTick() {
        return 1000;
    }

    /**
     * 0 keeps the installer's default reserve.
     */
    @Override
    public long pkgInstallReservedSize() {
        return 0;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String[] ignoredUpgradePkg() {
        return null;
    }

    @Override
    public String getCommerCustomUpgradeListFile() {
        return null;
    }

    @Override
    public boolean upgradeModePre() {
        return false;
    }

    @Override
    public int getCommerMenuSubUpgradeChannel() {
        return 0;
    }

    @Override
    public boolean useX64() {
        return true;
    }

    @Override
    public int getDictAppPathType() {
        return 0;
    }

    @Override
    public String[] getSecondaryDataPath() {
        return null;
    }

    /**
     * Null installs under getDataPath().
     */
    @Override
    public String getInstallRootPath(String fullPkgPath) {
        return null;
    }
}
