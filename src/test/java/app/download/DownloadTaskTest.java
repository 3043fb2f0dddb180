/*
 * Checks one download end to end against a local HTTP server made for each test: /online/kmskey
 * answers with a checksum line for random content and /online/kmsfls answers with the content
 * itself. setUp points the "host" entry of the "download" preferences at that server and roots
 * CacheFiles in a temporary folder. The test starts the task, drives the Robolectric main looper
 * until the callback reports, then checks the query the task sent, the saved bytes and CacheFiles'
 * own verification. tearDown resets the cache root and stops the server, so no state carries into
 * the next test.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;

/**
 * An ECU file download: the checksum and then the file come from a server of this test that the
 * "host" download setting points at; the file is kept only when it matches the checksum.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so cached files never carry
     * over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private byte[] content;
    private String query;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A fixed seed of 7 makes the 4096 bytes the same on every run, so a failure can be
        // reproduced.
        content = new byte[4096];
        new Random(7).nextBytes(content);
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when the host is stored.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/online/kmskey", exchange -> {
            // Kept so the test can check the parameters the task sent; this handler runs on the
            // server's thread.
            query = exchange.getRequestURI().getQuery();
            byte[] body = checksum(content).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/online/kmsfls", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        org.xutils.x.Ext.init(activity.getApplication());
        // commit writes synchronously, so the host is stored before the task reads the
        // preferences.
        activity.getSharedPreferences("download", Context.MODE_PRIVATE).edit()
                .putString("host", "127.0.0.1:" + server.getAddress().getPort()).commit();
        CacheFiles.setBaseDir(tmp.newFolder("ecu").getAbsolutePath());
    }

    @After
    public void tearDown() {
        CacheFiles.setBaseDir(null);
        server.stop(0);
    }

    /**
     * Builds the line the server answers with: the MD5 as 32 lowercase hex digits, a colon, then
     * the length, e.g. "<32 hex digits>:4096" for this content; BigInteger(1, ...) reads the
     * digest as positive and %032x keeps its leading zeros.
     */
    private static String checksum(byte[] data) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            return String.format("%032x", new BigInteger(1, md5)) + ":" + data.length;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void downloadsTheFileThatMatchesItsChecksumAndMarksItValid() throws Exception {
        // A one-element array lets the lambda store the result; null means the callback has not
        // run yet.
        final Integer[] result = {null};
        new DownloadTask(activity, "/ecu.bin", "CAR", n -> result[0] = n).start3();
        // Waits up to 20 seconds; each round runs what has been posted to the main looper, so a
        // result posted there can arrive.
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(Integer.valueOf(0), result[0]);
        // The query is the failure message, so a mismatch shows what was actually sent.
        assertTrue(query, query.contains("file=ecu.bin") && query.contains("car=CAR"));
        File file = new File(CacheFiles.getCachePath("CAR/", "/ecu.bin"));
        byte[] saved = Files.readAllBytes(file.toPath());
        assertEquals(content.length, saved.length);
        // Two sampled bytes, besides the length, show the content and not just its size was saved.
        assertEquals(content[0], saved[0]);
        assertEquals(content[1024], saved[1024]);
        assertTrue(CacheFiles.verifyCachedFile("CAR/", "/ecu.bin"));
    }
}
