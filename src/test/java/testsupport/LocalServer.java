package testsupport;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the local server stand-in (stubs/server) once per test JVM on a free port of 127.0.0.1
 * and points the app at it through the settings server.ServerConfig reads.
 */
public final class LocalServer {
    private static String base;

    private LocalServer() {
    }

    public static synchronized String start() throws Exception {
        if (base == null) {
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/localserver/LocalServer.java", "0")
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line = out.readLine();
            if (line == null || !line.contains(" on ")) {
                process.destroy();
                throw new IllegalStateException("local server did not start: " + line);
            }
            base = line.substring(line.indexOf(" on ") + 4).trim();
            Thread drain = new Thread(() -> {
                try {
                    while (out.readLine() != null) {
                        // the server logs each stored complaint; nothing to do with it here
                    }
                } catch (Exception ignored) {
                    // the server has stopped
                }
            });
            drain.setDaemon(true);
            drain.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        System.setProperty("ancel.server.url", base + "api/");
        System.setProperty("ancel.web.url", base);
        return base;
    }
}
