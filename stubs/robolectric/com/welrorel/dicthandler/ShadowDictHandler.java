package com.welrorel.dicthandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native dictionary library ("dict_handler") behind DictHandler, which can't be
 * had. A dictionary file holds one "id=text" line per entry; replaceDict copies a file with every
 * {{id}} of the dictionary put in as its text; xmlArrangement copies a file as it is.
 */
@Implements(DictHandler.class)
public class ShadowDictHandler {
    private static final Pattern KEY = Pattern.compile("\\{\\{([^}]+)\\}\\}");
    private static final Map<String, String> dict = new HashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected void loadDict2Map(String path) {
        try {
            List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
            synchronized (dict) {
                for (String line : lines) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        dict.put(line.substring(0, eq).trim(), line.substring(eq + 1));
                    }
                }
            }
        } catch (IOException e) {
            // an unreadable dictionary leaves the map as it was
        }
    }

    @Implementation
    protected int getDictMapSize() {
        synchronized (dict) {
            return dict.size();
        }
    }

    @Implementation
    protected void clearDictMap() {
        synchronized (dict) {
            dict.clear();
        }
    }

    @Implementation
    protected void replaceDict(String oldFilePath, String newFilePath) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(oldFilePath)), StandardCharsets.UTF_8);
            Matcher m = KEY.matcher(text);
            StringBuffer out = new StringBuffer();
            synchronized (dict) {
                while (m.find()) {
                    String value = dict.get(m.group(1));
                    m.appendReplacement(out, Matcher.quoteReplacement(value != null ? value : m.group()));
                }
            }
            m.appendTail(out);
            Files.write(Paths.get(newFilePath), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the new file stays as it was
        }
    }

    @Implementation
    protected boolean xmlArrangement(String origXmlPath, String newXmlPath) {
        try {
            Files.write(Paths.get(newXmlPath), Files.readAllBytes(Paths.get(origXmlPath)));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
