/*
 * Maps a directory and file name to a cache file path and manages those files: creating, deleting,
 * listing and timestamping them, and stamping a content digest into a header that can be checked
 * later. Every path method resolves the name the same way. When setBaseDir has set a base
 * directory, the name is resolved against it and dir is ignored; otherwise cacheDir, dir and name
 * are joined as plain strings. writeHeader stores the MD5 of everything past byte 1024 at offset
 * 256, and verifyCachedFile recomputes that digest and compares it with the stored copy, so a file
 * must be stamped before it can verify.
 */
package app.download;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import unitconv.HexCodec;

public class CacheFiles
{
    /**
     * Root on external storage. dir and name are appended with no separator added, so callers
     * supply the slashes: dir "car/" and name "a.bin" give cacheDir + "car/a.bin".
     */
    public static final String cacheDir;
    /**
     * When non-null, names resolve directly under this directory and the dir argument is dropped.
     * DownloadTask reads it too when choosing its target file.
     */
    public static String baseDir;
    
    // MD5 of the file content after the first 1024 bytes (the header area is excluded)
    private static String computeDigest(final File file) {
        InputStream stream = null;
        try {
            final MessageDigest instance = MessageDigest.getInstance("MD5");
            stream = new FileInputStream(file);
            final byte[] array = new byte[1024];
            // Skipping the first 1024 bytes keeps the header region (bytes 256 to 511, written by
            // writeHeader) out of the hash, so stamping the header does not change the digest it
            // records.
            stream.skip(1024L);
            while (true) {
                final int read = stream.read(array);
                if (read <= 0) {
                    break;
                }
                instance.update(array, 0, read);
            }
            stream.close();
            // Returns null on any I/O or algorithm failure, and verifyCachedFile treats that as a
            // failed check.
            return HexCodec.bytesToHex(instance.digest());
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Resets the target to an empty file: it deletes any existing file and creates missing parent
     * directories, then returns the absolute path, or null if creation throws.
     */
    public static String createCacheFile(final String dir, final String name) {
        File file = new File(CacheFiles.cacheDir + dir + name);
        if (CacheFiles.baseDir != null) {
            file = new File(CacheFiles.baseDir, name);
        }
        if (file.exists()) {
            file.delete();
        }
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
            return file.getAbsolutePath();
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Deletes the file, or all files below a directory (directories themselves are kept)
    private static void deleteFiles(final File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        // A missing path is neither a file nor a listable directory, so listFiles yields null and
        // nothing is deleted.
        final File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int length = listFiles.length, i = 0; i < length; ++i) {
                deleteFiles(listFiles[i]);
            }
        }
    }
    
    /**
     * Removes the resolved file, or empties the resolved directory tree while keeping its
     * directories.
     */
    public static void deleteCachedFiles(final String dir, final String name) {
        File file = new File(CacheFiles.cacheDir + dir + name);
        if (CacheFiles.baseDir != null) {
            file = new File(CacheFiles.baseDir, name);
        }
        deleteFiles(file);
    }
    
    public static String getLastModified(final String dir, final String name) {
        File file = new File(CacheFiles.cacheDir + dir + name);
        if (CacheFiles.baseDir != null) {
            file = new File(CacheFiles.baseDir, name);
        }
        // A missing file reports lastModified 0, which formats as the epoch in the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(file.lastModified()));
    }
    
    /**
     * Uses the same resolution as the other path methods but does not touch the file system.
     */
    public static String getCachePath(final String dir, final String name) {
        if (CacheFiles.baseDir != null) {
            return new File(CacheFiles.baseDir, name).getAbsolutePath();
        }
        return CacheFiles.cacheDir + dir + name;
    }
    
    public static String[] listCacheDir(final String dir, final String name) {
        String absolutePath = CacheFiles.cacheDir + dir + name;
        if (CacheFiles.baseDir != null) {
            absolutePath = new File(CacheFiles.baseDir, name).getAbsolutePath();
        }
        final String[] list = new File(absolutePath).list();
        // list returns null for a missing path, a plain file or an I/O error. An empty array is
        // returned instead, so callers can iterate without a null check.
        if (list == null) {
            return new String[0];
        }
        return list;
    }
    
    public static boolean verifyCachedFile(final String dir, final String name) {
        File file = new File(CacheFiles.cacheDir + dir + name);
        if (CacheFiles.baseDir != null) {
            file = new File(CacheFiles.baseDir, name);
        }
        final String digest = computeDigest(file);
        if (digest == null) {
            return false;
        }
        final String header = readHeader(file);
        // The stored header is zero-padded to 256 bytes, so only its first digest-length
        // characters are compared. A file that was never stamped, or that changed past byte 1024
        // after stamping, fails.
        return header != null && digest.equals(header.substring(0, digest.length()));
    }
    
    // Reads the 256-byte header stored at offset 256; files shorter than 1024 bytes have none
    protected static String readHeader(final File file) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            if (stream.available() < 1024) {
                return null;
            }
            final byte[] array = new byte[256];
            stream.skip(256L);
            final int read = stream.read(array);
            return new String(array, 0, read);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Applies to every later call here and to any DownloadTask built afterwards; passing null
     * restores the cacheDir layout.
     */
    public static void setBaseDir(final String baseDir) {
        CacheFiles.baseDir = baseDir;
    }
    
    // Writes the content digest, zero-padded to 256 bytes, at offset 256
    protected static void writeHeader(final File file) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file.getAbsolutePath(), "rw");
            final String digest = computeDigest(file);
            if (digest != null) {
                // copyOf pads the digest with zero bytes to a fixed 256, so the whole header slot
                // is overwritten.
                final byte[] copy = Arrays.copyOf(digest.getBytes(), 256);
                randomAccessFile.seek(256L);
                randomAccessFile.write(copy);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    public static void writeCachedHeader(final String dir, final String name) {
        File file = new File(CacheFiles.cacheDir + dir + name);
        if (CacheFiles.baseDir != null) {
            file = new File(CacheFiles.baseDir, name);
        }
        writeHeader(file);
    }
    
    static {
        // baseDir starts unset, so the cacheDir layout applies until setBaseDir is called.
        cacheDir = Environment.getExternalStorageDirectory() + "/flash/online/tmp/";
        CacheFiles.baseDir = null;
    }
}
