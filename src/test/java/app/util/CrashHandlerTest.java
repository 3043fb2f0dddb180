/*
 * Checks the crash handler with one uncaught exception thrown on a fresh thread. The test first
 * confirms the handler is the default uncaught-exception handler, plants an older crash log, and
 * installs a SecurityManager that counts exit attempts and refuses them so the test JVM survives.
 * After the thread dies, exactly one log may remain, under a timestamped name, holding the device
 * and app details and both exceptions of the cause chain. The process must also be reported
 * killed, and exit tried once.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

/**
 * The handler that the app installs at start: a thread that dies of an exception leaves one crash
 * log, with the device's and the app's details and the whole cause chain, and the process is ended.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLogAndEndsTheProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // assertSame checks the very instance, set up when Robolectric created the application.
        assertSame(CrashHandler.Companion.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        File dir = new File(app.getExternalFilesDir(null), "crash");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // This name does not match the pattern checked below, so the single remaining log shows
        // the older one was removed.
        assertTrue(new File(dir, "crash-older.log").createNewFile());

        // The handler ends the JVM with exitProcess(1): the exit is refused here and counted.
        final int[] exits = {0};
        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission allows everything else, so only the exit is affected.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                // Throwing makes the exit call fail instead of ending the JVM that runs the tests.
                throw new SecurityException("exit " + status);
            }
        });
        // finally puts the previous manager back even if the thread or join fails.
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("link lost", new IOException("socket closed"));
            });
            worker.start();
            // join returns only after the thread has died, and the default handler runs on that
            // dying thread, so the log is complete here.
            worker.join();
        } finally {
            System.setSecurityManager(previous);
        }

        File[] logs = dir.listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        // Expects "crash-", 14 digits, a dash, one or more digits and ".log".
        assertTrue(logs[0].getName(), logs[0].getName().matches("crash-\\d{14}-\\d+\\.log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.startsWith("brand="));
        assertTrue(log, log.contains("\nversion_name="));
        assertTrue(log, log.contains("java.lang.IllegalStateException: link lost"));
        assertTrue(log, log.contains("java.io.IOException: socket closed"));
        // Robolectric records the kill of this pid instead of ending anything.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, exits[0]);
    }
}
