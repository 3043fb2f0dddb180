/*
 * Drives the shared passenger UpgradeTask against a local HTTP server: getVerByPath answers with
 * the JSON held in versions, and /car-file/ serves files from the www folder under the same path,
 * or 404. setUp points the XHttp download-URL property at the server, registers a provider with
 * temporary paths and an adjustable expiry, clears the shared task and adds a listener that
 * collects states. Tests cover a normal download and install, the version chosen once a
 * subscription has expired, and how a broken and a missing archive are reported. tearDown releases
 * the task, clears the property and stops the server.
 */
package com.jaltanex.diaginfoloader.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jaltanex.diaginfoloader.DiagLoaderConfig;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;
import com.jaltanex.diaginfoloader.upgrade.UpgradeTask;
import com.sun.net.httpserver.HttpServer;

import diag.DiagProgressCallback;
import diag.DiagRequest;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.http.XHttp;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The passenger-car packages: the version list comes from carappapi/mobile/getVerByPath and the
 * archive from car-file/a7/cf/cardb/<pkg>/<ver>/data.<lang>.7z, here on a server of this test that
 * the "ancel.download.url" setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerUpgradeTest {
    /**
     * Seconds in a day, 86400, since version dates are in seconds.
     */
    private static final long DAY = 24L * 3600;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private File www;
    private String versions;
    private File dataDir;
    /**
     * Returned by the provider's getExpired; the expiry test sets it in milliseconds.
     */
    private long expired = -1;
    private final Object holder = new Object();
    private UpgradeTask<?> task;
    private final List<UpgradePkgInfo> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        www = tmp.newFolder("www");
        dataDir = tmp.newFolder("data");
        final File tempDir = tmp.newFolder("temp");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/carappapi/mobile/getVerByPath", exchange -> {
            // Read on each request, so a test sets versions before running the task.
            byte[] body = versions.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/car-file/", exchange -> {
            // The request path is appended to www, e.g.
            // /car-file/a7/cf/cardb/demo/V2.00/data.en.7z maps to the file archive() creates.
            File file = new File(www, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                // -1 means a response with no body; close ends the exchange.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        server.start();
        // The base URL ends with the port and no slash.
        System.setProperty(XHttp.DOWNLOAD_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        Application app = RuntimeEnvironment.getApplication();
        DiagProgressCallback provider = new DiagProgressCallback(app) {
            @Override
            public String getDataPath() {
                return dataDir.getAbsolutePath();
            }

            @Override
            public String getResumableTempPath() {
                return tempDir.getAbsolutePath();
            }

            @Override
            public long getExpired() {
                return expired;
            }
        };
        DiagLoaderConfig.getInstance().initAll(app, new DiagRequest(), null, provider, provider);
        // Prepared as UpgradePkgInfoLoader does: the upgrader is shared, so earlier runs are cleared.
        task = UpgradeTask.getTask(holder, 2);
        // The task is shared, so an earlier run's state and package list are cleared before this
        // test adds its own.
        task.cancelUpdate();
        task.reset();
        task.setDiagPkgList(null);
        task.addListener(states::add);
    }

    @After
    public void tearDown() {
        task.unHold(holder);
        System.clearProperty(XHttp.DOWNLOAD_URL_PROPERTY);
        server.stop(0);
    }

    /**
     * version("V2.00", 1700000000) gives {"ver":"V2.00","date":1700000000}.
     */
    private static String version(String ver, long date) {
        return "{\"ver\":\"" + ver + "\",\"date\":" + date + "}";
    }

    private void serve(String pkg, String... vers) {
        // Wraps the versions in a successful reply for a single package path.
        versions = "{\"success\":true,\"data\":[{\"path\":\"" + pkg + "\",\"vers\":[" + String.join(",", vers) + "]}]}";
    }

    private File archive(String pkg, String ver) {
        // The path carries the language "en", matching data.en.7z.
        File file = new File(www, "car-file/a7/cf/cardb/" + pkg + "/" + ver + "/data.en.7z");
        file.getParentFile().mkdirs();
        return file;
    }

    private void writeArchive(String pkg, String ver) throws Exception {
        try (SevenZOutputFile out = new SevenZOutputFile(archive(pkg, ver))) {
            // The verName inside equals the server's version, so the parser later reports that
            // version for the installed package.
            put(out, pkg + "/version.xml", "{\"verName\":\"" + ver + "\",\"verCode\":1}");
            put(out, pkg + "/data.en", "program data");
        }
    }

    private static void put(SevenZOutputFile out, String name, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        SevenZArchiveEntry entry = new SevenZArchiveEntry();
        entry.setName(name);
        // The size is set before putArchiveEntry, and each entry is closed before the next is
        // added.
        entry.setSize(bytes.length);
        out.putArchiveEntry(entry);
        out.write(bytes);
        out.closeArchiveEntry();
    }

    /** Runs the task off the main thread, as the loader does, and delivers its main-thread posts. */
    private void runTask() throws Exception {
        runOffMain(task::execTaskOnCurrentThread);
    }

    private void runOffMain(Runnable job) throws Exception {
        Thread worker = new Thread(job);
        worker.start();
        // Same wait as in the local install test: up to 60 seconds, idling the main looper every
        // 10 ms.
        long end = System.currentTimeMillis() + 60000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("task still running", worker.isAlive());
    }

    private UpgradePkgInfo lastState() {
        return states.get(states.size() - 1);
    }

    /**
     * Matches the message id and the error code together.
     */
    private boolean reported(int msgId, int errorCode) {
        for (UpgradePkgInfo info : states) {
            if (info.getMsgId() == msgId && info.getErrorCode() == errorCode) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void newerServerVersionIsDownloadedAndInstalled() throws Exception {
        // One version, V2.00, with a date in seconds, and its archive on the server.
        serve("demo", version("V2.00", 1700000000L));
        writeArchive("demo", "V2.00");
        task.addDiagPkg("demo");

        runTask();

        // The run ends in state 9 with error 0, and state 3 was reported with error 0.
        assertEquals(9, lastState().getMsgId());
        assertEquals(0, lastState().getErrorCode());
        assertTrue(reported(3, 0));
        assertTrue(new File(dataDir, "demo/data.en").isFile());
        assertEquals("V2.00", PassengerPkgManager.getInstance().getParser().getDiagPkgVer("demo").getVerName());
    }

    @Test
    public void expiredSubscriptionPicksNewestAllowedVersion() throws Exception {
        long subscriptionEnd = 1700000000L;
        // Expiry in milliseconds, 1700000000000; V3.00 is dated 1700864000 s, ten days after, and
        // V2.00 1699913600 s, one day before.
        expired = subscriptionEnd * 1000;
        serve("demo", version("V3.00", subscriptionEnd + 10 * DAY), version("V2.00", subscriptionEnd - DAY));

        List<List<PkgVersion>> result = new CopyOnWriteArrayList<>();
        // Called on the worker thread; the list carries the returned value back to the test
        // thread.
        runOffMain(() -> result.add(task.collectDiagPkgUpgradeList(Collections.singletonList("demo"), null)));
        List<PkgVersion> list = result.get(0);

        assertEquals(1, list.size());
        // Only V2.00, the newest version dated before the expiry, is offered, and it is not
        // flagged expired.
        assertEquals("V2.00", list.get(0).getVerName());
        assertFalse(list.get(0).getExpired());
    }

    @Test
    public void brokenArchiveAndFailedDownloadAreReported() throws Exception {
        // Both packages list V2.00; only "broken" gets an archive, plain text, while "missing" has
        // none, so its download gets a 404.
        versions = "{\"success\":true,\"data\":["
                + "{\"path\":\"broken\",\"vers\":[" + version("V2.00", 1700000000L) + "]},"
                + "{\"path\":\"missing\",\"vers\":[" + version("V2.00", 1700000000L) + "]}]}";
        Files.write(archive("broken", "V2.00").toPath(), "not a 7z archive".getBytes(StandardCharsets.UTF_8));
        task.addDiagPkg("broken", "missing");

        runTask();

        // State 7 with error -1 for the archive that cannot be installed, state 4 with error -1
        // for the failed download.
        assertTrue("install error", reported(7, -1));
        assertTrue("download error", reported(4, -1));
        assertEquals(9, lastState().getMsgId());
        // The final state 9 has error code 2, and the task counts 2 failed packages.
        assertEquals(2, lastState().getErrorCode());
        assertEquals(2, task.getFailedPkgCount());
        // Nothing from the broken archive reached the data folder.
        assertFalse(new File(dataDir, "broken/data.en").exists());
    }
}
