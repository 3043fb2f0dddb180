package phonehost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.TempDirectory;

import java.io.File;

/**
 * Stand-in for a phone's data folder on Robolectric, the app's host here. On a phone the app's
 * folders (/data/user/0/&lt;package&gt;/...) are lower case, and the package installer writes to the
 * lower-cased target path (SevenZUnzipper, FileTools.FileCopier). Robolectric's own data folder
 * (&lt;tmp&gt;/robolectric-&lt;test&gt;/&lt;package&gt;-dataDir) is not, so each test's app gets a data
 * folder of lower-case path instead, removed with Robolectric's other temporary folders.
 * Everything else is Robolectric's ShadowContextImpl.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowPhoneDataDir extends ShadowContextImpl {
    private static TempDirectory testDir;
    private static File dataDir;

    @Implementation
    protected File getDataDir() {
        synchronized (ShadowPhoneDataDir.class) {
            if (testDir != RuntimeEnvironment.getTempDirectory()) {
                testDir = RuntimeEnvironment.getTempDirectory();
                dataDir = new TempDirectory("datadir").getBasePath().toFile();
            }
            return dataDir;
        }
    }
}
