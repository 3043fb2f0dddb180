/*
 * Stand-in package builder (not part of the app): packs one folder of stubs/pkg into the data.7z
 * that the app installs from its assets (LocalPkgUpgrader), with the folder's name as the
 * archive's root. The entries carry no dates, so the same folder always gives the same bytes.
 *
 *   R=~/.m2/repository
 *   java -cp $R/org/apache/commons/commons-compress/1.28.0/commons-compress-1.28.0.jar:$R/org/tukaani/xz/1.12/xz-1.12.jar:$R/commons-io/commons-io/2.20.0/commons-io-2.20.0.jar:$R/org/apache/commons/commons-lang3/3.18.0/commons-lang3-3.18.0.jar \
 *       stubs/pkg/MakeAssetPkg.java stubs/pkg/obdii src/main/assets/pkg/obdii/data.7z
 */
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class MakeAssetPkg {
    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        File[] files = dir.listFiles(File::isFile);
        Arrays.sort(files);
        try (SevenZOutputFile out = new SevenZOutputFile(new File(args[1]))) {
            for (File file : files) {
                byte[] bytes = Files.readAllBytes(file.toPath());
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                entry.setName(dir.getName() + "/" + file.getName());
                entry.setSize(bytes.length);
                out.putArchiveEntry(entry);
                out.write(bytes);
                out.closeArchiveEntry();
            }
        }
    }
}
