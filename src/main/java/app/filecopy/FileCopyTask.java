/*
 * Copies one bundled asset into a file on a background thread and reports start, progress and end
 * to an optional listener. run opens the asset, makes sure the parent directory exists and
 * replaces any existing target, then streams the data until the input ends or the thread is
 * canceled. Both streams are closed in every case.
 */
package app.filecopy;

import android.content.Context;

import com.welrorel.osal.process.CancelableThread;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCopyTask extends CancelableThread {
    private final Context context;
    private final String assetPath;
    private final File targetFile;
    private final CopyListener listener;

    public FileCopyTask(Context context, String assetPath, File targetFile, CopyListener listener) {
        this.context = context;
        this.assetPath = assetPath;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    /**
     * A null argument is ignored, and a close failure is printed rather than thrown, so the
     * finally block in run can close both streams even if the first close fails.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyEnd(boolean success) {
        CopyListener copyListener = this.listener;
        if (copyListener != null) {
            copyListener.onCopyEnd(targetFile, success);
        }
    }

    private void notifyProgress(long copied, long total) {
        CopyListener copyListener = this.listener;
        if (copyListener != null) {
            copyListener.onCopyProgress(targetFile, copied, total);
        }
    }

    private void notifyStart() {
        CopyListener copyListener = this.listener;
        if (copyListener != null) {
            copyListener.onCopyStart(targetFile);
        }
    }

    @Override
    public void run() {
        notifyStart();
        File targetFile = this.targetFile;
        boolean success = false;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open(this.assetPath);
            File parentFile = this.targetFile.getParentFile();
            // The parent must already be a directory or be created here. A target with no parent
            // gives null here, and the resulting exception is caught below as a failed copy.
            boolean canPrepare = (parentFile.exists() && parentFile.isDirectory()) || parentFile.mkdirs();
            // Deleting and then recreating leaves an empty target file. If any step returns false,
            // nothing is written and success stays false.
            boolean prepareSuccess = canPrepare && (!targetFile.exists() || targetFile.delete()) && targetFile.createNewFile();
            if (prepareSuccess) {
                outputStream = new FileOutputStream(targetFile);
                byte[] buffer = new byte[4096];
                // The stream's available() count is read once and passed as the total in every
                // progress report.
                long total = inputStream.available();
                long copied = 0;
                while (!isCanceled()) {
                    int length = inputStream.read(buffer);
                    if (length <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, length);
                    outputStream.flush();
                    copied += length;
                    notifyProgress(copied, total);
                }
                // This is reached whether the loop ended at end of stream or by cancellation, so a
                // canceled copy is also marked successful here.
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
        // A canceled copy reports no result.
        if (!isCanceled()) {
            notifyEnd(success);
        }
    }

    /**
     * Callbacks run from run on the copying thread, and each receives the target file.
     */
    public interface CopyListener {
        void onCopyEnd(File file, boolean success);

        void onCopyProgress(File file, long copied, long total);

        void onCopyStart(File file);
    }
}
